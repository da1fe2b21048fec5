/*
 * Connects ChangePasswordActivity's view fields to its layout and later releases them. The
 * two-argument constructor looks up each id under source and casts it to the field's type, failing
 * when a view is absent or has another type. The one-argument form uses the window's decor view as
 * source. unbind nulls every field, and it can succeed only once.
 */
package com.belmevan.iconnect365.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevan.iconnect365.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {

  /**
   * Set by the constructor and cleared by unbind. Null means the bindings are already released.
   */
  private ChangePasswordActivity target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // The decor view is the root of the whole window, so every view in the activity's content
    // layout can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target,
      View source) {
    this.target = target;

    target.mBackBtn = Utils
        .findRequiredViewAsType(source, R.id.mBackBtn, "field 'mBackBtn'", ImageView.class);
    target.mTitle = Utils
        .findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.etOldPassword = Utils
        .findRequiredViewAsType(source, R.id.etOldPassword, "field 'etOldPassword'",
            EditText.class);
    target.etPassword = Utils
        .findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'",
            EditText.class);
    target.etConfirmPassword = Utils
        .findRequiredViewAsType(source, R.id.etConfirmPassword, "field 'etConfirmPassword'",
            EditText.class);
    target.mConfirmPasswordLayout = Utils
        .findRequiredViewAsType(source, R.id.mConfirmPasswordLayout, "field 'mConfirmPasswordLayout'",
            TextInputLayout.class);
    target.mChangePassBtn = Utils
        .findRequiredViewAsType(source, R.id.mChangePassBtn, "field 'mChangePassBtn'",
            Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    if (target == null) {
      // A second unbind call lands here, because the first call cleared target.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that any later unbind call hits the guard above.
    this.target = null;

    target.mBackBtn = null;
    target.mTitle = null;
    target.etOldPassword = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.mConfirmPasswordLayout = null;
    target.mChangePassBtn = null;
  }
}
