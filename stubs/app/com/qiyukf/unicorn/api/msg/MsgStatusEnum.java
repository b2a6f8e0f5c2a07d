// Stand-in for the SDK's message send states.
package com.qiyukf.unicorn.api.msg;

public enum MsgStatusEnum {
    success, fail
}
