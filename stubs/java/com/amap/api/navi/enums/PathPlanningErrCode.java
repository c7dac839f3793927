// Stand-in for AMap's route calculation error codes (0 is success). The stand-in navigator reports
// ERROR_STARTPOINT, ERROR_ENDPOINT or ERROR_WAYPOINT when a point has no coordinate; it makes no
// network request, so the other codes never occur. The values are the stand-in's own.
package com.amap.api.navi.enums;

public class PathPlanningErrCode {
    public static final int ERROR_CONNECTION = 1;
    public static final int ERROR_STARTPOINT = 2;
    public static final int ERROR_PROTOCOL = 3;
    public static final int ERROR_ENDPOINT = 4;
    public static final int ERROR_NOROADFORSTARTPOINT = 5;
    public static final int ERROR_NOROADFORENDPOINT = 6;
    public static final int ERROR_NOROADFORWAYPOINT = 7;
    public static final int INVALID_USER_KEY = 8;
    public static final int OVER_QUOTA = 9;
    public static final int INVALID_PARAMS = 10;
    public static final int ERROR_DISTANCE = 11;
    public static final int ERROR_WAYPOINT = 12;
}
