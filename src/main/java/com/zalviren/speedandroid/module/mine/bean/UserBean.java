package com.zalviren.speedandroid.module.mine.bean;

/**
 * getUser's answer as EditUserInfoActivity reads it; sex is 0 unset, 1 male, 2 female.
 */
public class UserBean {

    private String nickname;
    private String head_pic;
    private String mobile;
    private int sex;

    public String getNickname() {
        return nickname;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getMobile() {
        return mobile;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
