/*
 * Wraps a single parkId string filled from a JSON reply.
 */
package com.selnolio.api.result;

import com.alibaba.fastjson.annotation.JSONField;

public class PartIdResult {

    @JSONField(name = "parkId")
    public  String          mParkId;
}
