/*
 * Exercises MainApplication's activity lists, background flag and executors, and BaseActivity's
 * progress dialog. The first test opens plain, temporary and web screens and closes each list with
 * its own finishAll call. It then stops every screen to check the background flag and compares the
 * executors getExecutor returns. The second test shows the progress dialog and draws its loading
 * indicator onto a canvas that records vertical scale factors. It checks that the bars shrink as
 * the indicator animates, then checks that hideProgress closes the dialog.
 */
package com.zalviren.speedandroid.base;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalviren.speedandroid.TestSupport;
import com.zalviren.speedandroid.base.aviLoading.Indicator;
import com.zalviren.speedandroid.web.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreenListsAndLoadingTest {

    // Screens join their lists when they open; each finishAll closes only its own list's screens;
    // a removed screen is left alone; the app is in the background when no screen is started;
    // one serial executor, and one pool made once for heavier use.
    @Test
    public void screenListsAndExecutors() throws Exception {
        ActivityController<BaseActivity> plain = Robolectric.buildActivity(BaseActivity.class).setup();
        ActivityController<BaseActivity> temp = Robolectric.buildActivity(BaseActivity.class).setup();
        ActivityController<BaseActivity> kept = Robolectric.buildActivity(BaseActivity.class).setup();
        MainApplication.addTempActivity(temp.get());
        MainApplication.addTempActivity(kept.get());
        // kept joins and then leaves the temporary list, so finishAllTempActivity is expected to
        // pass it by.
        MainApplication.removeTempActivity(kept.get());
        // startActivity only records the intent on plain; the web screen is then built from that
        // recorded intent so it goes through its own setup.
        WebViewActivity.startActivity(plain.get(), "http://m.mall.example/a.html");
        ActivityController<WebViewActivity> webScreen = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(plain.get()).getNextStartedActivity()).setup();
        WebViewActivity web = webScreen.get();
        // Four screens are started and none stopped yet, so the app counts as in the foreground.
        assertFalse(MainApplication.isAppBackground());

        MainApplication.finishAllWebActivity();
        assertTrue(web.isFinishing());
        assertFalse(plain.get().isFinishing() || temp.get().isFinishing());
        MainApplication.finishAllTempActivity();
        assertTrue(temp.get().isFinishing());
        assertFalse(plain.get().isFinishing() || kept.get().isFinishing());
        // kept is closed here although it left the temporary list, since finishAllActivity covers
        // every screen.
        MainApplication.finishAllActivity();
        assertTrue(plain.get().isFinishing() && kept.get().isFinishing());
        // Finishing does not move a Robolectric controller through its lifecycle, so each screen
        // is paused and stopped by hand before the background check.
        plain.pause().stop();
        temp.pause().stop();
        kept.pause().stop();
        webScreen.pause().stop().destroy();
        assertTrue(MainApplication.isAppBackground());

        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // Asking for 1 gives the shared persistence executor itself.
        assertSame(MainApplication.persistenceExecutorService, app.getExecutor(1));
        ExecutorService pool = app.getExecutor(3);
        assertNotSame(MainApplication.persistenceExecutorService, pool);
        // The pool made for the request of 3 is returned again for 5, not a new one.
        assertSame(pool, app.getExecutor(5));
        // Running a task shows the pool accepts and completes work.
        assertEquals("done", pool.submit(() -> "done").get());
    }

    // The progress dialog shows its text and a running loading indicator whose five bars scale as
    // it animates; hideProgress closes the dialog.
    @Test
    public void progressDialogAnimatesItsIndicator() {
        BaseActivity a = TestSupport.host();
        a.showProgress("加载中");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(d.getWindow().getDecorView()).contains("加载中"));
        // The content frame holds one layout whose first child is the ImageView carrying the
        // indicator drawable.
        ViewGroup content = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        Indicator indicator = (Indicator) ((ImageView) content.getChildAt(0)).getDrawable();
        assertTrue(indicator.isRunning());
        final List<Float> bars = new ArrayList<>();
        // Records the y factor of every scale call, one per bar drawn.
        final Canvas canvas = new Canvas() {
            @Override
            public void scale(float sx, float sy) {
                bars.add(sy);
            }
        };
        // Each invalidation now draws the indicator onto the recording canvas, so every animation
        // frame adds its bar factors.
        indicator.setCallback(new Drawable.Callback() {
            public void invalidateDrawable(Drawable who) {
                who.draw(canvas);
            }

            public void scheduleDrawable(Drawable who, Runnable what, long when) {
            }

            public void unscheduleDrawable(Drawable who, Runnable what) {
            }
        });
        // One second of main looper time drives the animation through several frames.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // With five bars per frame, more than five values means more than one frame was drawn.
        assertTrue(bars.size() > 5);
        // A factor under 0.5 shows a bar shrank below half height; the recorded list is the
        // failure message.
        assertTrue(bars.toString(), Collections.min(bars) < 0.5f);
        a.hideProgress();
        ShadowLooper.idleMainLooper();
        // hideProgress dismisses the dialog after the looper runs.
        assertFalse(d.isShowing());
    }
}
