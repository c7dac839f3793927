/*
 * Adds nothing to BaseView; for screens needing only its members.
 */
package com.zalronia.colorful.travel.driver.view;

public interface EmptyView extends BaseView{
}
