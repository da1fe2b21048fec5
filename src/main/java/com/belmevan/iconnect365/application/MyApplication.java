/*
 * Android application entry point: onCreate() assembles the dependency component with a
 * RestClient, records this instance in a static field, sets a default StrictMode VM policy and
 * initializes the shared AppPreference, which other code then reads through the static getters.
 */
package com.belmevan.iconnect365.application;

import android.app.Activity;
import android.app.Application;
import android.os.StrictMode;

import com.belmevan.iconnect365.application.module.ContextModule;
import com.belmevan.iconnect365.data.AppPreference;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;

public class MyApplication extends Application {

    private static MyApplication instance;
    private static AppPreference appPreference;

    /**
     * Returns null until onCreate() has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    public static MyApplication get(Activity activity) {
        return (MyApplication) activity.getApplication();
    }

    public static AppPreference getAppPreference() {
        return appPreference;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        DaggerMyApplicationComponent.builder()
                .contextModule(new ContextModule(this))
                .restClient(new RestClient(this, false))
                .build();
        instance = this;
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());
        // Runs after instance is assigned; because AppPreference keeps its first instance, this
        // call decides which preferences store later callers get.
        appPreference = AppPreference.init(instance);

    }
}
