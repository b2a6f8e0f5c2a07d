// Stand-in for the SDK's session request (cmd 1).
package com.qiyukf.unicorn.protocol.attach.custom;

import com.qiyukf.unicorn.protocol.attach.CustomNotificationContent;

public class SessionRequestAttachment extends CustomNotificationContent {

    public SessionRequestAttachment() {
        super(1);
    }

    public void setPackageName(String packageName) {
        put("packageName", packageName);
    }

    /** 1 robot first, 0 human agent. */
    public void setRequestType(int type) {
        put("requestType", type);
    }

    public void setUri(String uri) {
        put("uri", uri);
    }

    public void setTitle(String title) {
        put("title", title);
    }

    public void setCustom(String custom) {
        put("custom", custom);
    }

    public void setGroupId(long groupId) {
        put("groupId", groupId);
    }

    public void setStaffId(long staffId) {
        put("staffId", staffId);
    }

    public void setFaqGroupId(long faqGroupId) {
        put("faqGroupId", faqGroupId);
    }

    public void setRobotFirst() {
        put("robotFirst", 1);
    }

    public void setVipLevel(int vipLevel) {
        put("vipLevel", vipLevel);
    }

    public void setPlatform(String platform) {
        put("platform", platform);
    }

    public void setDeviceInfo(String deviceInfo) {
        put("deviceInfo", deviceInfo);
    }

    public void setSdkVersion(String version) {
        put("sdkVersion", version);
    }

    /** Stamps the request with the time it was completed. */
    public void finish() {
        put("time", System.currentTimeMillis());
    }
}
