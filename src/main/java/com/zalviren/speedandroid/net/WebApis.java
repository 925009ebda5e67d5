/*
 * Holds only the API server root, the same value as Apis.serverHead.
 */
package com.zalviren.speedandroid.net;

public interface WebApis {

    /**接口服务器*/
     String serverHead = "https://www.mall.example";

}
