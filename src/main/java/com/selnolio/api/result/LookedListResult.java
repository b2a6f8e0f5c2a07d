/*
 * Paged list of visits already made. It reuses LookListResult.LookedItem but reads it from
 * "lookedList" instead of "appointmentList".
 */
package com.selnolio.api.result;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class LookedListResult {


    @JSONField(name = "intentionCount")
    public String mIntentionCount;
    @JSONField(name = "pageCount")
    public String mPageCount;

    @JSONField(name = "lookedList")
    public List<LookListResult.LookedItem> mLookedItems;
    @JSONField(name = "count")
    public String mCount;

}
