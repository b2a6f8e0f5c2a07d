/*
 * Carries a park id, price and unit as strings, mapped to the JSON keys parkId, price and unit.
 */
package com.selnolio.client.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ParkParam {
    @JSONField(name = "parkId")
    public String mParkId;
    @JSONField(name = "price")
    public String mPrice;
    @JSONField(name = "unit")
    public String mUnit;
}
