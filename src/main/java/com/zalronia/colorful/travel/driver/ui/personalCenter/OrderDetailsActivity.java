/*
 * Shows one finished order for the driver. initData reads back the order passed to start and fills
 * the address, masked phone and paid amount fields. It then places start and end markers on an
 * AMap map and asks OrderActionPresenter for the recorded route. The presenter answers through the
 * OrderPriceView callbacks: showLocations draws the route and moves the camera onto its ends,
 * showPriceDetail opens the fee dialog, and onBlacklistAdded hides the blacklist entry. The order
 * is kept in orderDetail, which most handlers check for null before use, and the map view receives
 * the activity lifecycle calls it needs.
 */
package com.zalronia.colorful.travel.driver.ui.personalCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.presenter.OrderActionPresenter;
import com.zalronia.colorful.travel.driver.view.OrderPriceView;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.OrderDetail;
import com.zalronia.colorful.travel.driver.model.OrderLocationInfo;
import com.zalronia.colorful.travel.driver.model.OrderPriceDetail;
import com.zalronia.colorful.travel.driver.widget.picker2.CustomDialog;
import com.zalronia.colorful.travel.driver.widget.picker2.PhoneInputDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener, OrderPriceView {

    /** 高德地图 **/
    private MapView mapView;
    /**
     * Obtained from mapView in initData only after mapView.onCreate, so the drawing methods must
     * not run before that.
     */
    private AMap aMap;
    /**
     * Converts the route points to map coordinates in the same order. A null or empty list yields
     * an empty list rather than null, which lets showLocations fall back to the order's own start
     * and end.
     */
    private List<LatLng> toLatLngList(List<OrderLocationInfo> locations) {
        List<LatLng> ln = new ArrayList<>();
        if (locations != null && !locations.isEmpty()) {
            for (OrderLocationInfo locationInfo : locations) {
                ln.add(new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude()));
            }
        }

        return ln;
    }

    /** 顶部导航 **/
    private ImageView imgHeaderLeft;
    private ImageView imgHeaderRight;
    private TextView tvHeaderTitle;
    private TextView txtCurrentLocation;
    private TextView txtTargetLocation;
    private TextView tvPassengerPhone;
    private TextView tvOrderAmount;
    private TextView txtHeaderRight;
    private TextView orderAmountDetailInfoTv;
    private View addBlacklistLl ;
    private TextView addBlacklistTv;

    /** 订单 **/
    private OrderDetail orderDetail;
    private OrderPriceDetail orderPriceDetail;
    private PhoneInputDialog phoneInputDialog;

    /** Presenter **/
    private OrderActionPresenter presenter;

    /**
     *  启动当前页面
     *
     * @param context
     */
    public static void start(final Context context, OrderDetail orderDetail) {
        // The order travels as a parcelable extra under the key "data", the same key initData
        // reads back. CLEAR_TOP with SINGLE_TOP removes activities above an existing instance and
        // reuses it when it is already on top, instead of stacking a second details page.
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("data", orderDetail);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    /** 标记 起点和终点 **/
    Marker startMarker;
    Marker endMarker;
    /**
     * Builds each marker icon from an inflated layout, then either adds a new marker or rewrites
     * the held one. Does nothing without an order, and needs aMap to be set already.
     */
    private void drawMarkers() {
        if (orderDetail == null) {
            return;
        }
        final LatLng latLngStart = new LatLng(orderDetail.getStartLatitude(), orderDetail.getStartLongitude());
        final LatLng latLngEnd = new LatLng(orderDetail.getEndLatitude(), orderDetail.getEndLongitude());

        /** 标记起点 **/
        {
            View marketView = View.inflate(this, R.layout.view_map_marker, null);
            ImageView ivIcon = (ImageView) marketView.findViewById(R.id.img_amap_marker);
            ivIcon.setImageResource(R.mipmap.amap_start);

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLngStart);
            markerOptions.icon(BitmapDescriptorFactory.fromView(marketView));

            if (startMarker == null) {
                startMarker = aMap.addMarker(markerOptions);
            } else {
                startMarker.setMarkerOptions(markerOptions);
            }

            // The anchor is the point of the icon placed on the coordinate, given as fractions of
            // its width and height, so 0.4, 0.8 puts it near the lower middle. It is set after the
            // add-or-update step so it applies in both cases.
            startMarker.setAnchor(0.4f, 0.8f);
        }

        /** 标记终点 **/
        {
            View marketView = View.inflate(this, R.layout.view_map_marker, null);
            ImageView ivIcon = (ImageView) marketView.findViewById(R.id.img_amap_marker);
            ivIcon.setImageResource(R.mipmap.amap_end);

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLngEnd);
            markerOptions.icon(BitmapDescriptorFactory.fromView(marketView));

            if (endMarker == null) {
                endMarker = aMap.addMarker(markerOptions);
            } else {
                endMarker.setMarkerOptions(markerOptions);
            }

            // The end icon uses a slightly different anchor, 0.5 across and 0.9 down.
            endMarker.setAnchor(0.5f, 0.9f);
        }
    }


    /**
     *  隐藏Dialog
     *
     * @param customDialog
     * @param view
     */
    private static void dismissDialog(CustomDialog customDialog, View view) {
        // Closes the dialog with no other effect.
        customDialog.dismiss();
    }

    /**
     *  添加黑名单
     *
     * @param customDialog
     * @param view
     */
    private void confirmAddBlacklist(CustomDialog customDialog, View view) {
        // Dismisses before sending the request so the dialog does not stay open during it. A
        // successful add comes back through onBlacklistAdded, which hides the entry.
        customDialog.dismiss();
        if(orderDetail != null){
            presenter.addToBlacklist(orderDetail.getPassengerId(),orderDetail.getPassengerPhone(),orderDetail.getOrderId(),"");
        }
    }

    /**
     * 展示 添加黑名单Dialog
     */
    private void showBlacklistDialog(){

        View v = LayoutInflater.from(this).inflate(R.layout.dialog_blacklist_add,null,false);
        final CustomDialog dialog = new CustomDialog.Builder(this).
                setDimAmount(0.5f).setContentView(v).setGravity(Gravity.CENTER).
                setHeight(-2).setWidth(-1).setTheme(R.style.dialog_style_default).
                build();

        dialog.setCancelable(true);
        // The back key can close the dialog but taps outside it cannot, so it closes only through
        // cancel, confirm or back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Listeners are attached after show. Both capture the final dialog, so each button closes
        // this instance.
        v.findViewById(R.id.blacklist_add_cancel_tv).setOnClickListener((v2)->dismissDialog(dialog,v2));
        v.findViewById(R.id.blacklist_add_confirm_tv).setOnClickListener((v2)->confirmAddBlacklist(dialog,v2));
    }


    /**
     * 原生AMap 展示位置
     *
     * @param locations 位置信息
     */
    @Override
    public void showLocations(List<OrderLocationInfo> locations) {
        if (orderDetail == null) {
            return;
        }
        // The path points come from the location query that initData starts through the presenter.
        List<LatLng> orderPaths = toLatLngList(locations);

        // 首先划线
        PolylineOptions polylineOptions = new PolylineOptions().setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.custtexture))
                .addAll(orderPaths).useGradient(true).width(36);

        aMap.addPolyline(polylineOptions);
        LatLng latLngStart, latLngEnd;
        // Chooses the ends used for the camera and the markers. No points falls back to the
        // order's start and end coordinates, and one point puts both ends on it. For points A, B,
        // C the ends are A and C.
        if (orderPaths.size() == 0) {
            latLngStart = new LatLng(orderDetail.getStartLatitude(), orderDetail.getStartLongitude());
            latLngEnd = new LatLng(orderDetail.getEndLatitude(), orderDetail.getEndLongitude());
        } else if (orderPaths.size() == 1) {
            latLngStart = new LatLng(orderPaths.get(0).latitude, orderPaths.get(0).longitude);
            latLngEnd = new LatLng(orderPaths.get(0).latitude, orderPaths.get(0).longitude);
        } else {
            latLngStart = new LatLng(orderPaths.get(0).latitude, orderPaths.get(0).longitude);
            latLngEnd = new LatLng(orderPaths.get(orderPaths.size() - 1).latitude, orderPaths.get(orderPaths.size() - 1).longitude);
        }

        // The bounds include only the two ends, so intermediate route points do not widen the
        // view. 260 is the padding in pixels that newLatLngBounds keeps around them.
        LatLngBounds bounds = new LatLngBounds.Builder().include(latLngStart).include(latLngEnd).build();
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 260));

        // Markers exist only if drawMarkers ran earlier. Here they move to the actual route ends,
        // which can differ from the order's planned coordinates.
        if (startMarker != null) {
            startMarker.setPosition(latLngStart);
        }

        if (endMarker != null) {
            endMarker.setPosition(latLngEnd);
        }
    }

    /**
     * 展示明细
     *
     * @param priceDetail 费用明细
     */
    @Override
    public void showPriceDetail(OrderPriceDetail priceDetail) {
        orderPriceDetail = priceDetail;
        // The dialog is built again with each new price detail, so it always shows the latest
        // figures.
        if(phoneInputDialog != null){
            // The previous dialog is closed before the field is overwritten, so no older dialog
            // stays on screen without a reference.
            phoneInputDialog.dismiss();
        }
        phoneInputDialog = new PhoneInputDialog(this, priceDetail,orderDetail);
        phoneInputDialog.setCanceledOnTouchOutside(true);
        phoneInputDialog.show();

    }

    @Override
    public void setAddBlacklistVisible(boolean isVisible) {
        // GONE, unlike INVISIBLE, also removes the entry's space from the layout.
        addBlacklistLl.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Relies on initViews having assigned every view field before this method runs.
        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));
        tvHeaderTitle.setText(getString(R.string.title_activity_order_details));
        txtHeaderRight.setText("提醒乘客付款");
        txtHeaderRight.setTextSize(14);
        imgHeaderRight.setVisibility(View.GONE);

        /** 创建Presenter **/
        this.presenter = new OrderActionPresenter(this);

        /** 创建地图 **/
        mapView.onCreate(savedInstanceState);
        // getMap is used only after mapView.onCreate above has received the saved state.
        aMap = mapView.getMap();
        // Hides the zoom buttons and blocks tilting, so the map stays flat.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);

        /** 取回订单 **/
        orderDetail = getIntent().getParcelableExtra("data");


        // Without an order there is nothing to show, so the page closes itself in the else branch.
        if (orderDetail != null) {
            this.txtCurrentLocation.setText(orderDetail.getStartAddress());
            this.txtTargetLocation.setText(orderDetail.getEndAddress());
            // Masks the middle four digits of an 11-digit run, so 13812345678 becomes 138****5678.
            // Numbers without such a run are shown unchanged. The phone must be non-null here.
            this.tvPassengerPhone.setText(orderDetail.getPassengerPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            this.tvOrderAmount.setText(orderDetail.getdPaidPrice() + "");

            // 初始化标记位置信息
            drawMarkers();

            // 获取订单实际行程
            presenter.loadOrderLocations(orderDetail.getOrderId());

            // The payment-reminder button is shown only for order state 7 and hidden for every
            // other state.
            if(orderDetail.getOrderState() == 7){
                txtHeaderRight.setVisibility(View.VISIBLE );
            }else {
                txtHeaderRight.setVisibility(View.GONE );
            }

            // The blacklist entry is shown unless the flag equals 1, so 0 or any other value shows
            // it.
            setAddBlacklistVisible(orderDetail.getIsPassengerInBlackList() != 1);
        } else {
            finish();
        }
    }


    /**
     *  点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Dispatches by view identity. The fee request answers through showPriceDetail, and the
        // blacklist item opens a confirmation dialog before any request is sent.
        if (v == imgHeaderLeft) {
            finish();
        }else if(v == txtHeaderRight){
            if(orderDetail != null){
                // 提示乘客支付
                presenter.requestPayment(orderDetail.getOrderId());
            }
        }else if(v == orderAmountDetailInfoTv){
            if (orderDetail != null) {
                presenter.loadOrderPrice(orderDetail.getOrderId());
            }
        }else if (v == addBlacklistTv) {
            showBlacklistDialog();
        }
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initViews() {
        // These ids must exist in activity_order_details, because the click registrations below
        // dereference the fields at once.
        mapView = findViewById(R.id.order_detail_mapview);
        imgHeaderLeft = findViewById(R.id.imgHeaderLeft);
        imgHeaderRight = findViewById(R.id.imgHeaderRight);
        tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
        txtCurrentLocation = findViewById(R.id.txtCurrentLocation);
        txtTargetLocation = findViewById(R.id.txtTargetLocation);
        tvPassengerPhone = findViewById(R.id.tvPassengerPhone);
        tvOrderAmount = findViewById(R.id.tvOrderAmount);
        txtHeaderRight = findViewById(R.id.txtHeaderRight);
        orderAmountDetailInfoTv = findViewById(R.id.order_amount_detailinfo_tv);
        addBlacklistTv = findViewById(R.id.add_blacklist_tv);
        addBlacklistLl = findViewById(R.id.add_blacklist_ll);

        imgHeaderLeft.setOnClickListener(this);
        txtHeaderRight.setOnClickListener(this);
        orderAmountDetailInfoTv.setOnClickListener(this);
        addBlacklistTv.setOnClickListener(this);
    }


    @Override
    public void onBlacklistAdded() {
        setAddBlacklistVisible(false);
    }

    @Override
    public BaseActivity getActivity() {
        // Gives the presenter this activity as its context.
        return this;
    }

    @Override
    public String getUserToken() {
        // Credentials are read from UserHelper on each call rather than cached here.
        return UserHelper.getToken();
    }

    @Override
    public String getDriverId() {
        return UserHelper.getDriverId();
    }

    /**
     * 处理Activity中的事件
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MapView needs each of these lifecycle calls forwarded so the map can pause, resume, save
        // its state and release its resources.
        this.mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the map state in outState, the kind of bundle that mapView.onCreate reads in
        // initData.
        this.mapView.onSaveInstanceState(outState);
    }
}
