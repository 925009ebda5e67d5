// Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework): the authorised account of a platform.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;

public class PlatformDb {

    /**
     * Held in memory only, so the account is lost when the process ends, whereas ShareSDK stores
     * it.
     */
    private final HashMap<String, Object> data = new HashMap<>();

    void put(String key, Object value) {
        data.put(key, value);
    }

    HashMap<String, Object> toMap() {
        return new HashMap<>(data);
    }

    boolean isValid() {
        return data.get("userID") != null;
    }

    void removeAccount() {
        data.clear();
    }

    public String getUserId() {
        return (String) data.get("userID");
    }

    public String getUserName() {
        return (String) data.get("nickname");
    }

    public String getUserIcon() {
        return (String) data.get("icon");
    }

    public String getUserGender() {
        return (String) data.get("gender");
    }

    public String exportData() {
        return new JSONObject(data).toString();
    }
}
