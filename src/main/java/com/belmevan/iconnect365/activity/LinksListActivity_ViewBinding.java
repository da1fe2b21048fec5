/*
 * Connects the annotated view fields of LinksListActivity to views in its layout and clears them
 * on unbind. The one-argument constructor passes the window's decor view as the search root to the
 * two-argument constructor, which looks up each view. unbind releases the target and sets every
 * bound field to null, and a second call fails.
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

public class LinksListActivity_ViewBinding implements Unbinder {
  private LinksListActivity target;

  @UiThread
  public LinksListActivity_ViewBinding(LinksListActivity target) {
    // The decor view is the root of the window, so every view set by setContentView can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinksListActivity_ViewBinding(LinksListActivity target, View source) {
    this.target = target;

    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.mBackBtn, "field 'mBackBtn'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.menuItem = Utils.findRequiredViewAsType(source, R.id.menuItem, "field 'menuItem'", ImageView.class);
    // The view with id expensionlink_recyclar fills the linkRecyclar field; the lookup fails if it
    // is missing or not a ShimmerRecyclerView.
    target.linkRecyclar = Utils.findRequiredViewAsType(source, R.id.expensionlink_recyclar, "field 'linkRecyclar'", ShimmerRecyclerView.class);
    target.emptyLinks = Utils.findRequiredViewAsType(source, R.id.emptyLinks, "field 'emptyLinks'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinksListActivity target = this.target;
    // target is cleared before the fields are nulled, so a repeated unbind throws rather than
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mTitle = null;
    target.menuItem = null;
    target.linkRecyclar = null;
    target.emptyLinks = null;
  }
}
