/*
 * Assigns the activity's view fields from a view hierarchy and clears them again. The one-argument
 * constructor uses the window's decor view as the source. The two-argument constructor looks up
 * each id, casts it to the field's type and fails if the view is missing. unbind sets every field
 * to null.
 */
package com.belmevan.iconnect365.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.belmevan.iconnect365.R;

public class VideoCommentListActivity_ViewBinding implements Unbinder {
  private VideoCommentListActivity target;

  @UiThread public VideoCommentListActivity_ViewBinding(VideoCommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCommentListActivity_ViewBinding(VideoCommentListActivity target, View source) {
    this.target = target;

    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.mBackBtn, "field 'mBackBtn'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.menuItem = Utils.findRequiredViewAsType(source, R.id.menuItem, "field 'menuItem'", ImageView.class);
    target.mVideoCommentRecyclar = Utils.findRequiredViewAsType(source, R.id.mVideoCommentRecyclar, "field 'mVideoCommentRecyclar'", ShimmerRecyclerView.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.emptyMessage, "field 'emptyMessage'", TextView.class);
    // The layout id edtMessage is assigned to the field edPostComment; the names differ, so
    // renaming either one needs care.
    target.edPostComment = Utils.findRequiredViewAsType(source, R.id.edtMessage, "field 'edPostComment'", EditText.class);
    target.sendIconBtn = Utils.findRequiredViewAsType(source, R.id.sendIconBtn, "field 'sendIconBtn'", ImageView.class);
  }

  @Override @CallSuper public void unbind() {
    VideoCommentListActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mTitle = null;
    target.menuItem = null;
    target.mVideoCommentRecyclar = null;
    target.emptyMessage = null;
    target.edPostComment = null;
    target.sendIconBtn = null;
  }
}
