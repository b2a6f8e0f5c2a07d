// Stand-in for the SDK's protocol-level attachment (same parts as the biz one).
package com.qiyukf.nimlib.protocol.attachment;

public class Attachment extends com.qiyukf.nimlib.biz.attachment.Attachment {
}
