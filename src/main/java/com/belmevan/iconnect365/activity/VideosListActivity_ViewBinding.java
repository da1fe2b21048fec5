/*
 * Sets the seven view fields of VideosListActivity by looking up their ids in a view tree, and
 * clears them again. Each lookup requires the view to exist with the given type; the field name in
 * quotes identifies the field in the error. unbind drops the target before nulling the fields, so
 * a second call throws.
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

import com.allattentionhere.autoplayvideos.AAH_CustomRecyclerView;
import com.belmevan.iconnect365.R;

public class VideosListActivity_ViewBinding implements Unbinder {
  private VideosListActivity target;

  @UiThread
  public VideosListActivity_ViewBinding(VideosListActivity target) {
    // Without an explicit source view, the activity window's decor view is used as the lookup
    // root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideosListActivity_ViewBinding(VideosListActivity target, View source) {
    this.target = target;

    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.mBackBtn, "field 'mBackBtn'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.menuItem = Utils.findRequiredViewAsType(source, R.id.menuItem, "field 'menuItem'", ImageView.class);
    target.mVideoListRecycler = Utils.findRequiredViewAsType(source, R.id.mVideoListRecycler, "field 'mVideoListRecycler'", AAH_CustomRecyclerView.class);
    target.mVideosSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mVideosSwipeRefreshLayout, "field 'mVideosSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.listEmpty = Utils.findRequiredViewAsType(source, R.id.listEmpty, "field 'listEmpty'", TextView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideosListActivity target = this.target;
    // A cleared target means unbind already ran; this is the guard that makes a repeated call
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mTitle = null;
    target.menuItem = null;
    target.mVideoListRecycler = null;
    target.mVideosSwipeRefreshLayout = null;
    target.listEmpty = null;
    target.fab = null;
  }
}
