/*
 * Connects SermonsFragment's four view fields, including the coordinator layout, to the views with
 * matching ids in the inflated layout, and clears them again. The constructor resolves each view
 * with Utils.findRequiredViewAsType, which fails when an id is missing or of the wrong type.
 * unbind nulls every field and the target, so calling unbind twice throws IllegalStateException
 * instead of passing silently.
 */
package com.belmevan.iconnect365.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.belmevan.iconnect365.R;

public class SermonsFragment_ViewBinding implements Unbinder {
  private SermonsFragment target;

  @UiThread
  public SermonsFragment_ViewBinding(SermonsFragment target, View source) {
    this.target = target;

    target.mSermonSeriesListRecycler = Utils.findRequiredViewAsType(source, R.id.mSermonSeriesListRecycler, "field 'mSermonSeriesListRecycler'", ShimmerRecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.listEmpty = Utils.findRequiredViewAsType(source, R.id.listEmpty, "field 'listEmpty'", TextView.class);
    target.myCoordinator = Utils.findRequiredViewAsType(source, R.id.myCoordinator, "field 'myCoordinator'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SermonsFragment target = this.target;
    // A cleared target shows that the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSermonSeriesListRecycler = null;
    target.swipeContainer = null;
    target.listEmpty = null;
    target.myCoordinator = null;
  }
}
