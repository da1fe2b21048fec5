/*
 * Looks up the six views that PhotosListActivity marks with @BindView inside a root view and
 * assigns them to its fields, checking each view's type. unbind sets those fields and the stored
 * target to null, and a second unbind throws.
 */
package com.belmevan.iconnect365.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.belmevan.iconnect365.R;

public class PhotosListActivity_ViewBinding implements Unbinder {
  private PhotosListActivity target;

  @UiThread
  public PhotosListActivity_ViewBinding(PhotosListActivity target) {
    // Uses the window's decor view as the root, so it only finds views after setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotosListActivity_ViewBinding(PhotosListActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name is used in
    // that error message.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.mBackBtn, "field 'mBackBtn'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mPhotoListRecycler = Utils.findRequiredViewAsType(source, R.id.mPhotoListRecycler, "field 'mPhotoListRecycler'", ShimmerRecyclerView.class);
    target.mPhotosSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mPhotosSwipeRefreshLayout, "field 'mPhotosSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.listEmpty = Utils.findRequiredViewAsType(source, R.id.listEmpty, "field 'listEmpty'", TextView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotosListActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mTitle = null;
    target.mPhotoListRecycler = null;
    target.mPhotosSwipeRefreshLayout = null;
    target.listEmpty = null;
    target.fab = null;
  }
}
