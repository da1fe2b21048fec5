/*
 * Binds AttendeeActivity's four view fields by id and clears them again on unbind. The
 * one-argument constructor searches the window's decor view; each lookup is required and casts the
 * view to the field's type.
 */
package com.belmevan.iconnect365.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.belmevan.iconnect365.R;

public class AttendeeActivity_ViewBinding implements Unbinder {
  private AttendeeActivity target;

  @UiThread
  public AttendeeActivity_ViewBinding(AttendeeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendeeActivity_ViewBinding(AttendeeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source tree, so a layout missing
    // any of these ids fails here.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.mBackBtn, "field 'mBackBtn'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.eventAttendeeListRecycler = Utils.findRequiredViewAsType(source, R.id.mEventAttendeeListRecyclar, "field 'eventAttendeeListRecycler'", ShimmerRecyclerView.class);
    target.noAttendeeFound = Utils.findRequiredViewAsType(source, R.id.noAttendeeFound, "field 'noAttendeeFound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendeeActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mTitle = null;
    target.eventAttendeeListRecycler = null;
    target.noAttendeeFound = null;
  }
}
