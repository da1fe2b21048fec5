/*
 * Connects ChatActivity's annotated view fields to the views in its layout and clears them again.
 * The one-argument constructor searches the activity window's decor view, the two-argument one any
 * given root, and each field is found by id with a checked type. unbind nulls every field once and
 * refuses a second call.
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

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Searching the whole window needs the layout already set, which is why onCreate binds after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type; the quoted field name goes into that error.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.mBackBtn, "field 'mBackBtn'", ImageView.class);
    target.menuItem = Utils.findRequiredViewAsType(source, R.id.menuItem, "field 'menuItem'", ImageView.class);
    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.mAvatarImg, "field 'mAvatarImg'", CircleImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mChatRecyclar = Utils.findRequiredViewAsType(source, R.id.mChatRecyclar, "field 'mChatRecyclar'", RecyclerView.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.emptyMessage, "field 'emptyMessage'", TextView.class);
    target.edtMessage = Utils.findRequiredViewAsType(source, R.id.edtMessage, "field 'edtMessage'", EditText.class);
    target.sendIconBtn = Utils.findRequiredViewAsType(source, R.id.sendIconBtn, "field 'sendIconBtn'", ImageView.class);
    target.llBottomlayout = Utils.findRequiredViewAsType(source, R.id.ll_bottomlayout, "field 'llBottomlayout'", LinearLayout.class);
    target.progressBarSmall = Utils.findRequiredViewAsType(source, R.id.progressBarSmall, "field 'progressBarSmall'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.menuItem = null;
    target.mAvatarImg = null;
    target.mTitle = null;
    target.mChatRecyclar = null;
    target.emptyMessage = null;
    target.edtMessage = null;
    target.sendIconBtn = null;
    target.llBottomlayout = null;
    target.progressBarSmall = null;
  }
}
