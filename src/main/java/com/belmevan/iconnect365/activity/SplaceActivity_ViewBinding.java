/*
 * Binds the splash's root layout by id into mMainLayout when ButterKnife.bind runs in
 * SplaceActivity. unbind nulls that field and the target.
 */
package com.belmevan.iconnect365.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevan.iconnect365.R;

public class SplaceActivity_ViewBinding implements Unbinder {
  private SplaceActivity target;

  @UiThread
  public SplaceActivity_ViewBinding(SplaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplaceActivity_ViewBinding(SplaceActivity target, View source) {
    this.target = target;

    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.mMainLayout, "field 'mMainLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplaceActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainLayout = null;
  }
}
