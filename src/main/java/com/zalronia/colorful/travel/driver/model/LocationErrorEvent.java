package com.zalronia.colorful.travel.driver.model;

/**
 * 定位失败事件
 */

public class LocationErrorEvent {
}
