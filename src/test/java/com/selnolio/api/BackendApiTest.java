/*
 * Exercises BackendServer's endpoints through the app's real Api classes, filled in the way the
 * screens fill them. Each test logs in with seeded or newly registered accounts, and all traffic
 * goes through the two helpers. call waits for JsonWarpperApi's callback and turns onUIError into
 * a failure. data additionally requires isCommunicationOk and unwraps mData. The tests share the
 * backend's seeded users, parks and demands, and some read its state directly (lastCode, photos,
 * setParkStatus) to check or steer what the Api calls see.
 */
package com.selnolio.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selnolio.Host;
import com.selnolio.api.impl.*;
import com.selnolio.api.result.*;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.bean.HouseParams;
import com.selnolio.client.bean.ParkParam;
import com.selnolio.client.bean.PublishParams;
import com.selnolio.util.FileUtils;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.*;

import javax.imageio.ImageIO;

import okhttp3.*;
import stub.backend.BackendServer;

/** The stand-in's endpoint groups through the app's own Api classes, built as the screens build them. */
@RunWith(RobolectricTestRunner.class)
public class BackendApiTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        // Host.backend() supplies the running BackendServer that the Api classes reach through
        // BaseApi.BASE_URL.
        backend = Host.backend();
    }

    /** Runs one Api call through JsonWarpperApi and waits for its RootResult; onUIError fails. */
    @SuppressWarnings("unchecked")
    private static <T> RootResult<T> call(IApi<JSONObject> api, Class<T> type) {
        // The list receives either the RootResult or an error string, so one poll covers both
        // callbacks.
        final List<Object> got = new ArrayList<>();
        new JsonWarpperApi<T>(api).excute(new Callback<T>() {
            public void onUIResult(RootResult<T> result) { got.add(result); }
            public void onUIError(int code, String msg) { got.add("onUIError " + code + " " + msg); }
        }, type);
        // Host.waitFor blocks until a callback has added something; the result is read only after
        // that.
        Host.waitFor(() -> !got.isEmpty());
        // An onUIError outcome fails the test with its code and message, so call only ever returns
        // a parsed RootResult.
        if (got.get(0) instanceof String) throw new AssertionError(got.get(0));
        return (RootResult<T>) got.get(0);
    }

    /** The typed data of a call the screens count as OK (isCommunicationOk). */
    private static <T> T data(IApi<JSONObject> api, Class<T> type) {
        RootResult<T> r = call(api, type);
        // mMsg is the failure message, so a refused call shows the backend's reason.
        assertTrue(r.mMsg, RootResult.isCommunicationOk(r));
        return r.mData;
    }

    /** Password login as LoginActivity.pwdLogin does. */
    private static RegisterResult login(String mobile, String pwd, int role) {
        return data(new ApiLogin(mobile, pwd, 1, role), RegisterResult.class);
    }

    @Test
    public void registerLogInAndUseTokenWrongPasswordRefused() {
        String mobile = "13700000003";
        // The verification-code request only has to succeed; its data is EmptyResult.
        assertTrue(RootResult.isRequestSuccess(call(new ApiVerificationCode(mobile, "", "0"), EmptyResult.class)));
        // The code is read back from the backend with lastCode for the same mobile and type "0",
        // then used to register with identity "2".
        RegisterResult reg = data(new ApiRegister(mobile, backend.lastCode(mobile, "0"), "2", "abc456"), RegisterResult.class);
        assertEquals("2", reg.mIdentity);

        // Logging in with the new password returns the same userId as registration did.
        RegisterResult user = login(mobile, "abc456", 2);
        assertEquals(reg.mUserId, user.mUserId);
        // A newly registered account has an empty house list.
        assertTrue(data(new ApiMyHouse(user.mToken, user.mUserId, null, "0", 1), MyHouseResult.class).mHouseItems.isEmpty());

        // A seeded account with a wrong password is refused rather than sent to onUIError, and its
        // mMsg carries the backend's wrong-password text.
        RootResult<RegisterResult> wrong = call(new ApiLogin("13800000001", "abc124", 1, 1), RegisterResult.class);
        assertFalse(RootResult.isRequestSuccess(wrong));
        assertEquals("密码错误", wrong.mMsg);
    }

    @Test
    public void publishedDemandIsListedInMyDemands() {
        RegisterResult renter = login("13800000001", "abc123", 1);
        PublishParams p = new PublishParams();
        p.token = renter.mToken;
        p.userId = renter.mUserId;
        p.proCode = "110000";
        p.cityCode = "110100";
        p.distCode = "110105";
        p.warehouseType = p.warehouseGmp = p.warehouseAcyf = "1"; // OptionsActivity ids
        p.warehouseMode = p.warehouseHeight = "2";
        p.ursMounth = "3";
        p.storeGoods = "1,2";
        p.sustainMounth = "0.5";
        p.ursArea = "1500";
        p.depict = "近地铁";
        RootResult<EmptyResult> sent = call(new ApiPublish(p), EmptyResult.class);
        // Only mCode is checked here; the message is the failure text.
        assertEquals(sent.mMsg, "200", sent.mCode);

        List<MyPublishResult.PublishItem> mine = data(new ApiMyPublish(renter.mToken, renter.mUserId, "0", 1), MyPublishResult.class).mPublishItems;
        // The newly published demand comes first in the list.
        MyPublishResult.PublishItem top = mine.get(0);
        // The size also counts the demands already seeded for this renter.
        assertEquals(4, mine.size());
        assertEquals("1500", top.mUrsArea);
        assertEquals("1", top.mUrsStatus);
        // The list shows a type name that the backend resolves from the warehouseType id "1" sent
        // above.
        assertEquals("普通仓", top.mWarehouseTypeName);
    }

    @Test
    public void collectListAndUncollect() {
        String token = login("13800000001", "abc123", 1).mToken;
        // ApiAddCollect toggles with a CollecrtType; COLLECT and UNCOLLECT go to the same call
        // with the same token and park.
        assertEquals("200", call(new ApiAddCollect(token, "1003", ApiAddCollect.CollecrtType.COLLECT), EmptyResult.class).mCode);
        CollectResult list = data(new ApiCollect(token, 0), CollectResult.class);
        assertEquals(1, list.mCollectList.size());
        assertEquals("1003", list.mCollectList.get(0).mParkId);
        assertEquals("1", list.mPageCount);
        // Park detail fetched with this token reports the collection flag, so the flag is tracked
        // per user.
        assertTrue(data(new ApiParkDetail("1003", token), ParkInfo.class).mCollection);

        assertEquals("200", call(new ApiAddCollect(token, "1003", ApiAddCollect.CollecrtType.UNCOLLECT), EmptyResult.class).mCode);
        assertTrue(data(new ApiCollect(token, 0), CollectResult.class).mCollectList.isEmpty());
        // After UNCOLLECT both the list and the detail flag go back to empty and false.
        assertFalse(data(new ApiParkDetail("1003", token), ParkInfo.class).mCollection);
    }

    @Test
    public void addedParkWithUploadedPhotosIsListedAndShown() throws Exception {
        RegisterResult owner = login("13900000002", "abc123", 2);
        HouseParams h = new HouseParams();
        h.token = owner.mToken;
        h.userId = owner.mUserId;
        h.parkName = "通州新仓";
        h.proCode = "110000";
        h.cityCode = "110100";
        h.distCode = "110112";
        h.fullAddress = "马驹桥1号";
        h.area = "3000";
        h.minLeaseArea = "300";
        h.unitCost = "1.1";
        h.depict = "新建";
        h.warehouseFeetBearing = h.warehouseNum = "3";
        h.warehouseStreetWidth = "10";
        h.warehouseCredentials = "1,2";
        // the picker ids AddHosueActivity requires (HouseOptionsActivity results)
        h.warehouseType = h.warehouseMode = h.warehouseHeight = h.warehouseGmp = h.ursMounth = h.platforms = "1";
        h.warehouseStructure = h.warehouseIsPower = h.warehouseIsWater = h.warehouseIsCrane = "1";
        h.warehouseFacls = h.warehouseSecus = h.warehouseFires = h.firePermitLevelName = "1";
        // ApiAddHouse returns only the new parkId; photos are sent separately against that id.
        String parkId = data(new ApiAddHouse(h), PartIdResult.class).mParkId;

        // AddHosueActivity.uploadImgAndParameter: token, userId, parkId + one "files" part per photo
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", h.token).addFormDataPart("userId", h.userId).addFormDataPart("parkId", parkId);
        // Each photo is an 8x8 PNG written to a temp file, then passed through
        // FileUtils.handlePhoto, whose returned path is the file that is uploaded.
        for (int i = 0; i < 5; i++) { // the screen asks for at least 5 photos
            File png = File.createTempFile("photo", ".png");
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
            File file = new File(FileUtils.handlePhoto(png.getPath()));
            body.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        // The upload goes straight through OkHttp to BASE_URL plus the picture path, outside the
        // Api classes, as the screen does.
        Request upload = new Request.Builder().url(BaseApi.BASE_URL + "api/v2/user/park/pic").post(body.build()).build();
        try (Response r = new OkHttpClient().newCall(upload).execute()) {
            assertEquals(200, r.code());
        }
        // The backend stored all five files for this park; its list is the reference for the three
        // views checked below.
        assertEquals(5, backend.photos(parkId).size());

        // The new park is first in the owner's list, with status "1" and the same image list the
        // backend holds.
        MyHouseResult.HouseItem item = data(new ApiMyHouse(h.token, h.userId, null, "0", 1), MyHouseResult.class).mHouseItems.get(0);
        assertEquals(parkId, item.mParkId);
        assertEquals("1", item.mParkStatus);
        assertEquals(backend.photos(parkId), item.mImageList);
        OwnerHouseDetailResult.ParkDetail detail = data(new ApiOwnerParkDetail(parkId), OwnerHouseDetailResult.class).mParkDetail;
        assertEquals("通州新仓", detail.mParkName);
        assertEquals(backend.photos(parkId), detail.mParkPicUrl);

        // The backend sets the park's status to "4" before the public detail is read, and
        // ApiParkDetail is then called with no token.
        backend.setParkStatus(parkId, "4");
        assertEquals(backend.photos(parkId), data(new ApiParkDetail(parkId, null), ParkInfo.class).mImgList);
    }

    @Test
    public void offerOnDemandShowsInOfferRecords() {
        RegisterResult owner = login("13900000002", "abc123", 2);
        // The owner's parks are listed against demand "2001"; mIsOffer tells which of them already
        // have an offer on it.
        List<MyHouseResult.HouseItem> parks = data(new ApiMyHouse(owner.mToken, owner.mUserId, "2001", "4"), MyHouseResult.class).mHouseItems;
        MyHouseResult.HouseItem park = null;
        for (MyHouseResult.HouseItem it : parks) {
            // Park 1001 already has the seeded offer 3001, so only it reads "2"; every other park
            // reads "1". The loop also keeps park 1002 for the offer.
            assertEquals(it.mParkId, "1001".equals(it.mParkId) ? "2" : "1", it.mIsOffer); // seed offer 3001
            if ("1002".equals(it.mParkId)) park = it;
        }
        ParkParam pp = new ParkParam();
        pp.mParkId = park.mParkId;
        pp.mPrice = "1.5";
        pp.mUnit = park.mRentMode;
        // One ParkParam per park offered; price "1.5" in the park's own rent mode.
        List<ParkParam> offer = Collections.singletonList(pp); // as GoOfferFragment builds it
        OfferResult bid = data(new ApiOffer(owner.mToken, owner.mUserId, "2001", offer), OfferResult.class);
        // mOfferCount "2" counts the seeded offer plus this one.
        assertEquals("2", bid.mOfferCount);
        // Offering the same park on the same demand again is refused with the backend's
        // already-offered message.
        assertEquals("该仓库已报价", call(new ApiOffer(owner.mToken, owner.mUserId, "2001", offer), OfferResult.class).mMsg);

        List<MyHouseResult.HouseItem> myOffers = data(new ApiMyOffer(owner.mToken, owner.mUserId, "2001"), MyHouseResult.class).mUrsOfferList;
        assertEquals(2, myOffers.size());
        // Both offers are listed, the newest first.
        assertEquals(park.mParkId, myOffers.get(0).mParkId);

        List<OfferRecodeResult.UrsOfferItem> records = data(new ApiOfferRecord(1, "2001", "100001"), OfferRecodeResult.class).mUrsOfferList;
        assertEquals(2, records.size());
        assertEquals("1.5", records.get(0).mPrice);
        // The record list is newest first, and its first entry is the offer just made: same id as
        // the one in the bid's answer, status "1" and flagged as this user's own.
        assertEquals(bid.mUrsOfferList.get(0).mUrsOfferId, records.get(0).mUrsOfferId);
        assertEquals("1", records.get(0).mOfferStatus);
        assertEquals("1", records.get(0).mIsMyUrsOffer);
    }
}
