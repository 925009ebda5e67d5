/*
 * Draws four rounded vertical bars that each shrink and regrow on their own timer.
 * onCreateAnimators writes each bar's current scale into scaleFloats and requests a redraw, and
 * draw reads those slots to size the bars.
 */
package com.zalviren.speedandroid.base.aviLoading.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zalviren.speedandroid.base.aviLoading.Indicator;

import java.util.ArrayList;

public class LineScalePartyIndicator extends Indicator {

    public static final float SCALE = 1.0f;

    {
        // Every slot starts at full scale, so the bars draw full-size before any animator runs.
        scaleFloats = new float[] { SCALE, SCALE, SCALE, SCALE, SCALE };
    }

    float[] scaleFloats;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float translateX = getWidth() / 9;
        float lineWidth = translateX / 2;
        float lineHeight = getHeight() / 2.5f;
        float translateY = getHeight() / 2;

        for (int i = 0; i < 4; i++) {
            canvas.save();
            // The centre of bar i is translateX*(2+2i) minus lineWidth. At width 90, translateX is
            // 10 and lineWidth is 5, giving centres 15, 35, 55 and 75.
            canvas.translate(translateX * (2 + i * 2) - lineWidth, translateY);
            // Scaling after the translate shrinks the bar around its own centre. The save and
            // restore keep this transform from carrying into the next bar.
            canvas.scale(scaleFloats[i], scaleFloats[i]);
            RectF rectF = new RectF(-lineWidth, -lineHeight, lineWidth, lineHeight);
            canvas.drawRoundRect(rectF, 5, 5, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        long[] durations = { 1260, 430, 1010, 730 };
        long[] delays = { 770, 290, 280, 740 };
        for (int i = 0; i < 4; i++) {
            final int index = i;
            // Each bar goes from full size to 40% and back every cycle. The unequal durations and
            // delays keep the four bars out of step.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.4f, 1);
            scaleAnim.setDuration(durations[i]);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scaleFloats[index] = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            animators.add(scaleAnim);
        }
        return animators;
    }
}
