/*
 * Holds a registration reply filled by JSONField name: user id, mobile, nickname, identity, photo
 * and token. The userMobile key lands in mMobile.
 */
package com.selnolio.api.result;

import com.alibaba.fastjson.annotation.JSONField;

public class RegisterResult {
    @JSONField(name = "userId")
    public  String          mUserId;
    @JSONField(name = "userMobile")
    public  String          mMobile;
    @JSONField(name = "userNickName")
    public  String          mUserNickName;
    @JSONField(name = "identity")
    public  String          mIdentity;
    @JSONField(name = "photo")
    public  String          mPhoto;
    @JSONField(name = "token")
    public  String          mToken;

}
