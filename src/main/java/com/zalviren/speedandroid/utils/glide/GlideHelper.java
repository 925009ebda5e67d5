/*
 * Loads remote addresses, local files and drawable resources into ImageViews through Glide, with
 * the application context for every request, so loads follow the application's lifecycle rather
 * than a screen's. Each method builds new RequestOptions with a crop (centre, rounded corners,
 * circle or a given CornerTransform) and an optional fixed size, then hands the source and the
 * view to Glide. String sources get a rectangle or oval placeholder, and most of them pass through
 * withHost first; drawable ids get no placeholder. The enum has one constant and no fields, so
 * callers share nothing but the instance.
 */
package com.zalviren.speedandroid.utils.glide;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.base.MainApplication;
import com.zalviren.speedandroid.utils.UIUtil;
import com.zalviren.speedandroid.widget.CornerTransform;

import java.io.File;

public enum GlideHelper {
     /**
      * Enum singleton: callers reach every loader through GlideHelper.INSTANCE.
      */
     INSTANCE;

    /**
     * A relative address gets the image host in front; a full address or a local file is used as
     * given.
     */
    private static String withHost(String url) {
        if (url.contains("://") || new File(url).exists()) return url;
        // The host is joined by plain concatenation, so relative paths need a leading slash:
        // "/a/b.png" becomes the host followed by /a/b.png, while "b.png" would run straight into
        // the host name.
        return "http://www.image-host.example" + url;
    }

    /**
     * Avatars use the oval placeholder and a circle crop, and skip the memory cache as well as the
     * disk cache, so each call fetches the address again and a changed picture behind the same
     * address shows up.
     */
    public void loadAvatar(ImageView imageView, String url) {
        // TextUtils.isEmpty covers both null and "". Either one returns before any request is
        // made, so the view keeps whatever it showed and gets no placeholder.
        if (TextUtils.isEmpty(url)) return;
        url = withHost(url);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.oval_default_image)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE) //不缓存图片
                .skipMemoryCache(true)
                .circleCrop();
        Glide.with(MainApplication.getAppContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }
    
    public void loadImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) return;
        url = withHost(url);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.rectangle_default_image)
                .centerCrop();
        Glide.with(MainApplication.getAppContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    public void loadImage(ImageView imageView, String url, CornerTransform transformation) {
        // There is no empty check here, so url must be non-null before it reaches withHost. The
        // caller's transformation comes after the centre crop in the options chain.
        url = withHost(url);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.rectangle_default_image)
                .centerCrop()
                .transform(transformation)
                ;
        Glide.with(MainApplication.getAppContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);

    }


    /**
     * override fixes the decoded size in pixels instead of measuring the view. For example, 200
     * and 100 give a 200x100 bitmap, cropped from the centre.
     */
    public void loadImage(ImageView imageView, String url, int width, int height) {
        if (TextUtils.isEmpty(url)) return;
        url = withHost(url);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.rectangle_default_image)
                .centerCrop() //图片会缩放到充满 ImageVIew, 居中显示
                .override(width, height); //限定图片的大小
        Glide.with(MainApplication.getAppContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);

    }

    /**
     * The address goes to Glide as given, without the empty check or withHost. round is converted
     * with UIUtil.dp2px against the application context before it becomes the RoundedCorners
     * radius, while width and height go to override unconverted.
     */
    public void loadImage(ImageView imageView, String url, int width, int height, int round) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.rectangle_default_image)
                .centerCrop() //图片会缩放到充满 ImageVIew, 居中显示
                .transform(new RoundedCorners(UIUtil.dp2px(MainApplication.getAppContext(), round)))
                .override(width, height); //限定图片的大小
        Glide.with(MainApplication.getAppContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);

    }
    /**
     * Same rounded corners as above, but the size comes from the view rather than from an
     * override.
     */
    public void loadImage(ImageView imageView, String url, int round) {
        if(TextUtils.isEmpty(url))return;
        url = withHost(url);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.rectangle_default_image)
                .centerCrop() //图片会缩放到充满 ImageVIew, 居中显示
                .transform(new RoundedCorners(UIUtil.dp2px(MainApplication.getAppContext(), round)));
        Glide.with(MainApplication.getAppContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }
    /**
     * Circle crop like loadAvatar, but with Glide's default caching, so a repeated address can be
     * served from cache.
     */
    public void loadCircleImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) return;
        url = withHost(url);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.oval_default_image)
                .centerCrop()
                .circleCrop();
        Glide.with(MainApplication.getAppContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }
    /**
     * Like the sized rounded-corner load above, this passes url to Glide without the empty check
     * or withHost.
     */
    public void loadCircleImage(ImageView imageView, String url, int width, int height) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.oval_default_image)
                .centerCrop()
                .circleCrop()
                .override(width, height);
        Glide.with(MainApplication.getAppContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }


    /**
     * Drawable-id overloads load the resource id directly, with no placeholder and no empty check.
     */
    public void loadImage(ImageView imageView, int drawableId) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop();
        Glide.with(MainApplication.getAppContext())
                .load(drawableId)
                .apply(requestOptions)
                .into(imageView);
    }

    public void loadImage(ImageView imageView, int drawableId, int width, int height) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop() //图片会缩放到充满 ImageVIew, 居中显示
                .override(width, height);
        Glide.with(MainApplication.getAppContext())
                .load(drawableId)
                .apply(requestOptions)
                .into(imageView);
    }

    public void loadImage(ImageView imageView, int drawableId, int width, int height, int round) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop() //图片会缩放到充满 ImageVIew, 居中显示
                .transform(new RoundedCorners(UIUtil.dp2px(MainApplication.getAppContext(), round)))
                .override(width, height);
        Glide.with(MainApplication.getAppContext())
                .load(drawableId)
                .apply(requestOptions)
                .into(imageView);
    }
    public void loadImage(ImageView imageView, int drawableId, int round) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop() //图片会缩放到充满 ImageVIew, 居中显示
                .transform(new RoundedCorners(UIUtil.dp2px(MainApplication.getAppContext(), round)));
        Glide.with(MainApplication.getAppContext())
                .load(drawableId)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * Circle crop of a resource, sized by the view.
     */
    public void loadCircleImage(ImageView imageView, int drawableId) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .circleCrop();
        Glide.with(MainApplication.getAppContext())
                .load(drawableId)
                .apply(requestOptions)
                .into(imageView);
    }
    public void loadCircleImage(ImageView imageView, int drawableId, int width, int height) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .override(width, height);
        Glide.with(MainApplication.getAppContext())
                .load(drawableId)
                .apply(requestOptions)
                .into(imageView);
    }

}
