/*
 * ButterKnife binding for ChatFragment. The constructor looks up the four views in the inflated
 * layout by id and assigns them to the fragment's public fields, and unbind clears those fields
 * again.
 */
package com.belmevan.iconnect365.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevan.iconnect365.R;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  @UiThread
  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from the layout, binding fails with an error
    // that uses the quoted field description.
    target.mFabMember = Utils.findRequiredViewAsType(source, R.id.mFabMember, "field 'mFabMember'", FloatingActionButton.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.listEmpty = Utils.findRequiredViewAsType(source, R.id.listEmpty, "field 'listEmpty'", TextView.class);
    target.mRecentChatList = Utils.findRequiredViewAsType(source, R.id.mRecentChatList, "field 'mRecentChatList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // unbind works only once: target is nulled before the fields are cleared, so a second call
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFabMember = null;
    target.swipeContainer = null;
    target.listEmpty = null;
    target.mRecentChatList = null;
  }
}
