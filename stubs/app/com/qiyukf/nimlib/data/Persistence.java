// Stand-in for the SDK's persistence of its message cache: nothing is written.
package com.qiyukf.nimlib.data;

public final class Persistence {

    public static void save() {
    }
}
