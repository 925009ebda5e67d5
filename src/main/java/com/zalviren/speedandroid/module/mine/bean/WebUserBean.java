package com.zalviren.speedandroid.module.mine.bean;

/**
 * The login info WebViewActivity writes to the page's localStorage ("userLoginInfo") as JSON.
 */
public class WebUserBean {

    private String token;
    private int type;
    private int uid;

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
