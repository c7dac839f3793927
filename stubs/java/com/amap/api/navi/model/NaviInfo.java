// Stand-in for AMap's navigation progress report: metres to the next route point (the end of the
// current step) and its name, and metres and seconds left to the destination.
package com.amap.api.navi.model;

public class NaviInfo {
    private final int curStepRetainDistance;
    private final String nextRoadName;
    private final int pathRetainDistance;
    private final int pathRetainTime;

    public NaviInfo(int curStepRetainDistance, String nextRoadName, int pathRetainDistance, int pathRetainTime) {
        this.curStepRetainDistance = curStepRetainDistance;
        this.nextRoadName = nextRoadName;
        this.pathRetainDistance = pathRetainDistance;
        this.pathRetainTime = pathRetainTime;
    }

    public int getCurStepRetainDistance() {
        return curStepRetainDistance;
    }

    public String getNextRoadName() {
        return nextRoadName;
    }

    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    public int getPathRetainTime() {
        return pathRetainTime;
    }
}
