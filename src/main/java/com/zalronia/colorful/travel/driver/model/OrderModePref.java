/*
 * Holds one int order preference, zero until setOrderPre assigns a value.
 */
package com.zalronia.colorful.travel.driver.model;

public class OrderModePref {

	private int orderPre;

	public int getOrderPre() {
		return orderPre;
	}

	public void setOrderPre(int orderPre) {
		this.orderPre = orderPre;
	}
	
}
