/*
 * Shows the driver honor roll: the first three entries in fixed header slots, plus the full list
 * in a RecyclerView. initData sets up the header and list, creates the presenter and asks it to
 * load. The presenter delivers an MHonorRoll to showHonor, which fills the top slots through
 * showHonorDetail and hands the whole order list to the adapter. Slots without an entry show a
 * placeholder text. The token and driver id are read from the current MUser on each call.
 */
package com.zalronia.colorful.travel.driver.ui.application;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.view.HonorView;
import com.zalronia.colorful.travel.driver.presenter.HonorRollPresenter;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.model.MHonorRoll;
import com.zalronia.colorful.travel.driver.model.MUser;
import com.zalronia.colorful.travel.driver.ui.adapter.HonorRollListAdapter;
import com.zalronia.lib_common.utils.log.AppLogger;

/**
 * 司机荣誉榜
 */

public class HonorRollActivity extends BaseActivity implements View.OnClickListener, HonorView {

    private ImageView imgHeaderLeft;
    private TextView tvHeaderTitle;
    private ImageView imgHeaderRight;
    private TextView driverOneNameText;
    private TextView driverTwoNameText;
    private TextView driverThreeNameText;
    private TextView oneOrderNumText;
    private TextView twoOrderNumText;
    private TextView threeOrderNumText;
    private HonorRollPresenter presenter;
    private HonorRollListAdapter rollAdapter;
    /**
     * Package-visible, unlike the other view fields; assigned in initViews from the rvHonerRoll
     * id.
     */
    RecyclerView rvHonorRoll;

    /**
     * 荣誉榜信息
     *
     * @param result
     */
    @Override
    public void showHonor(MHonorRoll result) {
        // The top slots are filled first; if the list is null or empty, showHonorDetail returns
        // early and the adapter still receives that list.
        showHonorDetail(result);
        rollAdapter.setData(result.getOrderNumList(), mContext);
        // The adapter is attached only when results arrive, so the list shows nothing before the
        // first load.
        rvHonorRoll.setAdapter(rollAdapter);
        AppLogger.error("suc" + result.toString());

    }

    /**
     * 荣誉榜前三名的司机电话号码及接单数
     *
     * @param result
     */
    @Override
    public void showHonorDetail(MHonorRoll result) {
        // A null or empty list returns without touching the slots, leaving whatever text the
        // layout gives them.
        if (result.getOrderNumList() == null || result.getOrderNumList().size() <= 0)
            return;

        //司机电话后四位

        if (result.getOrderNumList().size() < 2) {
            // One entry: only the first slot gets data, and slots two and three show the
            // placeholder. Each name is characters 7 to 10 of the phone string, which for an
            // 11-digit number are its last four digits.
            driverOneNameText.setText(String.format(getString(R.string.honor_driver_name), result.getOrderNumList().get(0).getDriverPhone().substring(7, 11)));
            oneOrderNumText.setText(String.format(getString(R.string.honor_order_num), result.getOrderNumList().get(0).getOrderNum()));
            driverTwoNameText.setText("暂无");
            twoOrderNumText.setText("暂无");
            driverThreeNameText.setText("暂无");
            threeOrderNumText.setText("暂无");
        } else if (result.getOrderNumList().size() < 3) {
            // Two entries: the first two slots are filled and the third shows the placeholder.
            driverOneNameText.setText(String.format(getString(R.string.honor_driver_name), result.getOrderNumList().get(0).getDriverPhone().substring(7, 11)));
            oneOrderNumText.setText(String.format(getString(R.string.honor_order_num), result.getOrderNumList().get(0).getOrderNum()));
            driverTwoNameText.setText(String.format(getString(R.string.honor_driver_name), result.getOrderNumList().get(1).getDriverPhone().substring(7, 11)));
            twoOrderNumText.setText(String.format(getString(R.string.honor_order_num), result.getOrderNumList().get(1).getOrderNum()));
            driverThreeNameText.setText("暂无");
            threeOrderNumText.setText("暂无");
        } else {
            // Three or more entries: only indexes 0 to 2 go to the slots; any further entries
            // appear only in the list.
            driverOneNameText.setText(String.format(getString(R.string.honor_driver_name), result.getOrderNumList().get(0).getDriverPhone().substring(7, 11)));
            oneOrderNumText.setText(String.format(getString(R.string.honor_order_num), result.getOrderNumList().get(0).getOrderNum()));
            driverTwoNameText.setText(String.format(getString(R.string.honor_driver_name), result.getOrderNumList().get(1).getDriverPhone().substring(7, 11)));
            twoOrderNumText.setText(String.format(getString(R.string.honor_order_num), result.getOrderNumList().get(1).getOrderNum()));
            driverThreeNameText.setText(String.format(getString(R.string.honor_driver_name), result.getOrderNumList().get(2).getDriverPhone().substring(7, 11)));
            threeOrderNumText.setText(String.format(getString(R.string.honor_order_num), result.getOrderNumList().get(2).getOrderNum()));
        }
    }

    @Override
    public void showToast(String text) {
        super.showToast(text);
    }

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));
        tvHeaderTitle.setText(R.string.title_activity_honor_roll);
        imgHeaderRight.setVisibility(View.GONE);
        presenter = new HonorRollPresenter(this);
        // Layout manager and fixed size are set before loading, so showHonor only has to attach
        // the adapter.
        rvHonorRoll.setHasFixedSize(true);
        rvHonorRoll.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rollAdapter = new HonorRollListAdapter();
        // The result comes back through showHonor.
        presenter.loadHonorRoll(); //荣誉墙

    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        if (view == imgHeaderLeft) {
            // The back arrow goes through onBackPressed rather than finish, so back handling in
            // the activity's superclasses applies.
            onBackPressed();
        }

    }

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_honor_roll;
    }

    @Override
    protected void initViews() {
        imgHeaderLeft = (ImageView) findViewById(R.id.imgHeaderLeft);
        imgHeaderRight = (ImageView) findViewById(R.id.imgHeaderRight);
        tvHeaderTitle = (TextView) findViewById(R.id.tvHeaderTitle);
        rvHonorRoll = (RecyclerView) findViewById(R.id.rvHonerRoll);
        driverOneNameText = (TextView) findViewById(R.id.txtDriverOne);
        driverTwoNameText = (TextView) findViewById(R.id.txtDriverTwo);
        driverThreeNameText = (TextView) findViewById(R.id.txtDriverThree);
        oneOrderNumText = (TextView) findViewById(R.id.txtOneOrder);
        twoOrderNumText = (TextView) findViewById(R.id.txtTwoOrder);
        threeOrderNumText = (TextView) findViewById(R.id.txtThreeOrder);

        imgHeaderLeft.setOnClickListener(this);
    }

    @Override
    public BaseActivity getActivity() {
        // Returns BaseActivity's currentActivity field, not this.
        return currentActivity;
    }

    @Override
    public String getUserToken() {
        return MUser.getCurrentUserInfo().getToken();
    }

    @Override
    public String getDriverId() {
        return MUser.getCurrentUserInfo().getDriverId();
    }
}
