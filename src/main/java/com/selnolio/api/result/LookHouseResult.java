/*
 * Wraps LookHouseItem, one viewing appointment. Its intention list is kept as a raw string, not a
 * parsed list.
 */
package com.selnolio.api.result;

import com.alibaba.fastjson.annotation.JSONField;

public class LookHouseResult {

    public static class LookHouseItem {

        @JSONField(name = "appointmentMobile")
        public String mAppointmentMobile;
        @JSONField(name = "date")
        public String mDate;
        @JSONField(name = "intentionPMList")
        public String mIntentionPMList;
    }
}
