/*
 * Describes an available app version read from JSON. An isMust value equal to MUST_UPDATE marks a
 * forced update, and mApkFile has no JSONField name.
 */
package com.selnolio.api.result;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.File;
import java.io.Serializable;

/**
 *  版本更新
 */
public class VersionResult implements Serializable{
    @JSONField(name = "version")
    public  String  mVersion;
    @JSONField(name = "des")
    public  String  mDes;
    @JSONField(name = "downLoadUrl")
    public  String  mDownLoadUrl;
    public  File    mApkFile;
    public  String  isMust;

    public static final String MUST_UPDATE = "1";
}
