/*
 * Chat screen between the driver and the passenger of one order. start opens it with the order id.
 * initData loads canned expressions through the presenter and the stored history from ChatManager,
 * and onNewIntent reloads the history for a new order when the screen is reused. Typed text and
 * expressions picked from the popup are both handed to BroadcastHelper. receiverMessage's
 * "sendMessageContent" action saves the text, shows it and sends it through the presenter.
 * Incoming messages arrive as action "312". mHandler rebuilds the adapter on the main thread.
 */
package com.zalronia.colorful.travel.driver.ui.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.view.ExpressionView;
import com.zalronia.colorful.travel.driver.presenter.UsefulExpressionsPresenter;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.manager.ChatManager;
import com.zalronia.colorful.travel.driver.manager.BroadcastHelper;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.MUsefulExpressions;
import com.zalronia.colorful.travel.driver.model.chat.MMessageInfo;
import com.zalronia.colorful.travel.driver.tcp.ReceiveData;
import com.zalronia.colorful.travel.driver.ui.adapter.ChatAdapter;
import com.zalronia.lib_common.utils.DeviceUtils;
import com.zalronia.lib_common.utils.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatPassengerActivity extends BaseActivity implements View.OnClickListener, ExpressionView {
    private ChatAdapter chatAdapter;
    private UsefulExpressionsPresenter presenter;
    private BasePopupView expressionPopup;

    ImageView imgHeaderLeft;
    ImageView imgHeaderRight;
    TextView tvHeaderTitle;
    ImageButton imgShortcut;
    RecyclerView chatList;
    ConstraintLayout replyContainer;
    EditText editText;
    Button btnSend;

    List<MUsefulExpressions> usefulExpressions;
    /**
     * Starts empty so the first setupAdapter has a list to wrap. loadHistory replaces it with the
     * stored history, and onDestroy sets it to null.
     */
    List<MMessageInfo> messages = new ArrayList<>();
    /**
     * Overwritten from the intent extra, which may be null. In that case initData skips all setup.
     */
    String orderId = "";

    private static void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Both null checks cover calls that come before setupAdapter or after onDestroy has cleared
     * chatList. Each append scrolls to the new last row.
     */
    private void appendMessage(MMessageInfo info) {
        if (chatAdapter != null && chatList != null) {
            chatAdapter.addData(info);
            chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    /**
     * A picked expression takes the same broadcast path as typed text. The position is ignored.
     */
    private static void onExpressionSelected(int position, String content) {
        BroadcastHelper.broadcastMessageContent(content);
    }

    // 1: build the adapter, 2: show the last item's progress, 3: hide it, 4: show the last item's failure mark
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    setupAdapter();
                    break;
                case 2:
                    // Cases 2 to 4 act on the last row, which is the most recently appended
                    // message. getViewByPosition needs that row to be bound, which setupAdapter
                    // arranges through bindToRecyclerView.
                    chatAdapter.getViewByPosition(chatList, chatAdapter.getItemCount() - 1,
                            R.id.chatItemProgress)
                            .setVisibility(View.VISIBLE);
                    break;
                case 3:
                    chatAdapter.getViewByPosition(chatList, chatAdapter.getItemCount() - 1,
                            R.id.chatItemProgress)
                            .setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    chatAdapter.getViewByPosition(chatList, chatAdapter.getItemCount() - 1,
                            R.id.chatItemProgress)
                            .setVisibility(View.INVISIBLE);
                    chatAdapter.getViewByPosition(chatList, chatAdapter.getItemCount() - 1,
                            R.id.chat_item_fail)
                            .setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * With CLEAR_TOP and SINGLE_TOP, an existing chat screen is reused instead of stacking a
     * second one; onNewIntent switches it to the new order.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, ChatPassengerActivity.class);
        // The "orderId" key must match what initData and onNewIntent read.
        intent.putExtra("orderId", orderId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    private void loadHistory() {
        // The history list replaces messages, and the adapter is rebuilt 100 ms later. Removing
        // any pending message 1 first means several calls within 100 ms produce a single rebuild.
        messages = ChatManager.getCurrentMessages(orderId);
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 100);
    }

    private void setupAdapter() {
        // Each call wraps the current messages list in a new adapter and drops the old one. Any
        // message appended to the old adapter shows only if it is also in this list.
        chatAdapter = new ChatAdapter(messages);
        chatAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        chatAdapter.setOnItemChildClickListener((adapter, view, i) -> onItemChildClick(adapter, view, i));
        chatList.setAdapter(chatAdapter);
        // Binding is what lets the handler's getViewByPosition find row views in chatList.
        chatAdapter.bindToRecyclerView(chatList);
        // The scroll lands on the last row. With three stored messages that is position 2.
        if (messages != null)
            chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showExpression(String content) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The order id keys both the shown history and the incoming-message filter.
        orderId = getIntent().getStringExtra("orderId");
        if (orderId != null) {
            presenter = new UsefulExpressionsPresenter(this);
            tvHeaderTitle.setText(R.string.title_activity_chat_passenger);
            imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));
            imgHeaderLeft.setOnClickListener(this);

            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            chatList.setLayoutManager(layoutManager);

            presenter.loadExpressions();
            // The first call shows the initial empty list at once. loadHistory then swaps in the
            // stored history after 100 ms.
            setupAdapter();
            loadHistory();

        }
    }

    @Override
    public void onClick(View v) {
        if (v == imgHeaderLeft) {
            finish();
        } else if (v == imgShortcut) {
            DeviceUtils.hideSoftInput(mContext, editText);
            if (expressionPopup != null)
                expressionPopup.show();
        } else if (v == btnSend) {
            // Only non-empty text is broadcast, and the input is then cleared. Empty text just
            // shows a toast.
            if (editText.getText() != null && !editText.getText().toString().isEmpty()) {
                BroadcastHelper.broadcastMessageContent(editText.getText().toString());
                editText.setText("");
            } else
                showToast("请输入聊天内容");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it instead of the first one.
        setIntent(intent);
        orderId = intent.getStringExtra("orderId");
        loadHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pending rebuild would set an adapter on the cleared list.
        mHandler.removeCallbacksAndMessages(null);
        // appendMessage checks chatList for null, so broadcasts received after this point are
        // ignored there.
        chatList = null;
        messages = null;
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_passenger;
    }

    @Override
    protected void initViews() {
        imgHeaderLeft = findViewById(R.id.imgHeaderLeft);
        imgHeaderRight = findViewById(R.id.imgHeaderRight);
        tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
        imgShortcut = findViewById(R.id.imgShortcut);
        chatList = findViewById(R.id.rcChatList);
        replyContainer = findViewById(R.id.replyContent);
        editText = findViewById(R.id.editText);
        btnSend = findViewById(R.id.btnSendMessage);

        imgShortcut.setOnClickListener(this);
        btnSend.setOnClickListener(this);
    }

    @Override
    public BaseActivity getActivity() {
        return currentActivity;
    }

    @Override
    public String getUserToken() {
        // The token and driver id come from UserHelper, not from MUser.
        return UserHelper.getToken();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverMessage(Intent intent) {
        super.receiverMessage(intent);
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                // incoming chat message
                case "312":
                    // The payload is turned back into JSON and parsed as MMessageInfo. This makes
                    // a typed message out of whatever object getContent returns.
                    ReceiveData data = (ReceiveData) intent.getSerializableExtra("data");
                    MMessageInfo chat = new Gson().fromJson(new Gson().toJson(data.getContent()), MMessageInfo.class);
                    AppLogger.error("----->收到消息:" + chat);
                    // Messages for other orders are not appended. A message with a null order id
                    // would throw here.
                    if (chat.getOrderId().equals(orderId)) {
                        appendMessage(chat);
                    }
                    break;
                case "sendMessageContent":
                    String content = intent.getStringExtra("message");
                    // Own messages are stored locally and shown at once, before
                    // presenter.sendExpression is called.
                    MMessageInfo info = new MMessageInfo(orderId, UserHelper.getDriverId(), content, 1);
                    // The message is stored before it is shown, so the store gets it even if
                    // appendMessage skips it on a destroyed screen.
                    ChatManager.saveMessage(info);
                    appendMessage(info);
                    presenter.sendExpression(content);
                    break;
            }
        }
    }

    @Override
    public String getDriverId() {
        return UserHelper.getDriverId();
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public void clearExpressions() {

    }

    @Override
    public void refreshExpressions() {

    }

    @Override
    public void showExpressionList(List<MUsefulExpressions> usefulExpressionsList) {
        // An expression list that arrives again builds a new popup in place of the old one. A null
        // list leaves expressionPopup unchanged, so the shortcut opens the previous popup or
        // nothing.
        usefulExpressions = usefulExpressionsList;
        String[] tags;
        if (usefulExpressions != null) {
            tags = new String[usefulExpressions.size()];
            for (int i = 0; i < usefulExpressions.size(); i++) {
                // Each popup entry is one expression's tag text, in list order. For example, three
                // expressions give three rows.
                tags[i] = usefulExpressions.get(i).getTagData();
            }

            DeviceUtils.hideSoftInput(mContext, editText);
            // The popup is only built here; imgShortcut opens it.
            expressionPopup = new XPopup.Builder(mContext).asBottomList("",
                    tags,
                    null, (position, text) -> onExpressionSelected(position, text));
        }
    }
}
