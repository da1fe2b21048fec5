/*
 * Links the annotated view fields of LinksActivity to views in its layout and can clear them
 * again. The one-argument constructor searches from the activity window's decor view, and the
 * two-argument constructor does the lookups. unbind drops the target and nulls every bound field,
 * and it can succeed only once per binding.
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

public class LinksActivity_ViewBinding implements Unbinder {
  private LinksActivity target;

  @UiThread
  public LinksActivity_ViewBinding(LinksActivity target) {
    // Searching from the decor view reaches everything placed by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinksActivity_ViewBinding(LinksActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the quoted text names
    // the field in that failure.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.mBackBtn, "field 'mBackBtn'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.menuItem = Utils.findRequiredViewAsType(source, R.id.menuItem, "field 'menuItem'", ImageView.class);
    target.mLinksListRecycler = Utils.findRequiredViewAsType(source, R.id.mLinksListRecycler, "field 'mLinksListRecycler'", ShimmerRecyclerView.class);
    target.emptyLinks = Utils.findRequiredViewAsType(source, R.id.emptyLinks, "field 'emptyLinks'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinksActivity target = this.target;
    // Clearing target before nulling the fields means a second unbind call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mTitle = null;
    target.menuItem = null;
    target.mLinksListRecycler = null;
    target.emptyLinks = null;
  }
}
