/*
 * Builds an explicit Intent for each of the client's screens, attaches arguments under fixed extra
 * keys, and starts it. Screens that return data are opened with startActivityForResult on an
 * Activity, using the request codes declared here, so the caller's onActivityResult must match the
 * same value. The int constants are shared request codes and mode values that callers and target
 * screens compare by value. consultService is the only entry that opens no app screen: it hands
 * off to the Unicorn customer-service chat.
 */
package com.selnolio.client.comm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.selnolio.api.result.LaunchResult;
import com.selnolio.api.result.MyHouseResult;
import com.selnolio.api.result.RecommendCardList;
import com.selnolio.client.observer.bean.TabType;
import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.client.ui.AboutUsActivity;
import com.selnolio.client.ui.AddHosueActivity;
import com.selnolio.client.ui.AdvertActivity;
import com.selnolio.client.ui.BrowserInterPicActivity;
import com.selnolio.client.ui.ChanceDetailActivity;
import com.selnolio.client.ui.CollectActivity;
import com.selnolio.client.ui.DemandDetailActivity;
import com.selnolio.client.ui.DemandListActivity;
import com.selnolio.client.ui.FeedbackActivity;
import com.selnolio.client.ui.GuideActivity;
import com.selnolio.client.ui.HouseOptionsActivity;
import com.selnolio.client.ui.LocationSelectActivity;
import com.selnolio.client.ui.LoginActivity;
import com.selnolio.client.ui.MainActivity;
import com.selnolio.client.ui.ModifiPwdActivity;
import com.selnolio.client.ui.MyChancesActivity;
import com.selnolio.client.ui.MyHouseActivity;
import com.selnolio.client.ui.MyOfferActivity;
import com.selnolio.client.ui.MyPublishActivity;
import com.selnolio.client.ui.OfferAddHouseActivity;
import com.selnolio.client.ui.OfferRecordActivity;
import com.selnolio.client.ui.OptionsActivity;
import com.selnolio.client.ui.ProtocolActivity;
import com.selnolio.client.ui.PublishActivity;
import com.selnolio.client.ui.PublishDetailActivity;
import com.selnolio.client.ui.RegisterActivity;
import com.selnolio.client.ui.SelectCityListActivity;
import com.selnolio.client.ui.SelectUserTypeActivity;
import com.selnolio.client.ui.WarehouseDetailActivity;
import com.selnolio.client.ui.WebviewActivity;
import com.selnolio.client.ui.WillLookActivity;
import com.selnolio.qiyu.utils.Utils;
import com.selnolio.ui.R;

/**
 * activity的跳转控制中心
 */

public class ActivityCenter {

