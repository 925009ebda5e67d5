/*
 * Abstract indicator that draws five rounded vertical bars across its bounds. Each bar is scaled
 * vertically about the middle by its own entry in scaleYFloats, which subclasses change to animate
 * the bars.
 */
package com.zalviren.speedandroid.base.aviLoading.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zalviren.speedandroid.base.aviLoading.Indicator;

/**
 * 五根竖条，各自按 scaleYFloats 纵向缩放
 */
public abstract class LineScaleIndicator extends Indicator {

    public static final float SCALE = 1.0f;

    /**
     * One factor per bar, indexed 0 to 4; 1.0 is full height.
     */
    protected float[] scaleYFloats = new float[]{SCALE, SCALE, SCALE, SCALE, SCALE};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // 宽度分成 11 份：竖条占第 1、3、5、7、9 份
        float translateX = getWidth() / 11f;
        float translateY = getHeight() / 2f;
        for (int i = 0; i < 5; i++) {
            canvas.save();
            // Bar i is centred at (1.5 + 2i) times width/11. For a width of 110 the centres fall
            // at 15, 35, 55, 75 and 95, and each bar is 10 wide.
            canvas.translate((2 + i * 2) * translateX - translateX / 2, translateY);
            canvas.scale(SCALE, scaleYFloats[i]);
            // At full scale a bar spans height/2.5 above and below the centre, which is 0.8 of the
            // bounds height. scaleYFloats[i] shrinks it toward the middle.
            RectF rectF = new RectF(-translateX / 2, -getHeight() / 2.5f, translateX / 2, getHeight() / 2.5f);
            canvas.drawRoundRect(rectF, 5, 5, paint);
            canvas.restore();
        }
    }
}
