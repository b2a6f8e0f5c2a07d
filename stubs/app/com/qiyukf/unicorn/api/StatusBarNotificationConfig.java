// Stand-in for the SDK's notification options (none are read).
package com.qiyukf.unicorn.api;

import java.io.Serializable;

public class StatusBarNotificationConfig implements Serializable {
}
