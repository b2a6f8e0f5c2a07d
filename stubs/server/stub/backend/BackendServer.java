/*
 * Stand-in for the app's HTTP backend (the server behind BaseApi.BASE_URL, which can't be reached):
 * a small in-memory replacement of it, for runs and tests. Seed data: seed.json beside this file.
 */
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's HTTP backend, the server behind {@code BaseApi.BASE_URL}, which can't be
 * reached: a small in-memory replacement for runs and tests, written from the app's own callers
 * (com.selnolio.api.impl.Api*, the result classes and the screens that read them).
 * <p>
 * It listens on 127.0.0.1 (a free port by default) and answers every endpoint the app calls with
 * the RootResult envelope {"code":"200","msg":"","data":{...}}, doing the work on in-memory state
 * seeded from seed.json (class path, next to this class). Errors come back as a code other than
 * "200" with a msg. It sends no SMS: codes and image captchas are printed to System.out and can be
 * read with {@link #lastCode} and {@link #captcha}. Images (park photos, banners, advert,
 * captcha) are PNGs it draws or stores itself and serves by URL.
 * <p>
 * Use: {@code BackendServer s = new BackendServer().start(); BaseApi.BASE_URL = s.url(); ...
 * s.stop();} or run {@code main} with a port.
 */
public class BackendServer {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private static final String OK = "200";
    /** SMS code requests of one mobile (since its last successful use) after which a captcha is asked. */
    private static final int CAPTCHA_AFTER = 2;
    private static final long DAY = 24L * 3600 * 1000, CODE_TTL = 5 * 60 * 1000L;
    private static final String[] PARK_KEYS = {"parkName", "proCode", "cityCode", "distCode", "fullAddress",
            "pointX", "pointY", "warehouseType", "warehouseMode", "warehouseHeight", "warehouseGmp",
            "warehouseCredentials", "area", "minLeaseArea", "ursMounth", "rentMode", "unitCost", "platforms",
            "warehouseStructure", "warehouseNum", "warehouseFeetBearing", "warehouseHeadBearing",
            "warehouseStreetWidth", "warehouseDistribution", "warehouseIsPower", "warehouseIsCrane",
            "warehouseFacls", "warehouseSecus", "warehouseFires", "depict", "warehouseIsWater", "firePermitLevel"};
    private static final String[] PARK_OPTIONS = {"warehouseType", "warehouseMode", "warehouseHeight",
            "warehouseGmp", "warehouseCredentials", "platforms", "warehouseStructure", "warehouseNum",
            "warehouseIsPower", "warehouseIsWater", "warehouseIsCrane", "warehouseFacls", "warehouseSecus",
            "warehouseFires", "firePermitLevel", "parkStatus"};
    private static final String[] DEMAND_KEYS = {"proCode", "cityCode", "distCode", "warehouseType",
            "warehouseMode", "warehouseGmp", "warehouseAcyf", "warehouseHeight", "ursMounth", "sustainMounth",
            "ursArea", "storeGoods", "storeGoodsOther", "depict"};
    private static final String[] SCORES = {"building", "service", "enviro", "facilities", "traffic", "aptitude"};

    private final Object mLock = new Object();
    private final Random mRandom = new Random();
    private final int mWantedPort;
    private HttpServer mServer;
    private ExecutorService mExecutor;

    private JSONObject mOptions, mRegions;
    private JSONArray mCities, mScreening, mBanners, mChances;
    private int mSeq;
    private final Map<String, JSONObject> mUsers = new LinkedHashMap<>();
    private final Map<String, String> mTokens = new HashMap<>();            // token -> userId
    private final Map<String, JSONObject> mCodes = new HashMap<>();         // mobile|type -> {code, expires}
    private final Map<String, Integer> mCodeRequests = new HashMap<>();     // mobile -> requests since last use
    private final Map<String, String> mCaptchas = new HashMap<>();          // mobile -> captcha text
    private final Map<String, String> mCaptchaImages = new HashMap<>();     // image id -> captcha text
    private final Map<String, JSONObject> mParks = new LinkedHashMap<>();
    private final Map<String, byte[]> mFiles = new HashMap<>();             // "pic/<id>.<ext>" -> bytes
    private final Map<String, byte[]> mImages = new HashMap<>();            // drawn images
    private final Map<String, Set<String>> mCollects = new HashMap<>();     // userId -> parkIds
    private final List<JSONObject> mIntentions = new ArrayList<>();
    private final List<JSONObject> mAppointments = new ArrayList<>();
    private final Map<Integer, JSONObject> mDemands = new LinkedHashMap<>();
    private final List<JSONObject> mOffers = new ArrayList<>();
    private final Map<String, Set<String>> mSwiped = new HashMap<>();       // userId -> chanceIds
    private final List<JSONObject> mRecommends = new ArrayList<>();
    private final List<Map<String, String>> mFeedback = new ArrayList<>();
    private final List<Map<String, String>> mHelpFind = new ArrayList<>();
    private String mVersion, mVersionMust, mVersionDes, mAdvertTitle, mAdvertImg, mAdvertLink;
    private byte[] mApk;
    private boolean mAutoApprove;

    public BackendServer() {
        this(0);
    }

    /** @param port the port to listen on, 0 for a free one */
    public BackendServer(int port) {
        mWantedPort = port;
        reset();
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        log("listening on " + server.url() + " (renter 13800000001 / owner 13900000002, password abc123)");
    }

    // ------------------------------------------------------------------ life cycle

