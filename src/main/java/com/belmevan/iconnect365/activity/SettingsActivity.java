/*
 * Shows four notification toggles and keeps them in step with the server. onCreate tints the icons
 * and checkboxes with the theme color, loads the current values through getSetting, and wires each
 * row layout to settingApiCall. Each row passes a type string from resources and the opposite of
 * its box's current state. The boxes change only in response callbacks, so the screen follows the
 * server rather than the tap. Every request goes into compositeDisposable, which onDestroy
 * disposes.
 */
package com.belmevan.iconnect365.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.model.ConnectsSingleMemberPoJo;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class SettingsActivity extends AppCompatActivity {

    @BindView(R.id.mBackBtn)
    public ImageView mBackBtn;
    @BindView(R.id.mTitle)
    public TextView mTitle;
    @BindView(R.id.menuItem)
    public ImageView menuItem;
    @BindView(R.id.textView3)
    public TextView textView3;
    @BindView(R.id.view1)
    public View view1;
    @BindView(R.id.mPostVisualAlert)
    public CheckBox mPostVisualAlert;
    @BindView(R.id.layout1)
    public LinearLayout layout1;
    @BindView(R.id.img1)
    public ImageView img1;
    @BindView(R.id.view2)
    public View view2;
    @BindView(R.id.textView4)
    public TextView textView4;
    @BindView(R.id.view3)
    public View view3;
    @BindView(R.id.mReplayVisualAlert)
    public CheckBox mReplayVisualAlert;
    @BindView(R.id.image3)
    public RelativeLayout image3;
    @BindView(R.id.img3)
    public ImageView img3;
    @BindView(R.id.layout3)
    public LinearLayout layout3;
    @BindView(R.id.view5)
    public View view5;
    @BindView(R.id.textView6)
    public TextView textView6;
    @BindView(R.id.view6)
    public View view6;
    @BindView(R.id.mSeePostVisualAlert)
    public CheckBox mSeePostVisualAlert;
    @BindView(R.id.image4)
    public RelativeLayout image4;
    @BindView(R.id.img5)
    public ImageView img5;
    @BindView(R.id.layout6)
    public LinearLayout layout6;
    @BindView(R.id.view8)
    public View view8;
    @BindView(R.id.textView8)
    public TextView textView8;
    @BindView(R.id.view9)
    public View view9;
    @BindView(R.id.mHaventVisualAlert)
    public CheckBox mHaventVisualAlert;
    @BindView(R.id.image5)
    public RelativeLayout image5;
    @BindView(R.id.img7)
    public ImageView img7;
    @BindView(R.id.layout8)
    public LinearLayout layout8;

    /**
     * Theme color read once in onCreate. It must be set before applyTint, which builds its
     * checked-state colors from it.
     */
    private int color;
    /**
     * Both getSetting and the row clicks add to this, so it must exist before either runs.
     */
    private CompositeDisposable compositeDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_new);
        ButterKnife.bind(this);

        color = ThemePreferences.getThemeColor(this);

        mTitle = findViewById(R.id.mTitle);
        mTitle.setText(getString(R.string.notification_title));

        ImageView imageView = findViewById(R.id.mBackBtn);
        imageView.setOnClickListener(view -> onBackPressed());
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color));

        ImageViewCompat.setImageTintList(img1, ColorStateList.valueOf(color));

        ImageViewCompat.setImageTintList(img3, ColorStateList.valueOf(color));

        ImageViewCompat.setImageTintList(img5, ColorStateList.valueOf(color));

        ImageViewCompat.setImageTintList(img7, ColorStateList.valueOf(color));

        // Runs after color is assigned, since the checked tint takes its value from that field.
        applyTint();

        // Created just before getSetting because that call adds its request immediately.
        compositeDisposable = new CompositeDisposable();
        getSetting();

        // Taps land on the row, not on the box. A checked box sends 0 to turn the alert off and an
        // unchecked one sends 1. For example, an unchecked post-create box sends post_create_extra
        // with 1, and the box becomes checked only when that request succeeds.
        layout1.setOnClickListener(view -> {
            if (mPostVisualAlert.isChecked())
                settingApiCall(getString(R.string.post_create_extra), 0);
            else
                settingApiCall(getString(R.string.post_create_extra), 1);

        });

        // Same pattern for the reply type.
        layout3.setOnClickListener(view -> {
            if (mReplayVisualAlert.isChecked())
                settingApiCall(getString(R.string.post_replay_extra), 0);
            else
                settingApiCall(getString(R.string.post_replay_extra), 1);
        });

        // Same pattern for the like type.
        layout6.setOnClickListener(view -> {
            if (mSeePostVisualAlert.isChecked())
                settingApiCall(getString(R.string.post_like_extra), 0);
            else
                settingApiCall(getString(R.string.post_like_extra), 1);
        });

        // Same pattern for the event type.
        layout8.setOnClickListener(view -> {
            if (mHaventVisualAlert.isChecked())
                settingApiCall(getString(R.string.event_extra), 0);
            else
                settingApiCall(getString(R.string.event_extra), 1);

        });

    }

    /**
     * Sends one setting change. The type is one of the four resource strings and isVisual is 0 or
     * 1, while the third argument is always 1 here. Each call builds its client with
     * RestClient.getInstance(this, true). The callback compares type against the four strings and
     * updates only the matching box, so a type matching none changes nothing.
     */
    private void settingApiCall(String type, int isVisual) {
        if (CommonUtil.isConnected(this)) {

            ConnectsSingleMemberPoJo connectsSingleMemberPoJo = MyApplication.getAppPreference().getUserDetail();

            ApiService apiService = RestClient.getInstance(this, true).getApiService();
            compositeDisposable.add(apiService.notificationSettingUpdate(type, isVisual, 1, connectsSingleMemberPoJo.getSingleMemberDetail().getToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(responseBody -> {
                        // The response body is not inspected. Any successful response sets the
                        // box for this type to the state that was requested.
                        if (TextUtils.equals(type, getString(R.string.post_create_extra))) {
                            // 0 unchecks the box and any other value checks it.
                            if (isVisual == 0)
                                mPostVisualAlert.setChecked(false);
                            else
                                mPostVisualAlert.setChecked(true);
                        }
                        if (TextUtils.equals(type, getString(R.string.post_replay_extra))) {
                            if (isVisual == 0)
                                mReplayVisualAlert.setChecked(false);
                            else
                                mReplayVisualAlert.setChecked(true);
                        }
                        if (TextUtils.equals(type, getString(R.string.post_like_extra))) {
                            if (isVisual == 0)
                                mSeePostVisualAlert.setChecked(false);
                            else
                                mSeePostVisualAlert.setChecked(true);
                        }
                        if (TextUtils.equals(type, getString(R.string.event_extra))) {
                            if (isVisual == 0)
                                mHaventVisualAlert.setChecked(false);
                            else
                                mHaventVisualAlert.setChecked(true);
                        }


                    }, e -> {
                        // On failure the box keeps its previous state and the throwable's message
                        // is shown, anchored on mTitle.
                        CommonUtil.alertDisplay(mTitle, this, e.getMessage());
                    }));
        } else {
            // When offline, no request is sent and the box stays as it was.
            CommonUtil.alertDisplay(mTitle, this, AllConstants.interCheckMessage);
        }
    }

    /**
     * Loads every notification setting once, at creation, to set the initial box states.
     */
    private void getSetting() {

        if (CommonUtil.isConnected(this)) {
            ConnectsSingleMemberPoJo connectsSingleMemberPoJo = MyApplication.getAppPreference().getUserDetail();

            ApiService apiService = RestClient.getInstance(this, true).getApiService();
            compositeDisposable.add(apiService.getNotificationSetting(connectsSingleMemberPoJo.getSingleMemberDetail().getToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(result -> {

                        // Any code other than the two logout codes is treated as data. Those two
                        // codes raise the logout alert with the server message instead.
                        if (!result.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) && !result.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {

                            // Each entry is compared against all four types. Entries with an
                            // unknown type are skipped, and if a type appears twice the later
                            // entry wins because each match overwrites the box. A box with no
                            // entry keeps its layout state.
                            for (int i = 0; i < result.getNotificationSettings().size(); i++) {
                                if (TextUtils.equals(result.getNotificationSettings().get(i).getType(), getString(R.string.post_create_extra))) {
                                    // Only 1 checks the box; 0 or any other value unchecks it. For
                                    // example, a value of 2 leaves it unchecked, whereas
                                    // settingApiCall checks on any non-zero value.
                                    if (result.getNotificationSettings().get(i).getIsVisual() == 1)
                                        mPostVisualAlert.setChecked(true);
                                    else
                                        mPostVisualAlert.setChecked(false);
                                }

                                if (TextUtils.equals(result.getNotificationSettings().get(i).getType(), getString(R.string.post_replay_extra))) {
                                    if (result.getNotificationSettings().get(i).getIsVisual() == 1)
                                        mReplayVisualAlert.setChecked(true);
                                    else
                                        mReplayVisualAlert.setChecked(false);
                                }

                                if (TextUtils.equals(result.getNotificationSettings().get(i).getType(), getString(R.string.post_like_extra))) {
                                    if (result.getNotificationSettings().get(i).getIsVisual() == 1)
                                        mSeePostVisualAlert.setChecked(true);
                                    else
                                        mSeePostVisualAlert.setChecked(false);
                                }

                                if (TextUtils.equals(result.getNotificationSettings().get(i).getType(), getString(R.string.event_extra))) {
                                    if (result.getNotificationSettings().get(i).getIsVisual() == 1)
                                        mHaventVisualAlert.setChecked(true);
                                    else
                                        mHaventVisualAlert.setChecked(false);
                                }

                            }
                        } else {
                            CommonUtil.logoutAlert(this, result.getMessage());
                        }
                    }, e -> {
                        // A failed load leaves every box in its layout state and shows the error
                        // message.
                        CommonUtil.alertDisplay(mTitle, this, e.getMessage());
                    }));

        } else {
            CommonUtil.alertDisplay(mTitle, this, AllConstants.interCheckMessage);

        }
    }

    /**
     * The first state uses the negated checked attribute, so it matches unchecked boxes and the
     * second matches checked ones. The same list is shared by all four boxes.
     */
    private void applyTint() {
        // Unchecked boxes are dark gray, checked ones use the theme color
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        Color.DKGRAY,
                        color
                });
        mPostVisualAlert.setButtonTintList(colorStateList);
        mReplayVisualAlert.setButtonTintList(colorStateList);
        mSeePostVisualAlert.setButtonTintList(colorStateList);
        mHaventVisualAlert.setButtonTintList(colorStateList);
    }

    @Override
    public void onBackPressed() {
        // finish comes first so the slide-back transition applies to this activity's exit.
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels pending requests so their callbacks never touch views after
        // destruction.
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.dispose();
        super.onDestroy();
    }
}
