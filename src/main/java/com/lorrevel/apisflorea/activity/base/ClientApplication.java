package com.lorrevel.apisflorea.activity.base;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lorrevel.apisflorea.location.LocationService;
import com.lorrevel.apisflorea.model.UserLogins;
import com.lorrevel.apisflorea.model.cache.UserCache;

import java.io.File;
import java.util.ArrayList;

public class ClientApplication extends Application {
    private static ClientApplication instance;

    /** 当前登录用户, null when logged out */
    public static UserLogins mainUser;

    public CityJson cityJson;
    public LocationService locationService;

    public static ClientApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        String json = UserCache.getJson();
        mainUser = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserLogins.class);
        locationService = new LocationService(getApplicationContext());
    }

    /** 临时缓存目录 */
    public File getTempCacheDir() {
        File dir = new File(getCacheDir(), "temp");
        dir.mkdirs();
        return dir;
    }

    /**
     * Closes the shared progress dialog. No screen of the app opens one, so there is nothing to
     * close.
     */
    public void dismissProgressDialog() {
    }

    /**
     * @return the elements of a JSON array as cls
     */
    public static <T> ArrayList<T> dealData(String json, Class<T> cls) {
        Gson gson = new Gson();
        ArrayList<T> list = new ArrayList<T>();
        for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
