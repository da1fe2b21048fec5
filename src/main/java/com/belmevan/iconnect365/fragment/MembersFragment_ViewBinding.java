/*
 * Looks up MembersFragment's recycler, refresh layout, empty label and coordinator layout, and
 * assigns them to its public fields. Each lookup requires the view to exist with the given type.
 * unbind clears the fields once and throws if it is called again.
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

public class MembersFragment_ViewBinding implements Unbinder {
  private MembersFragment target;

  @UiThread
  public MembersFragment_ViewBinding(MembersFragment target, View source) {
    // The target is kept so that unbind can clear the same instance's fields.
    this.target = target;

    target.memberListRecycler = Utils.findRequiredViewAsType(source, R.id.memberListRecycler, "field 'memberListRecycler'", ShimmerRecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.listEmpty = Utils.findRequiredViewAsType(source, R.id.listEmpty, "field 'listEmpty'", TextView.class);
    target.myCoordinator = Utils.findRequiredViewAsType(source, R.id.myCoordinator, "field 'myCoordinator'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MembersFragment target = this.target;
    // The target being null shows that unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberListRecycler = null;
    target.swipeContainer = null;
    target.listEmpty = null;
    // With all four references set to null, the fragment no longer holds the views after unbind.
    target.myCoordinator = null;
  }
}
