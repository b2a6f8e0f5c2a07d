/*
 * Holds one page of the intention list, with count and pageCount as strings and items reusing
 * LookListResult.IntentionItem. RentState lists the two rent status strings to compare against
 * using equals.
 */
package com.selnolio.api.result;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 意向列表
 */
public class WillListResult {
    @JSONField(name = "count")
    public String                           mCount;
    @JSONField(name = "pageCount")
    public String                           mPageCount;
    @JSONField(name = "intentionList")
    public List<LookListResult.IntentionItem> mIntentionItems;

    public static class RentState {
        public static final String CANRENT  = "0";// 0:可租
        public static final String STOP     = "1";// 1:停租
    }
}
