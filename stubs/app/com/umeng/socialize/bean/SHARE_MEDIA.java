// Stand-in for UMeng share's SHARE_MEDIA platforms (com.umeng.umsdk:share-core, served by no registry here).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only two of UMeng's many share platforms exist in this stub.
     */
    WEIXIN, WEIXIN_CIRCLE
}
