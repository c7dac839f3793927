/*
 * Static front for per-order chat storage in MMessageInfo: saving a message also tells subscribers
 * through BroadcastHelper, and reads and clears are keyed by order id.
 */
package com.zalronia.colorful.travel.driver.manager;

import com.zalronia.colorful.travel.driver.model.chat.MMessageInfo;
import com.zalronia.lib_common.utils.log.AppLogger;

import java.util.List;

/**
 * 聊天管理者
 *
 * @package: com.zalronia.colorful.travel.driver.manager
 */
public class ChatManager {

    public static void saveMessage(MMessageInfo info) {
        long suc = info.saveDB();
        // A zero result from saveDB counts as not saved, so no MESSAGE_SAVED_ACTION is posted; the
        // result is logged either way.
        if (suc != 0) {
            BroadcastHelper.broadcastMessageSaved();
        }
        AppLogger.e("---->ChatManager" + suc);
    }

    public static List<MMessageInfo> getCurrentMessages(String orderId) {
        return MMessageInfo.getCurrentMessageInfo(orderId);
    }

    public static void clearMessages(String orderId) {
        MMessageInfo.clearDBMessage(orderId);
    }
}
