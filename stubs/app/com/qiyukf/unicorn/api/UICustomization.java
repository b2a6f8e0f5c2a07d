// Stand-in for the SDK's UI options; 0 means not set.
package com.qiyukf.unicorn.api;

import java.io.Serializable;

public class UICustomization implements Serializable {
    /** 1 light title bar */
    public int titleBarStyle;
    public int textMsgColorLeft;
    public int hyperLinkColorLeft;
    public int tipsTextColor;
    public float tipsTextSize;
    public int msgRichTextItemBackgroundLeft;
    public int msgRichTextItemBackgroundRight;
}
