// Stand-in for the SDK's image load callback.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

public interface ImageLoaderListener {

    void onLoadComplete(@NonNull Bitmap bitmap);

    void onLoadFailed(Throwable e);
}
