/*
 * Lets a user ask for a password reset by e-mail. The send button runs validationCheck, which
 * stores the typed address in forgetEmail and, when it is non-empty, calls forgetPasswordApi to
 * send it. The response message is always shown as a toast, and a RESULT_ONE status closes the
 * screen. The accent colour comes from the saved theme preference.
 */
package com.belmevan.iconnect365.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ForgotActivity extends AppCompatActivity {

    @BindView(R.id.etEmail)
    public  EditText etEmail;
    /**
     * Created in onCreate, before any button press can trigger a request.
     */
    public  ApiService appService;
    /**
     * Holds the reset request so onDestroy can dispose it; null until a request starts.
     */
    private Disposable dis;

    @BindView(R.id.mQue)
    public  TextView mQue;
    @BindView(R.id.mTitle)
    public  TextView mTitle;
    @BindView(R.id.mSendBtn)
    public  Button mSendBtn;

    @BindView(R.id.mBackBtn)
    public  ImageView mBackBtn;
    @BindView(R.id.mContaine)
    public  TextView mContaine;
    @BindView(R.id.username_text_input_layout)
    public  TextInputLayout usernameTextInputLayout;
    /**
     * Written by validationCheck and read by forgetPasswordApi, so the request always sends the
     * text that was checked just before it.
     */
    private String forgetEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_new);
        ButterKnife.bind(this);

        int themeColor = ThemePreferences.getThemeColor(this);

        appService = RestClient.getInstance(this, false).getApiService();

        mQue.setTextColor(themeColor);
        mTitle.setText(R.string.forgot_password_title);

        mBackBtn.setOnClickListener(v -> onBackPressed());

        ImageViewCompat.setImageTintList(mBackBtn, ColorStateList.valueOf(themeColor));

        mSendBtn.setOnClickListener(v -> validationCheck());

        // Wrapping lets DrawableCompat tint the button background across API levels, and the
        // wrapped drawable is set back so the tint shows.
        Drawable sendButtonDrawable = DrawableCompat.wrap(mSendBtn.getBackground());
        DrawableCompat.setTint(sendButtonDrawable, themeColor);
        mSendBtn.setBackground(sendButtonDrawable);

    }

    private void validationCheck() {

        forgetEmail = etEmail.getText().toString();
        // Only emptiness is checked: text made only of spaces passes and is sent exactly as typed,
        // and no address format is checked here.
        if (forgetEmail.isEmpty()) {

            CommonUtil.alertDisplay(mSendBtn, this, AllConstants.emailCheck);
        }
        else
        {
            forgetPasswordApi();
        }

    }


    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Sends the stored address when the device is online. The request runs on a new thread and its
     * callbacks on the main thread; a RESULT_ONE status finishes without the slide animation that
     * onBackPressed uses.
     */
    private void forgetPasswordApi() {

        if (CommonUtil.isConnected(getApplicationContext())) {

            CommonUtil.showprogressDialog(this, AllConstants.loaderMessage);
            dis = appService.doForgetPasswordField(forgetEmail)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(pojo -> {

                        CommonUtil.cancelProgress();

                        // The toast appears for every response, and a failure status also shows
                        // the same message in an alert anchored on the e-mail field.
                        Toast.makeText(ForgotActivity.this, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                        if (pojo.getSuccess().equals(AllConstants.RESULT_ONE)) {
                            finish();

                        } else {

                            CommonUtil.alertDisplay(etEmail, ForgotActivity.this, pojo.getMessage());
                        }


                    }, e -> {
                        // Stream errors cancel the loader and show a generic message instead of a
                        // server one.
                        CommonUtil.cancelProgress();
                        CommonUtil.alertDisplay(mSendBtn, ForgotActivity.this, getString(R.string.something_went_wrong));
                    });
        } else {

            CommonUtil.alertDisplay(mSendBtn, this, AllConstants.interCheckMessage);
        }
    }
    @Override
    protected void onDestroy() {
        // Disposing here stops the callbacks from acting on a destroyed activity.
        if (dis != null && !dis.isDisposed()) {
            dis.dispose();
        }
        super.onDestroy();
    }
}
