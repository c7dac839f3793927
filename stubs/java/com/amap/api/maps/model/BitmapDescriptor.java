// Stand-in for AMap's marker and line image. The stand-in map draws nothing, so it holds no image.
package com.amap.api.maps.model;

public class BitmapDescriptor {
}