    /**
     * Sent as the "type" extra by the two-argument gotoAddHosueActivity to open the add-house
     * screen in edit mode for an existing park id.
     */
    public static final int TYPE_EDIT_HOUSE = 2;
    /**
     * TYPE_PUBLISH_EDIT and TYPE_EDIT_HOUSE both hold 2, and TYPE_PUBLISH_NEW holds 1, so a
     * receiver can only tell them apart by which screen and extra key it reads.
     */
    public static final int TYPE_PUBLISH_EDIT = 2; // 再次编辑
    public static final int TYPE_PUBLISH_NEW = 1; // 公开发布
    /**
     * FROM_MY_HOUSE and FORM_NOT_MYSELF both equal 1, and FROM_NOT_MY_HOUSE is 2, the value
     * gotoParkDetailActivity always sends as "from".
     */
    public static final int FROM_MY_HOUSE = 1;
    public static final int FORM_NOT_MYSELF = 1;
    public static final int LOGIN_TYPE_USER = 1;
    public static final int LOGIN_TYPE_OWNER = 2;
    /**
     * Request code shared by both gotoOfferAddHouseActivity overloads, so one onActivityResult
     * branch serves either.
     */
    public static final int REQUEST_ADD_OFFER_HOUSE = 10002;
    /**
     * Request codes 1001 to 1017 run consecutively and are passed as the request code of selection
     * screens, for example gotoOptionsActivity(activity, REQUEST_CATEGORY) starts for result with
     * 1002.
     */
    public static final int REQUEST_SELECT_AREA = 1001;
    public static final int REQUEST_CATEGORY = 1002;
    public static final int REQUEST_MODEL = 1003;
    public static final int REQUEST_HIGH = 1004;
    public static final int REQUEST_TERRACE = 1005;
    public static final int REQUEST_APTITUDE = 1006;
    public static final int REQUEST_RENT_PERIOD = 1007;
    public static final int REQUEST_UNLOAD_PLATFORM = 1008; // 是否有叉车平台
    public static final int REQUEST_BUILDING_CONSTRUCTION = 1009;
    public static final int REQUEST_HOUSE_COUNT = 1010;
    public static final int REQUEST_ELECTRICITY_STANDARD = 1011; // 电力标准
    public static final int REQUEST_HOUSE_ELECTRICITY = 1012;
    public static final int REQUEST_HOUSE_RAINSHED = 1013;
    public static final int REQUEST_HOUSE_OTHER = 1014;
    public static final int REQUEST_HOUSE_SECURITY_SYSEM = 1015; // 是否有安保系统
    public static final int REQUEST_HOUSE_FIRE_CONTROL_EQUIPMENT = 1016; // 消防设备
    public static final int REQUEST_HOUSE_FIRE_CONTROL_LEVEL = 1017;
    /**
     * Codes in the 20000 range do not overlap the 1001 to 1017 selection codes, so one
     * onActivityResult can switch over all of them.
     */
    public static final int REQUEST_ADD_HOUSE = 20001;
    public static final int REQUEST_CODE_LOGIN_TYPE = 20002;
    public static final String CITY = "city";
    public static final String HAS_PERMISSION = "haspermission";
    public static final int FROM_REGIST = 1;
    public static final int FROM_LOGIN = 0;
    public static final int FROM_NOT_MY_HOUSE = 2;


    /**
     * Only available when Unicorn reports its service as available; otherwise the user gets a
     * dialog instead of the chat.
     */
    public static void consultService(Context context, String sourceUri, String sourceTitle, ProductDetail productDetail) {
        if (!Unicorn.isServiceAvailable()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // The message and OK button are set only when there is no network connection.
            if (!Utils.isNetworkAvailable(context)) {
                builder.setMessage("网络状况不佳，请重试。");
                builder.setPositiveButton("确定", null);
            }
            builder.show();
        } else {
            // The third ConsultSource argument is passed as null, so the consultation carries only
            // the source URI and title plus the product card set below.
            ConsultSource source = new ConsultSource(sourceUri, sourceTitle, null);
            // 商品
            source.productDetail = productDetail;

            // The chat screen is titled with the app name from string resources.
            Unicorn.openServiceActivity(context, context.getString(R.string.app_name), source);
        }
    }

