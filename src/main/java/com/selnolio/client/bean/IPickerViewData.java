/*
 * Declares the single line of text a picker shows for an item.
 */
package com.selnolio.client.bean;

public interface IPickerViewData {

    /**
     * Pick里面显示内容 可自定义
     */
    String getPickerViewText();

}
