/*
 * Builds a fare breakdown popup for one order from the dialog_order_detail layout. Start and end
 * addresses come from the OrderDetail, and each price row comes from the OrderPriceDetail. The
 * constructor only stores the two models. createContentView, an override of BaseDialog, reads
 * them, fills each row and hides rows whose amount does not qualify, so only the charges that
 * apply are listed.
 */
package com.zalronia.colorful.travel.driver.widget.picker2;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.model.OrderDetail;
import com.zalronia.colorful.travel.driver.model.OrderPriceDetail;
import com.zalronia.colorful.travel.driver.utlils.BigDecimalUtils;
import com.zalronia.colorful.travel.driver.utlils.FormatUtils;
import com.zalronia.lib_common.utils.StringFormatUtils;

public class PhoneInputDialog extends BaseDialog<PhoneInputDialog> {

    /**
     * Read in createContentView, so it must be non-null by then; the same holds for orderDetail.
     */
    private OrderPriceDetail priceDetail;
    private OrderDetail orderDetail;

    public PhoneInputDialog(Context context, OrderPriceDetail priceDetail, OrderDetail orderDetail){
        super(context);
        this.priceDetail = priceDetail;
        this.orderDetail = orderDetail;
    }


    @Override
    public void initViews() {

    }

    @Override
    public View createContentView() {

        setWidthRatio(0.9f);

        View contentView = View.inflate(getContext(), R.layout.dialog_order_detail, null);

        // Each amount has a TextView for the value and an enclosing RelativeLayout row, so an
        // amount that does not qualify hides the whole row rather than only the value.
        TextView txtStartPoints = contentView.findViewById(R.id.txtStartPoints);
        TextView txtEndPoints = contentView.findViewById(R.id.txtEndPoints);

        TextView totalMileage = contentView.findViewById(R.id.totalMileage);
        RelativeLayout rl_totalMileage = contentView.findViewById(R.id.rl_totalMileage);

        TextView total_time = contentView.findViewById(R.id.total_time);
        RelativeLayout rl_total_time = contentView.findViewById(R.id.rl_total_time);

        TextView startPrice = contentView.findViewById(R.id.startPrice);
        RelativeLayout rl_startPrice = contentView.findViewById(R.id.rl_startPrice);

        TextView milePrice = contentView.findViewById(R.id.milePrice);
        RelativeLayout rl_milePrice = contentView.findViewById(R.id.rl_milePrice);

        TextView timePrice = contentView.findViewById(R.id.timePrice);
        RelativeLayout rl_timePrice = contentView.findViewById(R.id.rl_timePrice);

        TextView farUpPrice = contentView.findViewById(R.id.farUpPrice);
        RelativeLayout rl_farUpPrice = contentView.findViewById(R.id.rl_farUpPrice);

        TextView peakUpPrice = contentView.findViewById(R.id.peakUpPrice);
        RelativeLayout rl_peakUpPrice = contentView.findViewById(R.id.rl_peakUpPrice);

        TextView nightUpPrice = contentView.findViewById(R.id.nightUpPrice);
        RelativeLayout rl_nightUpPrice = contentView.findViewById(R.id.rl_nightUpPrice);

        TextView otherPrice = contentView.findViewById(R.id.otherPrice);
        RelativeLayout rl_otherPrice = contentView.findViewById(R.id.rl_otherPrice);

        TextView discountsPrice = contentView.findViewById(R.id.discountsPrice);
        RelativeLayout rl_discountsPrice = contentView.findViewById(R.id.rl_discountsPrice);

        TextView factPrice = contentView.findViewById(R.id.factPrice);
        RelativeLayout rl_factPrice = contentView.findViewById(R.id.rl_factPrice);

        TextView totalPrice = contentView.findViewById(R.id.totalPrice);
        RelativeLayout rl_totalPrice = contentView.findViewById(R.id.rl_totalPrice);

        TextView tv_fe_peakPrices = contentView.findViewById(R.id.tv_fe_peakPrices);

        txtStartPoints.setText(orderDetail.getStartAddress());
        txtEndPoints.setText(orderDetail.getEndAddress());

        // Mileage and time are compared with zero directly and formatted by FormatUtils; any value
        // other than zero, negative ones included, is shown.
        if (priceDetail.getTotalMileage() != 0){
            totalMileage.setText(FormatUtils.formatMileage(priceDetail.getTotalMileage()));
        }else {
            rl_totalMileage.setVisibility(View.GONE);
        }

        if(priceDetail.getTotalTime() != 0){
            total_time.setText(FormatUtils.formatTime(priceDetail.getTotalTime()));
        }else {
            rl_total_time.setVisibility(View.GONE);
        }

        // Each charge is turned into a string with "" + value and passed with "0" to
        // BigDecimalUtils.compare. When that returns true the row shows the raw value with 元
        // appended, so a value printing as 8 gives "8元"; otherwise the row is hidden. The same
        // pattern repeats for every charge below.
        if(BigDecimalUtils.compare("" + priceDetail.getStartPrice(), "0")){
            startPrice.setText(priceDetail.getStartPrice()+ "元");
        }else {
            rl_startPrice.setVisibility(View.GONE);
        }

        if(BigDecimalUtils.compare("" + priceDetail.getMilePrice(), "0")){
            milePrice.setText(priceDetail.getMilePrice()+ "元");
        }else {
            rl_milePrice.setVisibility(View.GONE);
        }

        if(BigDecimalUtils.compare("" + priceDetail.getTimePrice(), "0")){
            timePrice.setText(priceDetail.getTimePrice()+ "元");
        }else {
            rl_timePrice.setVisibility(View.GONE);
        }

        if(BigDecimalUtils.compare("" + priceDetail.getFarUpPrice(), "0")){
            farUpPrice.setText(priceDetail.getFarUpPrice()+ "元");
        }else {
            rl_farUpPrice.setVisibility(View.GONE);
        }

        if(BigDecimalUtils.compare("" + priceDetail.getPeakUpPrice(), "0")){
            peakUpPrice.setText(priceDetail.getPeakUpPrice()+ "元");
        }else {
            rl_peakUpPrice.setVisibility(View.GONE);
        }

        if(BigDecimalUtils.compare("" + priceDetail.getNightUpPrice(), "0")){
            nightUpPrice.setText(priceDetail.getNightUpPrice()+ "元");
        }else {
            rl_nightUpPrice.setVisibility(View.GONE);
        }

        if(BigDecimalUtils.compare("" + priceDetail.getOtherPrice(), "0")){
            otherPrice.setText(priceDetail.getOtherPrice()+ "元");
        }else {
            rl_otherPrice.setVisibility(View.GONE);
        }

        // Discounts follow the same rule, and the value is shown as stored, with no sign added.
        if(BigDecimalUtils.compare("" + priceDetail.getDiscountsPrice(), "0")){
            discountsPrice.setText(priceDetail.getDiscountsPrice()+ "元");
        }else {
            rl_discountsPrice.setVisibility(View.GONE);
        }

        // The fact price row is hidden in every case, and factPrice is never filled.
        rl_factPrice.setVisibility(View.GONE);

        // The total row uses getDdaidPrice, the same value that feeds tv_fe_peakPrices below.
        if(BigDecimalUtils.compare("" + priceDetail.getDdaidPrice(), "0")){
            totalPrice.setText(priceDetail.getDdaidPrice()+ "元");
        }else {
            rl_totalPrice.setVisibility(View.GONE);
        }

        // Filled from StringFormatUtils.formatTotal whether or not the total row above was hidden,
        // so this text appears even when the total fails the comparison.
        tv_fe_peakPrices.setText(StringFormatUtils.formatTotal(""+priceDetail.getDdaidPrice()));

        return contentView;
    }
}
