package com.qiyukf.nim.uikit.common.adapter;

/**
 * 标记holder在视图被回收前需要释放资源
 */
public interface Recyclable {
}
