/*
 * Finds each view of the comment screen by its id inside a root view and stores it in the matching
 * public field of PostCommentListActivity. unbind sets those fields back to null. The one-argument
 * constructor uses the activity window's decor view as the root, so it can only find views after
 * setContentView has run.
 */
package com.belmevan.iconnect365.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.belmevan.iconnect365.R;

public class PostCommentListActivity_ViewBinding implements Unbinder {
  private PostCommentListActivity target;

  @UiThread
  public PostCommentListActivity_ViewBinding(PostCommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostCommentListActivity_ViewBinding(PostCommentListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and the
    // quoted field name identifies the binding in that error.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.mBackBtn, "field 'mBackBtn'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.menuItem = Utils.findRequiredViewAsType(source, R.id.menuItem, "field 'menuItem'", ImageView.class);
    target.postCommentRecyclar = Utils.findRequiredViewAsType(source, R.id.post_comment_recyclar, "field 'postCommentRecyclar'", ShimmerRecyclerView.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.emptyMessage, "field 'emptyMessage'", TextView.class);
    target.edPostcomment = Utils.findRequiredViewAsType(source, R.id.edtMessage, "field 'edPostcomment'", EditText.class);
    target.sendIconBtn = Utils.findRequiredViewAsType(source, R.id.sendIconBtn, "field 'sendIconBtn'", ImageView.class);
    target.llBottomlayout = Utils.findRequiredViewAsType(source, R.id.ll_bottomlayout, "field 'llBottomlayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostCommentListActivity target = this.target;
    // Bindings can be cleared only once; the target is set to null first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mTitle = null;
    target.menuItem = null;
    target.postCommentRecyclar = null;
    target.emptyMessage = null;
    target.edPostcomment = null;
    target.sendIconBtn = null;
    target.llBottomlayout = null;
  }
}
