/*
 * Holds the four values a share needs: title, text, link and image address. All are set once in
 * the constructor and only read afterwards; none is checked for null.
 */
package com.zalviren.speedandroid.sharesdk.bean;

public class ShareBean {

    private String title;
    private String text;
    private String linkUrl;
    private String imageUrl;

    public ShareBean(String title, String text, String linkUrl, String imageUrl) {
        this.title = title;
        this.text = text;
        this.linkUrl = linkUrl;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
