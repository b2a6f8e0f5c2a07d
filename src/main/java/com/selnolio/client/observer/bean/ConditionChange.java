/*
 * Mutable holder pairing two ConditionInfo values with a validity flag and a FiltrateDimens value.
 * When mChanged is false, mLastCondition is not to be trusted.
 */
package com.selnolio.client.observer.bean;

import com.selnolio.api.result.ConditionList;

public class ConditionChange {
    /**
     * 最后一条数据status有2中 一个Default一个Selected
     */
    public ConditionList.ConditionInfo mLastCondition;
    /**
     * 当前选中的location类型
     */
    public ConditionList.ConditionInfo mCuttentCondition;
    /**
     * mLastCondition是否有效
     * true表示有效，false表示无效（即需要清空上次选中的status）
     */
    public boolean mChanged;
    /**
     * 筛选维度
     */
    public FiltrateDimens mFiltrateDimens;
}
