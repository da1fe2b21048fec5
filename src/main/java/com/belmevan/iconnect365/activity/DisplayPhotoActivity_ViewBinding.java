/*
 * Sets DisplayPhotoActivity's zoomable photo view and its cancel icon from the layout by id and
 * type, and nulls both on unbind. Construction from the activity alone searches its window's decor
 * view; unbind may run only once, and a second call throws.
 */
package com.belmevan.iconnect365.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jsibbold.zoomage.ZoomageView;
import com.belmevan.iconnect365.R;

public class DisplayPhotoActivity_ViewBinding implements Unbinder {
  private DisplayPhotoActivity target;

  @UiThread
  public DisplayPhotoActivity_ViewBinding(DisplayPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisplayPhotoActivity_ViewBinding(DisplayPhotoActivity target, View source) {
    this.target = target;

    // show_photo must be a ZoomageView in the layout, or binding fails with an error naming
    // showPhoto.
    target.showPhoto = Utils.findRequiredViewAsType(source, R.id.show_photo, "field 'showPhoto'", ZoomageView.class);
    target.ivPhotoCancel = Utils.findRequiredViewAsType(source, R.id.iv_photo_cancel, "field 'ivPhotoCancel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisplayPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showPhoto = null;
    target.ivPhotoCancel = null;
  }
}
