/*
 * Binds ForgotActivity's seven view fields to the views with matching IDs under a root view, using
 * ButterKnife's Utils, and unbind sets the same fields back to null, once only.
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

public class ForgotActivity_ViewBinding implements Unbinder {
  private ForgotActivity target;

  @UiThread
  public ForgotActivity_ViewBinding(ForgotActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotActivity_ViewBinding(ForgotActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails on a missing ID or on a view of another type, and names the
    // quoted field in the error.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.mBackBtn, "field 'mBackBtn'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mQue = Utils.findRequiredViewAsType(source, R.id.mQue, "field 'mQue'", TextView.class);
    target.mContaine = Utils.findRequiredViewAsType(source, R.id.mContaine, "field 'mContaine'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    // The field usernameTextInputLayout is bound from the ID username_text_input_layout.
    target.usernameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.username_text_input_layout, "field 'usernameTextInputLayout'", TextInputLayout.class);
    target.mSendBtn = Utils.findRequiredViewAsType(source, R.id.mSendBtn, "field 'mSendBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotActivity target = this.target;
    // A second unbind throws, because the first call already nulled target before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mTitle = null;
    target.mQue = null;
    target.mContaine = null;
    target.etEmail = null;
    target.usernameTextInputLayout = null;
    target.mSendBtn = null;
  }
}
