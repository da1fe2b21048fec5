/*
 * Shows the splash layout for one second, then asks the server for app settings and routes onward.
 * A default accent color is saved first, and a reply replaces it with the server color. On success
 * the reply's organization type is stored, and the main screen opens for a stored user with member
 * details, or the login screen otherwise, finishing the splash either way. An unsuccessful reply
 * shows a dialog whose only button finishes the splash. A network error, a null reply or no
 * connection leaves an alert on the splash. The request is disposed in onDestroy.
 */
package com.belmevan.iconnect365.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * It is first activity of Application. we call API here and set theme colour throughout the application.
 */

public class SplaceActivity extends AppCompatActivity {
    @BindView(R.id.mMainLayout)
    public ConstraintLayout mMainLayout;
    public ApiService appService;
    private Disposable dis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_new);
        ButterKnife.bind(this);
        appService = RestClient.getInstance(this, false).getApiService();
        // Waits one second off the main thread so the splash stays visible, then goes on on the
        // main thread, where the alerts are built. The request callbacks return there through
        // observeOn. A splash destroyed during the wait goes no further.
        Thread splaceThred = new Thread() {

            @Override
            public void run() {
                try {
                    sleep(1000);
                    runOnUiThread(() -> {
                        if (!isDestroyed()) goToNextScreen();
                    });
                } catch (Exception e) {
                    // An interrupted wait is logged and navigation never runs, so the splash stays
                    // on screen.
                    Log.e(getString(R.string.error), e.getMessage());
                }
            }
        };
        splaceThred.start();
    }

    //method to go from splash screen to login screen
    public void goToNextScreen() {
        // Saving the resource accent first gives the theme color a value even when the request
        // fails or never runs.
        ThemePreferences.setThemeColor(this,getResources().getColor(R.color.colorAccent));
        if (CommonUtil.isConnected(getApplicationContext())) {
            dis = appService.getSettings()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(settingsResponsePojo -> {
                        if (settingsResponsePojo != null) {
                            // The server color is stored before the success check, so the exit
                            // dialog below also uses it.
                            ThemePreferences.setThemeColor(SplaceActivity.this, Color.parseColor(settingsResponsePojo.getColor()));
                            int color = ThemePreferences.getThemeColor(SplaceActivity.this);
                            if (settingsResponsePojo.getSuccess().equals(AllConstants.RESULT_ONE)) {
                                //Save Social Key for Login
                                MyApplication.getAppPreference().saveString(getString(R.string.social), settingsResponsePojo.getOrganizationType());
                                // A stored user is not enough on its own; it must carry member
                                // details for the main screen to open.
                                if (MyApplication.getAppPreference().getUserDetail() != null && MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail() != null) {
                                    Intent i = new Intent(this, MainActivity.class);
                                    // The splash is finished after starting the next screen, so
                                    // back does not return to it.
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                    finish();
                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                } else {
                                    Intent i = new Intent(this, LoginActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                    finish();
                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                }
                            } else {
                                // The dialog is not cancelable, so back cannot dismiss it. Exit
                                // dismisses it and finishes the splash.
                                AlertDialog mAlertDialog = new AlertDialog.Builder(this)
                                        .setCancelable(false)
                                        .setTitle(getString(R.string.alert_title))
                                        .setMessage(settingsResponsePojo.getMessage())
                                        .setPositiveButton(getString(R.string.exit_btn), (dialog, which) -> {
                                            dialog.dismiss();
                                            finish();
                                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                        }).create();
                                mAlertDialog.show();
                                // The dialog's button exists only after show(), so its color is
                                // set last.
                                mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
                            }
                        } else {
                            CommonUtil.alertDisplay(mMainLayout, this, getString(R.string.something_went_wrong));
                        }
                    }, throwable -> CommonUtil.alertDisplay(mMainLayout, this, getString(R.string.something_went_wrong)));
        } else {
            CommonUtil.alertDisplay(mMainLayout, this, AllConstants.interCheckMessage);
        }
    }

    @Override
    protected void onDestroy() {
        if(dis != null && !dis.isDisposed())
            dis.dispose();
        super.onDestroy();
    }
}
