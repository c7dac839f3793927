/*
 * Serves as a hub screen of image buttons, where each button opens another activity and the
 * header's back image closes the screen. onClick maps the clicked view to its target activity and
 * starts it, and views with no mapping start nothing. To add an entry, a maintainer must add a
 * field, bind it in initViews, register this activity as its click listener, and add a branch in
 * onClick. start() launches the hub so that an existing instance is reused.
 */
package com.zalronia.colorful.travel.driver.ui.application;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BaseActivity;

public class ApplicationCenterActivity extends BaseActivity implements View.OnClickListener{

    //常用类实例声明
    private ImageView imgHeaderLeft;
    private ImageView rightImage;
    private TextView tvHeaderTitle;

    //组件实例声明
    private ImageButton messageButton;//系统消息按钮
    private ImageButton honorRollButton;//荣誉榜入口按钮
    private ImageButton ratingButton;//我的评分
    private ImageButton testOrderButton;//司机状态检测
    private ImageButton faceToFaceButton;//面对面入口

    private ImageButton alarmButton;//安全报警按钮

    private ImageButton heatMapButton;//车辆订单热力图
    public static void start(Context context) {
        Intent intent = new Intent(context, ApplicationCenterActivity.class);
        // With CLEAR_TOP and SINGLE_TOP together, activities above an existing instance of this
        // hub are removed, and that instance receives the intent in onNewIntent instead of being
        // recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));
        tvHeaderTitle.setText(getString(R.string.title_activity_application_center));
    }

    @Override
    public void onClick(View v) {
        // finish() does not return here. The back image matches none of the branches below, so it
        // reaches the else branch and returns without starting anything.
        if (v == imgHeaderLeft) {
            finish();
        }
        Intent addIntent;
        if (v == messageButton) {
            addIntent = new Intent(mContext, SystemMessageActivity.class);
        } else if (v == honorRollButton) {
            addIntent = new Intent(mContext, HonorRollActivity.class);
        } else if (v == ratingButton) {
            addIntent = new Intent(mContext, MyRatingActivity.class);
        } else if (v == testOrderButton) {
            addIntent = new Intent(mContext, CheckDriverStateActivity.class);
        } else if (v == faceToFaceButton) {
            addIntent=new Intent(mContext, FaceToFaceActivity.class);
        } else if (v == alarmButton) {
            addIntent=new Intent(mContext, AlarmActivity.class);
        } else if (v == heatMapButton){
            addIntent=new Intent(mContext, HeatMapActivity.class);
        } else {
            // Any other view, such as the title, returns here, so startActivity never receives an
            // unset intent.
            return;
        }
        startActivity(addIntent);
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_application_center;
    }

    @Override
    protected void initViews() {
        tvHeaderTitle = (TextView)findViewById(R.id.tvHeaderTitle);
        imgHeaderLeft = (ImageView)findViewById(R.id.imgHeaderLeft);
        rightImage = (ImageView)findViewById(R.id.imgHeaderRight);

        messageButton=(ImageButton)findViewById(R.id.imgBtnMessageInfo);
        honorRollButton=(ImageButton)findViewById(R.id.imgBtnHonorRoll);
        ratingButton=(ImageButton)findViewById(R.id.imgBtnMyRating);
        testOrderButton=(ImageButton)findViewById(R.id.imgBtnTestOrder);
        faceToFaceButton=(ImageButton)findViewById(R.id.imgFaceToFace);
        heatMapButton=(ImageButton)findViewById(R.id.imgBtnHeatMap);

        alarmButton=(ImageButton)findViewById(R.id.imgBtnAlarm);

        // A button not registered here never reaches onClick, even if it has a branch there.
        imgHeaderLeft.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        honorRollButton.setOnClickListener(this);
        ratingButton.setOnClickListener(this);
        testOrderButton.setOnClickListener(this);
        faceToFaceButton.setOnClickListener(this);
        alarmButton.setOnClickListener(this);
        heatMapButton.setOnClickListener(this);
    }
}
