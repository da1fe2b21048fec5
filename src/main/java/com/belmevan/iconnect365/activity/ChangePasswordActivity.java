/*
 * Runs the screen where a signed-in user changes their password. onCreate binds the views, tints
 * the back and submit buttons with the theme colour, and wires a submit click handler plus a
 * watcher on the confirm field. The watcher keeps conPass in step with the confirm field and shows
 * a mismatch error as the user types. The click handler checks the old and new fields and the
 * match against conPass before calling passChangeApi. That method sends the old password, new
 * password and user id, saves the new password and closes the screen on success, and keeps the
 * subscription in dis so onDestroy can dispose it.
 */
package com.belmevan.iconnect365.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends AppCompatActivity {

  @BindView(R.id.mBackBtn)
  public ImageView mBackBtn;
  @BindView(R.id.mTitle)
  public TextView mTitle;
  @BindView(R.id.etOldPassword)
  public EditText etOldPassword;
  @BindView(R.id.etPassword)
  public EditText etPassword;
  @BindView(R.id.etConfirmPassword)
  public EditText etConfirmPassword;
  @BindView(R.id.mConfirmPasswordLayout)
  public TextInputLayout mConfirmPasswordLayout;
  @BindView(R.id.mChangePassBtn)
  public Button mChangePassBtn;
  /**
   * Latest confirm-field text, written only by afterTextChanged. It stays null until the user
   * types in the confirm field, and newPass.equals(null) is false, so a submit before then always
   * shows the mismatch error.
   */
  private String conPass;
  private ApiService appService;
  /**
   * Holds the in-flight change request so onDestroy can dispose it and stop callbacks after the
   * screen is gone.
   */
  private Disposable dis;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_password_new);
    ButterKnife.bind(this);

    int themeColor = ThemePreferences.getThemeColor(this);

    mTitle.setText(getString(R.string.change_passowrd));
    mBackBtn.setOnClickListener(v -> onBackPressed());
    ImageViewCompat.setImageTintList(mBackBtn,
        ColorStateList.valueOf(themeColor));
    appService =
        RestClient.getInstance(this, false).getApiService();
    // Wrapping lets DrawableCompat tint the background on older platform versions too. The wrapped
    // drawable must be set back on the button for the tint to show.
    Drawable wrappedDrawable = DrawableCompat.wrap(mChangePassBtn.getBackground());
    DrawableCompat.setTint(wrappedDrawable, themeColor);
    mChangePassBtn.setBackground(wrappedDrawable);

    mChangePassBtn.setOnClickListener(v -> {
      String newPass = etPassword.getText().toString();
      // Example: an old password "abc" with a five-character new password "12345" only shows the
      // toast, while "123456" goes on to the match check.
      if (etOldPassword.getText().toString().isEmpty() ||
          (newPass.isEmpty() || newPass.length() < 6)) {
        Toast.makeText(this, AllConstants.passwordCheck, Toast.LENGTH_SHORT).show();
      } else if (!newPass.equals(conPass)) {
        mConfirmPasswordLayout.setErrorEnabled(true);
        mConfirmPasswordLayout.setError(getString(R.string.password_not_match));
      } else {
        // Clears any earlier mismatch error before the request starts.
        mConfirmPasswordLayout.setErrorEnabled(false);
        passChangeApi();
      }
    });

    etConfirmPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.d(getString(R.string.emptybody), getString(R.string.emptybody));
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.d(getString(R.string.emptybody), getString(R.string.emptybody));
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Validation runs only when both fields are non-empty, so emptying either field leaves any
        // previous error showing.
        String newPass = etPassword.getText().toString();
        conPass = s.toString();
        if ((!conPass.isEmpty()) && (!newPass.isEmpty())) {
          if (!conPass.equals(newPass)) {
            mConfirmPasswordLayout.setErrorEnabled(true);
            mConfirmPasswordLayout.setError(getString(R.string.password_not_match));
          } else {
            mConfirmPasswordLayout.setErrorEnabled(false);
          }
        }
      }
    });
  }

  private void passChangeApi() {

    // With no connection only an alert is shown, and no progress dialog or request is started.
    if (CommonUtil.isConnected(getApplicationContext())) {
      CommonUtil.showprogressDialog(this, AllConstants.loaderMessage);
      final String newPass = etPassword.getText().toString().trim();
      String oldPass = etOldPassword.getText().toString().trim();

      Map<String, String> map = new HashMap<>();
      map.put(AllConstants.oldPassword, oldPass);
      map.put(AllConstants.newPass, newPass);
      // The user id comes from the stored member detail, so a signed-in user with saved details is
      // expected here.
      map.put(AllConstants.userId,
          MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getId());

      // Sends the request on a new thread and delivers the result on the main thread, where the
      // Toast and dialog calls must run. Both the success path and the error path cancel the
      // progress dialog first.
      dis = appService.changePassword(map).subscribeOn(Schedulers.newThread())
          .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            CommonUtil.cancelProgress();
            if (response != null) {
              if (response.getSuccess()
                  .equals(AllConstants.RESULT_ONE)) {
                // The stored password is replaced only when the server reports RESULT_ONE, which
                // keeps the saved value in line with the server.
                MyApplication.getAppPreference().saveString(AllConstants.userPassword, newPass);
                Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
              } else if (response.getSuccess()
                  .equals(AllConstants.RESULT_FOUR_TEN) ||
                  response.getSuccess()
                      .equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                // 410 and 411 mean the session is no longer valid
                CommonUtil.logoutAlert(this, response.getMessage());
              } else {
                // Any other success code shows the server's own message, and the screen stays open
                // for another try.
                CommonUtil.alertDisplay(mChangePassBtn, this,
                    response.getMessage());
              }
            } else {
              // A null response gets the generic error text because there is no server message to
              // show.
              CommonUtil.alertDisplay(mChangePassBtn, this,
                  getString(R.string.something_went_wrong));
            }
          }, throwable -> {
            CommonUtil.cancelProgress();
            CommonUtil.alertDisplay(mChangePassBtn, this, getString(R.string.something_went_wrong));
          });
    } else {
      CommonUtil.alertDisplay(mChangePassBtn, this, AllConstants.interCheckMessage);
    }
  }

  @Override
  protected void onDestroy() {

    // dis is null when no request was ever sent, so both checks guard against calling dispose on
    // nothing or disposing twice.
    if (dis != null && !dis.isDisposed()) {
      dis.dispose();
    }
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // The back button and the system back key share this exit, so both use the same slide-out
    // animation.
    finish();
    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
  }
}
