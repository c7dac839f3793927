/*
 * Pages system messages by cursor. Each request sends lastMessageId with a page size of 12, and
 * each non-empty reply moves the cursor to the id of its last message. Reload and refresh reset
 * the cursor to -1 before loading, while load-more keeps it. The view receives each page with an
 * action code that tells how it was loaded.
 */
package com.zalronia.colorful.travel.driver.presenter;

import com.zalronia.colorful.travel.driver.app.BasePresenter;
import com.zalronia.colorful.travel.driver.base.DriverApi;
import com.zalronia.colorful.travel.driver.model.MSystemMessage;
import com.zalronia.colorful.travel.driver.view.SystemMessageView;
import com.zalronia.lib_common.utils.log.AppLogger;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MessagePresenter extends BasePresenter<SystemMessageView> {
    private static final int PAGE_SIZE=12;

    // 已加载的最后一条消息的id，-1表示从头加载
    private int lastMessageId = -1;

    public MessagePresenter(SystemMessageView view) {
        super(view);
    }

    /**
     * Reload passes action 0, onRefresh passes 1 and load-more passes 2. Reload and refresh send
     * the same request and differ only in that code.
     */
    public void reloadMessages() {
        lastMessageId = -1;
        loadMessages(0);

    }

    public void loadMoreMessages() {
        loadMessages(2);
    }

    public void onRefresh() {
        lastMessageId = -1;
        loadMessages(1);
    }

    private void loadMessages(final int action) {
        DriverApi api = createService(DriverApi.class);
        applyResponseWithLifecycle(view.getActivity(), api.getDriverSysMessageList(view.getUserToken(), view.getDriverId(), lastMessageId, PAGE_SIZE))
                .subscribe(new Observer<List<MSystemMessage>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<MSystemMessage> messages) {
                        // An empty page leaves lastMessageId unchanged, so the next load-more asks
                        // again from the same cursor. Example: with a last id of 40 and an empty
                        // reply, the next request still sends 40.
                        if (!messages.isEmpty()) {
                            lastMessageId = messages.get(messages.size() - 1).getId();
                            view.showMessageList(messages, action);
                        } else{
                            view.showMessageList(messages, action);
                        }
                        AppLogger.error(">>>>>>>>>" + messages.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.getActivity().showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
