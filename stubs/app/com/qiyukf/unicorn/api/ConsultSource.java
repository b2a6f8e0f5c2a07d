// Stand-in for the SDK's description of where a consultation starts.
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public String uri;
    public String title;
    public String custom;
    public long groupId;
    public long staffId;
    public long faqGroupId;
    public boolean robotFirst;
    public int vipLevel;
    public ProductDetail productDetail;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
