// Stand-in for AMap's location fix: an Android GPS Location as AMap reports it. The stand-in client
// only hands on real fixes, so the error code is always 0 (success) and the trust level 1 (high);
// no address lookup is made here, so address, city code and area code are empty.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    AMapLocation(Location fix) {
        super(fix);
    }

    public int getErrorCode() {
        return 0;
    }

    public int getTrustedLevel() {
        return 1;
    }

    public String getAdCode() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getAddress() {
        return "";
    }

    public String toStr() {
        return toString();
    }
}
