/*
 * Connects MyNoteActivity's ten annotated view fields to views looked up by id, and nulls them
 * again on unbind. The one-argument constructor searches the activity's decor view, so the layout
 * must already be set, as onCreate does before ButterKnife.bind. findRequiredViewAsType throws if
 * an id is missing or points to a view of the wrong type, and names the field in its message.
 */
package com.belmevan.iconnect365.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevan.iconnect365.R;

public class MyNoteActivity_ViewBinding implements Unbinder {
  private MyNoteActivity target;

  @UiThread
  public MyNoteActivity_ViewBinding(MyNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyNoteActivity_ViewBinding(MyNoteActivity target, View source) {
    this.target = target;

    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.mBackBtn, "field 'mBackBtn'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.menuItem = Utils.findRequiredViewAsType(source, R.id.menuItem, "field 'menuItem'", ImageView.class);
    target.mNameSermon = Utils.findRequiredViewAsType(source, R.id.mNameSermon, "field 'mNameSermon'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.mTime, "field 'mTime'", TextView.class);
    target.mSpeacker = Utils.findRequiredViewAsType(source, R.id.mSpeacker, "field 'mSpeacker'", TextView.class);
    // The view with this id must be an EditText. A plain TextView there would fail the type check.
    target.mNoteEdit = Utils.findRequiredViewAsType(source, R.id.mNoteEdit, "field 'mNoteEdit'", EditText.class);
    target.mDoneBtn = Utils.findRequiredViewAsType(source, R.id.mDoneBtn, "field 'mDoneBtn'", Button.class);
    target.mTimeImg = Utils.findRequiredViewAsType(source, R.id.mTimeImg, "field 'mTimeImg'", ImageView.class);
    target.mSpeakerImg = Utils.findRequiredViewAsType(source, R.id.mSpeakerImg, "field 'mSpeakerImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNoteActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, even if the activity object
    // itself stays reachable.
    target.mBackBtn = null;
    target.mTitle = null;
    target.menuItem = null;
    target.mNameSermon = null;
    target.mTime = null;
    target.mSpeacker = null;
    target.mNoteEdit = null;
    target.mDoneBtn = null;
    target.mTimeImg = null;
    target.mSpeakerImg = null;
  }
}
