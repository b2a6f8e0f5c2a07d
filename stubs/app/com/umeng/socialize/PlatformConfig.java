// Stand-in for UMeng share's PlatformConfig (com.umeng.umsdk:share-core, served by no registry here): keys are not needed by the system share sheet.
package com.umeng.socialize;

public class PlatformConfig {
    /**
     * Both keys are dropped, while UMeng's PlatformConfig stores them for WeChat sharing.
     */
    public static void setWeixin(String appId, String appSecret) {
    }
}
