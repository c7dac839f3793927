/*
 * Pairs a tagId with its tagData text as a BaseJsonModel. Both are Strings with plain accessors,
 * null until set, and nothing here links or checks the two.
 */
package com.zalronia.colorful.travel.driver.model;

import com.zalronia.colorful.travel.driver.app.BaseJsonModel;

public class MUsefulExpressions extends BaseJsonModel {

    private String tagId;
    private String tagData;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagData() {
        return tagData;
    }

    public void setTagData(String tagData) {
        this.tagData = tagData;
    }
}
