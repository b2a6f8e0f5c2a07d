// Stand-in for the SDK's attachment transfer states.
package com.qiyukf.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    def, transferred, fail
}
