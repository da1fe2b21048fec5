/*
 * Binds the seven view fields of GroupDetailsActivity to their layout views by id and clears them
 * again on unbind. The single-argument constructor searches the activity's decor view. Each lookup
 * fails, naming the field in its message, when the view is missing or of another type. unbind may
 * run once: it drops the target and nulls every field, and a second call throws
 * IllegalStateException.
 */
package com.belmevan.iconnect365.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevan.android.themelibrary.customview.ThemeSwitch;
import com.belmevan.iconnect365.R;

public class GroupDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private GroupDetailsActivity target;

  @UiThread
  public GroupDetailsActivity_ViewBinding(GroupDetailsActivity target) {
    // The whole window's view tree is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailsActivity_ViewBinding(GroupDetailsActivity target, View source) {
    this.target = target;

    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.mBackBtn, "field 'mBackBtn'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.groupNameText = Utils.findRequiredViewAsType(source, R.id.groupName, "field 'groupNameText'", TextView.class);
    target.memberListRecycler = Utils.findRequiredViewAsType(source, R.id.memberListRecycler, "field 'memberListRecycler'", RecyclerView.class);
    target.addParticipants = Utils.findRequiredViewAsType(source, R.id.addParticipants, "field 'addParticipants'", TextView.class);
    target.leaveConversation = Utils.findRequiredViewAsType(source, R.id.leaveConversation, "field 'leaveConversation'", TextView.class);
    target.mMuteSwitch = Utils.findRequiredViewAsType(source, R.id.mMuteSwitch, "field 'mMuteSwitch'", ThemeSwitch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailsActivity target = this.target;
    // Guards against a second unbind after the target was dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.mBackBtn = null;
    target.mTitle = null;
    target.groupNameText = null;
    target.memberListRecycler = null;
    target.addParticipants = null;
    target.leaveConversation = null;
    target.mMuteSwitch = null;
  }
}
