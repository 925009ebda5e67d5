package com.zalviren.speedandroid.net;

import com.zalviren.speedandroid.BuildConfig;

public class NetConstants {

    /** Which RequestModel NetworkManager sends through (1..4). */
    public static int requestModel = BuildConfig.SERVER_MODE;
}
