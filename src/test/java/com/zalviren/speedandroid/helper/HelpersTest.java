/*
 * Tests the app's helpers against the stub server under Robolectric. It covers ImageHelper's
 * chooser, full-screen browser and uploads, and GlideHelper loading a local file. It also covers
 * PickerHelper's linked province, city and area wheels and NotificationHelper's channel
 * notifications. Uploaded bytes are read back from the server's backend by the path part of the
 * returned URL, so the upload tests compare what was sent with what was stored. image writes a
 * file of one repeated byte and wraps it as a picked LocalMedia, and turn imitates a user spinning
 * a wheel.
 */
package com.zalviren.speedandroid.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.luck.picture.lib.entity.LocalMedia;
import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.TestSupport;
import com.zalviren.speedandroid.module.login.LoginActivityTest;
import com.zalviren.speedandroid.module.main.MainActivity;
import com.zalviren.speedandroid.utils.glide.GlideHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * Each file is size copies of the name's first character, so files with different names differ
     * in content; size 0 gives an empty file.
     */
    private static LocalMedia image(Activity a, String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        Arrays.fill(bytes, (byte) name.charAt(0));
        File file = new File(a.getCacheDir(), name + ".jpg");
        Files.write(file.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        media.setCompressPath(file.getPath());
        return media;
    }

    private static byte[] stored(String url) throws Exception {
        // Strips the fixed upload host prefix, so the rest, such as "/uploads/3.jpg", is the key
        // the backend stores under; a key never stored gives null, as the last upload test relies
        // on.
        return TestSupport.server().backend().uploaded(url.substring("http://upload.example".length()));
    }

    // The chooser's gallery (several images) answers to request 188; a picked image is shown full
    // screen and uploaded, the server keeping its bytes.
    @Test
    public void chooseBrowseAndUploadOne() throws Exception {
        LoginActivityTest.logIn("13700000002", "112233");
        Activity a = TestSupport.host();
        ImageHelper.showImagesChoose(a, new ArrayList<LocalMedia>());
        TestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        // Choosing the gallery starts an activity for a result, whose request code and
        // multi-select flag are checked.
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(188, gallery.requestCode);
        assertTrue(gallery.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        LocalMedia picked = image(a, "p", 300);
        // Opens the browse dialog at index 0 of the one-image list.
        ImageHelper.browseImages(a, 0, Arrays.asList(picked));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A one-element array lets the anonymous callback hand back its result; null means no
        // answer yet, which waitFor polls on.
        final String[] url = new String[1];
        ImageHelper.upLoadImage(picked.getCompressPath(), new ImageHelper.OnUpLoadImageCallBack() {
            public void onSuccess(String imagePath) {
                url[0] = imagePath;
            }

            public void onFail(String errorMsg) {
                url[0] = "fail";
            }
        });
        TestSupport.waitFor(() -> url[0] != null);
        // The bytes stored under the returned path must match the picked file exactly.
        assertArrayEquals(Files.readAllBytes(new File(picked.getCompressPath()).toPath()), stored(url[0]));
    }

    // An image picked on the device is shown from its own path, as EditUserInfoActivity shows a new avatar.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsAPickedImageFromItsPath() throws Exception {
        TestSupport.server();
        Activity a = TestSupport.host();
        File file = new File(a.getCacheDir(), "me.png");
        // A 40x30 image, so the loaded drawable can be told from the placeholder by intrinsic
        // width.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        ImageView view = new ImageView(a);
        a.setContentView(view);
        GlideHelper.INSTANCE.loadCircleImage(view, file.getPath());
        int placeholder = a.getResources().getDrawable(R.mipmap.oval_default_image).getIntrinsicWidth();
        // Done once the view holds a drawable whose width differs from the placeholder's; waitFor
        // fails after 10 seconds otherwise.
        TestSupport.waitFor(() -> view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() != placeholder);
    }

    /** Runs upLoadImages and gives the paths, or the error as a one-element list "fail: ...". */
    private static List<String> upLoadImages(List<LocalMedia> images) throws Exception {
        // Only the first callback is returned.
        final List<List<String>> out = new ArrayList<>();
        ImageHelper.upLoadImages(images, new ImageHelper.OnUpLoadImagesCallBack() {
            public void onSuccess(List<String> imagePaths) {
                out.add(imagePaths);
            }

            public void onFail(String errorMsg) {
                out.add(Arrays.asList("fail: " + errorMsg));
            }
        });
        TestSupport.waitFor(() -> !out.isEmpty());
        return out.get(0);
    }

    // upLoadImages sends one image after another and gives the paths in their order; the first error
    // stops it: that failure is all the caller hears, and the images after it are not sent.
    @Test
    public void uploadsInOrderAndStopAtTheFirstError() throws Exception {
        LoginActivityTest.logIn("13700000002", "112233");
        Activity a = TestSupport.host();
        List<LocalMedia> images = Arrays.asList(image(a, "a", 100), image(a, "b", 200), image(a, "c", 300));
        List<String> paths = upLoadImages(images);
        assertEquals(3, paths.size());
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(Files.readAllBytes(new File(images.get(i).getCompressPath()).toPath()), stored(paths.get(i)));
        }
        // Takes the number from a path such as "/uploads/7.jpg"; with 7, the next run's first two
        // uploads should land at 8.jpg and 9.jpg.
        int last = Integer.parseInt(paths.get(2).replaceAll(".*/(\\d+)\\.jpg", "$1"));
        // The second image is empty, and the helper refuses it with "请选择图片"; that message is the
        // entire result.
        assertEquals(Arrays.asList("fail: 请选择图片"), upLoadImages(Arrays.asList(image(a, "d", 100), image(a, "e", 0), image(a, "f", 100))));
        // The wait lets any late upload arrive before checking that only the first image, 100
        // bytes at last+1, was stored and nothing at last+2.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(100, stored("http://upload.example/uploads/" + (last + 1) + ".jpg").length);
        assertNull(stored("http://upload.example/uploads/" + (last + 2) + ".jpg"));
    }

    // Three linked columns from citys2.json; the choice comes back; a city without areas gives null.
    @Test
    public void cityPickerLinksItsColumns() {
        Activity a = TestSupport.host();
        final List<String> chosen = new ArrayList<>();
        // Records each choice as "province city area", writing null when no area is passed.
        PickerHelper.CitySelectListener listener = (p, c, area) ->
                chosen.add(p.getName() + " " + c.getName() + " " + (area == null ? null : area.getName()));
        PickerHelper.INSTANCE.showCityPicker(a, listener);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The custom view holds one row with the three NumberPickers in order: province, city,
        // area.
        ViewGroup row = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.custom)).getChildAt(0);
        NumberPicker[] wheels = new NumberPicker[3];
        for (int i = 0; i < 3; i++) wheels[i] = (NumberPicker) row.getChildAt(i);
        // Turning the province wheel refills the city wheel, and the city wheel then refills the
        // area wheel.
        turn(wheels[0], 1);
        assertArrayEquals(new String[]{"杭州市", "宁波市"}, wheels[1].getDisplayedValues());
        turn(wheels[1], 1);
        assertArrayEquals(new String[]{"海曙区", "鄞州区"}, wheels[2].getDisplayedValues());
        turn(wheels[2], 1);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // d and wheels still refer to the views found after the first call.
        PickerHelper.INSTANCE.showCityPicker(a, listener);
        turn(wheels[0], 0);
        // City 2 under province 0 has no areas, so the listener gets null for area.
        turn(wheels[1], 2);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("浙江省 宁波市 鄞州区", "广东省 东莞市 null"), chosen);
    }

    /** Turns a wheel as a finger would: the value changes and the picker's listener hears of it. */
    private static void turn(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        // setValue does not notify the value-change listener, so the change is reported by hand
        // with the old and new values.
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    // The notification goes out on its channel with its title, text and intent; the same id replaces it.
    @Test
    public void notificationGoesOutOnItsChannel() {
        Activity a = TestSupport.host();
        PendingIntent open = PendingIntent.getActivity(a, 0, new Intent(a, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        NotificationHelper helper = NotificationHelper.getInstance();
        helper.sendNotification(7, "试用通知", "您的试用申请已通过", open);
        // The same id 7 again, so the manager keeps one notification, now with the later text.
        helper.sendNotification(7, "试用通知", "试用商品已发货", open);
        NotificationManager manager = (NotificationManager) helper.getSystemService(NotificationHelper.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification n = shadowOf(manager).getNotification(7);
        assertEquals(NotificationHelper.id, n.getChannelId());
        // Read from the manager, showing the helper registered its channel with high importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(NotificationHelper.id).getImportance());
        assertEquals("试用通知", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("试用商品已发货", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(open, n.contentIntent);
    }
}
