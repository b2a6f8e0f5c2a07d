/*
 * String constants for request parameter names, term and finance keys, and a host name; as
 * compile-time constants they are inlined where used.
 */
package com.selnolio.qiyu.utils;

public class Keys {

    public static final String PARAM_VERSION = "ver";
    public static final String PARAM_KEY = "key";
    public static final String PARAM_TESTING = "testing";

    public static final String TERM = "term";

    // Finance
    public static final String FINANCE = "finance";

    public static final String YIELD = "yield";

    //host
    public static final String HOST = "appkey.qiyukf.com";
}
