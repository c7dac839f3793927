/*
 * Gives every subclass a toString that returns its fields as Gson JSON.
 */
package com.zalronia.colorful.travel.driver.app;

import com.google.gson.Gson;

public class BaseJsonModel {
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
