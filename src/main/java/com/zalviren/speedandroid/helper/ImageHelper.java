/*
 * Wraps the PictureSelector library for three jobs: previewing chosen images, picking images from
 * camera or gallery through a two-item bottom menu, and uploading files to one fixed upload
 * endpoint. Each picker comes in an Activity form and a Fragment form. Every pick returns through
 * onActivityResult with PictureConfig.CHOOSE_REQUEST, so the caller must read the result there.
 * The upload methods take the compressed paths the pickers produce and report back through the two
 * callback interfaces at the end: one path for a single image, or an ordered list for several.
 */
package com.zalviren.speedandroid.helper;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.net.NetworkManager;
import com.zalviren.speedandroid.net.interfaces.OnUpLoadCallBack;
import com.zalviren.speedandroid.utils.DialogUtils;
import com.zalviren.speedandroid.utils.GsonUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageHelper {

    /**
     * Opens the library's full-screen preview over results, starting at index position and styled
     * with picture_default_style.
     */
    public static void browseImages(Activity act, int position, List<LocalMedia> results) {
        PictureSelector.create(act)
                .themeStyle(R.style.picture_default_style)
                .openExternalPreview(position, results);
    }

    /**
     * Fragment form of the preview; the library is created from the fragment rather than from an
     * activity.
     */
    public static void browseImages(Fragment frg, int position, List<LocalMedia> results) {
        PictureSelector.create(frg)
                .themeStyle(R.style.picture_default_style)
                .openExternalPreview(position, results);
    }

    /**
     * The camera takes one photo. The gallery allows several (PictureConfig.MULTIPLE) with selectImages
     * already ticked. Every picker here returns with request code 188, so act's onActivityResult
     * must handle 188 and cannot tell these dialogs apart by code.
     */
    public static void showImagesChoose(final Activity act, final List<LocalMedia> selectImages) {
        // The strings are the dialog title and the two item labels. onMenu1 handles the first
        // (camera) item and onMenu2 the second (gallery).
        DialogUtils.showBottomMenuDialog(act, "选择图片", "拍照", "相册",
                new DialogUtils.BottomMenuDialogImpl() {
                    @Override
                    public void onMenu1() {
                        // Cropping is not turned on here, unlike the camera item of the Fragment
                        // form.
                        PictureSelector.create(act)
                                .openCamera(PictureMimeType.ofImage())
                                .compress(true)
                                .withAspectRatio(1, 1)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }

                    @Override
                    public void onMenu2() {
                        PictureSelector.create(act)
                                .openGallery(PictureMimeType.ofImage())
                                .selectionMode(PictureConfig.MULTIPLE)
                                .compress(true)
                                .enableCrop(false)
                                .selectionMedia(selectImages)
                                .withAspectRatio(1, 1)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                });
    }

    /**
     * Fragment form of the multi-image chooser, except that its camera item turns cropping on.
     * getContext() is null while the fragment is detached, so call this only when it is attached.
     */
    public static void showImagesChoose(final Fragment frg, final List<LocalMedia> selectImages) {
        DialogUtils.showBottomMenuDialog(frg.getContext(), "选择图片", "拍照", "相册",
                new DialogUtils.BottomMenuDialogImpl() {
                    @Override
                    public void onMenu1() {
                        PictureSelector.create(frg)
                                .openCamera(PictureMimeType.ofImage())
                                .compress(true)
                                .enableCrop(true)
                                .withAspectRatio(1, 1)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }

                    @Override
                    public void onMenu2() {
                        PictureSelector.create(frg)
                                .openGallery(PictureMimeType.ofImage())
                                .selectionMode(PictureConfig.MULTIPLE)
                                .compress(true)
                                .enableCrop(false)
                                .selectionMedia(selectImages)
                                .withAspectRatio(1, 1)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                });
    }

    /**
     * Single selection (PictureConfig.SINGLE), with no cropping from either source. The result arrives
     * with request code 188.
     */
    public static void showImageChoose(final Activity act){
        DialogUtils.showBottomMenuDialog(act, "选择图片", "拍照", "相册", new DialogUtils.BottomMenuDialogImpl() {
            @Override
            public void onMenu1() {
                PictureSelector.create(act)
                        .openCamera(PictureMimeType.ofImage())
                        .compress(true)
                        .enableCrop(false)
                        .withAspectRatio(1, 1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

            @Override
            public void onMenu2() {
                PictureSelector.create(act)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .compress(true)
                        .enableCrop(false)
                        .withAspectRatio(1, 1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);

            }
        });
    }

    /**
     * Fragment form of the single-image chooser, with the same options; the pickers are launched
     * from the fragment.
     */
    public static void showImageChoose(final Fragment fragment){
        DialogUtils.showBottomMenuDialog(fragment.getContext(), "选择图片", "拍照", "相册", new DialogUtils.BottomMenuDialogImpl() {
            @Override
            public void onMenu1() {
                PictureSelector.create(fragment)
                        .openCamera(PictureMimeType.ofImage())
                        .compress(true)
                        .enableCrop(false)
                        .withAspectRatio(1, 1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

            @Override
            public void onMenu2() {
                PictureSelector.create(fragment)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .compress(true)
                        .enableCrop(false)
                        .withAspectRatio(1, 1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);

            }
        });
    }

    /**
     * Avatar chooser: single selection with cropping on for both camera and gallery, locked to a
     * 1:1 ratio, so the result is one square image. It returns with PictureConfig.CHOOSE_REQUEST
     * like the other pickers.
     */
    public static void showAvatarChoose(final Activity act) {
        DialogUtils.showBottomMenuDialog(act, "选择头像", "拍照", "相册", new DialogUtils.BottomMenuDialogImpl() {
            @Override
            public void onMenu1() {
                PictureSelector.create(act)
                        .openCamera(PictureMimeType.ofImage())
                        .compress(true)
                        .enableCrop(true)
                        .withAspectRatio(1, 1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

            @Override
            public void onMenu2() {
                PictureSelector.create(act)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .compress(true)
                        .enableCrop(true)
                        .withAspectRatio(1, 1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
    }

    /**
     * Fragment form of the avatar chooser, with identical options.
     */
    public static void showAvatarChoose(final Fragment fragment){
        DialogUtils.showBottomMenuDialog(fragment.getContext(), "选择头像", "拍照", "相册", new DialogUtils.BottomMenuDialogImpl() {
            @Override
            public void onMenu1() {
                PictureSelector.create(fragment)
                        .openCamera(PictureMimeType.ofImage())
                        .compress(true)
                        .enableCrop(true)
                        .withAspectRatio(1, 1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

            @Override
            public void onMenu2() {
                PictureSelector.create(fragment)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .compress(true)
                        .enableCrop(true)
                        .withAspectRatio(1, 1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);

            }
        });
    }

    /**
     * Sends one file as the cover_image part to the fixed endpoint. On success, the file_path
     * field is read from the JSON reply and handed to onSuccess. On error, only errorMessage
     * reaches the caller and the numeric code is only logged. Progress updates are ignored.
     */
    public static void upLoadImage(String path, final OnUpLoadImageCallBack callBack) {
        Log.i("ysc","AAAAA--"+path);
        NetworkManager.INSTANCE.upLoadFile("https://upload.example/index.php/business/Index/uploadPic", "cover_image", new File(path), new OnUpLoadCallBack() {
            @Override
            public void onOk(String jsondata) {
                Log.i("ysc","response:"+jsondata);
                String filePath = GsonUtils.getStringFromJSON(jsondata, "file_path");
                callBack.onSuccess(filePath);
            }

            @Override
            public void onError(int err, String errorMessage) {
                Log.i("ysc","errorMessage:"+err);
                callBack.onFail(errorMessage);
            }

            @Override
            public void upProgress(int progress) {

            }
        });
    }

    /**
     * images must hold at least one entry, because get(0) on an empty list throws before any
     * upload starts. Each entry's compressed path is sent, so the list should come from a picker
     * run with compress(true).
     */
    public static void upLoadImages(List<LocalMedia> images, final OnUpLoadImagesCallBack callBack) {
        upLoad(new ArrayList<String>(), images, images.get(0).getCompressPath(), 0, callBack);
    }

    // Uploads the images one after another, collecting the returned paths
    private static void upLoad(final List<String> upLoadSuccessImages, final List<LocalMedia> images, String path, final int position, final OnUpLoadImagesCallBack callBack) {
        // Only one request is in flight at a time: the next upload starts from this one's onOk, so
        // the collected paths keep the order of images.
        NetworkManager.INSTANCE.upLoadFile("https://upload.example/index.php/business/Index/uploadPic", "cover_image", new File(path), new OnUpLoadCallBack() {
            @Override
            public void onOk(String jsondata) {
                String filePath = GsonUtils.getStringFromJSON(jsondata, "file_path");
                // upLoadSuccessImages is the single list shared by every step of the chain, and it
                // is handed whole to onSuccess.
                upLoadSuccessImages.add(filePath);
                int nextPosition = position + 1;
                // With 3 images, onOk at position 2 gives nextPosition 3, which equals size, so
                // onSuccess receives all 3 paths. At positions 0 and 1 the next image is sent
                // instead.
                if (nextPosition == images.size()) {
                    callBack.onSuccess(upLoadSuccessImages);
                } else {
                    upLoad(upLoadSuccessImages, images, images.get(nextPosition).getCompressPath(), nextPosition, callBack);
                }
            }

            @Override
            public void onError(int err, String errorMessage) {
                // The first failure ends the chain: later images are never sent, and paths already
                // uploaded are not reported.
                callBack.onFail(errorMessage);
            }

            @Override
            public void upProgress(int progress) {

            }
        });
    }

    /**
     * Result of a single upload: the server's file_path, or the error message.
     */
    public interface OnUpLoadImageCallBack {
        void onSuccess(String imagePath);
        void onFail(String errorMsg);
    }

    /**
     * Result of a batch upload: every server path in input order, or the first error message.
     */
    public interface OnUpLoadImagesCallBack {
        void onSuccess(List<String> imagePaths);
        void onFail(String errorMsg);
    }

}
