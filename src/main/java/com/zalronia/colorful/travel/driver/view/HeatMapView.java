/*
 * BaseView contract with one call to display HeatMapPoint items.
 */
package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.model.HeatMapPoint;

import java.util.List;

public interface HeatMapView extends BaseView {

    void showHeatMap(List<HeatMapPoint> points);

}
