/*
 * Spinner entry pairing a numeric type with a display name. The four constants supply the type
 * values 1 to 4.
 */
package com.zalronia.colorful.travel.driver.model;

import com.zalronia.colorful.travel.driver.widget.spinner.SpinnerItem;

public class HeatMapType implements SpinnerItem {

    public final static int TYPE_UPCAR_POSITIONS = 1;
    public final static int TYPE_GETOFF_POSITIONS = 2;
    public final static int TYPE_DRIVERS_POSITIONS = 3;
    public final static int TYPE_PASSENGERS_POSITIONS = 4;

    private int type;
    private String typename;

    public int getType() {

        return type;
    }

    public String getTypename() {

        return typename;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    @Override
    public String getISId() {

        // The spinner id is the type as text, for example type 3 gives "3".
        return String.valueOf(type);
    }

    @Override
    public String getISName() {

        // The display name is typename as set, or null if it was never set.
        return typename;
    }

}
