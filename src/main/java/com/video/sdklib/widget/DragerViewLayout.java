/*
 * Lets the child with id canDrag be dragged inside this RelativeLayout and, on release, slides it
 * to a 10dp margin from the nearer side edge. Touch events from onInterceptTouchEvent and
 * onTouchEvent feed one ViewDragHelper, whose callback clamps the child inside the layout and
 * records its position in dragX and dragY. computeScroll keeps the release slide running frame by
 * frame. onLayout reapplies the recorded position, so a new layout pass does not put the child
 * back at its RelativeLayout place.
 */
package com.video.sdklib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import com.video.baselibrary.utils.DisplayUtils;
import com.video.baselibrary.utils.LogUtilKt;
import com.video.sdklib.R;

public class DragerViewLayout extends RelativeLayout {
    //定义一个帮助拖动的类
    private ViewDragHelper viewDragHelper;
    private Context mContext;
//是否可以拖动
    private boolean drager = true;

    /**
     * Last left and top reported by the helper; -1 means the child has not moved yet, so onLayout
     * leaves RelativeLayout's placement alone.
     */
    private int dragX = -1;
    private int dragY = -1;
    private static final String TAG = "DragerViewLayout";

    private int finalLeft = -1, finalTop = -1;

    public DragerViewLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        if (drager) {
            viewDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
                //只对当前的view生效
                // @param child 被尝试拖动的试图
                // @param pointerId 一个非负数的手指的id
                @Override
                public boolean tryCaptureView(@NonNull View child, int pointerId) {
                    // Touches that start on any other child do not begin a drag.
                    return child.getId() == R.id.canDrag;
                }


                /**
                 * 限制子view的水平位置，使其保持在整个layout边界之内
                 *· @param left 子view将要到达的左边位置
                 *
                 * @desc 返回值是viewLeft
                 */
                @Override
                public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                    LogUtilKt.log(TAG, "clampViewPositionHorizontal  left = " + left + ", dx = " + dx);

                    // Example: with a layout 1080 wide and a child 200 wide, left 950 gives 1150
                    // >= 1080, so 880 is returned; left -20 returns 0.
                    if (child.getMeasuredWidth() + left >= getMeasuredWidth()) {
                        return getMeasuredWidth() - child.getMeasuredWidth();
                    }

                    return left <= 0 ? 0 : left;
                }


                //到达边界最大值
                //  * 限制子view的垂直位置，使其保持在上下边界之内
                @Override
                public int clampViewPositionVertical(View child, int top, int dy) {
                    LogUtilKt.log(TAG, "clampViewPositionVertical  top = " + top + ", dx = " + dy);
                    if (child.getMeasuredHeight() + top > getMeasuredHeight()) {
                        return getMeasuredHeight() - child.getMeasuredHeight();
                    }
                    return top <= 0 ? 0 : top;
                }

                //view 由左上角变化发生改变的时候调用
                @Override
                public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                    super.onViewPositionChanged(changedView, left, top, dx, dy);
                    dragX = left;
                    // This also fires during the settle slide, so the stored position ends at the
                    // snapped spot that onLayout reuses.
                    dragY = top;
                }

                // * view 被释放时调用，吸附到较近的左右边缘
                //  * @param releasedChild The captured child view now being released//现在被释放的视图
                //  * @param xvel X velocity of the pointer as it was released//当指针释放时对应的x方向上的速度
                //  * @param yvel Y velocity of the pointer as it was released//当指针释放时对应的y方向上的速度
                @Override
                public void onViewReleased(View releasedChild, float xvel, float yvel) {
                    LogUtilKt.log(TAG, "onViewReleased  xvel = " + xvel + ", yvel = " + yvel);

                    int measuredWidth = releasedChild.getMeasuredWidth();
                    int left = releasedChild.getLeft();

                    // This is the gap to this layout's right edge; left is measured in the layout too.
                    int rightMax = getMeasuredWidth() - measuredWidth - left;

                    finalTop = releasedChild.getTop();

                    // For example, with a layout 1080 wide, child width 200 and left 300, rightMax
                    // is 580. The child then snaps to the left side.
                    if (left <= rightMax) {
                        finalLeft = DisplayUtils.dip2px(context, 10);
                    } else {
                        // If 10dp converts to 30px, a child 200 wide released at left 600 in a
                        // 1080 layout has rightMax 280, so it lands at 1080 - 200 - 30 = 850.
                        finalLeft = getMeasuredWidth() - measuredWidth - DisplayUtils.dip2px(context, 10);
                    }
                    // This only starts the slide; computeScroll must keep calling
                    // continueSettling, and the invalidate below triggers the first such call.
                    viewDragHelper.settleCapturedViewAt(finalLeft, finalTop);
                    //重绘
                    invalidate();
                }

                /**
                 * 用来获取拖动view在屏幕的范围
                   返回的是水平的活动
                 */
                @Override
                public int getViewHorizontalDragRange(View child) {
                    // The helper counts movement on an axis toward its touch slop only when this
                    // range is positive, so a child as wide as the layout cannot start a
                    // horizontal drag.
                    return getMeasuredWidth() - child.getMeasuredWidth();
                }

                @Override
                public int getViewVerticalDragRange(View child) {
                    return getMeasuredHeight() - child.getMeasuredHeight();
                }
            });
            //开启边界捕获
            viewDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return drager ? viewDragHelper.shouldInterceptTouchEvent(ev) : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (drager) {
            viewDragHelper.processTouchEvent(ev);
        }
        // Returning true claims the whole gesture, so the helper keeps receiving move and up
        // events; this holds even while dragging is off.
        return true;
    }

    @Override
    public void computeScroll() {
        if (drager) {
            //是否正在拖动滚动
            if (viewDragHelper.continueSettling(true)) {
                invalidate();
            }

        }
    }

    public void reset() {
        // Clears only the release targets; dragX and dragY stay, so onLayout still places the
        // child at its last position.
        finalLeft = -1;
        finalTop = -1;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        final View childView = findViewById(R.id.canDrag);
        if (null != childView) {
            if (dragX != -1 && dragY != -1) {
                // Runs after super.onLayout so the recorded drag position overrides
                // RelativeLayout's rule-based placement.
                childView.layout(dragX, dragY, dragX + childView.getMeasuredWidth(), dragY + childView.getMeasuredHeight());
            }
        }
    }




    public void isDrager(boolean drager) {
        this.drager = drager;
    }


}
