// Stand-in for the SDK's options; listeners are transient, since options are saved by serialization.
package com.qiyukf.unicorn.api;

import java.io.Serializable;

public class YSFOptions implements Serializable {
    public transient OnMessageItemClickListener onMessageItemClickListener;
    public transient OnBotEventListener onBotEventListener;
    public UICustomization uiCustomization;
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public SavePowerConfig savePowerConfig;
    public String sdkStorageRootPath;
}
