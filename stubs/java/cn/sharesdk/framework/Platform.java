// Stand-in for ShareSDK's Platform (cn.sharesdk.framework): a local stand-in account per platform,
// no network. share and showUser report to the listener on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean webAuthOnly;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** true: authorise through the web page only, false: through the client app (SSO). */
    public void SSOSetting(boolean webAuthOnly) {
        this.webAuthOnly = webAuthOnly;
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    /**
     * The removeCookie argument is ignored and only the stored account is cleared, whereas
     * ShareSDK also clears the web-authorisation cookies when it is true.
     */
    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    /** Authorises this platform's stand-in account, fills the PlatformDb and reports the user info. */
    public void showUser(String account) {
        // The account argument is ignored, and each call stores the same fixed user for this
        // platform; no authorisation page or client app opens, unlike ShareSDK.
        String id = getName().toLowerCase() + "_user_1";
        db.put("userID", id);
        db.put("openid", id);
        db.put("unionid", getName().toLowerCase() + "_union_1");
        db.put("nickname", getName() + "用户1");
        db.put("icon", "http://www.app-host.example/avatar/" + id + ".png");
        db.put("gender", "0");
        db.put("token", getName().toLowerCase() + "_token_1");
        db.put("authType", webAuthOnly ? "web" : "sso");
        report(ACTION_USER_INFOR, db.toMap(), null);
    }

    /** A share needs a title and a link (url or titleUrl); the result map holds what was shared. */
    public void share(ShareParams params) {
        if (TextUtils.isEmpty(params.get("title"))
                || (TextUtils.isEmpty(params.get("url")) && TextUtils.isEmpty(params.get("titleUrl")))) {
            report(ACTION_SHARE, null, new IllegalArgumentException(getName() + ": title and link are required"));
        } else {
            report(ACTION_SHARE, new HashMap<String, Object>(params.values), null);
        }
    }

    private void report(final int action, final HashMap<String, Object> res, final Throwable error) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    l.onError(Platform.this, action, error);
                } else {
                    l.onComplete(Platform.this, action, res);
                }
            }
        });
    }

    public static class ShareParams {

        final HashMap<String, Object> values = new HashMap<>();

        String get(String key) {
            Object v = values.get(key);
            return v == null ? null : v.toString();
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setComment(String comment) {
            values.put("comment", comment);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }
    }
}
