// Stand-in for AMap's location fix: an Android GPS Location as AMap reports it. The stand-in client
// only hands on real fixes, so the error code is always 0 (success) and the trust level 1 (high).
// Reverse geocoding, done by AMap's servers, is a small table here: the district of Beijing's centre
// whose centre point lies nearest the fix, within 15 km, gives area code, city code and address;
// elsewhere they are empty.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private static final Object[][] DISTRICTS = {
            {"110101", "东城区", 39.917544, 116.418757},
            {"110102", "西城区", 39.915309, 116.366794},
            {"110105", "朝阳区", 39.921489, 116.486409},
            {"110106", "丰台区", 39.863642, 116.286968},
            {"110107", "石景山区", 39.914601, 116.195445},
            {"110108", "海淀区", 39.956074, 116.310316},
    };
    private static final float DISTRICT_RADIUS_METERS = 15000;

    private Object[] district;

    AMapLocation(Location fix) {
        super(fix);
        float nearest = DISTRICT_RADIUS_METERS;
        float[] meters = new float[1];
        for (Object[] d : DISTRICTS) {
            distanceBetween(fix.getLatitude(), fix.getLongitude(), (double) d[2], (double) d[3], meters);
            if (meters[0] < nearest) {
                nearest = meters[0];
                district = d;
            }
        }
    }

    public int getErrorCode() {
        return 0;
    }

    public int getTrustedLevel() {
        return 1;
    }

    public String getAdCode() {
        return district == null ? "" : (String) district[0];
    }

    public String getCityCode() {
        return district == null ? "" : "010";
    }

    public String getAddress() {
        return district == null ? "" : "北京市" + district[1];
    }

    public String toStr() {
        return toString();
    }
}
