package com.zalronia.colorful.travel.driver.ui.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.app.BaseActivity;

import java.text.DecimalFormat;

/**
 * 附加费（高速费、停车费等）录入：结果以文本放在 "key_surcharges" 中返回
 */
public class SurchargesActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgHeaderLeft;
    private TextView tvHeaderTitle;
    private EditText editSurcharges;
    private Button btnSure;

    public static Intent newIntent(Context context, double surcharge) {
        Intent intent = new Intent(context, SurchargesActivity.class);
        intent.putExtra("key_surcharges", surcharge);
        return intent;
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_surcharges;
    }

    @Override
    protected void initViews() {
        imgHeaderLeft = findViewById(R.id.imgHeaderLeft);
        tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
        editSurcharges = findViewById(R.id.editSurcharges);
        btnSure = findViewById(R.id.btnSure);
        imgHeaderLeft.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvHeaderTitle.setText(R.string.title_activity_surcharges);
        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));
        double surcharge = getIntent().getDoubleExtra("key_surcharges", 0);
        if (surcharge > 0) {
            editSurcharges.setText(new DecimalFormat("0.##").format(surcharge));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnSure) {
            setResult(RESULT_OK, new Intent().putExtra("key_surcharges", editSurcharges.getText().toString().trim()));
        }
        finish();
    }
}
