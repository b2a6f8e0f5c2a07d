// Stand-in for UMeng share's UMImage (com.umeng.umsdk:share-core, served by no registry here): a text share carries no image.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    /**
     * Both arguments are dropped, while UMeng's UMImage wraps the drawable as a share image.
     */
    public UMImage(Context context, int drawableRes) {
    }
}
