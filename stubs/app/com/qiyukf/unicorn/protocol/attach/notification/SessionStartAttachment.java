// Stand-in for the SDK's session start marker (cmd 90).
package com.qiyukf.unicorn.protocol.attach.notification;

import com.qiyukf.unicorn.protocol.attach.CustomNotificationContent;

public class SessionStartAttachment extends CustomNotificationContent {

    /** Group and staff a caller asks for; 0 leaves the choice to the consult source. */
    public static class Params {
        private final long groupId;
        private final long staffId;
        public String custom;

        public Params(long groupId, long staffId) {
            this.groupId = groupId;
            this.staffId = staffId;
        }

        public long getGroupId() {
            return groupId;
        }

        public long getStaffId() {
            return staffId;
        }
    }

    public SessionStartAttachment() {
        super(90);
    }

    public long getGroupId() {
        return json.optLong("groupId");
    }

    public String getQueueKey() {
        return str("queueKey");
    }

    /** Valid once the session was assigned to a group. */
    public boolean isValid() {
        return getGroupId() != 0;
    }
}
