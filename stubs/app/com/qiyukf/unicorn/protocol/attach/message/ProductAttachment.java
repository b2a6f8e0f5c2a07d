// Stand-in for the SDK's product card message, built from the app's ProductDetail.
package com.qiyukf.unicorn.protocol.attach.message;

import com.qiyukf.unicorn.api.ProductDetail;

public class ProductAttachment extends com.qiyukf.unicorn.protocol.attach.custom.ProductAttachment {

    public ProductAttachment(ProductDetail detail) {
        put("title", detail.getTitle());
        put("desc", detail.getDesc());
        put("picture", detail.getPicture());
        put("url", detail.getUrl());
    }

    public String getTitle() {
        return str("title");
    }

    public String getPicture() {
        return str("picture");
    }

    public String getNote() {
        return str("note");
    }

    public String getDescription() {
        return str("desc");
    }

    public String getUrl() {
        return str("url");
    }
}
