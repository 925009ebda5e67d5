/*
 * Receives SelectFragment's committed filter: three list indices, the condition map and two
 * prices.
 */
package com.zalviren.speedandroid.module.trial;

import java.util.HashMap;

public interface SelectResultCallBack {

    void result(int position, int shiyongPosition, HashMap<Integer,Boolean> select,int requirePosition,int lowPrice,int highPrice);
}
