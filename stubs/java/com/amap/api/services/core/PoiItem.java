// Stand-in for AMap's place search result: its title and snippet. Nothing here searches, so no
// item is ever made with values.
package com.amap.api.services.core;

public class PoiItem {
    private String title;
    private String snippet;

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
