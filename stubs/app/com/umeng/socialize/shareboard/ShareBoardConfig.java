// Stand-in for UMeng share's ShareBoardConfig (com.umeng.umsdk:share-core, served by no registry here): only the title is used, as the chooser title.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int BG_SHAPE_CIRCULAR = 1;
    public String mTitleText;

    /**
     * Ignores its argument, like every setter but setTitleText, while UMeng's config styles the
     * share board with them.
     */
    public ShareBoardConfig setShareboardBackgroundColor(int color) {
        return this;
    }

    public ShareBoardConfig setTitleText(String title) {
        mTitleText = title;
        return this;
    }

    public ShareBoardConfig setTitleTextColor(int color) {
        return this;
    }

    public ShareBoardConfig setShareboardPostion(int position) {
        return this;
    }

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        return this;
    }

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        return this;
    }
}
