// Stand-in for AMap's checked SDK exception. The stand-in never throws it.
package com.amap.api.maps;

public class AMapException extends Exception {
}
