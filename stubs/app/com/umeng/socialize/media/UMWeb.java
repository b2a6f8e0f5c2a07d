// Stand-in for UMeng share's UMWeb web page (com.umeng.umsdk:share-core, served by no registry here).
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title;

    public UMWeb(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Dropped here, like setThumb's image, while UMeng's UMWeb shares both.
     */
    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
