package com.zalronia.colorful.travel.driver.widget.spinner;

/**
 * Supplies the id and display name that the spinner adapter matches and shows.
 */
public interface SpinnerItem {
    String getISId();
    String getISName();
}
