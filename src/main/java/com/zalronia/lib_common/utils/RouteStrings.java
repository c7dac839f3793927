package com.zalronia.lib_common.utils;

/**
 * <p>功能： 路线导航用到的静态文本</p>
 */
public class RouteStrings {

    public final static String type = "类别";
    public final static String address = "地址";
    public final static String ROUTE_TEXT_01 = "公里";
    public final static String ROUTE_TEXT_02 = "米";
    public final static String ROUTE_TEXT_03 = "步行";
    public final static String ROUTE_TEXT_04 = "去往";
    public final static String ROUTE_TEXT_05 = "车站";
    public final static String ROUTE_TEXT_06 = "目的地";
    public final static String ROUTE_TEXT_07 = "出发地";
    public final static String ROUTE_TEXT_08 = "大约";
    public final static String ROUTE_TEXT_09 = "方向";
    public final static String ROUTE_TEXT_10 = "上车";
    public final static String ROUTE_TEXT_11 = "下车";
    public final static String ROUTE_TEXT_12 = "站";
    public final static String ROUTE_TEXT_13 = "交叉路口";
    public final static String ROUTE_TEXT_14 = "上一步";
    public final static String ROUTE_TEXT_15 = "下一步";
    public final static String ROUTE_TEXT_16 = "公交";
    public final static String ROUTE_TEXT_17 = "乘车";
    public final static String ROUTE_TEXT_18 = "到达";
}
