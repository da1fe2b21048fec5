/*
 * Stores app settings and the logged-in user's data in the private "iConnect" SharedPreferences
 * file. A single instance is created by init() and reused; plain strings are stored as they are,
 * while LoginPojo and ConnectsSingleMemberPoJo are serialized to JSON with Gson under keys from
 * AllConstants and read back the same way.
 */
package com.belmevan.iconnect365.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.belmevan.iconnect365.model.ConnectsSingleMemberPoJo;
import com.belmevan.iconnect365.model.LoginPojo;
import com.belmevan.iconnect365.utils.AllConstants;

public class AppPreference {

    private static AppPreference appPreference;
    private SharedPreferences sharedPreferences;

    private AppPreference(Context context) {
        sharedPreferences = context.getSharedPreferences("iConnect", Context.MODE_PRIVATE);
    }

    public static AppPreference init(Context context) {
        // Only the first call's context is used; later calls return the existing instance whatever
        // context they pass.
        if (appPreference == null) {
            appPreference = new AppPreference(context);
        }
        return appPreference;
    }

    public void saveString(String key, String val) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, val);
        // apply() writes to disk asynchronously, but the new value is visible to the next read at
        // once.
        editor.apply();
    }

    public String getString(String key) {
        // A missing key yields an empty string, not null.
        return sharedPreferences.getString(key, "");
    }

    public void saveLoginDetail(LoginPojo val) {
        Gson gson = new Gson();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(AllConstants.loginDetail, gson.toJson(val));
        editor.apply();
    }

    public LoginPojo getLoginDetail() {
        Gson gson = new Gson();
        String json = sharedPreferences.getString(AllConstants.loginDetail, "");
        // When nothing has been saved the default is an empty string, which Gson turns into null,
        // so callers must handle a null result; getUserDetail behaves the same way.
        return gson.fromJson(json, LoginPojo.class);
    }

    public void saveUserDetail(ConnectsSingleMemberPoJo val) {
        Gson gson = new Gson();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(AllConstants.userDetails, gson.toJson(val));
        editor.apply();
    }

    public ConnectsSingleMemberPoJo getUserDetail() {
        Gson gson = new Gson();
        String json = sharedPreferences.getString(AllConstants.userDetails, "");
        return gson.fromJson(json, ConnectsSingleMemberPoJo.class);
    }
}
