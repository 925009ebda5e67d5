/*
 * Robolectric run that starts the app's launcher activity against the stub server and waits until
 * the screen shows "今日上新". It then prints the visible texts and saves a PNG of the decor view.
 * Native graphics mode and a fixed 360x640 dp xhdpi screen give a real, repeatable picture.
 */
package com.zalviren.speedandroid;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * Starts the app as a person would: the stand-in server, the app pointed at it, the launcher activity.
 * Prints what the first screen shows and writes it to target/start-screen.png.
 * Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        // server() starts the stub once and points the app at it, so it has to run before launch.
        System.out.println("stand-in server on 127.0.0.1:" + TestSupport.server().port());
        final Activity activity = TestSupport.launch();
        final View root = activity.getWindow().getDecorView();
        // waitFor idles the main looper, where network answers arrive, until the text shows or the
        // wait times out.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestSupport.texts(root).contains("今日上新");
            }
        });
        // The pause and extra idle give work that finishes after the text appears a chance to
        // reach the screen before it is drawn.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        System.out.println(TestSupport.texts(root));

        // The bitmap takes the decor view's laid-out size; at xhdpi a full 360x640 dp window is
        // 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        OutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("picture: " + png.getAbsolutePath());
    }
}
