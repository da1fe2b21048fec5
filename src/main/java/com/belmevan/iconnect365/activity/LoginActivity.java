/*
 * Drives the sign-in screen: it prefills the email and password saved under the remember option,
 * validates input when the login button is tapped, then chains three network calls on the shared
 * ApiService. loginApi posts the credentials and device token; when the response succeeds with
 * status RESULT_ONE it calls getProfile, which fetches the member record using the bearer string
 * kept in withtoken, and on success goToNextScreen loads settings and opens MainActivity in a
 * fresh task. Every request is added to one CompositeDisposable that onDestroy disposes. The
 * progress dialog opened in loginApi stays up across the first two calls until a branch cancels
 * it.
 */
package com.belmevan.iconnect365.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.belmevan.android.themelibrary.customview.ThemeCheckbox;
import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;
import com.belmevan.iconnect365.view.CustomDialogClass;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.appIcon)
    public ImageView appIcon;
    @BindView(R.id.etUsername)
    public EditText etUsername;
    @BindView(R.id.username_text_input_layout)
    public TextInputLayout usernameTextInputLayout;
    @BindView(R.id.etPassword)
    public EditText etPassword;
    @BindView(R.id.password_text_input_layout)
    public TextInputLayout passwordTextInputLayoutEditText;
    @BindView(R.id.checkBox)
    public ThemeCheckbox checkBox;
    @BindView(R.id.mForgotPassword)
    public TextView mForgotPassword;
    @BindView(R.id.mLoginBtn)
    public Button mLoginBtn;
    @BindView(R.id.textView2)
    public TextView textView2;
    @BindView(R.id.mRegisterTxt)
    public TextView mRegisterTxt;
    @BindView(R.id.linearLayout3)
    public LinearLayout linearLayout3;
    @BindView(R.id.mTitle)
    public TextView mTitle;
    /**
     * Back-press latch: true for two seconds after a first press, so a second press in that window
     * finishes the activity.
     */
    private Boolean exit = false;
    /**
     * loginEmail and loginPassword are captured in validationCheck and read by loginApi; withtoken
     * and token are set from the login response and read by getProfile, so getProfile depends on a
     * successful login response having run first.
     */
    private String fcmToken, loginEmail, loginPassword, withtoken, token;

    /**
     * Theme color tinted onto the login button; it is re-read after the settings response but not
     * reapplied there.
     */
    private int color;

    public ApiService appService;

    /**
     * Holds the subscriptions of all three API calls so onDestroy can cancel them together;
     * created in onCreate before any listener can start a request.
     */
    private CompositeDisposable compositeDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);

        // Binding has to come before tintApply and the prefill below, because both read the bound
        // view fields.
        ButterKnife.bind(this);
        color = ThemePreferences.getThemeColor(this);

        tintApply();

        // Device push token read once here and sent with each login request from loginApi.
        fcmToken = FirebaseInstanceId.getInstance().getToken();
        appService = RestClient.getInstance(this, false).getApiService();

        String sharedEmail = MyApplication.getAppPreference().getString(AllConstants.sharedEmail);
        String sharedPassword = MyApplication.getAppPreference().getString(AllConstants.sharedPassword);
        etUsername.setText(sharedEmail);
        etPassword.setText(sharedPassword);

        // The remember box starts checked only when both saved values are non-empty; a saved email
        // with an empty saved password leaves it unchecked.
        if (!sharedEmail.isEmpty() && !sharedPassword.isEmpty()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        compositeDisposable = new CompositeDisposable();

        // Only validationCheck reaches the network, and only when every check passes.
        mLoginBtn.setOnClickListener(v -> validationCheck());

        mForgotPassword.setOnClickListener(v -> {
            Intent forgotIntent = new Intent(this, ForgotActivity.class);
            startActivity(forgotIntent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        });

        mRegisterTxt.setOnClickListener(v -> {
            Intent signupIntent = new Intent(this, SignUpActivity.class);
            startActivity(signupIntent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        });
    }

    /**
     * Wraps the button background so the theme color can be tinted onto it through the compat API,
     * then sets the wrapped drawable back as the background.
     */
    private void tintApply() {

        Drawable buttonDrawable = mLoginBtn.getBackground();
        buttonDrawable = DrawableCompat.wrap(buttonDrawable);
        DrawableCompat.setTint(buttonDrawable, color);
        mLoginBtn.setBackground(buttonDrawable);

    }

    /**
     * Checks run in a fixed order and only the first failure is shown: empty email, email pattern,
     * empty password, then a trimmed length under six (for example "abc12 " trims to five
     * characters and fails). On success the remembered credentials are written or cleared
     * according to the checkbox before loginApi runs, so the preferences change even if the
     * request later fails.
     */
    private void validationCheck() {
        loginEmail = etUsername.getText().toString().trim();
        loginPassword = etPassword.getText().toString().trim();

        if (loginEmail.isEmpty()) {
            CommonUtil.alertDisplay(mLoginBtn, this, getString(R.string.validation_email));
        } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(loginEmail).matches()) {
            CommonUtil.alertDisplay(mLoginBtn, this, AllConstants.emailCheck);
        } else if (loginPassword.isEmpty()) {
            CommonUtil.alertDisplay(mLoginBtn, this, getString(R.string.validation_password));
        } else if (loginPassword.length() < 6) {
            CommonUtil.alertDisplay(mLoginBtn, this, AllConstants.passwordCheck);
        } else {
            // userPassword receives the typed password only when remember is checked, otherwise an
            // empty string.
            MyApplication.getAppPreference().saveString(AllConstants.userPassword, checkBox.isChecked() ? loginPassword : "");
            if (checkBox.isChecked()) {
                MyApplication.getAppPreference().saveString(AllConstants.sharedEmail, loginEmail);
                MyApplication.getAppPreference().saveString(AllConstants.sharedPassword, loginPassword);
            } else {
                MyApplication.getAppPreference().saveString(AllConstants.sharedEmail, "");
                MyApplication.getAppPreference().saveString(AllConstants.sharedPassword, "");
            }
            loginApi();
        }
    }

    /**
     * Without a connection it only shows a message, and no progress dialog is opened.
     */
    private void loginApi() {
        if (CommonUtil.isConnected(getApplicationContext())) {
            CommonUtil.showprogressDialog(this, AllConstants.loaderMessage);
            Map<String, String> loginparams = new HashMap();

            loginparams.put(AllConstants.apiEmail, loginEmail);
            loginparams.put(AllConstants.apiPassword, loginPassword);
            loginparams.put(AllConstants.apiRegId, "1");
            loginparams.put(AllConstants.apiDeviceType, getString(R.string.android));
            loginparams.put(AllConstants.fcmToken, fcmToken);

            // The request runs on a new thread and results are delivered on the main thread, so
            // the callbacks can update views and start activities.
            compositeDisposable.add(appService.doLoginUserwithField(loginparams)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(loginPojo -> {
                        if (loginPojo != null) {
                            if (loginPojo.getSuccess().equals(AllConstants.RESULT_ONE)) {
                                // Login details are saved before the status is examined, so they
                                // are stored even when the status then leads to a dialog or an
                                // error.
                                MyApplication.getAppPreference().saveLoginDetail(loginPojo);
                                // withtoken combines the BEARER constant and the raw token through
                                // the userName format string; getProfile passes it with the member
                                // id and stores both forms on the member record.
                                withtoken = String.format(getString(R.string.userName), AllConstants.BEARER, loginPojo.getToken());
                                token = loginPojo.getToken();

                                // Only status RESULT_ONE continues to getProfile and leaves the
                                // progress dialog open for it; a status matching none of the four
                                // branches takes no action here.
                                if (loginPojo.getStatus().equals(AllConstants.RESULT_ZERO)) {
                                    CommonUtil.cancelProgress();
                                    CustomDialogClass customDialogClass = new CustomDialogClass(this);
                                    customDialogClass.show();

                                } else if (loginPojo.getStatus().equals(AllConstants.RESULT_ONE)) {
                                    getProfile();

                                } else if (loginPojo.getStatus().equals(AllConstants.RESULT_TWO)) {
                                    CommonUtil.cancelProgress();
                                    CommonUtil.alertDisplay(checkBox, this, getString(R.string.member_disable_error_message));

                                } else if (loginPojo.getStatus().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                                    CommonUtil.cancelProgress();
                                    CommonUtil.alertDisplay(checkBox, this, loginPojo.getMessage());

                                }

                            } else {
                                CommonUtil.cancelProgress();
                                CommonUtil.alertDisplay(mLoginBtn, this, loginPojo.getMessage());
                            }
                        } else {
                            CommonUtil.cancelProgress();
                            CommonUtil.alertDisplay(mLoginBtn, this, getString(R.string.something_went_wrong));
                        }

                    }, throwable -> {
                        // Request errors end here: the dialog is closed and a generic message
                        // shown.
                        CommonUtil.cancelProgress();
                        CommonUtil.alertDisplay(mLoginBtn, this, getString(R.string.something_went_wrong));
                    }));
        } else {
            CommonUtil.alertDisplay(mLoginBtn, this, AllConstants.interCheckMessage);
        }

    }

    /**
     * Needs getLoginDetail saved and withtoken set by the login response. It closes the progress
     * dialog as soon as any result arrives, and on success stores the member record with both
     * token forms attached before calling goToNextScreen.
     */
    private void getProfile() {
        compositeDisposable.add(appService.getConnectSinglememberDetail(MyApplication.getAppPreference().getLoginDetail().getId(), withtoken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(connectsSingleMemberPojo -> {
                    CommonUtil.cancelProgress();
                    if (connectsSingleMemberPojo != null) {
                        if (connectsSingleMemberPojo.getSuccess().equals(AllConstants.RESULT_ONE)) {
                            connectsSingleMemberPojo.getSingleMemberDetail().setToken(withtoken);
                            connectsSingleMemberPojo.getSingleMemberDetail().setWithoutBToken(token);
                            MyApplication.getAppPreference().saveUserDetail(connectsSingleMemberPojo);
                            goToNextScreen();
                        } else {
                            CommonUtil.alertDisplay(mLoginBtn, this, connectsSingleMemberPojo.getMessage());
                        }
                    } else {
                        CommonUtil.alertDisplay(mLoginBtn, this, getString(R.string.something_went_wrong));
                    }

                }, throwable -> {
                    CommonUtil.cancelProgress();
                    CommonUtil.alertDisplay(mLoginBtn, this, getString(R.string.something_went_wrong));
                }));

    }


    /**
     * Fetches settings with no progress dialog; on success it saves the organization type under
     * the social key and starts MainActivity in place of the current task, so Back cannot return
     * to this screen.
     */
    public void goToNextScreen() {
        if (CommonUtil.isConnected(getApplicationContext())) {
            compositeDisposable.add(appService.getSettings()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(settingsResponsePojo -> {
                        if (settingsResponsePojo != null) {
                            color = ThemePreferences.getThemeColor(this);
                            if (settingsResponsePojo.getSuccess().equals(AllConstants.RESULT_ONE)) {
                                MyApplication.getAppPreference().saveString(getString(R.string.social), settingsResponsePojo.getOrganizationType());
                                Intent goToHome = new Intent(getApplicationContext(), MainActivity.class);
                                // NEW_TASK together with CLEAR_TASK clears the existing task so
                                // MainActivity becomes its root.
                                goToHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(goToHome);
                                finish();
                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            } else {
                                CommonUtil.alertDisplay(mLoginBtn, this, settingsResponsePojo.getMessage());
                            }

                        } else {
                            CommonUtil.alertDisplay(mLoginBtn, this, getString(R.string.something_went_wrong));

                        }

                    }, throwable -> CommonUtil.alertDisplay(mLoginBtn, this, getString(R.string.something_went_wrong))));

        } else {
            CommonUtil.alertDisplay(mLoginBtn, this, AllConstants.interCheckMessage);
        }
    }

    /**
     * A first press shows a toast and sets exit; a Handler resets it after 2 * 1000 = 2000 ms, so
     * only a second press within two seconds finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (exit) {
            finish();
        } else {
            Toast.makeText(this, getString(R.string.press_once_again_to_exit),
                    Toast.LENGTH_SHORT).show();
            exit = true;
            new Handler().postDelayed(() -> exit = false, 2 * 1000);
        }
    }

    /**
     * Disposing cancels any pending request so no callback runs against this destroyed activity's
     * views.
     */
    @Override
    protected void onDestroy() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }
}
