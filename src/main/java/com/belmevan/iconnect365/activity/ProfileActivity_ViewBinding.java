/*
 * Binds ProfileActivity's view fields: the constructor looks up each id under the given root and
 * casts it to the field's type, and unbind sets every bound field back to null. Each lookup goes
 * through ButterKnife's findRequiredViewAsType, which throws when the id is absent or the view has
 * another type, so a layout change that drops or retypes one of these ids fails at bind time. A
 * binding can be unbound once, and the target reference doubles as the bound flag.
 */
package com.belmevan.iconnect365.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevan.iconnect365.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it, which is how a second call is detected.
   */
  private ProfileActivity target;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the window's decor view as the root, so it only finds the views after the activity's
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    // Stored before any lookup so unbind can reach the activity later.
    this.target = target;

    // The quoted string names the field in the exception message when this id cannot be found or
    // cast.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.mBackBtn, "field 'mBackBtn'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.menuItem = Utils.findRequiredViewAsType(source, R.id.menuItem, "field 'menuItem'", ImageView.class);
    target.mCommentsButtonImg = Utils.findRequiredViewAsType(source, R.id.mCommentsButtonImg, "field 'mCommentsButtonImg'", ImageView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.mAvatar, "field 'mAvatar'", CircleImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", EditText.class);
    target.etSecondName = Utils.findRequiredViewAsType(source, R.id.etSecondName, "field 'etSecondName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.mEmailInputLayout = Utils.findRequiredViewAsType(source, R.id.mEmailInputLayout, "field 'mEmailInputLayout'", TextInputLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.mPhoneInputLayout = Utils.findRequiredViewAsType(source, R.id.mPhoneInputLayout, "field 'mPhoneInputLayout'", TextInputLayout.class);
    target.etJoinDate = Utils.findRequiredViewAsType(source, R.id.etJoinDate, "field 'etJoinDate'", EditText.class);
    target.mJoinDateInputLayout = Utils.findRequiredViewAsType(source, R.id.mJoinDateInputLayout, "field 'mJoinDateInputLayout'", TextInputLayout.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.mAddressLayout = Utils.findRequiredViewAsType(source, R.id.mAddressLayout, "field 'mAddressLayout'", TextInputLayout.class);
    target.mChangePasswordLayout = Utils.findRequiredViewAsType(source, R.id.mChangePasswordLayout, "field 'mChangePasswordLayout'", ConstraintLayout.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    target.mThirdLineLayuot = Utils.findRequiredViewAsType(source, R.id.mThirdLineLayuot, "field 'mThirdLineLayuot'", LinearLayout.class);
    target.mFirstNameInputLayout = Utils.findRequiredViewAsType(source, R.id.mFirstNameInputLayout, "field 'mFirstNameInputLayout'", TextInputLayout.class);
    target.mSecondNameInputLayout = Utils.findRequiredViewAsType(source, R.id.mSecondNameInputLayout, "field 'mSecondNameInputLayout'", TextInputLayout.class);
    target.mFirstLineLayuot = Utils.findRequiredViewAsType(source, R.id.mFirstLineLayuot, "field 'mFirstLineLayuot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared while the fields are still reset through the
    // local.
    ProfileActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be garbage collected; any later use of one of these fields
    // in ProfileActivity then meets null.
    target.mBackBtn = null;
    target.mTitle = null;
    target.menuItem = null;
    target.mCommentsButtonImg = null;
    target.mAvatar = null;
    target.textView = null;
    target.etFirstName = null;
    target.etSecondName = null;
    target.etEmail = null;
    target.mEmailInputLayout = null;
    target.etPhone = null;
    target.mPhoneInputLayout = null;
    target.etJoinDate = null;
    target.mJoinDateInputLayout = null;
    target.etAddress = null;
    target.mAddressLayout = null;
    target.mChangePasswordLayout = null;
    target.constraintLayout = null;
    target.mThirdLineLayuot = null;
    target.mFirstNameInputLayout = null;
    target.mSecondNameInputLayout = null;
    target.mFirstLineLayuot = null;
  }
}
