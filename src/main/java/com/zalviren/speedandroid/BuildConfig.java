package com.zalviren.speedandroid;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalviren.business";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final int SERVER_MODE = 1;
  public static final boolean IS_DEBUG = true;
  public static final String SERVERHEAD = "https://www.store.example";
  public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
  public static final String BUGLY_APP_ID = "填写你申请的APPID";
  public static final String BUILD_VERSION = "1.0 20190730_165417";
}
