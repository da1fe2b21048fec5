/*
 * Assigns each annotated view field of EditProfileActivity from the layout and later clears them
 * again. The one-argument constructor searches the activity window's decor view. The two-argument
 * constructor does the lookups against any given root and sets all twenty fields. unbind drops the
 * target reference and then nulls every field, so a second call finds no target and throws
 * IllegalStateException.
 */
package com.belmevan.iconnect365.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevan.iconnect365.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as cleared.
   */
  private EditProfileActivity target;

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // The decor view is the window's root, so every id from the layout set by setContentView is
    // found beneath it; that is why binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from the layout or the view has another type,
    // the lookup fails at once instead of leaving a null field.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.mBackBtn, "field 'mBackBtn'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.menuItem = Utils.findRequiredViewAsType(source, R.id.menuItem, "field 'menuItem'", ImageView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.mAvatar, "field 'mAvatar'", CircleImageView.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", EditText.class);
    target.mFirstNameInputLayout = Utils.findRequiredViewAsType(source, R.id.mFirstNameInputLayout, "field 'mFirstNameInputLayout'", TextInputLayout.class);
    target.etSecondName = Utils.findRequiredViewAsType(source, R.id.etSecondName, "field 'etSecondName'", EditText.class);
    target.mSecondNameInputLayout = Utils.findRequiredViewAsType(source, R.id.mSecondNameInputLayout, "field 'mSecondNameInputLayout'", TextInputLayout.class);
    target.mFirstLineLayuot = Utils.findRequiredViewAsType(source, R.id.mFirstLineLayuot, "field 'mFirstLineLayuot'", LinearLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.mEmailInputLayout = Utils.findRequiredViewAsType(source, R.id.mEmailInputLayout, "field 'mEmailInputLayout'", TextInputLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.mPhoneInputLayout = Utils.findRequiredViewAsType(source, R.id.mPhoneInputLayout, "field 'mPhoneInputLayout'", TextInputLayout.class);
    target.etJoinDate = Utils.findRequiredViewAsType(source, R.id.etJoinDate, "field 'etJoinDate'", EditText.class);
    target.mJoinDateInputLayout = Utils.findRequiredViewAsType(source, R.id.mJoinDateInputLayout, "field 'mJoinDateInputLayout'", TextInputLayout.class);
    target.mThirdLineLayuot = Utils.findRequiredViewAsType(source, R.id.mThirdLineLayuot, "field 'mThirdLineLayuot'", LinearLayout.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.mAddressLayout = Utils.findRequiredViewAsType(source, R.id.mAddressLayout, "field 'mAddressLayout'", TextInputLayout.class);
    target.mContactVisible = Utils.findRequiredViewAsType(source, R.id.mContactVisible, "field 'mContactVisible'", CheckBox.class);
    target.mChangeBtn = Utils.findRequiredViewAsType(source, R.id.mChangeBtn, "field 'mChangeBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileActivity target = this.target;
    // A second unbind call ends here, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here; a field added to one list must also
    // be added to the other.
    target.mBackBtn = null;
    target.mTitle = null;
    target.menuItem = null;
    target.mAvatar = null;
    target.etFirstName = null;
    target.mFirstNameInputLayout = null;
    target.etSecondName = null;
    target.mSecondNameInputLayout = null;
    target.mFirstLineLayuot = null;
    target.etEmail = null;
    target.mEmailInputLayout = null;
    target.etPhone = null;
    target.mPhoneInputLayout = null;
    target.etJoinDate = null;
    target.mJoinDateInputLayout = null;
    target.mThirdLineLayuot = null;
    target.etAddress = null;
    target.mAddressLayout = null;
    target.mContactVisible = null;
    target.mChangeBtn = null;
  }
}