    public static void gotoAboutUsActivity(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    public static void gotoAddHosueActivity(Context context) {
        context.startActivity(new Intent(context, AddHosueActivity.class));
    }

    /**
     * Edit variant: passes the park to edit as "park_id" together with type TYPE_EDIT_HOUSE (2),
     * while the one-argument overload sends neither extra.
     */
    public static void gotoAddHosueActivity(Context context, String parkId) {
        Intent intent = new Intent(context, AddHosueActivity.class);
        intent.putExtra("park_id", parkId);
        intent.putExtra("type", TYPE_EDIT_HOUSE);
        context.startActivity(intent);
    }

    public static void gotoAdvertActivity(Activity activity, int requestCode, LaunchResult result) {
        Intent intent = new Intent(activity, AdvertActivity.class);
        // The LaunchResult is serialized into the Intent only when present, so AdvertActivity must
        // cope with a missing "result" extra.
        if (result != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("result", result);
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
        // overridePendingTransition must follow startActivityForResult to replace the default
        // animation with the welcome fade for this transition.
        activity.overridePendingTransition(R.anim.welcome_fade_in, R.anim.welcome_fade_out);
    }

    public static void gotoBrowserInterPicActivity(Context context) {
        context.startActivity(new Intent(context, BrowserInterPicActivity.class));
    }

    /**
     * The card item is put as the "data" extra, so it must be a type Intent.putExtra accepts, such
     * as Serializable or Parcelable.
     */
    public static void gotoChanceDetailActivity(Activity activity, RecommendCardList.CardItem item) {
        Intent intent = new Intent(activity, ChanceDetailActivity.class);
        intent.putExtra("data", item);
        activity.startActivity(intent);
    }

    public static void gotoCollectActivity(Context context, String token) {
        Intent intent = new Intent(context, CollectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * User type "1" opens the publisher's own detail view, keyed "demandId" with from
     * TYPE_PUBLISH_NEW; any other type, including null, opens the public DemandDetailActivity
     * keyed "id".
     */
    public static void gotoDemandDetailActivity(Context context, int id) {
        if ("1".equals(UserInfoHelper.getUserType())) {
            Intent intent = new Intent(context, PublishDetailActivity.class);
            intent.putExtra("demandId", id);
            intent.putExtra("from", TYPE_PUBLISH_NEW);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, DemandDetailActivity.class);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }

    public static void gotoDemandListActivity(Context context) {
        context.startActivity(new Intent(context, DemandListActivity.class));
    }

    public static void gotoFeedBackActivity(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    public static void gotoGuideActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, GuideActivity.class), requestCode);
        activity.overridePendingTransition(R.anim.welcome_fade_in, R.anim.welcome_fade_out);
    }

    public static void gotoHomeActivity(Context context, TabType tabType) {
        gotoHomeActivity(context, tabType, null);
    }

    /**
     * args are copied first and "tab" is put afterwards, so a "tab" inside args is overwritten by
     * tabType.
     */
    public static void gotoHomeActivity(Context context, TabType tabType, Bundle args) {
        Intent intent = new Intent(context, MainActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra("tab", tabType);
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainActivity in the
        // task, so returning home unwinds the back stack instead of stacking another home screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * The index argument becomes the request code, and the type argument is sent as the "index"
     * extra, together with whether several options may be selected.
     */
    public static void gotoHouseOptionsActivity(Activity activity, int index, int type, boolean many_select) {
        Intent intent = new Intent(activity, HouseOptionsActivity.class);
        intent.putExtra("index", type);
        intent.putExtra("many_select", many_select);
        activity.startActivityForResult(intent, index);
    }

    public static void gotoLocationSelectActivity(Activity activity) {
        // The result comes back to onActivityResult with REQUEST_SELECT_AREA (1001).
        activity.startActivityForResult(new Intent(activity, LocationSelectActivity.class), REQUEST_SELECT_AREA);
    }

    public static void gotoLoginActivity(Activity context, int from) {
        // A literal null cannot convert to int, so this resolves to the Bundle overload and opens
        // login with no extras.
        gotoLoginActivity(context, from, null);
    }

    /**
     * The third int is sent as the "type" extra, and the second int is used as the request code.
     */
    public static void gotoLoginActivity(Activity context, int to, int isFromRent) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("type", isFromRent);
        context.startActivityForResult(intent, to);
    }

    public static void gotoLoginActivity(Activity context, int to, Bundle bundle) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivityForResult(intent, to);
    }

    public static void gotoModifyPwdActivity(Context context) {
        context.startActivity(new Intent(context, ModifiPwdActivity.class));
    }

    public static void gotoMyChanceListActivity(Activity context) {
        context.startActivity(new Intent(context, MyChancesActivity.class));
    }

    public static void gotoMyHouseActivity(Context context) {
        context.startActivity(new Intent(context, MyHouseActivity.class));
    }

    public static void gotoMyOfferActivity(Context context) {
        context.startActivity(new Intent(context, MyOfferActivity.class));
    }

    public static void gotoMyPublishActivity(Context context) {
        context.startActivity(new Intent(context, MyPublishActivity.class));
    }

    /**
     * The house is attached as "data" only when not null; the demand id and title travel as
     * "urs_id" and "str".
     */
    public static void gotoOfferAddHouseActivity(Activity context, int demadnId, MyHouseResult house, String title) {
        Intent intent = new Intent(context, OfferAddHouseActivity.class);
        if (house!=null)
            intent.putExtra("data", house);
        intent.putExtra("urs_id", demadnId);
        intent.putExtra("str", title);
        context.startActivityForResult(intent, REQUEST_ADD_OFFER_HOUSE);
    }

    public static void gotoOfferAddHouseActivity(Activity context, int demadnId, String str) {
        Intent intent = new Intent(context, OfferAddHouseActivity.class);
        intent.putExtra("urs_id", demadnId);
        intent.putExtra("str", str);
        context.startActivityForResult(intent, REQUEST_ADD_OFFER_HOUSE);
    }

    public static void gotoOfferRecordActivity(Activity activity, int id) {
        Intent intent = new Intent(activity, OfferRecordActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Adds the caller's string flag as "is_my" on top of the "id" sent by the two-argument
     * overload.
     */
    public static void gotoOfferRecordActivity(Activity activity, int id, String isMyDemand) {
        Intent intent = new Intent(activity, OfferRecordActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("is_my", isMyDemand);
        activity.startActivity(intent);
    }

    /**
     * ty serves both as the "index" extra and as the request code, so the option list shown and
     * the result branch are chosen by the same number.
     */
    public static void gotoOptionsActivity(Activity activity, int ty) {
        Intent intent = new Intent(activity, OptionsActivity.class);
        intent.putExtra("index", ty);
        activity.startActivityForResult(intent, ty);
    }

    /**
     * Sends the same extras as gotoWareHouseDetail, with "from" fixed at 2.
     */
    public static void gotoParkDetailActivity(Context context, String pkrId) {
        Intent intent = new Intent(context, WarehouseDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("parkId", pkrId);
        bundle.putInt("from", 2);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void gotoProtocolActivity(Context context, int type) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void gotoPublishActivity(Context context, int type) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * The id is sent as the String extra "urs_id", unlike gotoOfferAddHouseActivity, which sends
     * "urs_id" as an int.
     */
    public static void gotoPublishActivity(Context context, int type, String id) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("urs_id", id);
        context.startActivity(intent);
    }

    /**
     * Same Intent that gotoDemandDetailActivity builds for user type "1".
     */
    public static void gotoPublishDetailActivity(Context context, int demandId) {
        Intent intent = new Intent(context, PublishDetailActivity.class);
        intent.putExtra("demandId", demandId);
        intent.putExtra("from", TYPE_PUBLISH_NEW);
        context.startActivity(intent);
    }

    public static void gotoRegisterActivity(Context context, int from) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("type", from);
        context.startActivity(intent);
    }

    public static void gotoSelectCityActivity(Context context) {
        context.startActivity(new Intent(context, SelectCityListActivity.class));
    }

    /**
     * Started without a request code, so the chosen user type cannot come back through
     * onActivityResult from this call.
     */
    public static void gotoSelectUserTypeActivity(Activity context, int fromLogOrReg) {
        Intent intent = new Intent(context, SelectUserTypeActivity.class);
        intent.putExtra("from", fromLogOrReg);
        context.startActivity(intent);
    }

    public static void gotoWareHouseDetail(Context context, String id, int from) {
        Intent intent = new Intent(context, WarehouseDetailActivity.class);
        Bundle args = new Bundle();
        args.putString("parkId", id);
        args.putInt("from", from);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    public static void gotoWebviewActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, WebviewActivity.class);
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    public static void gotoWillLookActivity(Context context, String token) {
        Intent intent = new Intent(context, WillLookActivity.class);
        Bundle args = new Bundle();
        args.putString("token", token);
        intent.putExtras(args);
        context.startActivity(intent);
    }
}
