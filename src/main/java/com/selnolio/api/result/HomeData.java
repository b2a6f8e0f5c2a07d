/*
 * Home screen payload parsed from JSON, plus handleData, which flattens some of it into
 * mHomeDataTypes, a single typed list for an adapter. Each section becomes one HomeDataType
 * subclass tagged with an ITEM_TYPE constant, appended in the fixed order banner, recommend, find,
 * advert, and skipped when its source is empty. The entries hold the same list references as the
 * parsed fields rather than copies.
 */
package com.selnolio.api.result;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class HomeData {

    @JSONField(name = "bannerList")
    public List<BannerItem> mBannerList; // 首页轮播列表
    @JSONField(name = "recommendParkList")
    public List<RecommendParkInfo> mRecommendParkInfos; // 推荐的云仓列表
    @JSONField(name = "advantagePicUrlList")
    public List<String> mAdvantagePicUrlList; // 首页优势图
    @JSONField(name = "ursProfileList")
    public List<DemandResult.ProfileItem > mUrsProfileList; // 需求列表
    @JSONField(name = "bannerUrl")
    public String mBannerUrl; // 首页轮播图
    @JSONField(name = "findRepositoryPicUrl")
    public String mFindRepositoryPicUrl; // 发现云仓
    // 整合数据
    public List<HomeDataType> mHomeDataTypes;


    /**
     * Values for HomeDataType.mType; an adapter can switch on them to pick a view and cast the
     * entry to the matching subclass.
     */
    public static final int ITEM_TYPE_BAND = 0;
    public static final int ITEM_TYPE_RECOMMEND = 1;
    /**
     * Used for the Find entry built from mFindRepositoryPicUrl.
     */
    public static final int ITEM_TYPE_HELP = 2;
    public static final int ITEM_TYPE_ADVERT = 3;
    public static class BannerItem {

        @JSONField(name = "url")
        public String mUrl;
        @JSONField(name = "title")
        public String mTitle;
        @JSONField(name = "imgUrl")
        public String mImgUrl;
        @JSONField(name = "weight")
        public int mWeight;
    }

    public static class RecommendParkInfo {

        @JSONField(name = "parkId")
        public String       mId;//id

        /**
         * 停车场名称
         */
        @JSONField(name = "parkName")
        public String       mParkName;
        /**
         * 停车场照片
         */
        @JSONField(name = "parkPicUrl")
        public String       mParkPicUrl;
        /**
         * 停车场类型
         */
        @JSONField(name = "parkType")
        public List<String> mParkType;
        /**
         * 租赁方式
         */
        @JSONField(name = "rentMode")
        public String       mRentMode;
        /**
         * 停车场地址
         */
        @JSONField(name = "address")
        public String       mAddress;
        /**
         * 折算单价
         */
        @JSONField(name = "unitCost")
        public String       mUnitCost;
        @JSONField(name = "area")
        public String       mArea;
        @JSONField(name = "rankScore")
        public ParkInfo.RadarScore mRankScore;


    }

    // 上面只是json数据结构，需要合并成一个统一样式的数据给adapter
    public static class HomeDataType{

        /**
         * handleData sets this to the ITEM_TYPE constant that matches the subclass it creates.
         */
        public int mType; // 0.banner 1.recommend 2.help 3.advert
    }

    public static class Banner extends HomeDataType {
        public String mBannerUrl; // 轮播图
    }

    public static class Recommed extends HomeDataType {
        public List<RecommendParkInfo> mRecommendParkInfos; // 推荐导航
    }

    public static class Find extends HomeDataType {
        public String mFindUrl; // imgUrl
    }

    public static class Advert extends HomeDataType {
        public List<String> mAdvertUrls; // 广告图
    }

    public void handleData(){

        // A new list on each call, so calling handleData again does not duplicate entries.
        mHomeDataTypes = new ArrayList<>();
        // TextUtils.isEmpty treats null and "" alike, so either one skips the banner.
        if(!TextUtils.isEmpty(mBannerUrl)){
            Banner banner = new Banner();
            banner.mBannerUrl = mBannerUrl;
            banner.mType = ITEM_TYPE_BAND;
            mHomeDataTypes.add(banner);
        }
        if(mRecommendParkInfos != null && mRecommendParkInfos.size() > 0){
            Recommed recommed = new Recommed();
            recommed.mType = ITEM_TYPE_RECOMMEND;
            // Shares the parsed list, so later changes to mRecommendParkInfos also show in this
            // entry.
            recommed.mRecommendParkInfos = mRecommendParkInfos;
            mHomeDataTypes.add(recommed);
        }
        if(!TextUtils.isEmpty(mFindRepositoryPicUrl)){
            Find find = new Find();
            find.mType = ITEM_TYPE_HELP;
            find.mFindUrl = mFindRepositoryPicUrl;
            mHomeDataTypes.add(find);
        }
        if(mAdvantagePicUrlList != null && mAdvantagePicUrlList.size() > 0){
            Advert advert = new Advert();
            advert.mType = ITEM_TYPE_ADVERT;
            advert.mAdvertUrls = mAdvantagePicUrlList;
            mHomeDataTypes.add(advert);
        }

    }
}
