/*
 * Declares one callback, selectPage, which hands an int position to its implementer.
 */
package com.zalviren.speedandroid.module.trial;

public interface SelectCallBack {

    void selectPage(int position);
}
