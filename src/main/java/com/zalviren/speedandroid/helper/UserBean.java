/*
 * Plain holder of a token and a nested User with an id, a nickname, head_pic and type, all read
 * through getters only. UserHelper stores it as JSON and treats a non-empty token as logged in.
 */
package com.zalviren.speedandroid.helper;

/**
 * 登录接口返回的数据：token 和用户信息
 */
public class UserBean {

    private String token;
    private User user;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    public static class User {
        private int user_id;
        private String nickname;
        private String head_pic;
        private int type;

        public int getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public int getType() {
            return type;
        }
    }
}
