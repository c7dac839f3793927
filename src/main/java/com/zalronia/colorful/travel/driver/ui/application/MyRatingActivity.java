/*
 * Shows the driver's ratings: an average score with a star bar, and a list of individual
 * evaluations with an empty view. initViews creates the presenter and finds the views. initData
 * sets up the header and list, shows a placeholder average of 5, then calls initRecordList to
 * attach the adapter and ask the presenter to load. The presenter answers through showRatings and
 * showAverageRating.
 */
package com.zalronia.colorful.travel.driver.ui.application;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.view.RatingView;
import com.zalronia.colorful.travel.driver.presenter.RatingPresenter;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.model.MRating;
import com.zalronia.colorful.travel.driver.model.MUser;
import com.zalronia.colorful.travel.driver.ui.adapter.EvaluationRecordListAdapter;
import com.zalronia.lib_common.utils.log.AppLogger;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.List;

/**
 * 获取司机的评价
 */

public class MyRatingActivity extends BaseActivity implements View.OnClickListener, RatingView {


    ImageView imgHeaderRight;
    ImageView imgHeaderLeft;
    TextView tvHeaderTitle;
    TextView comprehensiveEvaluationText;
    ScaleRatingBar evaluationRatingBar;
    RatingPresenter presenter;
    View emptyView;
    EvaluationRecordListAdapter recordAdapter;
    RecyclerView rvEvaluationRecords;

    private void initRecordList() {
        // The adapter starts with a null data list; presenter results replace it through
        // setNewData.
        recordAdapter = new EvaluationRecordListAdapter(R.layout.common_evaluation_records, null, mContext);
        rvEvaluationRecords.setAdapter(recordAdapter);
        // emptyView must already be inflated, which initData does before it calls this method.
        recordAdapter.setEmptyView(emptyView);
        presenter.loadRatings();

    }

    /**
     * 显示评分
     *
     * @param results 评分
     */
    @Override
    public void showRatings(List<MRating> results) {
        // Replaces the list contents instead of appending to them.
        recordAdapter.setNewData(results);
    }

    @Override
    public void showAverageRating(float average) {
        // The float becomes text by string concatenation, for example 4.5f gives "4.5" and 4f
        // gives "4.0".
        comprehensiveEvaluationText.setText(String.format(getString(R.string.comprehensive_evaluation), average+""));
        evaluationRatingBar.setRating(average);
        AppLogger.error("star" + average);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        imgHeaderRight.setVisibility(View.GONE);
        tvHeaderTitle.setText(R.string.title_activity_my_rating);
        // Inflated with the list's parent only for layout parameters and not attached (false),
        // since it is handed to the adapter.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view,
                (ViewGroup) rvEvaluationRecords.getParent(), false);
        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));
        rvEvaluationRecords.setHasFixedSize(true);
        rvEvaluationRecords.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        // Shows 5 until showAverageRating replaces it; the star bar is not set here.
        comprehensiveEvaluationText.setText(String.format(getString(R.string.comprehensive_evaluation), "5"));
        initRecordList();


    }

    @Override
    public void onClick(View view) {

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
        return R.layout.activity_my_rating;
    }

    @Override
    protected void initViews() {
        // The presenter is created here, and initRecordList, called from initData, depends on it
        // already existing.
        presenter = new RatingPresenter(this);
        rvEvaluationRecords = (RecyclerView) findViewById(R.id.rvEvaluationRecodes);
        comprehensiveEvaluationText = (TextView) findViewById(R.id.txtComprehensiveEvaluation);
        evaluationRatingBar = (ScaleRatingBar) findViewById(R.id.srEvaluationStar);
        imgHeaderLeft = (ImageView) findViewById(R.id.imgHeaderLeft);
        imgHeaderRight = (ImageView) findViewById(R.id.imgHeaderRight);
        tvHeaderTitle = (TextView) findViewById(R.id.tvHeaderTitle);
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
