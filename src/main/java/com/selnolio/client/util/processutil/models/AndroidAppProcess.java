/*
 * Adds nothing but a public pid constructor, so building one fails the same ways the library's
 * class does, with IOException or NotAndroidAppProcessException.
 */
package com.selnolio.client.util.processutil.models;

import java.io.IOException;

/** The app's name for android-processes' AndroidAppProcess (com.jaredrummler:android-processes); foreground and getPackageName() are inherited. */
public class AndroidAppProcess extends com.jaredrummler.android.processes.models.AndroidAppProcess {
    public AndroidAppProcess(int pid) throws IOException, NotAndroidAppProcessException {
        super(pid);
    }
}
