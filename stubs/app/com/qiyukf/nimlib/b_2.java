// Stand-in for the SDK's build information.
package com.qiyukf.nimlib;

public final class b_2 {

    /** The SDK version sent with session requests. */
    public static String i() {
        return "1.0.0";
    }
}
