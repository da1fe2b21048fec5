/*
 * ButterKnife binding for EventListFragment. The constructor finds the shimmer list, the refresh
 * container and the not-found label by id and assigns them to the fragment's fields, and unbind
 * sets those fields back to null.
 */
package com.belmevan.iconnect365.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.belmevan.iconnect365.R;

public class EventListFragment_ViewBinding implements Unbinder {
  private EventListFragment target;

  @UiThread
  public EventListFragment_ViewBinding(EventListFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout without one of these ids fails here when binding.
    target.eventListRecycler = Utils.findRequiredViewAsType(source, R.id.eventListRecycler, "field 'eventListRecycler'", ShimmerRecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.tvNotFound = Utils.findRequiredViewAsType(source, R.id.tvNotFound, "field 'tvNotFound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventListFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventListRecycler = null;
    target.swipeContainer = null;
    target.tvNotFound = null;
  }
}
