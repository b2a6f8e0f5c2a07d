/*
 * Holds recommendation cards as a list of CardItem records, whose fields are all strings with no
 * JSONField names. Deal status is read by comparing isDeal against the two status constants.
 */
package com.selnolio.api.result;

import java.io.Serializable;
import java.util.List;

/**
 * 我的页面 推荐卡片列表
 */
public class RecommendCardList {
    public List<CardItem> chanceList;

    /**
     * Compare these with isDeal using equals; a null isDeal matches neither value.
     */
    public static final String STATUS_DEAL = "1";
    public static final String STATUS_UN_DEAL = "0";

    /**
     * Serializable, so a single card can be written with Java serialization.
     */
    public static class CardItem implements Serializable {
          public String recommendId;
          public String customerName;// 推荐人姓名
          public String customerPhone;// 推荐人电话
          public String linkmanName;// 联系人
          public String linkmanPhone;// 联系人电话
          public String district;
          public String chanceId;
          public String chanceName;
          public String chanceLevelName;
          public String provinceName;
          public String cityName;
          public String countyName;
          public String leaseArea;
          public String storageGoodsTypeName;
          public String storeTypeName;
          public String agreePriceName;
          public String leaseTimeName;
          public String fireLevelName;
          public String storageGoodsDetails;
          public String credentialsName;
          public String overReasonTypeName;
          public String remark;
          public String createTime;
          public String updateTime;
          public String dealPrice;
          public String overReason;
          public String isDeal;// 1成交 0未成交
    }
}
