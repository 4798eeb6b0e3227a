/*
 * Stores the logged-in user in the private preferences file user_cache: the id, the token,
 * attestation and the raw login JSON. Every call fetches the preferences through the application
 * instance.
 */
package com.lorrevel.apisflorea.model.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrevel.apisflorea.activity.base.ClientApplication;

/**
 * 登录用户缓存 (SharedPreferences)
 */
public class UserCache {
    private static final String NAME = "user_cache";

    private static SharedPreferences prefs() {
        // This needs the application instance to exist already; ClientApplication.onCreate sets it
        // before it reads getJson.
        return ClientApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * @param id    the user's key as the caller gives it
     * @param json  the login reply as received
     */
    public static void save(String id, String token, int attestation, String json) {
        // apply updates memory at once and writes to disk in the background.
        prefs().edit()
                .putString("id", id)
                .putString("token", token)
                .putInt("attestation", attestation)
                .putString("json", json)
                .apply();
    }

    public static String getJson() {
        // Returns null when nothing was saved or after clear.
        return prefs().getString("json", null);
    }

    public static int getUserAtt() {
        // Returns 0 when nothing was saved.
        return prefs().getInt("attestation", 0);
    }

    public static void clear() {
        prefs().edit().clear().apply();
    }
}
