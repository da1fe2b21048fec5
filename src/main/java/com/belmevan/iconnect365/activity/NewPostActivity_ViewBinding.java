/*
 * Binds the view fields of NewPostActivity: the constructor looks up each id in a root view, casts
 * it to the field's type and stores it, and unbind clears them again. The one-argument constructor
 * uses the window's decor view as that root. Each lookup passes a field description that is used
 * if the view is missing or has the wrong type.
 */
package com.belmevan.iconnect365.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevan.iconnect365.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewPostActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so it also records whether unbinding has already
   * happened.
   */
  private NewPostActivity target;

  @UiThread
  public NewPostActivity_ViewBinding(NewPostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPostActivity_ViewBinding(NewPostActivity target, View source) {
    this.target = target;

    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.mBackBtn, "field 'mBackBtn'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.menuItem = Utils.findRequiredViewAsType(source, R.id.menuItem, "field 'menuItem'", ImageView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.mAvatar, "field 'mAvatar'", CircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.mName, "field 'mName'", TextView.class);
    target.mCommentEdt = Utils.findRequiredViewAsType(source, R.id.mCommentEdt, "field 'mCommentEdt'", EditText.class);
    target.mUploadImageBtn = Utils.findRequiredViewAsType(source, R.id.mUploadImageBtn, "field 'mUploadImageBtn'", ImageView.class);
    target.mSendImage = Utils.findRequiredViewAsType(source, R.id.mSendImage, "field 'mSendImage'", ImageView.class);
    target.mUplodedImg = Utils.findRequiredViewAsType(source, R.id.mUplodedImg, "field 'mUplodedImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPostActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mTitle = null;
    target.menuItem = null;
    target.mAvatar = null;
    target.mName = null;
    target.mCommentEdt = null;
    target.mUploadImageBtn = null;
    target.mSendImage = null;
    target.mUplodedImg = null;
  }
}
