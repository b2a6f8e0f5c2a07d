// Stand-in for PictureSelector's PictureMimeType (com.github.LuckSiege:PictureSelector 2.x, served by no registry here).
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    /** 2 for a video type, 3 for an audio type, otherwise (null included) 1 for an image. */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) return 2;
        if (pictureType != null && pictureType.startsWith("audio")) return 3;
        return 1;
    }
}
