/*
 * Holds Chinese labels as public string constants for building route navigation text, such as
 * distances, walking and transit steps, and origin and destination; the class has no state or
 * behaviour.
 */
package com.zalronia.lib_common.utils;

/**
 * <p>功能： 路线导航用到的静态文本</p>
 */
public class RouteStrings {

    public final static String type = "类别";
    public final static String address = "地址";
    /**
     * Distance unit labels: kilometre and metre.
     */
    public final static String KILOMETRE = "公里";
    public final static String METRE = "米";
    public final static String WALK = "步行";
    public final static String GO_TO = "去往";
    public final static String STATION = "车站";
    public final static String DESTINATION = "目的地";
    public final static String ORIGIN = "出发地";
    public final static String ABOUT = "大约";
    public final static String DIRECTION = "方向";
    /**
     * Boarding and alighting labels for transit steps.
     */
    public final static String GET_ON = "上车";
    public final static String GET_OFF = "下车";
    public final static String STOP = "站";
    public final static String CROSSROADS = "交叉路口";
    public final static String PREVIOUS_STEP = "上一步";
    public final static String NEXT_STEP = "下一步";
    public final static String BUS = "公交";
    public final static String RIDE = "乘车";
    public final static String ARRIVE = "到达";
}
