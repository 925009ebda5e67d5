/*
 * Base Drawable for looping loading animations. Subclasses supply the shape drawing and the list
 * of ValueAnimators, while this class owns the shared white, anti-aliased fill Paint and the
 * animators' lifecycle. The animators are created on the first start and reused on every later
 * start, so onCreateAnimators runs at most once per instance. start plays them unless one is
 * already started, stop ends the started ones, and setAlpha and setColorFilter change the shared
 * Paint that draw(Canvas) passes to the subclass.
 */
package com.zalviren.speedandroid.base.aviLoading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * 加载动画：子类在 draw(Canvas, Paint) 中按自己的动画值绘制，动画由 onCreateAnimators 创建（只创建一次）
 */
public abstract class Indicator extends Drawable implements Animatable {

    private final Paint mPaint = new Paint();
    /**
     * Null until the first start; stop and isRunning treat null as not running.
     */
    private ArrayList<ValueAnimator> mAnimators;

    public Indicator() {
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract ArrayList<ValueAnimator> onCreateAnimators();

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, mPaint);
    }

    public int getWidth() {
        return getBounds().width();
    }

    public int getHeight() {
        return getBounds().height();
    }

    public void addUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener listener) {
        animator.addUpdateListener(listener);
    }

    public void postInvalidate() {
        invalidateSelf();
    }

    @Override
    public void start() {
        // Creating the list only once keeps it stable, so stop and isRunning see the same
        // animators that start started.
        if (mAnimators == null) {
            mAnimators = onCreateAnimators();
        }
        // A single started animator counts as running, so a repeated start does not restart the
        // set.
        if (isRunning()) {
            return;
        }
        for (ValueAnimator animator : mAnimators) {
            animator.start();
        }
        // Requests a redraw so the first frame appears without waiting for an animator update.
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (mAnimators == null) {
            return;
        }
        for (ValueAnimator animator : mAnimators) {
            if (animator.isStarted()) {
                // end jumps each animator to its final value instead of leaving it mid-frame.
                animator.end();
            }
        }
    }

    @Override
    public boolean isRunning() {
        if (mAnimators == null) {
            return false;
        }
        for (ValueAnimator animator : mAnimators) {
            if (animator.isStarted()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the drawn shapes leave transparent pixels and the paint
        // alpha can be lowered.
        return PixelFormat.TRANSLUCENT;
    }
}
