/*
 * Drives a form that either creates a new warehouse listing or edits an existing one; the integer
 * "type" extra picks the mode, and only 2 means edit. Picker screens return each option through
 * onActivityResult, which shows the display text in a view and stores the id in the shared
 * HouseParams. A counter of filled inputs decides whether leaving the screen asks for
 * confirmation. On send, the form is checked field by field, then the listing is created or edited
 * through the JSON API. On success, new photos are posted as multipart form data to a separate
 * upload URL, observers are notified and the screen closes.
 */
package com.selnolio.client.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.DebugUtil;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.selnolio.api.impl.ApiAddHouse;
import com.selnolio.api.impl.ApiEditHouse;
import com.selnolio.api.impl.ApiOwnerParkDetail;
import com.selnolio.api.impl.BaseApi;
import com.selnolio.api.result.EmptyResult;
import com.selnolio.api.result.OwnerHouseDetailResult;
import com.selnolio.api.result.PartIdResult;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.adapter.FullyGridLayoutManager;
import com.selnolio.client.adapter.GridImageAdapter;
import com.selnolio.client.bean.HouseOptions;
import com.selnolio.client.bean.HouseParams;
import com.selnolio.client.comm.ActivityCenter;
import com.selnolio.client.observer.ObserverManager;
import com.selnolio.client.observer.bean.HouseUpdate;
import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.client.widget.ClearEditText;
import com.selnolio.client.widget.ToastHelper;
import com.selnolio.client.widget.dialog.CustomListDialog;
import com.selnolio.ui.R;
import com.selnolio.util.FileUtils;
import com.selnolio.util.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Shared mutable state: mHouseParams collects every value sent to the server, selectList holds
 * both newly picked local photos and (in edit mode) photos already on the server, and
 * mParkPicUrlBuilder collects the URLs of server photos the user deletes.
 */
public class AddHosueActivity extends BaseActivity {

    /**
     * 添加或者修改仓库的参数
     */
    private HouseParams mHouseParams;

    /**
     * Replaced, not cleared, when the photo picker returns, so code must always read it through
     * the field, and the adapter must be handed each new list. In edit mode updateView appends
     * server photos here with their URL as path and VALUE_ONE as cut path. Uploads use that marker
     * to skip these photos, and deletes use it to record them.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Passed to both the picker and the adapter as the upper bound. Send validation separately
     * needs at least 5 entries, so an accepted set has between 5 and this many photos.
     */
    private int maxSelectNum = 10;
    private GridImageAdapter adapter;

    /**
     * 常量值 1
     */
    private static final String VALUE_ONE = "1";

    /**
     * 常量值 2
     */
    private static final String VALUE_TWO = "2";

