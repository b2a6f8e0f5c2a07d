/*
 * Holds one page of collected parks as PackListResult.ParkInfoVo items, plus the page count as a
 * string.
 */
package com.selnolio.api.result;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CollectResult {
    @JSONField(name = "collectionParkList")
    public List<PackListResult.ParkInfoVo> mCollectList;
    @JSONField(name = "pageCount")
    public String mPageCount;


}
