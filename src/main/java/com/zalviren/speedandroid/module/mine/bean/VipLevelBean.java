/*
 * Read-only holder for a VIP level's name and experience points, filled from JSON whose keys match
 * the field names.
 */
package com.zalviren.speedandroid.module.mine.bean;

public class VipLevelBean {

    private String level_name;
    private int exppoints;

    public String getLevel_name() {
        return level_name;
    }

    public int getExppoints() {
        return exppoints;
    }
}
