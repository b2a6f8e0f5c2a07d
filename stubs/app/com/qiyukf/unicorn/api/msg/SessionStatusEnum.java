// Stand-in for the SDK's consultation states.
package com.qiyukf.unicorn.api.msg;

public enum SessionStatusEnum {
    NONE, IN_SESSION, IN_QUEUE
}
