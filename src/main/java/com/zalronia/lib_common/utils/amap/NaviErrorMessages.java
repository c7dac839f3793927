package com.zalronia.lib_common.utils.amap;

import com.amap.api.navi.enums.PathPlanningErrCode;

/**
 * 高德路线规划错误码说明
 */
public class NaviErrorMessages {

    public static String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case PathPlanningErrCode.ERROR_CONNECTION:
                return "网络超时或网络失败";
            case PathPlanningErrCode.ERROR_STARTPOINT:
                return "起点错误";
            case PathPlanningErrCode.ERROR_PROTOCOL:
                return "协议解析错误";
            case PathPlanningErrCode.ERROR_ENDPOINT:
                return "终点错误";
            case PathPlanningErrCode.ERROR_NOROADFORSTARTPOINT:
                return "起点附近没有道路";
            case PathPlanningErrCode.ERROR_NOROADFORENDPOINT:
                return "终点附近没有道路";
            case PathPlanningErrCode.ERROR_NOROADFORWAYPOINT:
                return "途经点附近没有道路";
            case PathPlanningErrCode.INVALID_USER_KEY:
                return "key非法";
            case PathPlanningErrCode.OVER_QUOTA:
                return "请求超出配额";
            case PathPlanningErrCode.INVALID_PARAMS:
                return "请求参数非法";
            case PathPlanningErrCode.ERROR_DISTANCE:
                return "起终点距离过长";
            case PathPlanningErrCode.ERROR_WAYPOINT:
                return "途经点错误";
            default:
                return "未知错误：" + errorCode;
        }
    }
}