    /**
     * These views are injected by ButterKnife.bind in onCreate and must not be touched before that
     * call. The option text views also record which fields are filled, because send validation
     * checks their text, not mHouseParams.
     */
    @BindView(R.id.image_back)
    ImageView mImageBack;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.linear_container)
    LinearLayout linear_container;
    @BindView(R.id.linear_location)
    LinearLayout mLinearLocation;
    @BindView(R.id.text_location)
    TextView mTextLocation;
    @BindView(R.id.linear_type)
    LinearLayout mLinearType;
    @BindView(R.id.text_type)
    TextView mTextType;
    @BindView(R.id.linear_model)
    LinearLayout mLinearModel;
    @BindView(R.id.text_model)
    TextView mTextModel;
    @BindView(R.id.linear_high)
    LinearLayout mLinearHigh;
    @BindView(R.id.text_high)
    TextView mTextHigh;
    @BindView(R.id.linear_terrace)
    LinearLayout mLinearTerrace;
    @BindView(R.id.text_terrace)
    TextView mTextTerrace;
    @BindView(R.id.linear_rent_price)
    LinearLayout mLinearRentPrice;
    @BindView(R.id.edit_rent_price)
    ClearEditText mEditRentPrice;
    @BindView(R.id.linear_rent_period)
    LinearLayout mLinearRentPeriod;
    @BindView(R.id.text_rent_period)
    TextView mTextRentPeriod;
    @BindView(R.id.linear_unload_platform)
    LinearLayout mLinearUnloadPlatform;
    @BindView(R.id.text_unload_platform)
    TextView mTextUnloadPlatform;
    @BindView(R.id.linear_building_construction)
    LinearLayout mLinearBuildingConstruction;
    @BindView(R.id.text_building_construction)
    TextView mTextBuildingConstruction;
    @BindView(R.id.linear_second_bearing)
    LinearLayout mLinearSecondBearing;
    @BindView(R.id.text_second_bearing)
    ClearEditText mTextSecondBearing;
    @BindView(R.id.linear_electrify)
    LinearLayout mLinearElectrify;
    @BindView(R.id.text_electrify)
    TextView mTextElectrify;
    @BindView(R.id.linear_rainshed)
    LinearLayout mLinearRainshed;
    @BindView(R.id.text_rainshed)
    TextView mTextRainshed;
    @BindView(R.id.linear_other)
    LinearLayout mLinearOther;
    @BindView(R.id.text_other)
    TextView mTextOther;
    @BindView(R.id.linear_safeguard)
    LinearLayout mLinearSafeguard;
    @BindView(R.id.text_safeguard)
    TextView mTextSafeguard;
    @BindView(R.id.linear_fire_control)
    LinearLayout mLinearFireControl;
    @BindView(R.id.text_fire_control)
    TextView mTextFireControl;
    @BindView(R.id.linear_summarize)
    LinearLayout mLinearSummarize;
    @BindView(R.id.linear_fire_level)
    LinearLayout mLinearFireLevel;
    @BindView(R.id.text_fire_level)
    TextView mTextFireLevel;
    @BindView(R.id.text_ground_bearing)
    ClearEditText mTextGroundBearing;
    @BindView(R.id.text_main_line_width)
    ClearEditText mTextMainLineWidth;
    @BindView(R.id.edit_summarize)
    ClearEditText mEditSummarize;
    @BindView(R.id.edit_demand_area)
    ClearEditText mEditDemandArea;
    @BindView(R.id.edit_start_rent)
    ClearEditText mEditStartRent;
    @BindView(R.id.edit_address_detail)
    ClearEditText mEditAddressDetail;
    @BindView(R.id.linear_address_detail)
    LinearLayout linearAddressDetail;
    @BindView(R.id.edit_house_name)
    ClearEditText mEditHouseName;
    @BindView(R.id.text_send_house)
    TextView textSendHouse;
    @BindView(R.id.linear_add_photo)
    LinearLayout mLinearAddPhoto;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.edit_house_count)
    ClearEditText mEditHouseCount;
    @BindView(R.id.linear_house_count)
    LinearLayout mLinearHouseCount;
    @BindView(R.id.linear_aptitude)
    LinearLayout mLinearAptitude;
    @BindView(R.id.text_aptitude)
    TextView mTextAptitude;
    @BindView(R.id.linear_electrify_standard)
    LinearLayout mLinearElectrifyStandard;
    @BindView(R.id.text_electrify_standard)
    TextView mTextElectrifyStandard;
    @BindView(R.id.linear_main_line_width)
    LinearLayout mLinearMainLineWidth;
    @BindView(R.id.linear_ground_bearing)
    LinearLayout mLinearGroundBearing;
    /**
     * Collects the server URLs of photos removed in edit mode, each followed by a comma. Created
     * empty in initData and read only when an edit is sent.
     */
    private StringBuilder mParkPicUrlBuilder;

    /**
     * 上传图片url
     */
    private static final String mUploadUrl = BaseApi.BASE_URL + "api/v2/user/park/pic";
    private static final String SERVICE_IMAGE = "1";
    /**
     * 上传图片
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/*");

    /**
     * One OkHttp client, shared by every instance of this activity, used only for photo uploads,
     * with 15-second connect, read and write timeouts.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            Request request = original.newBuilder()
                    .build();
            return chain.proceed(request);
        }
    }).readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .connectTimeout(15, TimeUnit.SECONDS)
            .build();

    /**
     * Id of the listing being edited, read from the "park_id" extra. In create mode it stays null
     * until an upload fails; the upload callback then sets it to the id the server returned.
     */
    private String mParkId;
    /**
     * 交互类型
     */
    private int mType;

    /**
     * Adapter callback for a deleted photo. Only server photos, whose cut path equals VALUE_ONE,
     * are recorded here, by URL, so the edit request can tell the server to drop them. Locally
     * picked photos were never uploaded and need no record.
     */
    private View.OnClickListener mOnDelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The adapter keeps the item under the R.id.item_data tag; a missing tag gives null,
            // which is ignored.
            LocalMedia media = (LocalMedia) v.getTag(R.id.item_data);
            if (media != null && VALUE_ONE.equals(media.getCutPath())) {
                mParkPicUrlBuilder.append(media.getPath()).append(",");
            }
        }
    };

    /**
     * Adapter callback for when the last photo is removed: swaps the grid back to the single
     * add-photo button, the layout used when there are no photos.
     */
    private View.OnClickListener mLastDelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mLinearAddPhoto.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
        }
    };

    /**
     * The grid's add tile opens the gallery with the same settings as the add-photo row in
     * onViewClicked. Passing selectList preselects the current photos, and the result comes back
     * to onActivityResult under request code 188.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(mActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)//
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(2)// 多选
                    .previewImage(true)
                    .previewVideo(false)// 是否可预览视频 true or false
                    .enablePreviewAudio(false) // 是否可播放音频 true or false
                    .compressGrade(3) // luban压缩档次
                    .isCamera(true)// 是都显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(false)// 是否裁剪 true or false
                    .compress(true)// 是否压缩 true or false
                    .compressMode(2)// 压缩模式
                    .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(16, 9)// int 裁剪比例
                    .hideBottomControls(true)// 是否隐藏uCrop工具栏 true or false
                    .isGif(false)// 是否显示gif图片 true or false
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                    .showCropFrame(false)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .openClickSound(false)// 是否开启点击声音 true or false
                    .selectionMedia(selectList)// 传入已选图片 List<LocalMedia> list
                    .forResult(188);//结果回调onActivityResult code
        }
    };

    /**
     * Create path: posts the form through ApiAddHouse and, on success, uploads all photos against
     * the park id the server returns. The loading dialog stays up across both requests. This
     * method re-enables the send button only when the first request fails; once the upload starts,
     * uploadImgAndParameter handles both the dialog and the button.
     */
    private void createHouseRequest() {
        showLoadingDialog();
        ApiAddHouse house = new ApiAddHouse(mHouseParams);
        JsonWarpperApi<PartIdResult> wapper = new JsonWarpperApi<PartIdResult>(house);
        wapper.excute(new Callback<PartIdResult>() {
            @Override
            public void onUIError(int error_code, String error_msg) {
                dismissLoadingDialog();
                // Re-enabled so the user can send again after the error toast.
                textSendHouse.setClickable(true);
                ToastHelper.showShort(R.string.net_error);
            }

            @Override
            public void onUIResult(RootResult<PartIdResult> result) {
                // Only a communication-ok result carries mData. Otherwise the server message, if
                // there is one, is shown and the form stays open for another try.
                if (RootResult.isCommunicationOk(result)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("token", mHouseParams.token);
                    map.put("userId", mHouseParams.userId);
                    // The new listing's id comes from this response, not from mParkId, which is
                    // unset in create mode.
                    map.put("parkId", result.mData.mParkId);
                    // Every photo is uploaded in create mode, since none came from the server. The
                    // keys image_0, image_1 and so on only keep the map entries apart;
                    // uploadImgAndParameter sends each file under the part name "files".
                    // FileUtils.handlePhoto supplies the path of the file that is actually sent.
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia media = selectList.get(i);
                        File file = new File(FileUtils.handlePhoto(media.getPath()));
                        map.put("image_" + i, file);
                    }
                    uploadImgAndParameter(map, mUploadUrl);
                } else {
                    dismissLoadingDialog();
                    textSendHouse.setClickable(true);
                    if (RootResult.isHaveErrMsg(result)) {
                        ToastHelper.showShort(result.mMsg);
                    }
                }
            }
        }, PartIdResult.class);
    }

    /**
     * Edit path: posts the form through ApiEditHouse, including parkPicUrl with the deleted server
     * photos, then uploads only the photos picked in this session. Unlike the create path, it
     * decides success by comparing the result code with "200" itself.
     */
    private void editHosueRequest() {
        showLoadingDialog();
        ApiEditHouse house = new ApiEditHouse(mHouseParams);
        JsonWarpperApi<EmptyResult> wapper = new JsonWarpperApi<EmptyResult>(house);
        wapper.excute(new Callback<EmptyResult>() {
            @Override
            public void onUIError(int error_code, String error_msg) {
                textSendHouse.setClickable(true);
                dismissLoadingDialog();
                ToastHelper.showShort(R.string.net_error);
            }

            @Override
            public void onUIResult(RootResult<EmptyResult> result) {
                if (null != result && "200".equals(result.mCode)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("token", mHouseParams.token);
                    map.put("userId", mHouseParams.userId);
                    // The upload targets the id from the launching intent; mHouseParams.id, which
                    // updateView set, identifies the listing in the edit request.
                    map.put("parkId", mParkId);
                    // Counts local photos only, because server photos (cut path VALUE_ONE) are
                    // already stored. Skipped entries leave gaps in the keys: with [server, local,
                    // local] the keys are image_1 and image_2. This does no harm, because only the
                    // values are sent.
                    int pictureCount = 0;
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia media = selectList.get(i);
                        if (VALUE_ONE.equals(media.getCutPath())){
                            continue;
                        }
                        pictureCount++;
                        File file = new File(FileUtils.handlePhoto(media.getPath()));
                        map.put("image_" + i, file);
                    }
                    // With no new photos there is nothing to upload, so the edit finishes here.
                    // Observers get action 2, the same value the upload callback sends for an
                    // edit, and the screen closes.
                    if (pictureCount > 0) {
                        uploadImgAndParameter(map, mUploadUrl);
                    } else {
                        notifyHouseState(2);
                        dismissLoadingDialog();
                        ToastHelper.showShort("修改成功");
                        finish();
                    }
                } else {
                    // A rejected edit keeps the screen open and re-enables sending so the user can
                    // retry.
                    dismissLoadingDialog();
                    textSendHouse.setClickable(true);
                    if (RootResult.isHaveErrMsg(result)) {
                        ToastHelper.showShort(result.mMsg);
                    }
                }
            }
        }, EmptyResult.class);
    }

    /**
     * Must run before initView. It builds the HouseParams that the views and callbacks write into,
     * seeds it with the stored token and user id, and reads the mode and park id from the
     * launching intent. Without a "type" extra, mType keeps its default of 0 and the screen runs
     * in create mode.
     */
    private void initData() {
        HouseOptions.init(mActivity);
        mHouseParams = new HouseParams();
        mParkPicUrlBuilder = new StringBuilder();
        mHouseParams.token = UserInfoHelper.getToken();
        mHouseParams.userId = UserInfoHelper.getUid();
        if (null != getIntent() && null != getIntent().getExtras()) {
            if (getIntent().getExtras().containsKey("park_id")) {
                mParkId = getIntent().getExtras().getString("park_id");
            }
            if (getIntent().getExtras().containsKey("type")) {
                // Read only after containsKey, so the fallback 0 applies only when the extra
                // exists but is not an int.
                mType = getIntent().getIntExtra("type", 0);
            }
        }
    }

    /**
     * Sets the title and button text for the mode and, in edit mode, starts loading the listing.
     * That result arrives later through updateView, which relies on the adapter created further
     * down. The method then wires the photo grid, asks for storage permission and shows the
     * add-photo button.
     */
    private void initView() {
        // Only exactly 2 selects edit mode; any other value, including the default 0, shows the
        // create title and button.
        if (mType == 2) {
            mTextTitle.setText("修改仓库");
            textSendHouse.setText("保存修改");
            loadOwnerDetail(mParkId);
        } else {
            mTextTitle.setText("新增仓库");
            textSendHouse.setText("申请发布");
        }
        // Four columns, matching the picker's imageSpanCount of 4.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setOnDelClickListener(mOnDelClickListener);
        adapter.setLastClickListener(mLastDelClickListener);
        // The adapter holds this list object. Whenever selectList is replaced, setList must be
        // called again or the grid keeps showing the old list.
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The preview kind comes from the item's picture type: 1 previews images from this
                // position over the whole list, 2 plays the path as video, 3 plays it as audio,
                // and any other value does nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(AddHosueActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(AddHosueActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(AddHosueActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        // Storage permission is requested on every launch. When it is granted, the picker's cache
        // directory is cleared. When it is refused, only a toast is shown; nothing here stops the
        // user from opening the picker.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(mActivity);
                } else {
                    Toast.makeText(mActivity, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        // The grid starts hidden. A picker result or updateView shows it once photos exist. In
        // edit mode this line runs before the detail response arrives, so that response switches
        // the grid on afterward.
        mLinearAddPhoto.setVisibility(View.VISIBLE);
        mRecycler.setVisibility(View.GONE);
    }

    /**
     * Fetches the listing to edit. A network error is ignored and a result that is not
     * communication-ok is dropped, so the form stays empty. Sending then stops at the first empty
     * required field instead of sending blanks.
     */
    private void loadOwnerDetail(String id) {
        ApiOwnerParkDetail detail = new ApiOwnerParkDetail(id);
        JsonWarpperApi<OwnerHouseDetailResult> api = new JsonWarpperApi<OwnerHouseDetailResult>(detail);
        api.excute(new Callback<OwnerHouseDetailResult>() {
            @Override
            public void onUIError(int error_code, String error_msg) {

            }

            @Override
            public void onUIResult(RootResult<OwnerHouseDetailResult> result) {
                if (RootResult.isCommunicationOk(result)) {
                    updateView(result.mData);
                }
            }
        }, OwnerHouseDetailResult.class);
    }

    /**
     * 通知房源发生改变
     * @param mAction  房源改变类型
     */
    private void notifyHouseState(int mAction) {
        // HouseUpdate carries only the action to ObserverManager listeners. This activity sends 1
        // after a create and 2 after an edit.
        HouseUpdate update = new HouseUpdate();
        update.mAction = mAction;
        ObserverManager.notify(update);
    }

    private void setTextAndSelection(EditText editText, String content) {
        if (null != editText) {
            editText.setText(content);
            editText.setSelection(content.length());
        }
    }

    /**
     * Copies a loaded listing into the views (display names) and into mHouseParams (ids), so a
     * field the user leaves alone is sent back with its stored id. A null park detail leaves
     * everything untouched. mInputCount is not changed here, so leaving a form filled from the
     * server asks for confirmation only after more than three picker results.
     */
    private void updateView(OwnerHouseDetailResult result) {
        if (result.mParkDetail == null) {
            return;
        }
        mEditHouseName.setText(result.mParkDetail.mParkName);
        // This id identifies the listing in the edit request.
        mHouseParams.id = result.mParkDetail.mParkId;
        mHouseParams.parkName = result.mParkDetail.mParkName;
        mEditAddressDetail.setText(result.mParkDetail.mFullAddress);
        //地址
        mTextLocation.setText(result.mParkDetail.mAddress);
        // Region codes are kept as received, so an edit that never reopens the location picker
        // sends the same location.
        mHouseParams.proCode = result.mParkDetail.mProCode;
        mHouseParams.cityCode = result.mParkDetail.mCityCode;
        mHouseParams.distCode = result.mParkDetail.mDistCode;
        //仓库类型
        mTextType.setText(result.mParkDetail.mWarehouseTypeName);
        mHouseParams.warehouseType = result.mParkDetail.mWarehouseType;
        //模式
        mTextModel.setText(result.mParkDetail.mWarehouseModeName);
        mHouseParams.warehouseMode = result.mParkDetail.mWarehouseMode;
        //高度
        mTextHigh.setText(result.mParkDetail.mWarehouseHeightName);
        mHouseParams.warehouseHeight = result.mParkDetail.mWarehouseHeight;
        //地坪
        mTextTerrace.setText(result.mParkDetail.mWarehouseGmpName);
        mHouseParams.warehouseGmp = result.mParkDetail.mWarehouseGmp;
        //资质
        mTextAptitude.setText(result.mParkDetail.mWarehouseCredentialsName);
        mHouseParams.warehouseCredentials = result.mParkDetail.mWarehouseCredentials;
        //面积
        mEditDemandArea.setText(result.mParkDetail.mArea);
        mHouseParams.area = result.mParkDetail.mArea;
        //起租面积
        mEditStartRent.setText(result.mParkDetail.mMinLeaseArea);
        mHouseParams.minLeaseArea = result.mParkDetail.mMinLeaseArea;
        //租赁周期
        mTextRentPeriod.setText(result.mParkDetail.mUrsMonthName);
        mHouseParams.ursMounth = result.mParkDetail.mUrsMonth;
        //租金
        mEditRentPrice.setText(result.mParkDetail.mUnitCost);
        mHouseParams.unitCost = result.mParkDetail.mUnitCost;
        //装卸平台
        mTextUnloadPlatform.setText(result.mParkDetail.mPlatformsName);
        mHouseParams.platforms = result.mParkDetail.mPlatforms;
        //建筑结构
        mTextBuildingConstruction.setText(result.mParkDetail.mWarehouseStructureName);
        mHouseParams.warehouseStructure = result.mParkDetail.mWarehouseStructure;
        //个数
        mEditHouseCount.setText(result.mParkDetail.mWarehouseNum);
        mHouseParams.warehouseNum = result.mParkDetail.mWarehouseNum;
        //底层承重
        mTextGroundBearing.setText(result.mParkDetail.mWarehouseFeetBearing);
        mHouseParams.warehouseFeetBearing = result.mParkDetail.mWarehouseFeetBearing;
        //二层承重
        mTextSecondBearing.setText(result.mParkDetail.mWarehouseHeadBearing);
        mHouseParams.warehouseHeadBearing = result.mParkDetail.mWarehouseHeadBearing;
        //主巷道
        mTextMainLineWidth.setText(result.mParkDetail.mWarehouseStreetWidth);
        mHouseParams.warehouseStreetWidth = result.mParkDetail.mWarehouseStreetWidth;
        //是否通水，1为是
        if (!TextUtils.isEmpty(result.mParkDetail.mWarehouseIsWater)) {
            mTextElectrify.setText(VALUE_ONE.equals(result.mParkDetail.mWarehouseIsWater) ? "是" : "否");
            mHouseParams.warehouseIsWater = result.mParkDetail.mWarehouseIsWater;
        }
        //配电
        if (!TextUtils.isEmpty(result.mParkDetail.mWarehouseIsPower)) {
            mTextElectrifyStandard.setText(VALUE_ONE.equals(result.mParkDetail.mWarehouseIsPower) ? "是" : "否");
            mHouseParams.warehouseIsPower = result.mParkDetail.mWarehouseIsPower;
        }
        //是否有雨棚
        if (!TextUtils.isEmpty(result.mParkDetail.mWarehouseIsCrane)) {
            mTextRainshed.setText(VALUE_ONE.equals(result.mParkDetail.mWarehouseIsCrane) ? "是" : "否");
            mHouseParams.warehouseIsCrane = result.mParkDetail.mWarehouseIsCrane;
        }
        //其他
        mTextOther.setText(result.mParkDetail.mWarehouseFaclsName);
        mHouseParams.warehouseFacls = result.mParkDetail.mWarehouseFacls;
        //安保系统
        mTextSafeguard.setText(result.mParkDetail.mWarehouseSecusName);
        mHouseParams.warehouseSecus = result.mParkDetail.mWarehouseSecus;
        //消防设备
        mTextFireControl.setText(result.mParkDetail.mWarehouseFiresName);
        mHouseParams.warehouseFires = result.mParkDetail.mWarehouseFires;
        //概述
        mEditSummarize.setText(result.mParkDetail.mDepict);
        mHouseParams.depict = result.mParkDetail.mDepict;
        mHouseParams.firePermitLevelName = result.mParkDetail.mFirePermitLevel;
        mTextFireLevel.setText(result.mParkDetail.mFirePermitLevelName);
        //图片信息
        if (result.mParkDetail.mParkPicUrl != null && result.mParkDetail.mParkPicUrl.size() > 0) {
            for (int i = 0; i < result.mParkDetail.mParkPicUrl.size(); i++) {
                LocalMedia media = new LocalMedia();
                media.setCutPath(VALUE_ONE);
                media.setPath(result.mParkDetail.mParkPicUrl.get(i));
                selectList.add(media);
            }
            // Handing the list over again makes the adapter show the appended entries.
            adapter.setList(selectList);
            mLinearAddPhoto.setVisibility(View.GONE);
            mRecycler.setVisibility(View.VISIBLE);
        } else {
            mLinearAddPhoto.setVisibility(View.VISIBLE);
            mRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a multipart form from params: null values are skipped, File values become file parts
     * and everything else becomes a text field named by its key. The request goes to url through
     * the shared client, and its outcome decides whether the screen closes or stays open for
     * another try.
     */
    private final void uploadImgAndParameter(Map<String, Object> params, String url) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (null != params) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (null == entry.getValue())
                    continue;
                if (entry.getValue() instanceof File) {
                    File file = (File) entry.getValue();
                    RequestBody body = RequestBody.create(MEDIA_TYPE_PNG, file);
                    String filename = file.getName();
                    // 参数分别为， 请求key ，文件名称 ， RequestBody
                    builder.addFormDataPart("files", filename, body);
                } else {
                    // Text fields here are token, userId and parkId, each converted to text with
                    // toString.
                    builder.addFormDataPart(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        RequestBody requestBody = builder.build();
        // 创建一个请求对象
        final Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // enqueue runs these callbacks on an OkHttp background thread, not the UI thread. Both
        // branches close the dialog from there; a failed upload, or an error status, re-enables
        // the send button and says so.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
                // The house record exists by now, so a retry edits it and sends the photos again.
                mType = 2;
                // The parkId in params was set by whichever request started the upload: the newly
                // created id, or mParkId when editing. Storing it in both fields makes the retried
                // edit request and its upload target the same listing.
                mParkId = mHouseParams.id = String.valueOf(params.get("parkId"));
                textSendHouse.setClickable(true);
                dismissLoadingDialog();
                ToastHelper.showShort(R.string.net_error);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-success HTTP status is handled exactly like a network failure, with the
                // response message as the error, so it also switches to edit mode.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException(response.message()));
                    return;
                }
                call.cancel();
                dismissLoadingDialog();
                // mType tells which flow started the upload. Edit mode, including a create retried
                // as an edit, reports an edit with action 2; any other mode reports a new listing
                // with action 1.
                if (mType == 2) {
                    ToastHelper.showShort("修改成功");
                    notifyHouseState(2);
                } else {
                    ToastHelper.showShort("发布成功");
                    notifyHouseState(1);
                }
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results come from the location picker, the option pickers (request codes 1002 to 1017,
        // set per row in onViewClicked) and the photo picker (188). Cancelled results are ignored,
        // so fields keep their values.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // An empty area clears the text and lowers the filled count, never below 0. The
                // three codes are written in either case; a missing int extra becomes "0".
                case 1001:
                    //位置
                    if (!TextUtils.isEmpty(data.getStringExtra("area"))) {
                        mHouseParams.mInputCount++;
                        mTextLocation.setText(data.getStringExtra("area"));
                    } else {
                        mTextLocation.setText("");
                        if (mHouseParams.mInputCount >= 1) {
                            mHouseParams.mInputCount--;
                        }
                    }
                    mHouseParams.proCode = String.valueOf(data.getIntExtra("proid", 0));
                    mHouseParams.cityCode = String.valueOf(data.getIntExtra("cityid", 0));
                    mHouseParams.distCode = String.valueOf(data.getIntExtra("disid", 0));
                    break;
                // All option cases follow one pattern. A non-empty "item" is shown and adds one to
                // the filled count; an empty one clears the text and takes one off, never below 0.
                // The "id" extra is stored either way. The count grows with every non-empty
                // result, so picking the same field twice counts twice.
                case 1002:
                    //类型
                    if (!TextUtils.isEmpty(data.getStringExtra("item"))) {
                        mTextType.setText(data.getStringExtra("item"));
                        mHouseParams.mInputCount++;
                    } else {
                        mTextType.setText("");
                        if (mHouseParams.mInputCount >= 1) {
                            mHouseParams.mInputCount--;
                        }
                    }
                    mHouseParams.warehouseType = data.getStringExtra("id");
                    break;
                case 1003:
                    //模式
                    if (!TextUtils.isEmpty(data.getStringExtra("item"))) {
                        mTextModel.setText(data.getStringExtra("item"));
                        mHouseParams.mInputCount++;
                    } else {
                        mTextModel.setText("");
                        if (mHouseParams.mInputCount >= 1) {
                            mHouseParams.mInputCount--;
                        }
                    }
                    mHouseParams.warehouseMode = data.getStringExtra("id");
                    break;
                case 1004:
                    //高度
                    if (!TextUtils.isEmpty(data.getStringExtra("item"))) {
                        mTextHigh.setText(data.getStringExtra("item"));
                        mHouseParams.mInputCount++;
                    } else {
                        mTextHigh.setText("");
                        if (mHouseParams.mInputCount >= 1) {
                            mHouseParams.mInputCount--;
                        }
                    }
                    mHouseParams.warehouseHeight = data.getStringExtra("id");
                    break;
                case 1005:
                    //地坪
                    if (!TextUtils.isEmpty(data.getStringExtra("item"))) {
                        mTextTerrace.setText(data.getStringExtra("item"));
                        mHouseParams.mInputCount++;
                    } else {
                        mTextTerrace.setText("");
                        if (mHouseParams.mInputCount >= 1) {
                            mHouseParams.mInputCount--;
                        }
                    }
                    mHouseParams.warehouseGmp = data.getStringExtra("id");
                    break;
                case 1006:
                    //资质
                    if (!TextUtils.isEmpty(data.getStringExtra("item"))) {
                        mTextAptitude.setText(data.getStringExtra("item"));
                        mHouseParams.mInputCount++;
                    } else {
                        mTextAptitude.setText("");
                        if (mHouseParams.mInputCount >= 1) {
                            mHouseParams.mInputCount--;
                        }
                    }
                    mHouseParams.warehouseCredentials = data.getStringExtra("id");
                    break;
                case 1007:
                    //租赁周期
                    if (!TextUtils.isEmpty(data.getStringExtra("item"))) {
                        mTextRentPeriod.setText(data.getStringExtra("item"));
                        mHouseParams.mInputCount++;
                    } else {
                        mTextRentPeriod.setText("");
                        if (mHouseParams.mInputCount >= 1) {
                            mHouseParams.mInputCount--;
                        }
                    }
                    mHouseParams.ursMounth = data.getStringExtra("id");
                    break;
                case 1008:
                    // 装卸平台
                    if (!TextUtils.isEmpty(data.getStringExtra("item"))) {
                        mTextUnloadPlatform.setText(data.getStringExtra("item"));
                        mHouseParams.mInputCount++;
                    } else {
                        mTextUnloadPlatform.setText("");
                        if (mHouseParams.mInputCount >= 1) {
                            mHouseParams.mInputCount--;
                        }
                    }
                    mHouseParams.platforms = data.getStringExtra("id");
                    break;
                case 1009:
                    //建筑结构
                    if (!TextUtils.isEmpty(data.getStringExtra("item"))) {
                        mTextBuildingConstruction.setText(data.getStringExtra("item"));
                        mHouseParams.mInputCount++;
                    } else {
                        mTextBuildingConstruction.setText("");
                        if (mHouseParams.mInputCount >= 1) {
                            mHouseParams.mInputCount--;
                        }
                    }
                    mHouseParams.warehouseStructure = data.getStringExtra("id");
                    break;
                // The house count view is an edit text. Its text is copied into warehouseNum on
                // send, replacing any value stored here.
                case 1010:
                    //仓库个数
                    if (!TextUtils.isEmpty(data.getStringExtra("item"))) {
                        mEditHouseCount.setText(data.getStringExtra("item"));
                        mHouseParams.mInputCount++;
                    } else {
                        mEditHouseCount.setText("");
                        if (mHouseParams.mInputCount >= 1) {
                            mHouseParams.mInputCount--;
                        }
                    }
                    mHouseParams.warehouseNum = data.getStringExtra("id");
                    break;
                case 1011:
                    //配电
                    if (!TextUtils.isEmpty(data.getStringExtra("item"))) {
                        mTextElectrifyStandard.setText(data.getStringExtra("item"));
                        mHouseParams.mInputCount++;
                    } else {
                        mTextElectrifyStandard.setText("");
                        if (mHouseParams.mInputCount >= 1) {
                            mHouseParams.mInputCount--;
                        }
                    }
                    mHouseParams.warehouseIsPower = data.getStringExtra("id");
                    break;
                case 1012:
                    //通水
                    if (!TextUtils.isEmpty(data.getStringExtra("item"))) {
                        mTextElectrify.setText(data.getStringExtra("item"));
                        mHouseParams.mInputCount++;
                    } else {
                        mTextElectrify.setText("");
                        if (mHouseParams.mInputCount >= 1) {
                            mHouseParams.mInputCount--;
                        }
                    }
                    mHouseParams.warehouseIsWater = data.getStringExtra("id");
                    break;
                case 1013:
                    //雨棚
                    if (!TextUtils.isEmpty(data.getStringExtra("item"))) {
                        mTextRainshed.setText(data.getStringExtra("item"));
                        mHouseParams.mInputCount++;
                    } else {
                        mTextRainshed.setText("");
                        if (mHouseParams.mInputCount >= 1) {
                            mHouseParams.mInputCount--;
                        }
                    }
                    mHouseParams.warehouseIsCrane = data.getStringExtra("id");
                    break;
                case 1014:
                    //其他
                    if (!TextUtils.isEmpty(data.getStringExtra("item"))) {
                        mTextOther.setText(data.getStringExtra("item"));
                        mHouseParams.mInputCount++;
                    } else {
                        mTextOther.setText("");
                        if (mHouseParams.mInputCount >= 1) {
                            mHouseParams.mInputCount--;
                        }
                    }
                    mHouseParams.warehouseFacls = data.getStringExtra("id");
                    break;
                case 1015:
                    //安保系统
                    if (!TextUtils.isEmpty(data.getStringExtra("item"))) {
                        mTextSafeguard.setText(data.getStringExtra("item"));
                        mHouseParams.mInputCount++;
                    } else {
                        mTextSafeguard.setText("");
                        if (mHouseParams.mInputCount >= 1) {
                            mHouseParams.mInputCount--;
                        }
                    }
                    mHouseParams.warehouseSecus = data.getStringExtra("id");
                    break;
                case 1016:
                    //消防设备
                    if (!TextUtils.isEmpty(data.getStringExtra("item"))) {
                        mTextFireControl.setText(data.getStringExtra("item"));
                        mHouseParams.mInputCount++;
                    } else {
                        mTextFireControl.setText("");
                        if (mHouseParams.mInputCount >= 1) {
                            mHouseParams.mInputCount--;
                        }
                    }
                    mHouseParams.warehouseFires = data.getStringExtra("id");
                    break;
                case 1017:
                    //消防等级
                    if (!TextUtils.isEmpty(data.getStringExtra("item"))) {
                        mTextFireLevel.setText(data.getStringExtra("item"));
                        mHouseParams.mInputCount++;
                    } else {
                        mTextFireLevel.setText("");
                        if (mHouseParams.mInputCount >= 1) {
                            mHouseParams.mInputCount--;
                        }
                    }
                    mHouseParams.firePermitLevelName = data.getStringExtra("id");
                    break;
                case 188:
                    //添加照片
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Returned photos count as one filled input. An empty or null result shows the
                    // add button again and takes one off; a null list is later caught by the photo
                    // check on send.
                    if (selectList != null && selectList.size() > 0) {
						mHouseParams.mInputCount++;
						mLinearAddPhoto.setVisibility(View.GONE);
						mRecycler.setVisibility(View.VISIBLE);
						adapter.setList(selectList);
						adapter.notifyDataSetChanged();
						DebugUtil.i("BaseActivity", "onActivityResult:" + selectList.size());
					} else {
                        if (mHouseParams.mInputCount >= 1) {
                            mHouseParams.mInputCount--;
                        }
						mLinearAddPhoto.setVisibility(View.VISIBLE);
						mRecycler.setVisibility(View.GONE);
					}
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With more than 3 filled inputs, leaving asks for confirmation: the first button's
        // listener does nothing and the second finishes the activity. With 3 or fewer, the normal
        // back handling runs.
        if (mHouseParams.mInputCount > 3) {
            CustomListDialog dialog = new CustomListDialog(mActivity);
            dialog.setMessage("确定返回吗？");
            dialog.setButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters. Views must be bound before initData and initView use them, and initData
        // must create mHouseParams before initView starts the detail load that writes into it.
        setContentView(R.layout.activity_add_house);
        ButterKnife.bind(this);
        // Sending starts enabled. onViewClicked disables it once validation passes, and only
        // failure paths enable it again.
        textSendHouse.setClickable(true);
        initData();
        initView();
    }

    /**
     * One click handler for every row and button bound by ButterKnife. Each option row calls
     * ActivityCenter.gotoHouseOptionsActivity with the request code that onActivityResult switches
     * on, followed by a per-row integer and flag that are passed through unchanged.
     */
    @OnClick({R.id.linear_container, R.id.linear_location, R.id.linear_type, R.id.linear_model, R.id.linear_high, R.id.linear_terrace, R.id.linear_rent_period, R.id.image_back, R.id.linear_unload_platform, R.id.linear_electrify_standard, R.id.linear_rainshed, R.id.linear_safeguard, R.id.linear_fire_control, R.id.text_send_house, R.id.linear_add_photo, R.id.linear_building_construction, R.id.linear_electrify, R.id.linear_other, R.id.linear_aptitude, R.id.linear_fire_level})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the background container hides the soft keyboard.
            case R.id.linear_container:
                closeSoftKeyboard();
                break;
            case R.id.linear_location:
                //位置
                ActivityCenter.gotoLocationSelectActivity(mActivity);
                break;
            case R.id.linear_type:
                //类型
                ActivityCenter.gotoHouseOptionsActivity(mActivity, 1002, 0, true);
                break;
            case R.id.linear_model:
                //模式
                ActivityCenter.gotoHouseOptionsActivity(mActivity, 1003, 1, true);
                break;
            case R.id.linear_high:
                //高度
                ActivityCenter.gotoHouseOptionsActivity(mActivity, 1004, 2, false);
                break;
            case R.id.linear_terrace:
                //地坪
                ActivityCenter.gotoHouseOptionsActivity(mActivity, 1005, 3, true);
                break;
            case R.id.linear_aptitude:
                //资质
                ActivityCenter.gotoHouseOptionsActivity(mActivity, 1006, 4, true);
                break;
            case R.id.linear_rent_period:
                //租赁周期
                ActivityCenter.gotoHouseOptionsActivity(mActivity, 1007, 5, false);
                break;
            case R.id.linear_unload_platform:
                //卸载平台
                ActivityCenter.gotoHouseOptionsActivity(mActivity, 1008, 6, false);
                break;
            case R.id.linear_building_construction:
                //建筑结构
                ActivityCenter.gotoHouseOptionsActivity(mActivity, 1009, 7, false);
                break;
            case R.id.linear_electrify_standard:
                //配电标准
                ActivityCenter.gotoHouseOptionsActivity(mActivity, 1011, 14, false);
                break;
            case R.id.linear_electrify:
                //通水
                ActivityCenter.gotoHouseOptionsActivity(mActivity, 1012, 9, false);
                break;
            case R.id.linear_rainshed:
                //雨棚
                ActivityCenter.gotoHouseOptionsActivity(mActivity, 1013, 10, false);
                break;
            case R.id.linear_other:
                //其他
                ActivityCenter.gotoHouseOptionsActivity(mActivity, 1014, 11, true);
                break;
            case R.id.linear_safeguard:
                //安保系统
                ActivityCenter.gotoHouseOptionsActivity(mActivity, 1015, 12, true);
                break;
            case R.id.linear_fire_control:
                //消防设备
                ActivityCenter.gotoHouseOptionsActivity(mActivity, 1016, 13, true);
                break;
            case R.id.linear_fire_level:
                //消防等级
                ActivityCenter.gotoHouseOptionsActivity(mActivity, 1017, 15, false);
                break;
            // Same picker settings as onAddPicClickListener. The two must stay in step, because
            // either one can start request 188.
            case R.id.linear_add_photo:
                //添加照片
                PictureSelector.create(mActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)//
                        .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                        .minSelectNum(1)// 最小选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .selectionMode(2)// 多选
                        .previewImage(true)
                        .previewVideo(false)// 是否可预览视频 true or false
                        .enablePreviewAudio(false) // 是否可播放音频 true or false
                        .compressGrade(3) // luban压缩档次
                        .isCamera(true)// 是都显示拍照按钮 true or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .enableCrop(false)// 是否裁剪 true or false
                        .compress(true)// 是否压缩 true or false
                        .compressMode(2)// 压缩模式
                        .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .withAspectRatio(16, 9)// int 裁剪比例
                        .hideBottomControls(true)// 是否隐藏uCrop工具栏 true or false
                        .isGif(false)// 是否显示gif图片 true or false
                        .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                        .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                        .showCropFrame(false)// 是否显示裁剪矩形边框
                        .showCropGrid(false)// 是否显示裁剪矩形网格
                        .openClickSound(false)// 是否开启点击声音 true or false
                        .selectionMedia(selectList)// 传入已选图片 List<LocalMedia> list
                        .forResult(188);//结果回调onActivityResult code
                break;
            case R.id.text_send_house:
                //申请发布
                mHouseParams.area = mEditDemandArea.getText().toString();
                mHouseParams.parkName = mEditHouseName.getText().toString();
                mHouseParams.warehouseFeetBearing = mTextGroundBearing.getText().toString();
                mHouseParams.warehouseHeadBearing = mTextSecondBearing.getText().toString();
                mHouseParams.warehouseStreetWidth = mTextMainLineWidth.getText().toString();
                mHouseParams.unitCost = mEditRentPrice.getText().toString();
                mHouseParams.depict = mEditSummarize.getText().toString();
                mHouseParams.minLeaseArea = mEditStartRent.getText().toString();
                mHouseParams.fullAddress = mEditAddressDetail.getText().toString();
                mHouseParams.warehouseNum = mEditHouseCount.getText().toString();
                // Checks run in screen order and only the first failure is shown. Option fields
                // are judged by their displayed text, so a value loaded by updateView or picked
                // earlier counts as filled.
                if (TextUtils.isEmpty(mEditHouseName.getText())) {
                    ToastHelper.showShort("仓库名称必须填写");
                } else if (TextUtils.isEmpty(mTextLocation.getText())) {
                    ToastHelper.showShort("位置必须填写");
                } else if (TextUtils.isEmpty(mEditAddressDetail.getText())) {
                    ToastHelper.showShort("请填写详细地址");
                } else if (TextUtils.isEmpty(mTextType.getText())) {
                    ToastHelper.showShort("请选择类型");
                } else if (TextUtils.isEmpty(mTextModel.getText())) {
                    ToastHelper.showShort("请选择模式");
                } else if (TextUtils.isEmpty(mTextHigh.getText())) {
                    ToastHelper.showShort("请选择高度");
                } else if (TextUtils.isEmpty(mTextTerrace.getText())) {
                    ToastHelper.showShort("请选择地坪");
                } else if (TextUtils.isEmpty(mEditDemandArea.getText())) {
                    ToastHelper.showShort("请填写仓库面积");
                } else if (TextUtils.isEmpty(mEditStartRent.getText())) {
                    ToastHelper.showShort("请填写起租面积");
                } else if (TextUtils.isEmpty(mTextRentPeriod.getText())) {
                    ToastHelper.showShort("请选择租赁周期");
                } else if (TextUtils.isEmpty(mEditRentPrice.getText())) {
                    ToastHelper.showShort("请填写仓库租金");
                } else if (TextUtils.isEmpty(mTextUnloadPlatform.getText())) {
                    ToastHelper.showShort("请选择卸货平台");
                } else if (TextUtils.isEmpty(mTextBuildingConstruction.getText())) {
                    ToastHelper.showShort("请选择建筑结构");
                } else if (TextUtils.isEmpty(mEditHouseCount.getText())) {
                    ToastHelper.showShort("请选择仓库个数");
                } else if (TextUtils.isEmpty(mTextGroundBearing.getText())) {
                    ToastHelper.showShort("底层承重必须填写");
                } else if (TextUtils.isEmpty(mTextMainLineWidth.getText())) {
                    ToastHelper.showShort("园区主干道必须填写");
                } else if (TextUtils.isEmpty(mTextElectrifyStandard.getText())) {
                    ToastHelper.showShort("请选择配电标准");
                } else if (TextUtils.isEmpty(mTextElectrify.getText())) {
                    ToastHelper.showShort("请选择是否通水");
                } else if (TextUtils.isEmpty(mTextRainshed.getText())) {
                    ToastHelper.showShort("请选择是否有雨棚");
                } else if (TextUtils.isEmpty(mTextOther.getText())) {
                    ToastHelper.showShort("请选择其他");
                } else if (TextUtils.isEmpty(mTextSafeguard.getText())) {
                    ToastHelper.showShort("请选择安保系统");
                } else if (TextUtils.isEmpty(mTextFireControl.getText())) {
                    ToastHelper.showShort("请选择消防设备");
                } else if (TextUtils.isEmpty(mTextFireLevel.getText())) {
                    ToastHelper.showShort("请选择消防级别");
                } else if (TextUtils.isEmpty(mEditSummarize.getText())) {
                    ToastHelper.showShort("请填写园区概述");
                } else if (selectList == null || selectList.size() < 5) {
                    ToastHelper.showShort("请上传5张以上仓库照片");
                } else if (!TextUtils.isEmpty(mEditDemandArea.getText())
                        && !TextUtils.isEmpty(mEditStartRent.getText())
                        && StringUtils.toInt(mEditStartRent.getText().toString()) > StringUtils.toInt(mEditDemandArea.getText().toString())) {
                    ToastHelper.showShort("起租面积不能大于仓库剩余面积");
                } else {
                    // Stays disabled until a failure path re-enables it or the screen closes, so
                    // repeated taps cannot start another request.
                    textSendHouse.setClickable(false);
                    if (mType == 2) {
                        // In edit mode the builder holds the server URLs of deleted photos, each
                        // followed by a comma; only the trailing comma is dropped, so
                        // "a.jpg,b.jpg," is sent as "a.jpg,b.jpg". When nothing was deleted,
                        // lastIndexOf returns -1 and an empty string is sent. The builder keeps
                        // its commas, so a retry or a later delete sends the whole list again.
                        int index = mParkPicUrlBuilder.lastIndexOf(",");
                        mHouseParams.parkPicUrl = index >= 0 ? mParkPicUrlBuilder.substring(0, index) : "";
                        editHosueRequest();
                    } else {
                        // Create mode sends no parkPicUrl, since there are no server photos to
                        // delete.
                        createHouseRequest();
                    }
                }
                break;
            case R.id.image_back:
                // Same threshold and dialog as onBackPressed, but with 3 or fewer inputs it
                // finishes directly instead of running the normal back handling.
                if (mHouseParams.mInputCount > 3) {
                    CustomListDialog dialog = new CustomListDialog(mActivity);
                    dialog.setMessage("确定返回吗？");
                    dialog.setButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    dialog.show();
                } else {
                    finish();
                }
                break;
        }
    }
}
