// Stand-in for the SDK's per-message delivery options.
package com.qiyukf.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
}
