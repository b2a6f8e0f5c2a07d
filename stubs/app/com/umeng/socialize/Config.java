// Stand-in for UMeng share's Config (com.umeng.umsdk:share-core, served by no registry here).
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