    public BackendServer start() throws IOException {
        synchronized (mLock) {
            if (mServer != null) return this;
            mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), mWantedPort), 0);
            mExecutor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-backend");
                t.setDaemon(true);
                return t;
            });
            mServer.setExecutor(mExecutor);
            mServer.createContext("/", this::handle);
            mServer.start();
            return this;
        }
    }

    public void stop() {
        synchronized (mLock) {
            if (mServer == null) return;
            mServer.stop(0);
            mExecutor.shutdownNow();
            mServer = null;
        }
    }

    public int port() {
        HttpServer server = mServer;
        return server == null ? mWantedPort : server.getAddress().getPort();
    }

    /** e.g. "http://127.0.0.1:40123/", ready for BaseApi.BASE_URL. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    // ------------------------------------------------------------------ calls for tests

    /** Back to the seed data and default settings; logins, codes and everything stored are dropped. */
    public void reset() {
        synchronized (mLock) {
            for (Map<?, ?> m : Arrays.<Map<?, ?>>asList(mUsers, mTokens, mCodes, mCodeRequests, mCaptchas,
                    mCaptchaImages, mParks, mFiles, mCollects, mDemands, mSwiped)) m.clear();
            for (List<?> l : Arrays.<List<?>>asList(mIntentions, mAppointments, mOffers, mRecommends, mFeedback, mHelpFind)) l.clear();
            mSeq = 7000;
            mVersion = "1.0.0";
            mVersionMust = "0";
            mVersionDes = "";
            mApk = null;
            mAutoApprove = false;
            // Unlike a backend that keeps its data, all state here lives in memory. reset drops it
            // and reloads seed.json, so nothing survives a reset or a restart.
            loadSeed();
        }
    }

    /** The last SMS code made for this mobile and type ("0" login/register, "1" change password), or null. */
    public String lastCode(String mobile, String type) {
        synchronized (mLock) {
            JSONObject c = mCodes.get(mobile + "|" + type);
            return c == null ? null : c.getString("code");
        }
    }

    /** Lets the current code of this mobile and type expire. */
    public void expireCode(String mobile, String type) {
        synchronized (mLock) {
            JSONObject c = mCodes.get(mobile + "|" + type);
            if (c != null) c.put("expires", 0L);
        }
    }

    /** The text of the image captcha last shown for this mobile, or null. */
    public String captcha(String mobile) {
        synchronized (mLock) {
            return mCaptchas.get(mobile);
        }
    }

    public void setVersion(String name, boolean isMust, String des) {
        synchronized (mLock) {
            mVersion = name;
            mVersionMust = isMust ? "1" : "0";
            mVersionDes = des;
        }
    }

    /** Bytes served as the APK of the current version (a small placeholder zip by default). */
    public void setApk(byte[] apk) {
        synchronized (mLock) {
            mApk = apk;
        }
    }

    /** A null or empty imgUrl means no advert; a relative URL is taken as relative to {@link #url()}. */
    public void setAdvert(String title, String imgUrl, String link) {
        synchronized (mLock) {
            mAdvertTitle = title;
            mAdvertImg = imgUrl;
            mAdvertLink = link;
        }
    }

    /** Feedback received, oldest first: maps with opinion, mobile, time. */
    public List<Map<String, String>> feedback() {
        synchronized (mLock) {
            return new ArrayList<>(mFeedback);
        }
    }

    /** "Help me find" requests received: maps with name, mobile, time. */
    public List<Map<String, String>> helpFindRequests() {
        synchronized (mLock) {
            return new ArrayList<>(mHelpFind);
        }
    }

    /** When true, new and edited parks go online (4) and demands take offers (4) at once; default false (1 pending). */
    public void setAutoApprove(boolean autoApprove) {
        synchronized (mLock) {
            mAutoApprove = autoApprove;
        }
    }

    /** Park status: 0 entered, 1 pending, 2 rejected, 3 approved, 4 online, 5 offline. */
    public void setParkStatus(String parkId, String status) {
        synchronized (mLock) {
            mParks.get(parkId).put("parkStatus", status);
        }
    }

    /** Demand status: 1 pending, 2 rejected, 3 approved, 4 taking offers, 5 ended. */
    public void setDemandStatus(int ursId, String status) {
        synchronized (mLock) {
            mDemands.get(ursId).put("ursStatus", status);
        }
    }

    /** Offer status: 1 offered, 2 reserved, 3 deal. */
    public void setOfferStatus(String ursOfferId, String status) {
        synchronized (mLock) {
            offer(ursOfferId).put("offerStatus", status);
        }
    }

    /** Gives the waiting appointments (state "1") of this mobile a broker and a date (state "0"); returns how many. */
    public int arrangeAppointments(String mobile, String brokerName, String brokerMobile, String date) {
        synchronized (mLock) {
            int n = 0;
            for (JSONObject a : mAppointments) {
                if (!a.getBooleanValue("visited") && "1".equals(a.getString("state"))
                        && mobile.equals(mUsers.get(a.getString("userId")).getString("mobile"))) {
                    a.put("state", "0");
                    a.put("appointmentName", brokerName);
                    a.put("appointmentMobile", brokerMobile);
                    if (date != null) a.put("date", date);
                    for (Object it : a.getJSONArray("items")) ((JSONObject) it).put("lookTime", a.getString("date"));
                    n++;
                }
            }
            return n;
        }
    }

    /** Moves every open appointment of this mobile to the visited records; returns how many. */
    public int markVisited(String mobile) {
        synchronized (mLock) {
            int n = 0;
            for (JSONObject a : mAppointments) {
                if (!a.getBooleanValue("visited") && mobile.equals(mUsers.get(a.getString("userId")).getString("mobile"))) {
                    a.put("visited", true);
                    a.put("state", "0");
                    n++;
                }
            }
            return n;
        }
    }

    /** Full URLs of a park's photos, in order. */
    public List<String> photos(String parkId) {
        synchronized (mLock) {
            List<String> out = new ArrayList<>();
            for (Object p : mParks.get(parkId).getJSONArray("pics")) out.add(full((String) p));
            return out;
        }
    }

    // ------------------------------------------------------------------ HTTP

    private static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String mCode, mErrCode;

        ApiError(String code, String msg) {
            this(code, msg, code);
        }

        ApiError(String code, String msg, String errCode) {
            super(msg);
            mCode = code;
            mErrCode = errCode;
        }
    }

    private static class Part {
        String mName, mFileName, mType;
        byte[] mData;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            List<Part> files = new ArrayList<>();
            if (type != null && type.startsWith("multipart/form-data")) {
                for (Part part : multipart(body, type)) {
                    if (part.mFileName == null) p.put(part.mName, new String(part.mData, StandardCharsets.UTF_8));
                    else files.add(part);
                }
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            if (!path.startsWith("api/")) {
                serveFile(ex, path);
                return;
            }
            String code = OK, msg = "", errCode = null;
            Object data;
            try {
                synchronized (mLock) {
                    data = api(path, p, files);
                }
            } catch (ApiError e) {
                code = e.mCode;
                msg = e.getMessage();
                errCode = e.mErrCode;
                data = null;
            }
            if (data == NOT_FOUND) {
                log(ex.getRequestMethod() + " " + path + " -> HTTP 404");
                send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject env = o("code", code, "msg", msg, "data", data, "key", null,
                    "success", OK.equals(code) ? 1 : 0, "errCode", errCode, "errMsg", OK.equals(code) ? null : msg);
            log(ex.getRequestMethod() + " " + path + " " + p + (files.isEmpty() ? "" : " +" + files.size() + " file(s)")
                    + " -> " + code + (msg.isEmpty() ? "" : " " + msg));
            send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(env,
                    SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect)
                    .getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            log(path + " failed: " + t);
            t.printStackTrace(System.out);
            send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final Object NOT_FOUND = new Object();

    private Object api(String path, Map<String, String> p, List<Part> files) {
        switch (path) {
            // accounts
            case "api/v2/security/getImageCodeByMobile": return imageCode(p);
            case "api/v2/security/getVerificationCodeByType": return smsCode(p);
            case "api/v2/user/register": return register(p);
            case "api/v2/user/login": return login(p);
            case "api/v1/user/updatePwd": return modifyPwd(p);
            case "api/v1/user/loginOut": mTokens.remove(need(p, "token", "请先登录")); return null;
            // common
            case "api/v1/common/getAdvert": return advert();
            case "api/v1/common/version": return o("version", mVersion, "des", mVersionDes,
                    "downLoadUrl", url() + "apk/selnolio-" + mVersion + ".apk", "isMust", mVersionMust);
            case "api/v1/common/hasParkcitys": return o("citys", mCities);
            case "api/v1/common/getParkScreeningItems": return o("screeningItem", mScreening);
            case "api/v1/user/feedback": return store(mFeedback, "opinion", need(p, "opinion", "请输入反馈内容"),
                    "mobile", need(p, "mobile", "请输入联系电话"));
            case "api/v1/park/find/warehouse": return store(mHelpFind, "name", need(p, "name", "请输入称呼"),
                    "mobile", need(p, "mobile", "请输入联系电话"));
            // parks
            case "api/v1/park/index": return home(s(p, "cityId"));
            case "api/v1/park/list": return parkList(p);
            case "api/v1/park/parkDetail": return parkDetail(p);
            case "api/v2/park/detail": return o("parkDetail", ownerDetail(park(need(p, "parkId", "缺少仓库id"))));
            case "api/v1/collection/addOrDeleteCollection": return collect(p);
            case "api/v1/collection/getCollectionList": return collectList(p);
            // viewing list
            case "api/v1/intentionPark/addIntentionPark": return addIntention(p);
            case "api/v1/intentionPark/getIntentionList": return intentionList(p);
            case "api/v1/intentionPark/appointmentPark": return appoint(p);
            case "api/v1/intentionPark/deleteIntentionPark": return deleteIntentions(p);
            case "api/v1/intentionPark/getAppointmentList": return appointments(p, false, "appointmentList");
            case "api/v1/intentionPark/getLookedList": return appointments(p, true, "lookedList");
            // demands
            case "api/v2/user/urs": return publish(p);
            case "api/v2/user/urs/list": return myDemands(p);
            case "api/v2/urs/detail": return demandDetail(p, s(p, "userId"));
            case "api/v2/urs/update/detail": return demandDetail(p, null);
            case "api/v2/user/urs/update": return updateDemand(p);
            case "api/v2/urs/list": return demandList(p);
            case "api/v2/urs_offer/list": return offerRecords(p);
            // owner
            case "api/v2/user/park": return addPark(p);
            case "api/v2/user/park/update": return editPark(p);
            case "api/v2/user/park/pic": return uploadPics(p, files);
            case "api/v2/user/park/list": return myParks(p);
            case "api/v2/user/urs_offer/list": return myOffers(p);
            case "api/v2/urs/bid": return bid(p);
            case "api/v2/user/urs_offer/order": return updateOffer(p);
            case "api/v2.1/discover/recommend/get": return discover(p);
            case "api/v2.1/discover/recommend/add": return handleCard(p);
            case "api/v2.1/user/recommend/list": return recommendList(p);
            case "api/v2.1/user/recommend/delete": mRecommends.remove(recommend(p)); return null;
            case "api/v2.1/user/recommend/finally/update": return handleChance(p);
            default: return NOT_FOUND;
        }
    }

    // ------------------------------------------------------------------ accounts

    private Object imageCode(Map<String, String> p) {
        String mobile = mobile(p, "mobile");
        if (requests(mobile) < CAPTCHA_AFTER) return o("isShow", "0", "imgUrl", "");
        String text = digits(4), id = Long.toHexString(mRandom.nextLong() & Long.MAX_VALUE);
        mCaptchas.put(mobile, text);
        mCaptchaImages.put(id, text);
        // The captcha answer is printed and kept for captcha(), so a test can pass the check. A
        // real captcha service does not hand out its answer.
        log("image captcha for " + mobile + ": " + text);
        return o("isShow", "1", "imgUrl", url() + "captcha/" + id + ".png");
    }

    private Object smsCode(Map<String, String> p) {
        String mobile = mobile(p, "mobile"), type = s(p, "type");
        if (!"0".equals(type) && !"1".equals(type)) throw err("验证码类型错误");
        if ("1".equals(type) && findUser(mobile, null) == null) throw err("该手机号未注册");
        if (requests(mobile) >= CAPTCHA_AFTER) {
            String img = s(p, "imgCode"), want = mCaptchas.get(mobile);
            if (img.isEmpty()) throw err("请输入图形验证码");
            if (want == null || !want.equalsIgnoreCase(img)) throw err("图形验证码错误");
            mCaptchas.remove(mobile);
        }
        String code = digits(6);
        mCodes.put(mobile + "|" + type, o("code", code, "expires", System.currentTimeMillis() + CODE_TTL));
        mCodeRequests.put(mobile, requests(mobile) + 1);
        // No SMS is sent. The code exists only in this log line and in mCodes, where lastCode and
        // expireCode reach it.
        log("SMS code for " + mobile + " (type " + type + "): " + code);
        return null;
    }

    private int requests(String mobile) {
        Integer n = mCodeRequests.get(mobile);
        return n == null ? 0 : n;
    }

    private void checkCode(String mobile, String type, String code) {
        String key = mobile + "|" + type;
        JSONObject c = mCodes.get(key);
        if (code.isEmpty()) throw err("请输入验证码");
        if (c == null || !c.getString("code").equals(code)) throw err("验证码错误");
        mCodes.remove(key);
        if (c.getLongValue("expires") < System.currentTimeMillis()) throw err("验证码已过期，请重新获取");
        mCodeRequests.remove(mobile);
    }

    private Object register(Map<String, String> p) {
        String mobile = mobile(p, "userMobile"), role = s(p, "role"), pwd = s(p, "userPwd");
        if (!"1".equals(role) && !"2".equals(role)) throw err("请选择用户类型");
        if (findUser(mobile, role) != null) throw err("该手机号已注册，请直接登录");
        if (!pwd.matches("[A-Za-z0-9]{6,16}")) throw err("密码为6-16位字母或数字");
        checkCode(mobile, "0", s(p, "code"));
        return session(newUser(mobile, pwd, role));
    }

    private Object login(Map<String, String> p) {
        String mobile = mobile(p, "userMobile"), type = s(p, "type"), role = s(p, "role");
        JSONObject u = findUser(mobile, role);
        if ("2".equals(type)) {
            checkCode(mobile, "0", s(p, "code"));
            if (u == null) u = newUser(mobile, "", "2".equals(role) ? "2" : "1");
        } else if ("1".equals(type)) {
            if (u == null) throw err("该手机号未注册");
            String pwd = s(p, "userPwd");
            if (pwd.isEmpty() || !pwd.equals(u.getString("pwd"))) throw err("密码错误");
        } else {
            throw err("登录方式错误");
        }
        return session(u);
    }

    private Object modifyPwd(Map<String, String> p) {
        String mobile = mobile(p, "mobile"), pwd = s(p, "pwd");
        JSONObject u = findUser(mobile, s(p, "role"));
        if (u == null) throw err("该手机号未注册");
        if (!pwd.matches("[A-Za-z0-9]{6,16}")) throw err("密码为6-16位字母或数字");
        checkCode(mobile, "1", s(p, "code"));
        u.put("pwd", pwd);
        return null; // the screen closes only on code 200 with data null
    }

    /** The user of this mobile and role ("1"/"2"); any role when role is neither. */
    private JSONObject findUser(String mobile, String role) {
        boolean anyRole = !"1".equals(role) && !"2".equals(role);
        for (JSONObject u : mUsers.values()) {
            if (mobile.equals(u.getString("mobile")) && (anyRole || role.equals(u.getString("role")))) return u;
        }
        return null;
    }

    private JSONObject newUser(String mobile, String pwd, String role) {
        String id = String.valueOf(++mSeq);
        JSONObject u = o("userId", id, "mobile", mobile, "pwd", pwd, "role", role,
                "nick", ("2".equals(role) ? "房东" : "用户") + mobile.substring(mobile.length() - 4));
        mUsers.put(id, u);
        return u;
    }

    private Object session(JSONObject u) {
        String token = Long.toHexString(mRandom.nextLong() & Long.MAX_VALUE) + Long.toHexString(mRandom.nextLong() & Long.MAX_VALUE);
        mTokens.put(token, u.getString("userId"));
        return o("userId", u.getString("userId"), "userMobile", u.getString("mobile"), "userNickName", u.getString("nick"),
                "identity", u.getString("role"), "photo", url() + "img/avatar-" + u.getString("userId") + ".png", "token", token);
    }

    /** The caller by token; a userId sent along must be the token's. */
    private JSONObject user(Map<String, String> p) {
        String token = s(p, "token");
        if (token.isEmpty()) throw new ApiError("401", "请先登录", "10000");
        String id = mTokens.get(token);
        if (id == null) throw new ApiError("401", "登录已失效，请重新登录", "10000");
        String given = s(p, "userId");
        if (!given.isEmpty() && !given.equals(id)) throw new ApiError("403", "用户信息不匹配");
        return mUsers.get(id);
    }

    private JSONObject user(Map<String, String> p, String role) {
        JSONObject u = user(p);
        if (!role.equals(u.getString("role"))) throw new ApiError("403", "2".equals(role) ? "仅房东用户可操作" : "仅找房用户可操作");
        return u;
    }

    // ------------------------------------------------------------------ common

    private Object advert() {
        if (mAdvertImg == null || mAdvertImg.isEmpty()) return o("title", "", "imgUrl", "", "url", "");
        return o("title", mAdvertTitle == null ? "" : mAdvertTitle, "imgUrl", full(mAdvertImg), "url", mAdvertLink == null ? "" : full(mAdvertLink));
    }

    private Object store(List<Map<String, String>> list, String k1, String v1, String k2, String v2) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put(k1, v1);
        m.put(k2, v2);
        m.put("time", time(System.currentTimeMillis()));
        list.add(m);
        return null;
    }

    private Object home(String cityId) {
        JSONArray banners = new JSONArray();
        for (Object b : mBanners) {
            JSONObject x = (JSONObject) b;
            banners.add(o("url", full(x.getString("url")), "title", x.getString("title"),
                    "imgUrl", full(x.getString("imgUrl")), "weight", x.getIntValue("weight")));
        }
        List<JSONObject> parks = new ArrayList<>();
        for (JSONObject k : mParks.values()) if (online(k) && cityId.equals(k.getString("cityCode"))) parks.add(k);
        parks.sort((a, b) -> Double.compare(composite(b), composite(a)));
        JSONArray recommend = new JSONArray();
        for (JSONObject k : parks.subList(0, Math.min(4, parks.size()))) recommend.add(parkVo(k));
        JSONArray demands = new JSONArray();
        for (JSONObject d : newestFirst(mDemands.values())) {
            if (demands.size() < 3 && isPublic(d) && cityId.equals(d.getString("cityCode"))) demands.add(demandJson(d, null));
        }
        JSONArray advantages = new JSONArray();
        for (int i = 1; i <= 4; i++) advantages.add(url() + "img/advantage-" + i + ".png");
        return o("bannerList", banners, "recommendParkList", recommend, "advantagePicUrlList", advantages,
                "ursProfileList", demands, "bannerUrl", url() + "img/banner-home.png",
                "findRepositoryPicUrl", url() + "img/find-repository.png");
    }

    // ------------------------------------------------------------------ parks

    private Object parkList(Map<String, String> p) {
        String city = s(p, "cityId"), dist = s(p, "districtId"), type = s(p, "parkType"), price = s(p, "priceRange");
        int areaRange = num(s(p, "areaRange"), 0), orderBy = num(s(p, "orderBy"), 0);
        double minArea = dbl(s(p, "minArea"), 0), maxArea = dbl(s(p, "maxArea"), 0);
        double[] priceBounds = null;
        for (Object info : mScreening) {
            if (!"priceRange".equals(((JSONObject) info).getString("type"))) continue;
            for (Object item : ((JSONObject) info).getJSONArray("item")) {
                JSONObject it = (JSONObject) item;
                if (it.getString("key").equals(price)) priceBounds = new double[]{it.getDoubleValue("min"), it.getDoubleValue("max")};
            }
        }
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject k : mParks.values()) {
            double area = dbl(k.getString("area"), 0), cost = dbl(k.getString("unitCost"), 0);
            if (!online(k) || !city.equals(k.getString("cityCode"))) continue;
            if (!dist.isEmpty() && !dist.equals(k.getString("distCode"))) continue;
            if (area < minArea || (maxArea > 0 && area > maxArea)) continue;
            if ((areaRange == 1 && area >= 1000) || (areaRange == 2 && (area < 1000 || area > 5000))
                    || (areaRange == 3 && (area < 5000 || area > 10000)) || (areaRange == 4 && area <= 10000)) continue;
            if (!type.isEmpty() && !codes(k.getString("warehouseType")).contains(type)) continue;
            if (priceBounds != null && (cost < priceBounds[0] || cost >= priceBounds[1])) continue;
            if (!s(p, "papers").isEmpty() && !codes(k.getString("warehouseCredentials")).containsAll(codes(s(p, "papers")))) continue;
            hits.add(k);
        }
        if (orderBy == 1 || orderBy == 2) {
            hits.sort((a, b) -> (orderBy == 1 ? 1 : -1) * Double.compare(dbl(a.getString("unitCost"), 0), dbl(b.getString("unitCost"), 0)));
        } else {
            hits.sort((a, b) -> Double.compare(dbl(b.getString("area"), 0), dbl(a.getString("area"), 0)));
        }
        int size = pageSize(p, 15);
        JSONArray list = new JSONArray();
        for (JSONObject k : page(hits, num(s(p, "pageNum"), 0), size)) list.add(parkVo(k));
        return o("parkList", list, "pageCount", pageCount(hits.size(), size));
    }

    private Object parkDetail(Map<String, String> p) {
        JSONObject k = park(need(p, "parkId", "缺少仓库id"));
        JSONObject u = optionalUser(p);
        String uid = u == null ? "" : u.getString("userId");
        if (!online(k) && !uid.equals(k.getString("owner"))) throw new ApiError("404", "仓库不存在或已下线");
        String id = k.getString("parkId");
        JSONObject o = parkVo(k);
        named(o, k, PARK_OPTIONS);
        JSONArray imgs = new JSONArray();
        for (Object pic : k.getJSONArray("pics")) imgs.add(full((String) pic));
        JSONArray houses = new JSONArray();
        houses.add(o("warehouseId", id + "-1", "loadBearing", bearing(k.getString("warehouseFeetBearing")), "floor", "1",
                "high", name("warehouseHeight", k.getString("warehouseHeight"))));
        if (!str(k, "warehouseHeadBearing").isEmpty()) {
            houses.add(o("warehouseId", id + "-2", "loadBearing", bearing(k.getString("warehouseHeadBearing")), "floor", "2",
                    "high", name("warehouseHeight", k.getString("warehouseHeight"))));
        }
        List<JSONObject> others = new ArrayList<>();
        for (JSONObject x : mParks.values()) {
            if (online(x) && x != k && x.getString("cityCode").equals(k.getString("cityCode"))) others.add(x);
        }
        others.sort((a, b) -> Double.compare(composite(b), composite(a)));
        JSONArray recommend = new JSONArray();
        for (JSONObject x : others.subList(0, Math.min(3, others.size()))) recommend.add(parkVo(x));
        o.putAll(o("detailsAddress", str(k, "fullAddress"), "pointX", str(k, "pointX"), "pointY", str(k, "pointY"),
                "imgList", imgs, "shareUrl", url() + "park/info/" + id, "minLeaseArea", str(k, "minLeaseArea"),
                "warehouseArea", str(k, "area"), "remainWarehouseArea", str(k, "remainArea"),
                "ursMonthName", name("ursMounth", k.getString("ursMounth")),
                "warehouseStreetWidth", str(k, "warehouseStreetWidth"),
                "warehouseFeetBearing", str(k, "warehouseFeetBearing"), "warehouseFeetBearingName", bearing(k.getString("warehouseFeetBearing")),
                "warehouseHeadBearing", str(k, "warehouseHeadBearing"), "warehouseHeadBearingName", bearing(k.getString("warehouseHeadBearing")),
                "canAppointment", u == null || !booked(uid, id), "collection", u != null && collects(uid).contains(id),
                "parkSituation", str(k, "depict"), "terrace", names("warehouseGmp", k.getString("warehouseGmp")),
                "mode", names("warehouseMode", k.getString("warehouseMode")), "WarehouseVo", houses,
                "recommendParkInfoList", recommend));
        return o;
    }

    /** ParkInfoVo, the list form of a park. */
    private JSONObject parkVo(JSONObject k) {
        return o("parkId", k.getString("parkId"), "parkName", k.getString("parkName"), "parkPicUrl", cover(k),
                "parkType", names("warehouseType", k.getString("warehouseType")),
                "rentMode", name("rentMode", k.getString("rentMode")), "address", address(k),
                "unitCost", str(k, "unitCost"), "area", str(k, "area"), "rankScore", rank(k));
    }

    private JSONObject ownerDetail(JSONObject k) {
        JSONObject o = o("parkId", k.getString("parkId"), "parkName", k.getString("parkName"), "parkPicUrl", pics(k),
                "address", areaName(k), "fullAddress", str(k, "fullAddress"),
                "proCode", str(k, "proCode"), "proName", region(k.getString("proCode")),
                "cityCode", str(k, "cityCode"), "cityName", region(k.getString("cityCode")),
                "distCode", str(k, "distCode"), "distName", region(k.getString("distCode")),
                "area", str(k, "area"), "remainArea", str(k, "remainArea"), "minLeaseArea", str(k, "minLeaseArea"),
                "unitCost", str(k, "unitCost"), "rentMode", name("rentMode", k.getString("rentMode")),
                "ursMonth", str(k, "ursMounth"), "ursMonthName", name("ursMounth", k.getString("ursMounth")),
                "warehouseFeetBearing", str(k, "warehouseFeetBearing"), "warehouseHeadBearing", str(k, "warehouseHeadBearing"),
                "warehouseStreetWidth", str(k, "warehouseStreetWidth"), "depict", str(k, "depict"),
                "pointX", str(k, "pointX"), "pointY", str(k, "pointY"));
        named(o, k, PARK_OPTIONS);
        return o;
    }

    /** HouseItem, the owner's list form of a park. */
    private JSONObject houseItem(JSONObject k) {
        return o("parkId", k.getString("parkId"), "parkName", k.getString("parkName"), "parkNum", "CK" + k.getString("parkId"),
                "parkCoverPicUrl", cover(k), "parkPicUrl", pics(k), "address", address(k), "area", str(k, "area"),
                "areaName", areaName(k), "unitCost", str(k, "unitCost"), "unit", name("rentMode", k.getString("rentMode")),
                "price", "", "rentMode", name("rentMode", k.getString("rentMode")),
                "parkType", names("warehouseType", k.getString("warehouseType")),
                "parkStatus", str(k, "parkStatus"), "parkStatusName", name("parkStatus", k.getString("parkStatus")),
                "warehouseTypeName", name("warehouseType", k.getString("warehouseType")),
                "warehouseModeName", name("warehouseMode", k.getString("warehouseMode")),
                "isOffer", "", "ursOfferId", "", "offerStatus", "", "offerStatusName", "", "isMyUrsOffer", "",
                "userMobile", mUsers.get(k.getString("owner")).getString("mobile"), "createTime", time(k.getLongValue("created")));
    }

    private Object collect(Map<String, String> p) {
        String uid = user(p).getString("userId");
        JSONObject k = park(need(p, "parkId", "缺少仓库id"));
        if ("1".equals(s(p, "isDelete"))) {
            collects(uid).remove(k.getString("parkId"));
        } else {
            if (!online(k)) throw new ApiError("404", "仓库不存在或已下线");
            collects(uid).add(k.getString("parkId"));
        }
        return null;
    }

    private Object collectList(Map<String, String> p) {
        List<String> ids = new ArrayList<>(collects(user(p).getString("userId")));
        Collections.reverse(ids);
        int size = pageSize(p, 10);
        JSONArray list = new JSONArray();
        for (String id : page(ids, num(s(p, "pageNum"), 0), size)) list.add(parkVo(mParks.get(id)));
        return o("collectionParkList", list, "pageCount", pageCount(ids.size(), size));
    }

    private Set<String> collects(String uid) {
        return mCollects.computeIfAbsent(uid, x -> new LinkedHashSet<>());
    }

    // ------------------------------------------------------------------ viewing list and appointments

    private Object addIntention(Map<String, String> p) {
        String uid = user(p).getString("userId");
        JSONObject k = park(need(p, "parkId", "缺少仓库id"));
        if (!online(k)) throw new ApiError("404", "仓库不存在或已下线");
        if (booked(uid, k.getString("parkId"))) throw err("该仓库已在您的看仓清单中");
        mIntentions.add(o("intentionId", String.valueOf(++mSeq), "userId", uid, "parkId", k.getString("parkId"),
                "created", System.currentTimeMillis(), "appointmentTime", "", "lookTime", ""));
        return null;
    }

    private boolean booked(String uid, String parkId) {
        for (JSONObject it : mIntentions) if (uid.equals(it.getString("userId")) && parkId.equals(it.getString("parkId"))) return true;
        for (JSONObject a : mAppointments) {
            if (!uid.equals(a.getString("userId")) || a.getBooleanValue("visited")) continue;
            for (Object it : a.getJSONArray("items")) if (parkId.equals(((JSONObject) it).getString("parkId"))) return true;
        }
        return false;
    }

    private List<JSONObject> intentionsOf(String uid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject it : mIntentions) if (uid.equals(it.getString("userId"))) list.add(it);
        return newestFirst(list);
    }

    private Object intentionList(Map<String, String> p) {
        JSONObject u = user(p);
        List<JSONObject> all = intentionsOf(u.getString("userId"));
        int size = pageSize(p, 10);
        JSONArray list = new JSONArray();
        for (JSONObject it : page(all, num(s(p, "pageNum"), 0), size)) list.add(intentionItem(it, u));
        return o("count", String.valueOf(all.size()), "pageCount", pageCount(all.size(), size), "intentionList", list);
    }

    private JSONObject intentionItem(JSONObject it, JSONObject u) {
        JSONObject k = mParks.get(it.getString("parkId"));
        JSONObject o = parkVo(k);
        o.putAll(o("intentionId", it.getString("intentionId"), "rentState", online(k) ? "0" : "1",
                "mobile", mUsers.get(k.getString("owner")).getString("mobile"), "appointmentPeople", u.getString("nick"),
                "appointmentTime", str(it, "appointmentTime"), "lookTime", str(it, "lookTime")));
        return o;
    }

    private Object appoint(Map<String, String> p) {
        String uid = user(p).getString("userId");
        Set<String> ids = codes(need(p, "ids", "请选择要预约的仓库"));
        List<JSONObject> picked = new ArrayList<>();
        for (JSONObject it : mIntentions) if (ids.contains(it.getString("intentionId")) && uid.equals(it.getString("userId"))) picked.add(it);
        if (picked.size() != ids.size()) throw new ApiError("404", "看仓清单中没有该仓库");
        for (JSONObject it : picked) if (!online(mParks.get(it.getString("parkId")))) throw err("所选仓库已停租");
        JSONArray items = new JSONArray();
        for (JSONObject it : picked) {
            it.put("appointmentTime", time(System.currentTimeMillis()));
            items.add(it);
        }
        mIntentions.removeAll(picked);
        // state "1": waiting for a broker (the app shows "in arrangement"); arrangeAppointments() makes it "0"
        mAppointments.add(o("id", String.valueOf(++mSeq), "userId", uid, "state", "1", "date", date(System.currentTimeMillis()),
                "appointmentName", "", "appointmentMobile", "", "visited", false, "items", items,
                "created", System.currentTimeMillis()));
        return null;
    }

    private Object deleteIntentions(Map<String, String> p) {
        Set<String> ids = codes(need(p, "ids", "请选择要删除的仓库"));
        int before = mIntentions.size();
        mIntentions.removeIf(it -> ids.contains(it.getString("intentionId")));
        if (mIntentions.size() == before) throw new ApiError("404", "看仓清单中没有该仓库");
        return null;
    }

    private Object appointments(Map<String, String> p, boolean visited, String key) {
        JSONObject u = user(p);
        String uid = u.getString("userId");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject a : mAppointments) if (uid.equals(a.getString("userId")) && a.getBooleanValue("visited") == visited) all.add(a);
        all = newestFirst(all);
        int size = pageSize(p, 5);
        JSONArray list = new JSONArray();
        for (JSONObject a : page(all, num(s(p, "pageNum"), 0), size)) {
            JSONArray items = new JSONArray();
            for (Object it : a.getJSONArray("items")) items.add(intentionItem((JSONObject) it, u));
            list.add(o("appointmentName", a.getString("appointmentName"), "appointmentMobile", a.getString("appointmentMobile"),
                    "date", a.getString("date"), "state", a.getString("state"), "intentionList", items));
        }
        return o(key, list, "count", String.valueOf(all.size()),
                "intentionCount", String.valueOf(intentionsOf(uid).size()), "pageCount", pageCount(all.size(), size));
    }

    // ------------------------------------------------------------------ demands

    private Object publish(Map<String, String> p) {
        JSONObject u = user(p, "1");
        JSONObject d = o("ursId", ++mSeq, "userId", u.getString("userId"), "created", System.currentTimeMillis());
        for (String key : DEMAND_KEYS) d.put(key, s(p, key));
        checkDemand(d);
        d.put("ursStatus", mAutoApprove ? "4" : "1");
        d.put("updated", System.currentTimeMillis());
        mDemands.put(d.getIntValue("ursId"), d);
        return null;
    }

    private void checkDemand(JSONObject d) {
        if (str(d, "cityCode").isEmpty() || "0".equals(d.getString("cityCode"))) throw err("请选择需求区域");
        if (str(d, "warehouseType").isEmpty()) throw err("请选择仓库类型");
        if (dbl(d.getString("ursArea"), 0) <= 0) throw err("请输入需求面积");
        if (!mOptions.getJSONObject("sustainMounth").containsKey(str(d, "sustainMounth"))) throw err("请选择截止时间");
    }

    private Object myDemands(Map<String, String> p) {
        String uid = user(p).getString("userId"), status = s(p, "ursStatus");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject d : mDemands.values()) {
            if (uid.equals(d.getString("userId")) && (status.isEmpty() || "0".equals(status) || status.equals(d.getString("ursStatus")))) all.add(d);
        }
        JSONArray list = new JSONArray();
        for (JSONObject d : page(newestFirst(all), num(s(p, "pageNum"), 1) - 1, pageSize(p, 10))) list.add(demandJson(d, uid));
        return o("ursList", list);
    }

    private Object demandDetail(Map<String, String> p, String viewer) {
        JSONObject d = demand(need(p, "ursId", "缺少需求id"));
        String owner = d.getString("userId");
        if (viewer == null) viewer = owner;
        if (!isPublic(d) && !owner.equals(viewer)) throw new ApiError("404", "需求不存在");
        JSONArray similar = new JSONArray();
        for (JSONObject x : newestFirst(mDemands.values())) {
            if (similar.size() < 3 && x != d && isPublic(x) && x.getString("cityCode").equals(d.getString("cityCode"))) {
                similar.add(demandJson(x, viewer));
            }
        }
        return o("ursDetail", demandJson(d, viewer), "ursList", similar);
    }

    private Object updateDemand(Map<String, String> p) {
        String uid = user(p).getString("userId"), action = s(p, "action");
        JSONObject d = demand(need(p, "ursId", "缺少需求id"));
        if (!uid.equals(d.getString("userId"))) throw new ApiError("403", "只能修改自己的需求");
        if ("2".equals(action)) {
            mDemands.remove(d.getIntValue("ursId"));
            mOffers.removeIf(of -> of.getIntValue("ursId") == d.getIntValue("ursId"));
            return null;
        }
        if (!"1".equals(action)) throw err("操作类型错误");
        if (!"1".equals(d.getString("ursStatus")) && !"2".equals(d.getString("ursStatus"))) throw err("需求当前状态不可修改");
        JSONObject edited = d.clone();
        for (String key : DEMAND_KEYS) if (!s(p, key).isEmpty()) edited.put(key, s(p, key));
        checkDemand(edited);
        d.putAll(edited);
        d.put("ursStatus", mAutoApprove ? "4" : "1");
        d.put("updated", System.currentTimeMillis());
        return null;
    }

    private Object demandList(Map<String, String> p) {
        String pro = s(p, "proCode"), city = s(p, "cityCode"), dist = s(p, "distCode");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject d : newestFirst(mDemands.values())) {
            if (isPublic(d) && matches(pro, d.getString("proCode")) && matches(city, d.getString("cityCode"))
                    && matches(dist, d.getString("distCode"))) all.add(d);
        }
        JSONArray list = new JSONArray();
        for (JSONObject d : page(all, num(s(p, "pageNum"), 1) - 1, pageSize(p, 15))) list.add(demandJson(d, null));
        return o("ursList", list);
    }

    private static boolean matches(String filter, String value) {
        return filter.isEmpty() || "0".equals(filter) || filter.equals(value);
    }

    private boolean isPublic(JSONObject d) {
        return "3".equals(d.getString("ursStatus")) || "4".equals(d.getString("ursStatus"));
    }

    /** A demand in every form the app reads (DemandItem, ursDetail, ProfileItem, PublishItem). */
    private JSONObject demandJson(JSONObject d, String viewer) {
        int id = d.getIntValue("ursId");
        long created = d.getLongValue("created"), end = endTime(d);
        int offers = 0;
        boolean mine = false;
        for (JSONObject of : mOffers) {
            if (of.getIntValue("ursId") != id) continue;
            offers++;
            mine |= of.getString("userId").equals(viewer);
        }
        String area = areaName(d);
        JSONObject o = o("ursId", id, "id", String.valueOf(id), "ursNum", "XQ" + new SimpleDateFormat("yyyyMMdd").format(new Date(created)) + id,
                "ursName", area + " " + str(d, "ursArea") + "㎡ " + name("warehouseType", d.getString("warehouseType")),
                "areaName", area, "proCode", str(d, "proCode"), "proName", region(d.getString("proCode")),
                "cityCode", str(d, "cityCode"), "cityName", region(d.getString("cityCode")),
                "distCode", str(d, "distCode"), "distName", region(d.getString("distCode")),
                "ursArea", str(d, "ursArea"), "endTime", date(end),
                "restDay", String.valueOf(Math.max(0, (end - System.currentTimeMillis() + DAY - 1) / DAY)),
                "offerCount", offers, "isMyUrs", d.getString("userId").equals(viewer) ? "2" : "1", "isMyUrsOffer", mine ? "2" : "1",
                "depict", str(d, "depict"), "createTime", time(created), "updateTime", time(d.getLongValue("updated")),
                "storeGoodsOther", str(d, "storeGoodsOther"), "storeGoodsOtherName", str(d, "storeGoodsOther"));
        named(o, d, "warehouseType", "warehouseMode", "warehouseGmp", "warehouseAcyf", "warehouseHeight", "ursMounth",
                "sustainMounth", "storeGoods", "ursStatus");
        return o;
    }

    private long endTime(JSONObject d) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(d.getLongValue("created"));
        String months = str(d, "sustainMounth");
        if ("0.5".equals(months)) c.add(Calendar.DAY_OF_MONTH, 15);
        else c.add(Calendar.MONTH, Math.max(1, num(months, 1)));
        return c.getTimeInMillis();
    }

    private JSONObject demand(String ursId) {
        JSONObject d = mDemands.get(num(ursId, -1));
        if (d == null) throw new ApiError("404", "需求不存在");
        return d;
    }

    // ------------------------------------------------------------------ owner: parks

    private Object addPark(Map<String, String> p) {
        JSONObject u = user(p, "2");
        JSONObject k = o("parkId", String.valueOf(++mSeq), "owner", u.getString("userId"), "pics", new JSONArray(),
                "score", JSON.parseArray("[3.5,3.5,3.5,3.5,3.5,3.5]"), "created", System.currentTimeMillis());
        for (String key : PARK_KEYS) k.put(key, s(p, key));
        if (str(k, "rentMode").isEmpty()) k.put("rentMode", "1");
        checkPark(k);
        k.put("remainArea", k.getString("area"));
        k.put("parkStatus", mAutoApprove ? "4" : "1");
        mParks.put(k.getString("parkId"), k);
        return o("parkId", k.getString("parkId"));
    }

    private void checkPark(JSONObject k) {
        if (str(k, "parkName").isEmpty()) throw err("请输入仓库名称");
        if (str(k, "cityCode").isEmpty() || "0".equals(k.getString("cityCode"))) throw err("请选择仓库位置");
        if (dbl(k.getString("area"), 0) <= 0) throw err("请输入仓库面积");
        if (dbl(k.getString("unitCost"), 0) <= 0) throw err("请输入租金");
    }

    private Object editPark(Map<String, String> p) {
        JSONObject k = ownPark(p);
        JSONObject edited = k.clone();
        for (String key : PARK_KEYS) if (!s(p, key).isEmpty()) edited.put(key, s(p, key));
        checkPark(edited);
        k.putAll(edited);
        if (dbl(k.getString("remainArea"), 0) > dbl(k.getString("area"), 0)) k.put("remainArea", k.getString("area"));
        for (String gone : s(p, "parkPicUrl").split(",")) {
            if (gone.trim().isEmpty()) continue;
            k.getJSONArray("pics").removeIf(pic -> gone.trim().equals(full((String) pic)) || gone.trim().endsWith("/" + pic));
        }
        k.put("parkStatus", mAutoApprove ? "4" : "1");
        return null;
    }

    private Object uploadPics(Map<String, String> p, List<Part> files) {
        JSONObject k = ownPark(p);
        int n = 0;
        for (Part f : files) {
            if (!"files".equals(f.mName) || f.mData.length == 0) continue;
            boolean png = f.mData.length > 4 && (f.mData[0] & 0xff) == 0x89 && f.mData[1] == 'P';
            String path = "pic/" + (++mSeq) + (png ? ".png" : ".jpg");
            mFiles.put(path, f.mData);
            k.getJSONArray("pics").add(path);
            n++;
        }
        if (n == 0) throw err("请选择图片");
        return o("parkId", k.getString("parkId"), "parkPicUrl", pics(k));
    }

    private JSONObject ownPark(Map<String, String> p) {
        String uid = user(p, "2").getString("userId");
        JSONObject k = park(need(p, "parkId", "缺少仓库id"));
        if (!uid.equals(k.getString("owner"))) throw new ApiError("403", "只能修改自己的仓库");
        return k;
    }

    private Object myParks(Map<String, String> p) {
        String uid = user(p, "2").getString("userId"), status = s(p, "parkStatus"), ursId = s(p, "ursId");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject k : mParks.values()) {
            if (uid.equals(k.getString("owner")) && (status.isEmpty() || "0".equals(status) || status.equals(k.getString("parkStatus")))) all.add(k);
        }
        all = newestFirst(all);
        if (num(s(p, "pageNum"), 0) > 0) all = page(all, num(s(p, "pageNum"), 1) - 1, pageSize(p, 10));
        JSONArray list = new JSONArray();
        for (JSONObject k : all) {
            JSONObject item = houseItem(k);
            if (!ursId.isEmpty()) item.put("isOffer", offerOf(num(ursId, -1), k.getString("parkId")) == null ? "1" : "2");
            list.add(item);
        }
        return o("parkList", list);
    }

    private JSONObject park(String parkId) {
        JSONObject k = mParks.get(parkId);
        if (k == null) throw new ApiError("404", "仓库不存在");
        return k;
    }

    private boolean online(JSONObject k) {
        return "4".equals(k.getString("parkStatus"));
    }

    // ------------------------------------------------------------------ owner: offers

    private Object bid(Map<String, String> p) {
        String uid = user(p, "2").getString("userId");
        JSONObject d = demand(need(p, "ursId", "缺少需求id"));
        int ursId = d.getIntValue("ursId");
        if (!isPublic(d)) throw err("该需求当前不接受报价");
        JSONArray parks;
        try {
            parks = JSON.parseArray(need(p, "usrParks", "请选择报价的仓库"));
        } catch (RuntimeException e) {
            throw err("报价数据格式错误");
        }
        if (parks.isEmpty()) throw err("请选择报价的仓库");
        Set<String> seen = new HashSet<>();
        for (Object x : parks) {
            JSONObject it = (JSONObject) x;
            JSONObject k = mParks.get(it.getString("parkId"));
            if (k == null || !uid.equals(k.getString("owner")) || !online(k)) throw err("仓库不可报价");
            if (offerOf(ursId, k.getString("parkId")) != null || !seen.add(k.getString("parkId"))) throw err("该仓库已报价");
            if (dbl(it.getString("price"), 0) <= 0) throw err("请输入正确的报价");
        }
        JSONArray made = new JSONArray();
        for (Object x : parks) {
            JSONObject it = (JSONObject) x;
            JSONObject of = o("ursOfferId", String.valueOf(++mSeq), "ursId", ursId, "parkId", it.getString("parkId"), "userId", uid,
                    "price", it.getString("price"), "unit", it.getString("unit"), "offerStatus", "1", "created", System.currentTimeMillis());
            mOffers.add(of);
            made.add(o("ursOfferId", of.getString("ursOfferId"), "offerStatus", "1", "ursId", String.valueOf(ursId), "parkId", of.getString("parkId")));
        }
        d.put("ursStatus", "4");
        int count = 0;
        for (JSONObject of : mOffers) if (of.getIntValue("ursId") == ursId) count++;
        return o("ursOfferList", made, "offerCount", String.valueOf(count));
    }

    private JSONObject offerOf(int ursId, String parkId) {
        for (JSONObject of : mOffers) if (of.getIntValue("ursId") == ursId && parkId.equals(of.getString("parkId"))) return of;
        return null;
    }

    private JSONObject offer(String ursOfferId) {
        for (JSONObject of : mOffers) if (of.getString("ursOfferId").equals(ursOfferId)) return of;
        throw new ApiError("404", "报价不存在");
    }

    /** An offer in both forms the app reads: HouseItem (my offers on a demand) and UrsOfferItem (offer records). */
    private JSONObject offerJson(JSONObject of, String viewer) {
        JSONObject k = mParks.get(of.getString("parkId")), d = mDemands.get(of.getIntValue("ursId"));
        String unit = str(of, "unit").isEmpty() ? name("rentMode", k.getString("rentMode")) : of.getString("unit");
        JSONObject o = houseItem(k);
        o.putAll(o("ursOfferId", of.getString("ursOfferId"), "ursId", String.valueOf(of.getIntValue("ursId")),
                "ursNum", d == null ? "" : demandJson(d, viewer).getString("ursNum"), "price", of.getString("price"),
                "priceName", of.getString("price") + "元/㎡/" + unit, "unit", unit,
                "offerStatus", of.getString("offerStatus"), "offerStatusName", name("offerStatus", of.getString("offerStatus")),
                "isOffer", "2", "isMyUrsOffer", of.getString("userId").equals(viewer) ? "2" : "1",
                "parkMode", names("warehouseMode", k.getString("warehouseMode")), "parkArea", str(k, "area"),
                "createTime", time(of.getLongValue("created"))));
        return o;
    }

    private Object myOffers(Map<String, String> p) {
        String uid = user(p, "2").getString("userId"), ursId = s(p, "ursId"), status = s(p, "offerStatus");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject of : mOffers) {
            if (!uid.equals(of.getString("userId"))) continue;
            if (!ursId.isEmpty() ? of.getIntValue("ursId") == num(ursId, -1)
                    : status.isEmpty() || "0".equals(status) || status.equals(of.getString("offerStatus"))) all.add(of);
        }
        all = newestFirst(all);
        if (ursId.isEmpty()) all = page(all, num(s(p, "pageNum"), 1) - 1, pageSize(p, 10));
        JSONArray list = new JSONArray();
        for (JSONObject of : all) list.add(offerJson(of, uid));
        return o("ursOfferList", list);
    }

    private Object offerRecords(Map<String, String> p) {
        int ursId = demand(need(p, "ursId", "缺少需求id")).getIntValue("ursId");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject of : mOffers) if (of.getIntValue("ursId") == ursId) all.add(of);
        JSONArray list = new JSONArray();
        for (JSONObject of : page(newestFirst(all), num(s(p, "pageNum"), 1) - 1, pageSize(p, 10))) list.add(offerJson(of, s(p, "userId")));
        return o("ursOfferList", list);
    }

    private Object updateOffer(Map<String, String> p) {
        String uid = user(p).getString("userId"), action = s(p, "action");
        JSONObject of = offer(need(p, "ursOfferId", "缺少报价id"));
        if ("1".equals(action)) {
            JSONObject d = mDemands.get(of.getIntValue("ursId"));
            if (d == null || !uid.equals(d.getString("userId"))) throw new ApiError("403", "只能预约自己需求收到的报价");
            if (!"1".equals(of.getString("offerStatus"))) throw err("该报价已预约");
            of.put("offerStatus", "2");
            return null;
        }
        if (!uid.equals(of.getString("userId"))) throw new ApiError("403", "只能修改自己的报价");
        if ("2".equals(action)) {
            if (!"1".equals(of.getString("offerStatus"))) throw err("报价已被预约，不能修改");
            if (dbl(s(p, "price"), 0) <= 0) throw err("请输入正确的报价");
            of.put("price", s(p, "price"));
        } else if ("3".equals(action)) {
            mOffers.remove(of);
        } else {
            throw err("操作类型错误");
        }
        return null;
    }

    // ------------------------------------------------------------------ owner: chances

    private Object discover(Map<String, String> p) {
        String uid = user(p, "2").getString("userId");
        JSONArray list = new JSONArray();
        for (Object c : mChances) if (!swiped(uid).contains(((JSONObject) c).getString("chanceId"))) list.add(c);
        return o("recommendList", list, "unprocessedCount", unprocessed(uid));
    }

    private Object handleCard(Map<String, String> p) {
        String uid = user(p, "2").getString("userId"), chanceId = need(p, "chanceId", "缺少机会id");
        if (chance(chanceId) == null) throw new ApiError("404", "机会不存在");
        if (swiped(uid).contains(chanceId)) throw err("该机会已处理");
        if ("1".equals(s(p, "isLike"))) {
            if (unprocessed(uid) >= 3) throw err("加入失败，请先处理我的机会中的数据");
            long now = System.currentTimeMillis();
            mRecommends.add(o("recommendId", String.valueOf(++mSeq), "userId", uid, "chanceId", chanceId, "isDeal", "",
                    "dealPrice", "", "overReason", "", "overReasonType", "", "created", now, "updated", now));
        }
        swiped(uid).add(chanceId);
        return o("unprocessedCount", unprocessed(uid));
    }

    private Object recommendList(Map<String, String> p) {
        String uid = user(p, "2").getString("userId");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject r : mRecommends) if (uid.equals(r.getString("userId"))) mine.add(r);
        JSONArray list = new JSONArray();
        for (JSONObject r : newestFirst(mine)) {
            JSONObject o = chance(r.getString("chanceId")).clone();
            o.putAll(o("recommendId", r.getString("recommendId"), "createTime", time(r.getLongValue("created")),
                    "updateTime", time(r.getLongValue("updated")), "isDeal", r.getString("isDeal"), "dealPrice", r.getString("dealPrice"),
                    "overReason", r.getString("overReason"), "overReasonType", r.getString("overReasonType"),
                    "overReasonTypeName", name("overReasonType", r.getString("overReasonType"))));
            list.add(o);
        }
        return o("chanceList", list);
    }

    private Object handleChance(Map<String, String> p) {
        JSONObject r = recommend(p);
        String isDeal = s(p, "isDeal");
        if ("1".equals(isDeal)) {
            r.put("dealPrice", need(p, "dealPrice", "请输入成交价格"));
        } else if ("0".equals(isDeal)) {
            String type = s(p, "overReasonType");
            if (!mOptions.getJSONObject("overReasonType").containsKey(type)) throw err("请选择未成交原因");
            r.put("overReasonType", type);
            r.put("overReason", s(p, "overReason"));
        } else {
            throw err("请选择是否成交");
        }
        r.put("isDeal", isDeal);
        r.put("updated", System.currentTimeMillis());
        return null;
    }

    private JSONObject recommend(Map<String, String> p) {
        String uid = user(p, "2").getString("userId"), id = need(p, "recommendId", "缺少机会id");
        for (JSONObject r : mRecommends) if (id.equals(r.getString("recommendId")) && uid.equals(r.getString("userId"))) return r;
        throw new ApiError("404", "机会不存在");
    }

    private JSONObject chance(String chanceId) {
        for (Object c : mChances) if (chanceId.equals(((JSONObject) c).getString("chanceId"))) return (JSONObject) c;
        return null;
    }

    private Set<String> swiped(String uid) {
        return mSwiped.computeIfAbsent(uid, x -> new HashSet<>());
    }

    private int unprocessed(String uid) {
        int n = 0;
        for (JSONObject r : mRecommends) if (uid.equals(r.getString("userId")) && str(r, "isDeal").isEmpty()) n++;
        return n;
    }

    // ------------------------------------------------------------------ files

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] body;
        String type = "image/png";
        synchronized (mLock) {
            if (path.startsWith("img/") && path.endsWith(".png")) {
                body = mImages.get(path);
                if (body == null) {
                    String name = path.substring(4, path.length() - 4);
                    int w = 640, h = 400;
                    if (name.startsWith("banner")) { w = 750; h = 300; }
                    if (name.startsWith("advert")) { w = 720; h = 1280; }
                    if (name.startsWith("avatar")) { w = 120; h = 120; }
                    // Images under img/ are not stored pictures. Any name gets a PNG with that
                    // name drawn on it, sized by its prefix and cached after the first request.
                    mImages.put(path, body = png(name.toUpperCase(Locale.ROOT), w, h, false));
                }
            } else if (path.startsWith("captcha/") && mCaptchaImages.containsKey(path.substring(8).replace(".png", ""))) {
                body = png(mCaptchaImages.get(path.substring(8).replace(".png", "")), 120, 44, true);
            } else if (mFiles.containsKey(path)) {
                body = mFiles.get(path);
                if (path.endsWith(".jpg")) type = "image/jpeg";
            } else if (path.startsWith("apk/")) {
                // By default the download is a zip that holds only stub.txt, which Android's
                // package installer will not install. An update can be fetched but not applied
                // unless setApk supplies other bytes.
                body = mApk != null ? mApk : placeholderApk(mVersion);
                type = "application/vnd.android.package-archive";
            } else if (path.startsWith("page/") || path.startsWith("park/info/")) {
                // Page and share links get a bare HTML page that only repeats the path, with none
                // of a real page's content.
                body = ("<html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h1>" + path
                        + "</h1><p>Page of the backend stand-in.</p></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html;charset=UTF-8";
            } else {
                body = null;
            }
        }
        log("GET " + path + " -> " + (body == null ? "HTTP 404" : body.length + " bytes"));
        if (body == null) send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, type, body);
    }

    /** A PNG with the text drawn in the middle; a captcha gets noise lines. */
    private static byte[] png(String text, int w, int h, boolean captcha) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Random r = new Random(text.hashCode());
        g.setColor(captcha ? new Color(235, 240, 245) : Color.getHSBColor((text.hashCode() & 0xff) / 255f, 0.45f, 0.75f));
        g.fillRect(0, 0, w, h);
        if (captcha) {
            g.setStroke(new BasicStroke(1.5f));
            for (int i = 0; i < 6; i++) {
                g.setColor(new Color(r.nextInt(200), r.nextInt(200), r.nextInt(200)));
                g.drawLine(r.nextInt(w), r.nextInt(h), r.nextInt(w), r.nextInt(h));
            }
        }
        g.setColor(captcha ? new Color(30, 60, 120) : Color.WHITE);
        try {
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            int size = Math.max(10, h * 2 / 3);
            FontMetrics fm;
            do {
                g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size));
                fm = g.getFontMetrics();
                size -= 2;
            } while (fm.stringWidth(text) > w * 9 / 10 && size > 8);
            g.drawString(text, (w - fm.stringWidth(text)) / 2, (h - fm.getHeight()) / 2 + fm.getAscent());
        } catch (Throwable noFonts) {
            blockText(g, text, w, h);
        }
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Draws digits with a 3x5 block font (other characters as blocks), for a JDK without fonts. */
    private static void blockText(Graphics2D g, String text, int w, int h) {
        String[] digits = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
                "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
        int cell = Math.max(1, Math.min(h / 7, w / (4 * Math.max(1, text.length()) + 1)));
        int x0 = (w - cell * 4 * text.length()) / 2, y0 = (h - cell * 5) / 2;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String glyph = c >= '0' && c <= '9' ? digits[c - '0'] : "111111111111111";
            for (int b = 0; b < 15; b++) {
                if (glyph.charAt(b) == '1') g.fillRect(x0 + i * 4 * cell + (b % 3) * cell, y0 + (b / 3) * cell, cell, cell);
            }
        }
    }

    private static byte[] placeholderApk(String version) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("stub.txt"));
            zip.write(("selnolio " + version + " (placeholder from the backend stand-in)").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ seed

    private void loadSeed() {
        JSONObject seed;
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("stub/backend/seed.json is not on the class path");
            seed = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        mOptions = seed.getJSONObject("options");
        mRegions = seed.getJSONObject("regions");
        mCities = seed.getJSONArray("cities");
        mScreening = seed.getJSONArray("screeningItem");
        mBanners = seed.getJSONArray("banners");
        mChances = seed.getJSONArray("chances");
        JSONObject advert = seed.getJSONObject("advert");
        setAdvert(advert.getString("title"), advert.getString("imgUrl"), advert.getString("url"));
        long now = System.currentTimeMillis();
        for (Object x : seed.getJSONArray("users")) {
            JSONObject u = (JSONObject) x;
            mUsers.put(u.getString("userId"), u);
        }
        int i = 0;
        for (Object x : seed.getJSONArray("parks")) {
            JSONObject k = (JSONObject) x;
            // Seed parks get creation times counted back from now, one day apart, each time the
            // seed loads. Their dates therefore move with each run rather than being stored.
            k.put("created", now - (30 - i++) * DAY);
            mParks.put(k.getString("parkId"), k);
        }
        for (Object x : seed.getJSONArray("demands")) {
            JSONObject d = (JSONObject) x;
            d.put("created", now - d.getIntValue("daysAgo") * DAY);
            d.put("updated", d.getLongValue("created"));
            mDemands.put(d.getIntValue("ursId"), d);
        }
        for (Object x : seed.getJSONArray("offers")) {
            JSONObject of = (JSONObject) x;
            of.put("created", now - of.getIntValue("daysAgo") * DAY);
            of.put("userId", mParks.get(of.getString("parkId")).getString("owner"));
            of.put("unit", name("rentMode", mParks.get(of.getString("parkId")).getString("rentMode")));
            mOffers.add(of);
        }
    }

    // ------------------------------------------------------------------ helpers

    private static JSONObject o(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static ApiError err(String msg) {
        return new ApiError("400", msg);
    }

    private static void log(String s) {
        System.out.println("[backend] " + s);
    }

    private static String s(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || "null".equals(v.trim()) ? "" : v.trim();
    }

    private static String str(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null ? "" : v;
    }

    private static String need(Map<String, String> p, String key, String msg) {
        String v = s(p, key);
        if (v.isEmpty()) throw err(msg);
        return v;
    }

    private static String mobile(Map<String, String> p, String key) {
        String m = s(p, key);
        if (!m.matches("1\\d{10}")) throw err("请输入正确的手机号");
        return m;
    }

    private static int num(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static double dbl(String v, double def) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static int pageSize(Map<String, String> p, int def) {
        int n = num(s(p, "pageSize"), def);
        return n > 0 ? n : def;
    }

    private static String pageCount(int total, int size) {
        return String.valueOf((total + size - 1) / size);
    }

    /** Page {@code index} (0-based) of the list; empty past the end. */
    private static <T> List<T> page(List<T> all, int index, int size) {
        int from = Math.max(0, index) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Newest first by "created", later-added first on ties. */
    private static List<JSONObject> newestFirst(Collection<JSONObject> items) {
        List<JSONObject> list = new ArrayList<>(items);
        Collections.reverse(list);
        list.sort((a, b) -> Long.compare(b.getLongValue("created"), a.getLongValue("created")));
        return list;
    }

    private static Set<String> codes(String csv) {
        Set<String> set = new LinkedHashSet<>();
        if (csv != null) for (String c : csv.split(",")) if (!c.trim().isEmpty()) set.add(c.trim());
        return set;
    }

    private String name(String table, String csv) {
        StringBuilder sb = new StringBuilder();
        for (Object n : names(table, csv)) sb.append(sb.length() == 0 ? "" : "、").append(n);
        return sb.toString();
    }

    private JSONArray names(String table, String csv) {
        JSONObject t = mOptions.getJSONObject(table);
        JSONArray out = new JSONArray();
        for (String c : codes(csv)) out.add(t != null && t.containsKey(c) ? t.getString(c) : c);
        return out;
    }

    /** Puts each key's code and its display text as key + "Name". */
    private void named(JSONObject out, JSONObject src, String... keys) {
        for (String key : keys) {
            out.put(key, str(src, key));
            out.put(key + "Name", name(key, src.getString(key)));
        }
    }

    private String region(String code) {
        return code == null || code.isEmpty() ? "" : mRegions.containsKey(code) ? mRegions.getString(code) : code;
    }

    private String areaName(JSONObject o) {
        StringBuilder sb = new StringBuilder();
        for (String key : new String[]{"proCode", "cityCode", "distCode"}) {
            String n = region(o.getString(key));
            if (!n.isEmpty() && !"0".equals(n) && sb.indexOf(n) < 0) sb.append(n);
        }
        return sb.toString();
    }

    private String address(JSONObject k) {
        return areaName(k) + str(k, "fullAddress");
    }

    private static String bearing(String v) {
        return v == null || v.isEmpty() ? "" : v + "吨/㎡";
    }

    private String full(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : url() + path;
    }

    private JSONArray pics(JSONObject k) {
        JSONArray out = new JSONArray();
        for (Object pic : k.getJSONArray("pics")) out.add(full((String) pic));
        return out;
    }

    private String cover(JSONObject k) {
        JSONArray pics = k.getJSONArray("pics");
        return pics.isEmpty() ? url() + "img/park-nophoto.png" : full(pics.getString(0));
    }

    private double composite(JSONObject k) {
        double sum = 0;
        for (Object v : k.getJSONArray("score")) sum += ((Number) v).doubleValue();
        return sum / SCORES.length;
    }

    private JSONObject rank(JSONObject k) {
        JSONObject r = new JSONObject(true);
        JSONArray score = k.getJSONArray("score");
        for (int i = 0; i < SCORES.length; i++) {
            r.put(SCORES[i] + "Score", String.format(Locale.ROOT, "%.1f", score.getDoubleValue(i)));
            r.put(SCORES[i] + "Level", level(score.getDoubleValue(i)));
        }
        String c = String.format(Locale.ROOT, "%.1f", composite(k));
        r.put("compositeScore", c);
        r.put("compositeLevel", level(composite(k)));
        r.put("depict", "综合评分" + c + "分");
        return r;
    }

    private static String level(double score) {
        return String.valueOf(Math.max(1, Math.min(5, (int) Math.round(score))));
    }

    private JSONObject optionalUser(Map<String, String> p) {
        String id = mTokens.get(s(p, "token"));
        return id == null ? null : mUsers.get(id);
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(mRandom.nextInt(10));
        return sb.toString();
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    private static String date(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    private static void parseForm(String s, Map<String, String> out) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static List<Part> multipart(byte[] body, String contentType) {
        List<Part> parts = new ArrayList<>();
        String boundary = contentType.replaceFirst("(?i).*boundary=", "").replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(body, delim, start), headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            Part part = new Part();
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    part.mName = attr(line, "name");
                    part.mFileName = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.mType = line.substring(13).trim();
                }
            }
            part.mData = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            if (part.mName != null) parts.add(part);
            pos = next;
        }
        return parts;
    }

    private static String attr(String header, String key) {
        for (String piece : header.split(";")) {
            String t = piece.trim();
            if (t.startsWith(key + "=")) return t.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }
}
