/*
 * Shows a driver's rating records, one MRating per row. A row with zero stars shows a
 * no-evaluation label in place of the star bar. Any other row shows the bar set to its star count.
 * Every row also shows its order number through a format string read from mContext.
 */
package com.zalronia.colorful.travel.driver.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.model.MRating;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.List;

public class EvaluationRecordListAdapter extends BaseQuickAdapter {

    /**
     * Only read to fetch the order-number format string, so it must not be null when rows bind.
     */
    Context mContext;
    public EvaluationRecordListAdapter(int layoutResId, @Nullable List<MRating> data,Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        MRating   mRating = (MRating) item;
        this.bindRating(helper,mRating);
    }

    protected void bindRating(BaseViewHolder holder, MRating itemEntity) {
        TextView  noEvaluationView =  holder.getView(R.id.noEvaluation);
        ScaleRatingBar starRatingBar =  holder.getView(R.id.srEvaluationStar);
        TextView  orderNumView = holder.getView(R.id.txtOrderNum);

        // The two views swap with INVISIBLE rather than GONE, so the hidden one keeps its space.
        // Rows with and without stars then keep the same layout.
        if(itemEntity.getStarNum()==0){
            noEvaluationView.setVisibility(View.VISIBLE);
            starRatingBar.setVisibility(View.INVISIBLE);
        }else{
            noEvaluationView.setVisibility(View.INVISIBLE);
            starRatingBar.setVisibility(View.VISIBLE);
            starRatingBar.setRating(itemEntity.getStarNum());
        }

        // The order number is turned into a String by concatenation before formatting, so the
        // format must take a string argument. A numeric placeholder would make String.format
        // throw.
        orderNumView.setText(String.format(mContext.getString(R.string.order_number), itemEntity.getOrderNum() + ""));
    }
}
