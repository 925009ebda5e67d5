// Stand-in for PictureSelector's PictureSelectionModel (com.luck.picture.lib): the picker's
// settings, the system intent it opens, and the files made from the result.
package com.luck.picture.lib;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    private static final int MAX_SIDE = 1280;

    private final PictureSelector selector;
    private final boolean camera;
    private boolean compress;
    private boolean crop;
    private int aspectX;
    private int aspectY;
    private int selectionMode = PictureConfig.SINGLE;
    private final List<LocalMedia> selected = new ArrayList<>();
    private File cameraFile;

    PictureSelectionModel(PictureSelector selector, boolean camera) {
        this.selector = selector;
        this.camera = camera;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** Cuts the image's centre to the ratio given by withAspectRatio. */
    public PictureSelectionModel enableCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    /** Already chosen media, kept at the head of a multiple selection's result. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> media) {
        selected.clear();
        if (media != null) {
            selected.addAll(media);
        }
        return this;
    }

    /**
     * Unlike the library, which starts its own picker screen, this hands the intent to the system
     * camera or content picker. The chosen settings take effect only later, when read processes
     * the result.
     */
    public void forResult(int requestCode) {
        Intent intent;
        if (camera) {
            // The camera writes the photo to this cache file; its result intent may be empty.
            Context context = PictureSelector.appContext;
            cameraFile = new File(context.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            Uri output = PictureFileProvider.getUriForFile(context, context.getPackageName() + ".picture.provider", cameraFile);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, output)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE);
        }
        PictureSelector.pending = this;
        selector.startForResult(intent, requestCode);
    }

    List<LocalMedia> read(Context context, Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (cameraFile != null) {
            if (cameraFile.length() > 0) {
                uris.add(Uri.fromFile(cameraFile));
            }
        } else if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<LocalMedia> result = new ArrayList<>();
        if (selectionMode == PictureConfig.MULTIPLE) {
            result.addAll(selected);
        }
        for (int i = 0; i < uris.size(); i++) {
            File out = new File(context.getCacheDir(), "picture_" + System.currentTimeMillis() + "_" + i + ".jpg");
            try {
                save(context.getContentResolver(), uris.get(i), out);
                LocalMedia media = new LocalMedia();
                // Every image gets its file in compressPath, compressed or not. The library fills
                // compressPath only for compressed images and keeps the original in path.
                media.setCompressPath(out.getPath());
                result.add(media);
            } catch (IOException e) {
                Log.e("PictureSelector", "cannot read " + uris.get(i), e);
            }
        }
        return result;
    }

    private void save(ContentResolver resolver, Uri uri, File out) throws IOException {
        Bitmap bitmap = null;
        // Downscaling and JPEG re-encoding stand in for the library's Luban compression. The
        // sample size doubles while the longest side, divided by twice the current size, is still
        // at least 1280. For example, a 4000 px side gives an inSampleSize of 2 and decodes at
        // about 2000 px.
        if (compress || crop) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(resolver, uri, options);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            bitmap = decode(resolver, uri, options);
        }
        OutputStream os = new FileOutputStream(out);
        try {
            if (bitmap == null) {
                InputStream in = resolver.openInputStream(uri);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            } else {
                if (crop && aspectX > 0 && aspectY > 0) {
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    int cw = Math.max(1, Math.min(w, h * aspectX / aspectY));
                    int ch = Math.max(1, Math.min(h, w * aspectY / aspectX));
                    bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            }
        } finally {
            os.close();
        }
    }

    private static Bitmap decode(ContentResolver resolver, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = resolver.openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
