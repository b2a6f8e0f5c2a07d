/*
 * Process-wide holder of the attachment parser. The volatile field lets a parser swapped on one
 * thread be seen by readers on other threads without a lock.
 */
package com.qiyukf.nimlib.message;

import com.qiyukf.unicorn.protocol.attach.AttachmentParser;

/**
 * 附件解析器的持有者；默认使用客服附件解析器，可由自定义解析器替换
 */
public final class AttachmentFactory {

    private static final AttachmentFactory instance = new AttachmentFactory();

    private volatile AttachmentParser parser = AttachmentParser.getInstance();

    public static AttachmentFactory getInstance() {
        return instance;
    }

    public AttachmentParser getAttachmentParser() {
        return parser;
    }

    public void setAttachmentParser(AttachmentParser parser) {
        this.parser = parser;
    }
}
