/*
 * Runs the same outward pulse across the five inherited scaleYFloats slots as the pulse-out
 * indicator, with a shorter delay step and a shallower, longer cycle.
 */
package com.zalviren.speedandroid.base.aviLoading.indicators;

import android.animation.ValueAnimator;

import java.util.ArrayList;

public class LineScalePulseOutRapidIndicator extends LineScaleIndicator {

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        // Delays step by 200 ms from the middle slot outward. Each slot goes from 1 to 0.4 and
        // back over 1000 ms, without end.
        long[] delays = { 400, 200, 0, 200, 400 };
        for (int i = 0; i < 5; i++) {
            final int index = i;
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.4f, 1);
            scaleAnim.setDuration(1000);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scaleYFloats[index] = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            animators.add(scaleAnim);
        }
        return animators;
    }
}
