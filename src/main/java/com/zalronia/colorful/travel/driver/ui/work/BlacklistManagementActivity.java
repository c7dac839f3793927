/*
 * Lists the driver's blacklisted passengers in a swipe-menu RecyclerView, with pull-to-refresh and
 * load-more driven by BlacklistPresenter. initData creates the presenter, builds the list, adapter
 * and swipe menus, then starts an automatic refresh. The presenter reports back through the
 * BlacklistView callbacks at the bottom, which fill or extend the adapter, stop the refresh
 * animations and remove rows. Swiping a row shows two actions. The first loads the order detail
 * and routes to an evaluation or detail screen by order state. The second asks for confirmation
 * and then requests removal from the blacklist.
 */
package com.zalronia.colorful.travel.driver.ui.work;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.BlacklistBean;
import com.zalronia.colorful.travel.driver.model.OrderDetail;
import com.zalronia.colorful.travel.driver.presenter.BlacklistPresenter;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.ui.adapter.BlacklistRvAdapter;
import com.zalronia.colorful.travel.driver.ui.personalCenter.OrderDetailsActivity;
import com.zalronia.colorful.travel.driver.ui.personalCenter.OrderManagementActivity;
import com.zalronia.colorful.travel.driver.view.BlacklistView;
import com.zalronia.colorful.travel.driver.widget.picker2.CustomDialog;
import com.zalronia.lib_common.utils.DensityUtils;
import com.zalronia.lib_common.widget.DividerItemDecorationEx;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：黑名单管理Activity
 */
public class BlacklistManagementActivity extends BaseActivity implements BlacklistView {

  @BindView(R.id.imgHeaderLeft)
  ImageView imgHeaderLeft;

  @BindView(R.id.tvHeaderTitle)
  TextView tvHeaderTitle;

  @BindView(R.id.txtHeaderRight)
  TextView txtHeaderRight;

  @BindView(R.id.blacklist_rv)
  SwipeRecyclerView blacklistRv;

  @BindView(R.id.blacklist_cf)
  ClassicsFooter blacklistCf;

  @BindView(R.id.blacklist_srl)
  SmartRefreshLayout blacklistSrl;


  /**
   * Created in initData before the list listeners can fire. Every menu action and refresh goes
   * through it.
   */
  private BlacklistPresenter blacklistPresenter;

  /**
   * Holds the rows shown. Menu positions are turned into beans through getItem on this adapter.
   */
  private BlacklistRvAdapter blacklistAdapter;


  @Override
  protected boolean isStatusBarIgnored() {
    return true;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_blacklist_management;
  }

  @Override
  protected void initViews() {
    // Binds the annotated fields and the @OnClick handler. initData dereferences those fields, so
    // this must run first.
    ButterKnife.bind(this);
  }

  /**
   * Fills only the right-hand menu. Its items are added in the order that onMenuItemClick relies
   * on: index 0 is order details and index 1 is remove from blacklist.
   */
  private void createSwipeMenu(SwipeMenu leftMenu,
                               SwipeMenu rigthMenu,
                               int viewType) {
    SwipeMenuItem checkItem = new SwipeMenuItem(mContext);
    checkItem.setText("订单详情");
    checkItem.setTextSize(16);
    checkItem.setTextColor(Color.WHITE);
    checkItem.setTextColorResource(R.color.white);
    // The width is computed by DensityUtils.dp2px from the value 100, so both buttons get the same
    // width.
    checkItem.setWidth(DensityUtils.dp2px(mContext, 100f));
    checkItem.setBackgroundColor(Color.parseColor("#47A4F6"));
    rigthMenu.addMenuItem(checkItem);

    SwipeMenuItem removeItem = new SwipeMenuItem(mContext);
    removeItem.setText("移出黑名单");
    removeItem.setTextColor(Color.WHITE);
    removeItem.setBackgroundColor(Color.parseColor("#FF9000"));
    removeItem.setTextSize(16);
    removeItem.setTextColorResource(R.color.white);
    removeItem.setWidth(DensityUtils.dp2px(mContext, 100f));
    rigthMenu.addMenuItem(removeItem);
  }

  private void onMenuItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
    menuBridge.closeMenu(); // 先关闭菜单
    // The menu position is the button's index within the swiped row, not the row index. The row
    // index comes in as adapterPosition.
    int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

