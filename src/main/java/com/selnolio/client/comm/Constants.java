/*
 * Shared constants: a log tag, COUNT_TIME of 60 * 1000 (60000), runtime-permission request codes,
 * and event id strings grouped in the nested Umeng class. The nested Wechat and Qiyu classes hold
 * app ids and keys.
 */
package com.selnolio.client.comm;

public class Constants {
    public static final String TAG = "tag";
    public static final int COUNT_TIME = 60 * 1000;
    public static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";

    // 百度定位申请权限
    public static final int BAIDU_ACCESS_FINE_LOCATION = 100; // 定位
    public static final int BAIDU_ACCESS_COARSE_LOCATION = 200; // 定位
    public static final int BAIDU_READ_PHONE_STATE = 300; // 读取手机设备标识
    public static final int BAIDU_WRITE_EXTERNAL_STORAGE = 400; // 获取sd卡读写权限
    public static final int BAIDU_READ_EXTERNAL_STORAGE = 500; // 获取sd卡读写权限
    public static final int BAIDU_PERMISSION_LIST = 1000; // 获取权限列表
    public static final int PERMISSION_CALL_PHONE = 600; // 拨打电话




    public static class Umeng {
        /**
         * This holds the same value as the outer Constants.UMENG_APPKEY, but the two are separate
         * fields; changing one leaves the other as it is.
         */
        public static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";
        // 首页
        public static final String EVENT_HOME_RECOMMEND = "001"; // 推荐老人
        public static final String EVENT_HOME_HELP_FIND = "012"; // 帮我找护工
        public static final String EVENT_HOME_HELP_FIND_SUBMIT = "002"; // 帮我找护工-提交
        public static final String EVENT_HOME_MORE = "003"; // 更多
        public static final String EVENT_HOME_SERVICE = "004"; // 服务
        // 发现
        public static final String EVENT_FIND_TAB = "005"; // 发现Tab切换
        public static final String EVENT_FIND_ADDRESS = "006"; // 发现-地址切换
        // 老人详情
        public static final String EVENT_DETAIL_SERVICE = "007"; // 服务
        public static final String EVENT_DETAIL_PHONE = "008"; // 咨询
        public static final String EVENT_DETAIL_SUBSCRIBE = "009"; // 加入关注
        public static final String EVENT_LIST_SUBSCRIBE = "011"; // 列表加入关注
        public static final String EVENT_DETAIL = "010"; // 老人详情
    }

    public static class Wechat {
        public static final String WECHAT_APPID = "YOUR_WECHAT_APPID";
        public static final String WECHAT_APPKEY = "YOUR_WECHAT_APPKEY";
    }

    // 七鱼
    public static class Qiyu {
        public static final String QIYU_APPID = "YOUR_QIYU_APPID";
    }

}
