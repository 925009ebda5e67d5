/*
 * Carries a login state, LOGIN or LOGINOUT, fixed at construction because no setter changes it.
 */
package com.zalviren.speedandroid.helper;

public class LoginStatusEvent {
    public enum LoginStatus {
        LOGIN, LOGINOUT
    }

    private LoginStatusEvent.LoginStatus loginStatus;

    public LoginStatusEvent(LoginStatus loginStatus) {
        this.loginStatus = loginStatus;
    }

    public LoginStatus getLoginStatus() {
        return loginStatus;
    }
}
