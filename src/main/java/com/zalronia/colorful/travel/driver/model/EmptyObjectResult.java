/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.zalronia.colorful.travel.driver.model;

public class EmptyObjectResult {

}
