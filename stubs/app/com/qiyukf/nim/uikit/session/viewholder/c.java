// Stand-in for the UI kit's attachment-to-holder registry.
package com.qiyukf.nim.uikit.session.viewholder;

import java.util.HashMap;
import java.util.Map;

public final class c {

    private static final Map<Class<?>, Class<?>> holders = new HashMap<>();

    public static synchronized void a(Class<?> attachment, Class<?> holder) {
        holders.put(attachment, holder);
    }
}
