/*
 * Holds app-wide switches, with DEBUG off by default and writable at runtime.
 */
package com.selnolio;

/**
 * 项目相关参数配置，如：是否为debug模式
 *
 */
public class AppEnv {

    public static boolean DEBUG = false;

    private static boolean RELEASE = true;

}
