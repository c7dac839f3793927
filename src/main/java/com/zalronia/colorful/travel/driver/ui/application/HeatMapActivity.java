/*
 * Displays a heat map of ride-related points on an AMap map, with a spinner to pick which kind of
 * points to show. initData wires the back button, builds the presenter and spinner, then gets the
 * map, forwards onCreate and configures it. Selecting a spinner entry clears the map and asks the
 * presenter to load that type. The presenter's showHeatMap callback turns the points into a
 * heatmap tile overlay. The map view's lifecycle follows the activity's pause, resume, save and
 * destroy callbacks, and once the map has loaded the camera moves to the stored last location.
 */
package com.zalronia.colorful.travel.driver.ui.application;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.TileOverlayOptions;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.view.HeatMapView;
import com.zalronia.colorful.travel.driver.presenter.HeatMapPresenter;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.model.HeatMapPoint;
import com.zalronia.colorful.travel.driver.model.HeatMapType;
import com.zalronia.colorful.travel.driver.utlils.AppPrefs;
import com.zalronia.colorful.travel.driver.widget.spinner.SimpleSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:热力图
 *
 */
public class HeatMapActivity extends BaseActivity implements AMap.OnMapLoadedListener, HeatMapView {

    /**
     * Injected by ButterKnife.bind in initViews through HeatMapActivity_ViewBinding, which assigns
     * the field directly, so it must not be private.
     */
    @BindView(R.id.heatmap_mapview)
    MapView mapView;

    @BindView(R.id.heatmap_type_spn)
    Spinner heatmapTypeSpn;

    @BindView(R.id.imgHeaderLeft)
    ImageView imgHeaderLeft;

    /**
     * Assigned only in initData after initTypeSpinner has already wired the spinner listener,
     * which is why that listener checks it for null.
     */
    private AMap aMap;

    private HeatMapPresenter presenter;

    private List<HeatMapType> typeList;
    private SimpleSpinnerAdapter<HeatMapType> typeAdapter;

    //转成热力图点信息
    private List<LatLng> toLatLngList(List<HeatMapPoint> pointList) {
        // Always returns a non-null list; a null or empty input gives an empty list, which
        // showHeatMap reports as no data.
        List<LatLng> latLngs = new ArrayList<>();
        if (pointList != null && !pointList.isEmpty()) {
            for (HeatMapPoint point : pointList) {
                LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
                latLngs.add(latLng);
            }
        }
        return latLngs;
    }

    /**
     * 创建热力图类型
     *
     * @param type
     * @return
     */
    private HeatMapType createHeatMapType(int type) {
        HeatMapType heatmapType = new HeatMapType();
        heatmapType.setType(type);
        // A type outside 1 to 4 keeps this empty name.
        String typeName = "";
        switch (type) {
            case 1:
                typeName = "乘车位置";
                break;

            case 2:
                typeName = "到达位置";
                break;

            case 3:
                typeName = "司机分布";
                break;

            case 4:
                typeName = "乘客分布";
                break;
        }
        heatmapType.setTypename(typeName);
        return heatmapType;
    }

    /**
     * 初始化下拉框
     */
    private void initTypeSpinner() {
        //创建
        typeList = new ArrayList<>();
        // Insertion order sets the spinner order 1, 4, 2, 3, so spinner position 1 maps to type 4,
        // not type 2.
        typeList.add(createHeatMapType(1));
        typeList.add(createHeatMapType(4));
        typeList.add(createHeatMapType(2));
        typeList.add(createHeatMapType(3));
        //初始化
        heatmapTypeSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (aMap != null) {
                    // Removes the previous overlay, because showHeatMap adds a new overlay on each
                    // load and would otherwise stack them.
                    aMap.clear();
                }
                // Position i indexes the adapter's list, for example i = 2 gives type 2 and i = 3
                // gives type 3.
                int type = typeAdapter.getItem(i).getType();
                presenter.loadHeatMap(type);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //适配器
        typeAdapter = new SimpleSpinnerAdapter<>(typeList, this); //数据和上下文
        // typeAdapter is assigned before it is attached, so the listener above can already read
        // items from it.
        heatmapTypeSpn.setAdapter(typeAdapter);
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        aMap.setOnMapLoadedListener(this);//加载完成监听事件

        //定位信息
        MyLocationStyle locationStyle = new MyLocationStyle();
        //只定位一次
        locationStyle.myLocationType(0);
        aMap.setMyLocationStyle(locationStyle);
        aMap.setMyLocationEnabled(true);
    }

    private void moveCameraToLocation() {
        if (aMap != null) {
            // Centres on the latitude and longitude stored in AppPrefs at zoom level 12; reached
            // only through onMapLoaded.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(AppPrefs.getLatitude(),
                    AppPrefs.getLongitude()), 12));
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_heatmap;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    public void showMessage(String text) {
        showToast(text);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        imgHeaderLeft.setImageResource(R.mipmap.ic_return);
        imgHeaderLeft.setOnClickListener(view -> onBackClick(view));
        presenter = new HeatMapPresenter(this);

        initTypeSpinner();

        // getMap must come before initMap, which dereferences aMap straight away.
        aMap = mapView.getMap(); //获得高德地图
        mapView.onCreate(savedInstanceState);
        initMap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MapView needs each activity lifecycle event forwarded; these overrides call it after the
        // activity's own handling.
        mapView.onDestroy();
    }

    @Override
    public void onMapLoaded() {
        moveCameraToLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public void showHeatMap(List<HeatMapPoint> infos) {
        List<LatLng> latLngList = toLatLngList(infos);
        // An empty point list adds no overlay and only toasts no data; because the spinner
        // listener has already cleared the map, the map stays blank.
        if (!latLngList.isEmpty()) {
            HeatmapTileProvider.Builder builder = new HeatmapTileProvider.Builder();
            builder.data(latLngList);
            HeatmapTileProvider provider = builder.build();
            TileOverlayOptions options = new TileOverlayOptions();
            options.tileProvider(provider);
            aMap.addTileOverlay(options);
        } else {
            showToast("暂无数据");
        }
    }

    @Override
    public String getUserToken() {
        return UserHelper.getToken();
    }

    @Override
    public String getDriverId() {
        return UserHelper.getDriverId();
    }
}
