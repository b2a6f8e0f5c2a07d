// Stand-in for UMeng share's ShareAction (com.umeng.umsdk:share-core, served by no registry here): shares the page's title and URL through Android's share chooser.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    /** The first platform listed is the one reported to the listener; the chooser offers every app. */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        platform = platforms.length > 0 ? platforms[0] : null;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open(ShareBoardConfig config) {
        String title = web == null || web.getTitle() == null ? "" : web.getTitle();
        String url = web == null || web.toUrl() == null ? "" : web.toUrl();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, title.isEmpty() ? url : title + "\n" + url);
        if (listener != null) listener.onStart(platform);
        try {
            activity.startActivity(Intent.createChooser(send, config == null ? null : config.mTitleText));
        } catch (RuntimeException e) {
            if (listener != null) listener.onError(platform, e);
            return;
        }
        // onResult fires as soon as the chooser opens, while UMeng's ShareAction calls it only
        // after a share succeeds; onCancel is never called here.
        if (listener != null) listener.onResult(platform);
    }
}
