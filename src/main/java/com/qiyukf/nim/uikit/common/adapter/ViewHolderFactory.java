/*
 * Tells an adapter how many holder classes exist and which one each position uses.
 */
package com.qiyukf.nim.uikit.common.adapter;

/**
 * 为列表的每个位置选择holder类
 */
public interface ViewHolderFactory {

    int getViewHolderCount();

    Class<?> getViewHolderClass(int position);
}
