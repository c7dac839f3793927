/*
 * Draws a driver's car marker and a direction marker on an AMap map, and glides them toward each
 * new position fix. showAt is the entry point. It creates the markers lazily, then does one of two
 * things: if the fix is more than switchDistance metres away, it jumps the markers there;
 * otherwise startMove precomputes per-frame offsets and startScheduler runs onTick every
 * FRAME_INTERVAL ms on a daemon thread. startMove and onTick share the step, offset and rotation
 * fields and both synchronize on the overlay, so a new fix restarts the frame count cleanly. reset
 * removes the markers but keeps the icons; destroy also drops carIcon, after which showAt draws
 * nothing.
 */
package com.zalronia.colorful.travel.driver.ui.work.view;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.autonavi.amap.mapcore.IPoint;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.lib_common.utils.amap.GeoPointUtils;
import com.zalronia.lib_common.utils.amap.NamedThreadFactory;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CarOverlay {

    /** 地图 */
    protected TextureMapView mapView;
    /** 司机移动时每次移动动画帧数 */
    protected int stepCount = 2;
    /** 动画帧间隔（毫秒） */
    protected static final int FRAME_INTERVAL = 50;
    /** 司机在地图上移动时，是否跟随以司机为中心移动 */
    protected boolean followCamera = true;
    /** 司机大头针 */
    protected Marker carMarker;
    /** 司机方向大头针 */
    protected Marker directionMarker;
    /** 司机每帧横向位移 */
    protected double stepX;
    /** 司机每帧纵向位移 */
    protected double stepY;
    /** 每帧旋转角度 */
    protected float stepRotation;
    /** 当前帧 */
    protected int step;
    /** 动画起点 */
    protected IPoint startPoint = null;
    /** 司机的方向 */
    protected float startRotation = 0;
    /** 是否正在动画 */
    protected boolean animating = false;
    /** 当前方位角 */
    protected float bearing = 0;
    /** 司机大头针图标 */
    protected BitmapDescriptor carIcon = null;
    /** 司机方向大头针图标 */
    protected BitmapDescriptor directionIcon = null;
    /** 高德地图 */
    protected AMap map = null;
    /** 司机动画定时器 */
    private ScheduledExecutorService scheduler;

    /**
     * Read only when showAt first creates the direction marker; changing it later does not affect
     * a marker that already exists.
     */
    protected boolean directionVisible = true;
    protected LatLng position = null;
    protected Polyline routeLine = null;

    /**
     * Compared with AMapUtils.calculateLineDistance, so the unit is metres: a fix more than 150 m
     * from the car jumps instead of animating.
     */
    protected final int switchDistance = 150;

    /**
     * onTick reduces each frame's bearing modulo this value; the constructor sets it to 3600 / 2 =
     * 1800.
     */
    protected int bearingPeriod = 1800;

    /**
     * 构造函数
     *
     * @param context
     * @param mapView 地图
     */
    public CarOverlay(Context context, TextureMapView mapView) {
        this.mapView = mapView;
        // The icons are decoded once here; showAt refuses to draw while carIcon is null.
        directionIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.navi_direction));
        carIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.caricon));
        bearingPeriod = 3600 / 2;
    }

    /**
     * 开始动画
     *
     * @param targetPoint lastLocation
     * @param rotation
     */
    private synchronized void startMove(final IPoint targetPoint, float rotation) {
        // Before showAt has created the car marker there is nothing to animate, so the frame
        // fields stay as they were.
        if (null == carMarker) {
            return;
        }
        IPoint carPoint = carMarker.getGeoPoint();
        // A missing or zero-coordinate marker position makes the animation start at the target, so
        // both offsets are 0 and only the rotation changes.
        if (carPoint == null || carPoint.x == 0 || carPoint.y == 0) {
            carPoint = targetPoint;
        }
        step = 0;
        this.startPoint = carPoint;

        // onTick places frame n at startPoint + n * step. For example, start x 1000, target x 1004
        // and stepCount 2 give stepX 2, so the frames land at 1002 and then 1004.
        stepX = (targetPoint.x - carPoint.x) / stepCount;
        stepY = (targetPoint.y - carPoint.y) / stepCount;
        startRotation = carMarker.getRotateAngle();

        boolean needTurnDirection = false;
        // When the marker angle equals the requested rotation, the turn is zero and the raw marker
        // angle is used as the bearing. Otherwise the angle is converted to a bearing before the
        // difference is taken.
        if (Float.compare(startRotation, rotation) == 0) {
            needTurnDirection = true;
        } else {
            // 高德标记的旋转角方向与方位角相反
            startRotation = 360 - startRotation;
        }
        float endRotation = rotation - startRotation;

        if (needTurnDirection) {
            endRotation = 0;
        }
        //假设为左偏角，当前角度359，偏0角，那么endRotation=1-359=-358，stepRotation负值，
        if (endRotation > 180) {
            endRotation -= 360;
        } else if (endRotation < -180) {
            //假设右偏角,当前角度2，偏359角,那么endRotation=359-2=357，stepRotation正值
            endRotation += 360;
        }
        // Example: a marker angle of 20 becomes bearing 340, and a target of 10 gives 10 − 340 =
        // −330, wrapped to 30. Two frames then step the bearing by 15, to 355 and then 370.
        stepRotation = endRotation / stepCount;

        // animating is cleared only when the scheduler is shut down; onTick stops moving the car
        // once step passes stepCount.
        animating = true;
    }

    /**
     * Places both markers on the pixel point and turns the car to the current bearing. When
     * following, it also recentres the camera on the car at zoom 16, with no tilt, rotated to that
     * bearing.
     */
    private void moveTo(IPoint target) {
        carMarker.setGeoPoint(target);
        carMarker.setFlat(true);
        carMarker.setRotateAngle(360 - bearing);
        if (directionMarker != null) {
            directionMarker.setGeoPoint(target);
        }

        if (followCamera) {
            CameraPosition position = new CameraPosition.Builder().target(carMarker.getPosition()).bearing(bearing).tilt(0).zoom(16).build();
            map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
        }
    }

    private synchronized void onTick() {
        if (!animating) {
            return;
        }

        if (carMarker == null) {
            return;
        }

        if (map == null) {
            return;
        }

        IPoint carPoint;

        // Reading the position can throw once the marker is gone; the tick is then skipped instead
        // of the exception reaching the executor.
        try {
            carPoint = carMarker.getGeoPoint();
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        // step is post-incremented, so with stepCount 2 only the first two ticks after startMove
        // draw (frames 1 and 2). Later ticks return here until the next startMove resets step to
        // 0.
        if (step++ >= stepCount) {
            return;
        }

        double targetX = 0;
        try {
            // startPoint is null until the first startMove; this catch turns that case into a
            // skipped tick.
            targetX = startPoint.x + stepX * step;
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        double targetY = 0;
        try {
            targetY = startPoint.y + stepY * step;
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        try {
            bearing = startRotation + stepRotation * step;
            bearing = bearing % bearingPeriod;

            // A computed point of (0, 0) is treated as having no position, and the car is redrawn
            // where it already is.
            if (targetX == 0 && targetY == 0) {
                moveTo(carPoint);
            } else {
                moveTo(new IPoint((int) targetX, (int) targetY));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Call this only after showAt has created the car marker. The distance goes into the info
     * window title as metres and the duration as minutes.
     */
    public void showEta(String distance, String duration) {
        carMarker.setTitle("司机距您" + distance + "米，大约还需要" + duration + "分钟");
        carMarker.showInfoWindow();
    }

    /**
     * 更新司机大头针位置
     *
     * @param map
     * @param newPosition 司机经纬度
     * @param rotation
     */
    public void showAt(AMap map, LatLng newPosition, float rotation) {
        if (map == null || newPosition == null || carIcon == null) {
            return;
        }
        // onTick and setFollowCamera do nothing until showAt has stored the map here once.
        this.map = map;

        try {
            if (carMarker == null) {
                MarkerOptions carOption = new MarkerOptions().anchor(0.5f, 0.5f).setFlat(true).icon(carIcon).position(newPosition);
                carMarker = map.addMarker(carOption);
            }
            if (directionMarker == null) {
                MarkerOptions directionOption = new MarkerOptions().anchor(0.5f, 0.5f).setFlat(true).icon(directionIcon).position(newPosition);
                directionMarker = map.addMarker(directionOption);
                if (directionVisible) {
                    directionMarker.setVisible(true);
                } else {
                    directionMarker.setVisible(false);
                }
            }
            carMarker.setVisible(true);
            //先缓存起来
            IPoint lastLocation = IPoint.obtain();
            //把地理坐标转成IPoint
            lastLocation = GeoPointUtils.latLngToPixels(newPosition.latitude, newPosition.longitude, 20);
            //位移太长则直接显示，不动画从上一点移动到新点
            if (carMarker != null && AMapUtils.calculateLineDistance(newPosition, carMarker.getPosition()) > switchDistance) {
                if (scheduler != null) {
                    if (!scheduler.isShutdown()) {
                        scheduler.shutdown();
                    }
                    this.animating = false;
                    scheduler = null;
                }

                bearing = rotation;
                moveTo(lastLocation);
            } else {
                // The frames are set before startScheduler runs, and an existing scheduler is
                // reused rather than replaced.
                startMove(lastLocation, rotation);
                startScheduler();
            }
            lastLocation.recycle();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is stored even when the markers or map are missing, so it takes effect on the next
     * moveTo. Otherwise the car's point and angle are reapplied, and the camera recentres at once
     * if following is turned on.
     */
    public void setFollowCamera(boolean followCamera) {
        this.followCamera = followCamera;

        if (carMarker == null) {
            return;
        }

        if (map == null) {
            return;
        }

        if (directionMarker == null) {
            return;
        }

        carMarker.setFlat(true);
        directionMarker.setGeoPoint(carMarker.getGeoPoint());
        carMarker.setGeoPoint(carMarker.getGeoPoint());
        carMarker.setRotateAngle(carMarker.getRotateAngle());

        if (followCamera) {
            CameraPosition position = new CameraPosition.Builder().target(carMarker.getPosition()).bearing(bearing).tilt(0).zoom(16).build();
            map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
        }
    }

    /**
     * 结束定时动画
     */
    public void destroy() {

        // Unlike reset, this clears carIcon so the overlay cannot draw again, and it leaves
        // routeLine untouched.
        if (carMarker != null) {
            carMarker.remove();
            carMarker = null;
        }

        if (directionMarker != null) {
            directionMarker.remove();
            directionMarker = null;
        }

        carIcon = null;

        // The scheduler field is cleared only if the scheduler was still running.
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
            this.animating = false;
            scheduler = null;
        }
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /**
     * Removes the markers and route line and stops the ticker, but keeps the icons and map, so a
     * later showAt recreates the markers from scratch.
     */
    public void reset() {
        if (carMarker != null) {
            carMarker.remove();
        }

        if (directionMarker != null) {
            directionMarker.remove();
        }

        if (routeLine != null) {
            routeLine.remove();
        }

        routeLine = null;
        carMarker = null;
        directionMarker = null;

        if (scheduler != null) {
            if (!scheduler.isShutdown()) {
                scheduler.shutdown();
            }
            this.animating = false;
            scheduler = null;
        }
    }

    /**
     * Creates at most one single-threaded daemon executor. It ticks every 50 ms from time 0 until
     * reset, destroy or a long jump shuts it down.
     */
    protected void startScheduler() {
        if (scheduler == null) {
            scheduler = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory.Builder().namingPattern("caroverlay-schedule-pool-%d").daemon(true).build());
            scheduler.scheduleAtFixedRate(new Runnable() {
                long lastTickTime;

                @Override
                public void run() {
                    // A fixed-rate task whose run throws is cancelled by the executor, so every
                    // exception is caught here to keep the ticker alive.
                    try {
                        lastTickTime = System.currentTimeMillis();
                        onTick();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }, 0, FRAME_INTERVAL, TimeUnit.MILLISECONDS);
        }
    }
}
