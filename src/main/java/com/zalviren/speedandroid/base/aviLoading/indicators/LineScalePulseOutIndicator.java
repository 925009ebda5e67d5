/*
 * Animates the five inherited scaleYFloats slots with endless pulses, so the motion spreads
 * outward from the middle slot.
 */
package com.zalviren.speedandroid.base.aviLoading.indicators;

import android.animation.ValueAnimator;

import java.util.ArrayList;

public class LineScalePulseOutIndicator extends LineScaleIndicator {

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        // The middle slot starts first, its neighbours 250 ms later and the outer slots at 500 ms.
        // Each then goes from 1 to 0.3 and back every 900 ms.
        long[] delays = { 500, 250, 0, 250, 500 };
        for (int i = 0; i < 5; i++) {
            final int index = i;
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
            scaleAnim.setDuration(900);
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
