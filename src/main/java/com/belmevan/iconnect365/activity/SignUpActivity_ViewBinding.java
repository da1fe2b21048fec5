/*
 * Fills the view fields of a SignUpActivity. ButterKnife.bind(this) in that activity finds this
 * class by its name, and the constructor looks up each view by id under the given root, checks its
 * type and stores it in the matching public field. The one-argument constructor searches the whole
 * window's decor view. unbind clears every field and the target, and a second call throws.
 */
package com.belmevan.iconnect365.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevan.android.themelibrary.customview.ThemeCheckbox;
import com.belmevan.iconnect365.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the layout lacks the id or holds a view
    // of another type, so the layout and the field types must match.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.mBackBtn, "field 'mBackBtn'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.mAvatar, "field 'mAvatar'", CircleImageView.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", EditText.class);
    target.etSecondName = Utils.findRequiredViewAsType(source, R.id.etSecondName, "field 'etSecondName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etJoinDate = Utils.findRequiredViewAsType(source, R.id.etJoinDate, "field 'etJoinDate'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.mContactVisible = Utils.findRequiredViewAsType(source, R.id.mContactVisible, "field 'mContactVisible'", ThemeCheckbox.class);
    target.mSignUpBtn = Utils.findRequiredViewAsType(source, R.id.mSignUpBtn, "field 'mSignUpBtn'", Button.class);
    target.mLoginTxt = Utils.findRequiredViewAsType(source, R.id.mLoginTxt, "field 'mLoginTxt'", TextView.class);
    target.mPrivacyPolicyTxt = Utils.findRequiredViewAsType(source, R.id.mPrivacyPolicyTxt, "field 'mPrivacyPolicyTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so it can be cleared before the fields are. A null target
    // marks bindings that were already released.
    SignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mTitle = null;
    target.mAvatar = null;
    target.etFirstName = null;
    target.etSecondName = null;
    target.etEmail = null;
    target.etPhone = null;
    target.etJoinDate = null;
    target.etPassword = null;
    target.etAddress = null;
    target.mContactVisible = null;
    target.mSignUpBtn = null;
    target.mLoginTxt = null;
    target.mPrivacyPolicyTxt = null;
  }
}
