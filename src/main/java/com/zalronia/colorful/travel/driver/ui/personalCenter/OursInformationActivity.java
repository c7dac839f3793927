/*
 * Shows the logged-in driver's profile for reading only. initViews finds the header, photo and
 * text views, and initData fills them from MUser's current user info. The back arrow closes the
 * page. No user data is shown when UserHelper reports no login.
 */
package com.zalronia.colorful.travel.driver.ui.personalCenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.MUser;
import com.zalronia.lib_common.utils.image.ImageLoader;

/**
 * 我的资料
 *
 */
public class OursInformationActivity extends BaseActivity implements View.OnClickListener {
    ImageView imgHeaderLeft;
    TextView tvHeaderTitle;
    TextView txtCarNumber;
    TextView txtCarColorAndName;
    ImageView imgHeadPortrait;
    TextView txtName;
    TextView txtSex;
    TextView txtPhone;
    TextView txtBirthday;
    TextView txtEmergencyContact;
    TextView txtEmergencyPhone;
    TextView txtEmergencyAddress;

    public static void start(Context context) {
        Intent intent = new Intent(context, OursInformationActivity.class);
        // Reuses an instance already on top instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * SetTextI18n is suppressed because the car brand and color are joined in code before setText.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(Bundle savedInstanceState) {
        tvHeaderTitle.setText(R.string.title_activity_ours_information);
        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));
        imgHeaderLeft.setOnClickListener(this);
        // Without a login the fields keep their layout defaults.
        if(UserHelper.isLoggedIn()) {
            // Loads the head portrait from its URL, using the default head image as the
            // placeholder.
            ImageLoader.loadImage(currentActivity, MUser.getCurrentUserInfo().getDriverHeaderImageUrl(), imgHeadPortrait, R.mipmap.ic_default_head_portrait);
            MUser userInfo = MUser.getCurrentUserInfo();
            // Text fields are set only when user info exists. Values are shown as returned, and a
            // null value shows as empty text.
            if (userInfo != null) {
                txtName.setText(userInfo.getName());
                txtSex.setText(userInfo.getGenderStr());
                txtPhone.setText(userInfo.getDriverPhone());
                txtBirthday.setText(userInfo.getBirthday());
                txtEmergencyContact.setText(userInfo.getEmergContactor());
                txtEmergencyPhone.setText(userInfo.getEmergPhone());
                txtEmergencyAddress.setText(userInfo.getEmergencyContactAddress());
                txtCarNumber.setText(userInfo.getCarCardNum());
                // Brand and color are joined with four spaces, so brand X and color white give "X
                // white".
                txtCarColorAndName.setText(userInfo.getBrand() + "    " + userInfo.getVehicleColor());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow has this listener, so this branch is the only effect of a click.
        if (view == imgHeaderLeft) {
            finish();
        }
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ours_information;
    }

    @Override
    protected void initViews() {
        imgHeaderLeft = findViewById(R.id.imgHeaderLeft);
        tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
        // Several ids here differ from their field names. This mapping is the only link between
        // layout and fields, so layout changes must update it.
        txtCarNumber = findViewById(R.id.txtCarNumbersss);
        txtCarColorAndName = findViewById(R.id.txtCarColorAndNamesss);
        imgHeadPortrait = findViewById(R.id.imgHeadPortrait);
        txtName = findViewById(R.id.txtName);
        txtSex = findViewById(R.id.txtSexData);
        txtPhone = findViewById(R.id.txtPhoneData);
        txtBirthday = findViewById(R.id.txtBirthdayData);
        txtEmergencyContact = findViewById(R.id.txtEmergencyContactData);
        txtEmergencyPhone = findViewById(R.id.txtEmergencyContactPhoneData);
        txtEmergencyAddress = findViewById(R.id.txtEmergencyContactAddressData);
    }
}
