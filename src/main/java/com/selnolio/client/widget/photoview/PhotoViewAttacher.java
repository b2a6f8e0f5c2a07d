/*
 * Adds only a constructor that attaches the library's zoom and pan handling to the given
 * ImageView.
 */
package com.selnolio.client.widget.photoview;

import android.widget.ImageView;

/** The app's name for chrisbanes' PhotoViewAttacher; OnViewTapListener and the other listeners are inherited. */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {
    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
