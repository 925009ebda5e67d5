/*
 * Holds a single name string, exposed through a getter only.
 */
package com.zalviren.speedandroid.module.home;

public class GoodClassEntity {

    private String name;

    public String getName() {
        return name;
    }
}
