/*
 * Exposes only the one-argument Context constructor of the library's PhotoView.
 */
package com.selnolio.client.widget.photoview;

import android.content.Context;

/** The app's name for chrisbanes' PhotoView 1.x (com.github.chrisbanes.photoview:library). */
public class PhotoView extends uk.co.senab.photoview.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }
}
