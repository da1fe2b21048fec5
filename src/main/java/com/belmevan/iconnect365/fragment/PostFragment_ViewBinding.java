/*
 * Connects PostFragment's three view fields to the views with matching ids in the inflated layout,
 * and clears them again. The constructor looks up each view with Utils.findRequiredViewAsType,
 * which fails when an id is missing or has the wrong type. unbind nulls the fields and the target,
 * so a second unbind throws.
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

public class PostFragment_ViewBinding implements Unbinder {
  private PostFragment target;

  @UiThread
  public PostFragment_ViewBinding(PostFragment target, View source) {
    this.target = target;

    target.postListRecycler = Utils.findRequiredViewAsType(source, R.id.postListRecycler, "field 'postListRecycler'", ShimmerRecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.listEmpty = Utils.findRequiredViewAsType(source, R.id.listEmpty, "field 'listEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostFragment target = this.target;
    // A cleared target marks bindings that are already released, so repeating unbind is an error
    // rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postListRecycler = null;
    target.swipeContainer = null;
    target.listEmpty = null;
  }
}
