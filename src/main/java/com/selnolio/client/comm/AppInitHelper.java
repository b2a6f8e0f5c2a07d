/*
 * Holds the region data the client shares: a city list in CITYS and a province, city and district
 * tree in AREA. Both are loaded on a pool thread after init. Cities load first, from cached region
 * content when it parses, otherwise from a bundled asset; areas load from their own asset. Until
 * that finishes both fields may be null, so readers must check for null. getCurrentCityId looks a
 * city up in the loaded list, marks it current and, when matched by name, persists it.
 */
package com.selnolio.client.comm;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Looper;
import android.text.TextUtils;

import com.selnolio.api.util.JsonHelper;
import com.selnolio.api.util.ParserUtil;
import com.selnolio.client.bean.Area;
import com.selnolio.client.bean.City;
import com.selnolio.client.bean.JsonBean;
import com.selnolio.client.sharedprf.UserDataHelper;
import com.selnolio.util.ThreadPool;
import com.selnolio.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AppInitHelper {

    /**
     * Stays null until area.json parses; any read or parse error leaves the previous value.
     */
    public static Area AREA;
    public static City CITYS;
    public static boolean mInit = false;
    public static String mCurrentAddress;

    public static ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList();
    public static ArrayList<ArrayList<String>> options2Items = new ArrayList();
    public static ArrayList<JsonBean> options1Items = new ArrayList();

    /**
     * Only clears the mCheck flags of the selected province, city and district; the selection
     * references remain, and nothing happens while AREA is null.
     */
    public static void clearSelect() {
        if (AREA != null) {
            if (AREA.mSelectPro != null) {
                AREA.mSelectPro.mCheck = false;
            }
            if (AREA.mSelectCity != null) {
                AREA.mSelectCity.mCheck = false;
            }
            if (AREA.mSelectDisItem != null) {
                AREA.mSelectDisItem.mCheck = false;
            }
        }
    }

    /**
     * 获取当前城市的id
     */
    public static int getCurrentCityId(String cityName, String cityId) {
        // Returns 0 when CITYS is not loaded, the list is empty or nothing matches. A non-empty
        // cityName takes precedence and cityId is then ignored. For example, a name matching an
        // item whose mCityId is 12 makes that item current, saves its name and id, and returns 12.
        int id = 0;
        if (CITYS != null) {
            if (CITYS.mCityItems != null && CITYS.mCityItems.size() > 0) {
                for (int i = 0; i < CITYS.mCityItems.size(); i++) {
                    if (!TextUtils.isEmpty(cityName)) {
                        if (cityName.equals(CITYS.mCityItems.get(i).mName)) {
                            CITYS.mCuttentCity = CITYS.mCityItems.get(i);
                            UserDataHelper.saveCurrentCity(CITYS.mCityItems.get(i).mName);
                            UserDataHelper.saveCurrentCityId(CITYS.mCityItems.get(i).mCityId);
                            id = CITYS.mCityItems.get(i).mCityId;
                            break;
                        }
                    } else if (!TextUtils.isEmpty(cityId)) {
                        if (cityId.equals(CITYS.mCityItems.get(i).mName)) {
                            CITYS.mCuttentCity = CITYS.mCityItems.get(i);
                            id = CITYS.mCityItems.get(i).mCityId;
                            break;
                        }
                    }
                }
            }
        }
        return id;
    }

    public static void init(Context context) {
        // Returns at once; loading finishes later on a pool thread.
        initAsynTask(context);
    }

    /**
     * 从assets读取地区数据
     */
    public static void initArea(Context context) {
        InputStream is = null;
        // Reads assets through AppContext.getContext(), not the parameter, so AppContext.onCreate
        // must already have run.
        AssetManager assetManager = AppContext.getContext().getAssets();
        try {
            is = assetManager.open("area.json");
            if (is != null) {
                String jsonString = Util.readInputStream(is);
                if (!TextUtils.isEmpty(jsonString)) {
                    AREA = ParserUtil.parserData(jsonString, Area.class);
                }
            }
        } catch (Exception ex) {

        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
        }
    }

    private static void initAsynTask(final Context context) {
        ThreadPool.execute(new Runnable() {
            public void run() {
                // prepare gives the pool thread its own message queue, which any Handler created
                // during loading needs; loop() then keeps processing messages on this thread until
                // the looper is quit.
                Looper.prepare();
                // Cities are loaded before areas, so CITYS can be set while AREA is still null.
                initCitys(context);
                initArea(context);
                Looper.loop();
            }
        });
    }

    public static void initCitys(Context context) {
        InputStream is = null;
        String content = UserDataHelper.getRegionContent();
        // Cached region content wins when it parses to a non-null City, and the bundled asset is
        // then never read.
        if (!TextUtils.isEmpty(content)) {
            CITYS = JsonHelper.toObject(content, City.class);
            if (CITYS != null)
                return;
        }
        AssetManager assetManager = AppContext.getContext().getAssets();
        try {
            is = assetManager.open("allCitys.json");
            if (is != null) {
                String jsonString = Util.readInputStream(is);
                if (!TextUtils.isEmpty(jsonString)) {
                    CITYS = ParserUtil.parserData(jsonString, City.class);
                }
            }
        } catch (Exception ex) {

        } finally {
            // The stream is closed whatever happened above, and close errors are ignored.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
