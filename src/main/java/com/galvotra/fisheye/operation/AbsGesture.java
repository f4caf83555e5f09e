/*
 * Base class for touch gestures on a fisheye view. onTouch feeds each event to a velocity tracker
 * and sorts the gesture into slide or pinch mode from the masked action. It passes moves to the
 * abstract slide and pinch, and releases to fling and checkSceneChange. The start coordinates,
 * pointer indices and touchMode are protected fields shared with subclasses, which also supply
 * getScene. format clamps fling velocities, and vectorAngle and calculateRotation give angles in
 * degrees for rotation.
 */
package com.galvotra.fisheye.operation;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.galvotra.fisheye.director.Director;
import com.galvotra.fisheye.scene.AbsScene;

/**
 * 触屏手势的相关控制
 */
public abstract class AbsGesture {
    protected static int MODE_INIT = -1;//初始状态
    protected static int MODE_SLIDE = 0;//滑动状态
    protected static int MODE_PINCH = 1;//缩放状态
    protected final Director mDirector;

    protected float flingDownX;
    protected float flingDownY;

    /**
     * Touch slop and fling velocity limits come from ViewConfiguration, scaled for the screen
     * density; the Scroller decelerates with factor 1.
     */
    public AbsGesture(Director director, Context context, int width, int height) {
        mDirector = director;
        mScreen = new PointF(width, height);
        mScroller = new Scroller(context, new DecelerateInterpolator(1));
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Returns the constant 0, the MODE_SLIDE value, whatever touchMode holds.
     */
    public int getMode() {
        return 0;
    }

    protected PointF mScreen;//保存屏幕宽高数据
    protected Scroller mScroller;
    protected int mTouchSlop;
    protected int mMinVelocity;//触发fling的最小速度
    /**
     * The constructor replaces this initial value with the system maximum fling velocity.
     */
    protected int mMaxVelocity = Integer.MAX_VALUE;//最大速度
    protected VelocityTracker mTracker;

    /**
     * Returns true only for ACTION_DOWN; while canTouch is false or mChangingMode is set, events
     * are neither tracked nor handled.
     */
    public boolean onTouch(MotionEvent event) {
        boolean readyTouch = false;
        if (canTouch() && !mChangingMode) {
            // The tracker is obtained on the first event and reused for later gestures.
            if (mTracker == null) {
                mTracker = VelocityTracker.obtain();
            }
            mTracker.addMovement(event);

            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN://第一个触点落下
                    touchMode = MODE_SLIDE;
                    pointerIndex1 = MotionEventCompat.getActionIndex(event);
                    float x = MotionEventCompat.getX(event, pointerIndex1);
                    float y = MotionEventCompat.getY(event, pointerIndex1);
                    // The down point is the start for sliding, for the first pinch finger and for
                    // the fling.
                    slideX = x;
                    slideY = y;
                    pinchX1 = x;
                    pinchY1 = y;

                    flingDownX = x;
                    flingDownY = y;
                    // A new touch stops a fling that is still running, so the content halts under
                    // the finger.
                    if (!mScroller.isFinished()) {
                        mScroller.abortAnimation();
                    }

                    readyTouch = true;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN://第二个触点落下
                    // Only the first extra finger is recorded; a third finger during a pinch
                    // leaves both stored points unchanged.
                    if (touchMode != MODE_PINCH) {
                        touchMode = MODE_PINCH;
                        pointerIndex2 = MotionEventCompat.getActionIndex(event);
                        x = MotionEventCompat.getX(event, pointerIndex2);
                        y = MotionEventCompat.getY(event, pointerIndex2);
                        pinchX2 = x;
                        pinchY2 = y;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // After a pointer-up sets MODE_INIT, moves reach neither pinch nor slide until
                    // a new ACTION_DOWN.
                    if (event.getPointerCount() >= 2 && touchMode == MODE_PINCH) {
                        pinch(event);
                    } else if (touchMode == MODE_SLIDE) {
                        slide(event);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP://一个触点抬起
                    // The count still includes the finger being lifted.
                    if (event.getPointerCount() == 2) {//说明只有一个触点了
                        // With three fingers down, lifting one keeps pinch mode; only the drop to
                        // one finger ends it, and the remaining finger does not slide.
                        touchMode = MODE_INIT;
                        pointerIndex2 = -1;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Fling runs only for a slide gesture, while checkSceneChange runs on every
                    // release or cancel.
                    if (touchMode == MODE_SLIDE) {
                        fling(event);
                    }
                    checkSceneChange();
                    touchMode = MODE_INIT;
                    break;
            }
        }
        return readyTouch;
    }


    protected int touchMode;
    protected int pointerIndex1;//记录第一根手指index
    protected float slideX;//记录收起手指拖动起始坐标
    protected float slideY;//记录收起手指拖动起始坐标

    protected abstract void slide(MotionEvent event);//滑动之中的移动事件

    protected int pointerIndex2;//记录第二根手指index
    protected float pinchX1;//记录多点触控手指1
    protected float pinchY1;//记录多点触控手指1
    protected float pinchX2;//记录多点触控手指2
    protected float pinchY2;//记录多点触控手指2

    protected abstract void pinch(MotionEvent event);//缩放之中的移动事件

    protected abstract void fling(MotionEvent event);//滑动结束的缓冲事件

    /**
     * Keeps the sign but clamps the magnitude to between twice the minimum and the maximum; with
     * minimum 50 and maximum 8000, -30 becomes -100 and 9000 becomes 8000. Zero returns early,
     * since velocity / pos would divide by zero.
     */
    protected int format(int velocity) {
        if (velocity == 0) {
            return 0;
        }
        int pos = Math.abs(velocity);
        int sign = velocity / pos;
        if (pos > mMaxVelocity) {
            pos = mMaxVelocity;
        }
        if (pos < 2 * mMinVelocity) {
            pos = 2 * mMinVelocity;
        }
        return sign * pos;
    }

    protected abstract void checkSceneChange();

    protected boolean viewFocus = false; // 焦点区 在左senceA 还是右SencenB

    /**
     * Volatile so a change from another thread is seen by onTouch, which ignores events while it
     * is true.
     */
    protected volatile boolean mChangingMode = false;

    protected boolean canTouch() {
        return true;
    }

    /**
     * Difference of the two vectors' angles, in degrees between -360 and 360.
     */
    protected float calculateRotation(PointF pointerPosition, PointF centerPosition) {
        float angle1 = vectorAngle(pointerPosition);
        float angle2 = vectorAngle(centerPosition);
        return angle1 - angle2;
    }

    /**
     * Angle from the positive x axis in degrees, in the range 0 up to 360, with y taken as given;
     * for example (1,1) gives 45, (-1,1) gives 135, (-1,-1) gives 225 and (1,-1) gives 315. Points
     * on an axis are handled first, so atan only sees nonzero x and y.
     */
    protected float vectorAngle(PointF vector) {
        float angle;
        if (vector.x == 0 && vector.y == 0) {
            angle = 0;
        } else if (vector.x == 0 && vector.y > 0) {
            angle = 90;
        } else if (vector.x == 0 && vector.y < 0) {
            angle = 270;
        } else if (vector.x > 0 && vector.y == 0) {
            angle = 0;
        } else if (vector.x < 0 && vector.y == 0) {
            angle = 180;
        } else {//其他象限
            angle = (float) Math.toDegrees((float) Math.atan(Math.abs(vector.y) / Math.abs(vector.x)));
            if (vector.x < 0 && vector.y > 0) {//第二象限
                angle = 180 - angle;
            } else if (vector.x < 0 && vector.y < 0) {//第三象限
                angle += 180;
            } else if (vector.x > 0 && vector.y < 0) {//第四象限
                angle = 360 - angle;
            }
        }
        return angle;
    }


    protected abstract AbsScene getScene();//获取焦点区所在场景
}
