/*
 * Launch-page content from JSON: title, image and link target. It is Serializable, so an instance
 * can be put into a Bundle or Intent extra.
 */
package com.selnolio.api.result;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 启动页信息
 */
public class LaunchResult implements Serializable{

    @JSONField(name = "title")
    public String         mTitle; //标题
    @JSONField(name = "imgUrl")
    public String         mImgUrl; // 图片地址
    @JSONField(name = "url")
    public String         mUrl; // 图片跳转地址
}
