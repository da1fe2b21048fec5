/*
 * Binds eleven of GroupChatActivity's view fields to the views with matching IDs under a root
 * view, using ButterKnife's Utils, and unbind sets them back to null, once only.
 * ButterKnife.bind(this) in the activity's onCreate builds this binding with the window's decor
 * view as root, so these fields are set before the rest of onCreate reads them.
 */
package com.belmevan.iconnect365.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevan.iconnect365.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupChatActivity_ViewBinding implements Unbinder {
  private GroupChatActivity target;

  @UiThread
  public GroupChatActivity_ViewBinding(GroupChatActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupChatActivity_ViewBinding(GroupChatActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails on a missing ID or on a view of another type, naming the quoted
    // field, so each of these IDs must exist in the activity's layout. Non-view fields of the
    // activity are left untouched.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.mBackBtn, "field 'mBackBtn'", ImageView.class);
    target.menuItem = Utils.findRequiredViewAsType(source, R.id.menuItem, "field 'menuItem'", ImageView.class);
    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.mAvatarImg, "field 'mAvatarImg'", CircleImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.groupDetailsTxt = Utils.findRequiredViewAsType(source, R.id.groupDetailsTxt, "field 'groupDetailsTxt'", TextView.class);
    target.mChatRecyclar = Utils.findRequiredViewAsType(source, R.id.mChatRecyclar, "field 'mChatRecyclar'", RecyclerView.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.emptyMessage, "field 'emptyMessage'", TextView.class);
    target.edtMessage = Utils.findRequiredViewAsType(source, R.id.edtMessage, "field 'edtMessage'", EditText.class);
    target.sendIconBtn = Utils.findRequiredViewAsType(source, R.id.sendIconBtn, "field 'sendIconBtn'", ImageView.class);
    // The field llBottomlayout comes from the ID ll_bottomlayout.
    target.llBottomlayout = Utils.findRequiredViewAsType(source, R.id.ll_bottomlayout, "field 'llBottomlayout'", LinearLayout.class);
    target.progressBarSmall = Utils.findRequiredViewAsType(source, R.id.progressBarSmall, "field 'progressBarSmall'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call before the activity's
    // fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.menuItem = null;
    target.mAvatarImg = null;
    target.mTitle = null;
    target.groupDetailsTxt = null;
    target.mChatRecyclar = null;
    target.emptyMessage = null;
    target.edtMessage = null;
    target.sendIconBtn = null;
    target.llBottomlayout = null;
    target.progressBarSmall = null;
  }
}