    //查看订单详情
    if (menuPosition == 0) {
      viewOrderDetail(adapterPosition);
    }
    //移出黑名单
    else if (menuPosition == 1) {
      showRemoveDialog(adapterPosition);
    }
  }

  private void viewOrderDetail(int index) {
    // Only the order id is sent. The result returns later through showOrderDetail.
    blacklistPresenter.loadOrderDetail(blacklistAdapter.getItem(index).getOrderId());
  }

  private void showRemoveDialog(int itemPostion) {
    // The layout is inflated without a parent so the dialog can own it as its content view.
    View itemView = LayoutInflater.from(this).inflate(R.layout.dialog_blacklist_remove, null, false);
    CustomDialog dialog = new CustomDialog.Builder(this)
        .setDimAmount(0.5f)
        .setContentView(itemView)
        .setGravity(Gravity.CENTER)
        .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        .setTheme(R.style.dialog_style_default)
        .build();

    dialog.init();
    dialog.setCancelable(true);
    // Back can dismiss the dialog but a touch outside cannot, so the user must tap cancel, confirm
    // or back.
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();

    itemView.findViewById(R.id.blacklist_add_cancel_tv).setOnClickListener(view -> {
      dialog.dismiss();
    });

    itemView.findViewById(R.id.blacklist_add_confirm_tv).setOnClickListener(view -> {
      // itemPostion is the adapter position captured when the menu was tapped. It is resolved to a
      // bean only on confirm.
      removeBlacklistItem(dialog, itemPostion, view);
    });
  }

  /**
   * Dismisses first, then hands the row's bean to the presenter. The list changes only when
   * onBlacklistItemRemoved runs.
   */
  private void removeBlacklistItem(CustomDialog dialog, int itemPostion, View v) {
    dialog.dismiss();
    blacklistPresenter.removeBlacklistItem(blacklistAdapter.getItem(itemPostion));
  }

  private void initMenuAndList() {

    // The creator runs for each row that gets a swipe menu and delegates to createSwipeMenu.
    SwipeMenuCreator mSwipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) ->
        createSwipeMenu(swipeLeftMenu, swipeRightMenu, viewType);

    blacklistRv.setSwipeMenuCreator(mSwipeMenuCreator);

    OnItemMenuClickListener mMenuItemClickListener = (menuBridge, adapterPosition) ->
        onMenuItemClick(menuBridge, adapterPosition);

    blacklistRv.setOnItemMenuClickListener(mMenuItemClickListener);
    blacklistRv.setHasFixedSize(true);
    DividerItemDecorationEx mDividerDecoration = new DividerItemDecorationEx(this,
        LinearLayoutManager.VERTICAL);
    mDividerDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.common_rv_divier));
    blacklistRv.addItemDecoration(mDividerDecoration);

    blacklistRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    // Starts empty. Rows arrive only through showBlacklist and appendBlacklist.
    blacklistAdapter = new BlacklistRvAdapter(new ArrayList<BlacklistBean>(), this);
    blacklistRv.setAdapter(blacklistAdapter);

    // Pull-to-refresh reloads from the start, and scrolling past the footer asks for the next
    // page. The RefreshLayout argument is passed along but not used by either method.
    blacklistSrl.setOnRefreshListener((OnRefreshListener) refreshLayout -> refreshBlacklist(refreshLayout));
    blacklistSrl.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> loadMoreBlacklist(refreshLayout));
    blacklistSrl.setRefreshHeader(new ClassicsHeader(this));
  }

  private void refreshBlacklist(RefreshLayout layout) {
    blacklistPresenter.loadBlacklist();
  }

  private void loadMoreBlacklist(RefreshLayout layout) {
    blacklistPresenter.loadMoreBlacklist();
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));
    tvHeaderTitle.setText("黑名单管理");
    // The presenter must exist before initMenuAndList and the auto refresh, because their
    // listeners call it.
    blacklistPresenter = new BlacklistPresenter(this);
    initMenuAndList();
    // Triggers the refresh header after a 200 ms delay. This fires the refresh listener set above,
    // which runs the first loadBlacklist.
    blacklistSrl.autoRefresh(200);
  }

  /**
   * Linked to these ids by the generated binding. The back icon closes the screen, and the right
   * header text opens order management.
   */
  @OnClick({R.id.imgHeaderLeft, R.id.txtHeaderRight})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.imgHeaderLeft:
        finish();
        break;
      case R.id.txtHeaderRight:
        openActivity(OrderManagementActivity.class);
        break;
    }
  }


  @Override
  public void setNoMoreData(boolean noMoreData) {
    // With true, the footer stops offering load-more until the layout is told otherwise.
    blacklistSrl.setNoMoreData(noMoreData);
  }

  @Override
  public void showMessage(String message) {
    showToast(message);
  }

  @Override
  public void showOrderDetail(OrderDetail orderDetail) {
    if (orderDetail != null) {
      // States 10 and 7 go to evaluation when the driver score is 0, and otherwise to details.
      // State 11 always goes to details. Any other state shows a toast. A null detail does
      // nothing.
      switch (orderDetail.getOrderState()) {
        case 10:
        case 7:
          // false tells EvaluationPassengerActivity to use this detail's own paid price and
          // blacklist flag instead of querying again.
          if (orderDetail.getdEvaluateScore() == 0)
            EvaluationPassengerActivity.start(mContext, orderDetail, false);
          else
            OrderDetailsActivity.start(mContext, orderDetail);
          break;
        case 11:
          OrderDetailsActivity.start(mContext, orderDetail);
          break;
        default:
          showToast("该订单当前状态不支持查看详情！");
          break;
      }

    }
  }

  @Override
  public void showBlacklist(boolean isRefresh, List<BlacklistBean> bookBeans) {
    // The refresh animation stops in both cases. The adapter's data is replaced only when
    // isRefresh is true.
    blacklistSrl.finishRefresh();
    if (isRefresh) {
      blacklistAdapter.setData(bookBeans);
    }
  }

  @Override
  public void appendBlacklist(boolean isRefresh, List<BlacklistBean> bookBeans) {
    // The load-more animation stops in both cases. Items are appended only when the flag is true.
    blacklistSrl.finishLoadMore();
    if (isRefresh) {
      blacklistAdapter.addAll(bookBeans);
    }
  }

  @Override
  public String getUserToken() {
    // The token and driver id come from UserHelper and are exposed through BlacklistView.
    return UserHelper.getToken();
  }

  @Override
  public String getDriverId() {
    return UserHelper.getDriverId();
  }

  @Override
  public BaseActivity getActivity() {
    return this;
  }

  /**
   * Removes the bean from the list.
   */
  @Override
  public void onBlacklistItemRemoved(BlacklistBean bean) {
    blacklistAdapter.remove(bean);
  }
}
