// Stand-in for the SDK's staff-group tracker: no staff directory, so accounts are unknown (null).
package com.qiyukf.unicorn.tracker;

public class GroupTracker {

    public void recordGroup(String account, String name, long id) {
    }

    public static String getStaffAccount(String sessionId) {
        return null;
    }

    public static String getServiceAccount(String sessionId) {
        return null;
    }
}
