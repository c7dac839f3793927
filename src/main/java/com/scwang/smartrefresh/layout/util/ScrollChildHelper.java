/*
 * Decides whether a pull may start at a touch point by walking down the view tree under the
 * finger. canScrollAtPoint and canScrollAtPointDir first test the target's own scrollability. They
 * then find the visible child that contains the point using isPointInChild. They shift the shared
 * PointF into that child's coordinates, recurse, and shift it back. canScrollUp and canScrollDown
 * wrap canScrollVertically and use a manual check below API 14.
 */
package com.scwang.smartrefresh.layout.util;

import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * 可滚动视图帮助类
 */
public class ScrollChildHelper {

    /**
     * 判断 scrollTarget 在指定位置触摸的时候是否允许下拉刷新和上拉加载
     *
     * @param scrollTarget 被触摸的视图
     * @param touch 触摸点
     * @return true 允许， false 禁止
     */
    public static boolean canScrollAtPoint(@NonNull View scrollTarget, PointF touch) {
        // A visible target that can still scroll up blocks the pull, and its children are not
        // examined.
        if (canScrollUp(scrollTarget) && scrollTarget.getVisibility() == View.VISIBLE) {
            return false;
        } else if (scrollTarget instanceof ViewGroup && touch != null) {
            ViewGroup viewGroup = (ViewGroup) scrollTarget;
            int count = viewGroup.getChildCount();
            PointF localTouch = new PointF();
            // Checks children from last to first, so the topmost-drawn child under the point
            // decides; only the first hit is followed.
            for (int i = count; i > 0; i--) {
                View child = viewGroup.getChildAt(i - 1);
                if (isPointInChild(viewGroup,child, touch.x, touch.y, localTouch)) {
                    // The PointF is changed in place and restored after the recursion, so the
                    // caller sees its original point on return; without the restore, later checks
                    // would run in child coordinates.
                    touch.offset(localTouch.x,localTouch.y);
                    boolean can = canScrollAtPoint(child, touch);
                    touch.offset(-localTouch.x,-localTouch.y);
                    return can;
                }
            }
        }
        // Reached when the target can't scroll up and either it is not a ViewGroup, touch is null,
        // or no child contains the point.
        return true;
    }

    /**
     * 判断 scrollTarget 在指定位置触摸的时候是否允许下拉刷新和上拉加载
     *
     * @param scrollTarget 被触摸的视图
     * @param touch 触摸点
     * @param isScrollDown 判断方向 true 判断是否允许下拉刷新
     * @return true 允许， false 禁止
     */
    public static boolean canScrollAtPointDir(@NonNull View scrollTarget, PointF touch, boolean isScrollDown) {
        // Tests downward scrollability whatever isScrollDown is.
        if (canScrollDown(scrollTarget) && scrollTarget.getVisibility() == View.VISIBLE) {
            return false;//Disallow
        } else if (scrollTarget instanceof ViewGroup && touch != null && !(ScrollableViewUtil.isScrollableView(scrollTarget))) {
            ViewGroup viewGroup = (ViewGroup) scrollTarget;
            int count = viewGroup.getChildCount();
            PointF localTouch = new PointF();
            // Unlike canScrollAtPoint, children are visited from first to last, so the
            // lowest-index child under the point decides.
            for (int i = 0; i < count; i++) {
                View child = viewGroup.getChildAt(i);
                if (isPointInChild(viewGroup,child, touch.x, touch.y, localTouch)) {
                    touch.offset(localTouch.x,localTouch.y);
                    boolean can = canScrollAtPointDir(child, touch,isScrollDown);
                    touch.offset(-localTouch.x,-localTouch.y);
                    return can;
                }
            }
        }
        //Allow finally
        return isScrollDown || canScrollUp(scrollTarget);
    }

    /**
     * 判断指定坐标位置是否落在子视图之内
     *
     * @param parent 父视图
     * @param child 子视图
     * @param x 指定坐标
     * @param y 指定坐标
     * @param point 坐标转换后的坐标
     * @return 指定坐标是否落在子视图之内
     */
    public static boolean isPointInChild(@NonNull View parent, @NonNull View child, float x, float y, PointF point) {
        boolean result = false;
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        float[] localXY = new float[]{x, y};
        // Converts parent coordinates to child-local ones by adding the parent's scroll and
        // subtracting the child's position; with x=50, scrollX=0 and getLeft()=30, local x is 20.
        localXY[0] += parent.getScrollX() - child.getLeft();
        localXY[1] += parent.getScrollY() - child.getTop();
        // Left and top edges are inclusive and right and bottom are exclusive, so x equal to
        // getWidth() is outside.
        if (localXY[0] >= 0 && localXY[1] >= 0 && localXY[0] < child.getWidth() && localXY[1] < child.getHeight()) {
            result = true;
        }
        if (result && point != null) {
            // Stores the delta rather than the local point; in the example above point.x is
            // 20-50=-30, which callers apply with offset().
            point.set(localXY[0]-x, localXY[1]-y);
        }
        return result;
    }

    /**
     * 视图是否可以继续向上滚动
     *
     * @param scrollTarget 可滚动视图
     * @return 向上滚动
     */
    public static boolean canScrollUp(@NonNull View scrollTarget) {
        // Below API 14 the check is done by hand; from 14 on, canScrollVertically(-1) answers.
        if (android.os.Build.VERSION.SDK_INT < 14) {
            if (scrollTarget instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) scrollTarget;
                ViewGroup viewGroup = (ViewGroup)scrollTarget;
                // An empty list returns false; otherwise it can scroll up if the first visible
                // position is past 0 or the first child's top lies above the top padding.
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || viewGroup.getChildAt(0).getTop() < scrollTarget.getPaddingTop());
            } else {
                // Non-list views are judged only by scrollY.
                return scrollTarget.getScrollY() > 0;
            }
        } else{
            return scrollTarget.canScrollVertically(-1);
        }
    }

    /**
     * 视图是否可以继续向下滚动
     *
     * @param scrollTarget 可滚动视图
     * @return 向下滚动
     */
    public static boolean canScrollDown(@NonNull View scrollTarget) {
        if (android.os.Build.VERSION.SDK_INT < 14) {
            if (scrollTarget instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) scrollTarget;
                ViewGroup viewGroup = (ViewGroup)scrollTarget;
                return absListView.getChildCount() > 0
                        && (absListView.getLastVisiblePosition() < viewGroup.getChildCount() - 1
                        ||viewGroup.getChildAt(viewGroup.getChildCount() - 1).getBottom() > scrollTarget.getPaddingBottom());
            } else {
                return scrollTarget.getScrollY() < 0;
            }
        } else{
            // canScrollVertically(1) reports whether content remains below.
            return scrollTarget.canScrollVertically(1);
        }
    }
}
