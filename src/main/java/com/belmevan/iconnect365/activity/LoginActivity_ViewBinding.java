/*
 * Binds each view field of LoginActivity to its layout view by id and clears those fields on
 * unbind. The one-argument constructor searches from the window's decor view;
 * findRequiredViewAsType looks up each id, casts it to the field's type, and fails when the id is
 * missing or of another type, naming the quoted field in its message. unbind works once: a second
 * call throws IllegalStateException.
 */
package com.belmevan.iconnect365.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevan.android.themelibrary.customview.ThemeCheckbox;
import com.belmevan.iconnect365.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's content can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // All twelve @BindView fields of LoginActivity are set here; none depends on another, so their
    // order does not matter.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.appIcon = Utils.findRequiredViewAsType(source, R.id.appIcon, "field 'appIcon'", ImageView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'etUsername'", EditText.class);
    target.usernameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.username_text_input_layout, "field 'usernameTextInputLayout'", TextInputLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.passwordTextInputLayoutEditText = Utils.findRequiredViewAsType(source, R.id.password_text_input_layout, "field 'passwordTextInputLayoutEditText'", TextInputLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", ThemeCheckbox.class);
    target.mForgotPassword = Utils.findRequiredViewAsType(source, R.id.mForgotPassword, "field 'mForgotPassword'", TextView.class);
    target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.mLoginBtn, "field 'mLoginBtn'", Button.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.mRegisterTxt = Utils.findRequiredViewAsType(source, R.id.mRegisterTxt, "field 'mRegisterTxt'", TextView.class);
    target.linearLayout3 = Utils.findRequiredViewAsType(source, R.id.linearLayout3, "field 'linearLayout3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a repeated unbind fail at the check above
    // instead of running again.
    this.target = null;

    target.mTitle = null;
    target.appIcon = null;
    target.etUsername = null;
    target.usernameTextInputLayout = null;
    target.etPassword = null;
    target.passwordTextInputLayoutEditText = null;
    target.checkBox = null;
    target.mForgotPassword = null;
    target.mLoginBtn = null;
    target.textView2 = null;
    target.mRegisterTxt = null;
    target.linearLayout3 = null;
  }
}
