/*
 * Finds the segmented group and the two radio buttons in EventsFragment's layout and assigns them
 * to its public fields. unbind sets those fields to null and can be called only once.
 */
package com.belmevan.iconnect365.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevan.iconnect365.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class EventsFragment_ViewBinding implements Unbinder {
  private EventsFragment target;

  @UiThread
  public EventsFragment_ViewBinding(EventsFragment target, View source) {
    // The target is kept so that unbind can clear the same instance.
    this.target = target;

    target.segmented = Utils.findRequiredViewAsType(source, R.id.segmented, "field 'segmented'", SegmentedGroup.class);
    target.mListBtn = Utils.findRequiredViewAsType(source, R.id.mListBtn, "field 'mListBtn'", RadioButton.class);
    target.mMonthBtn = Utils.findRequiredViewAsType(source, R.id.mMonthBtn, "field 'mMonthBtn'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventsFragment target = this.target;
    // Calling unbind a second time throws, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.segmented = null;
    target.mListBtn = null;
    target.mMonthBtn = null;
  }
}
