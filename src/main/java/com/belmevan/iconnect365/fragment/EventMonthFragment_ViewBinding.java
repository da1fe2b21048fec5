/*
 * Looks up the four views in EventMonthFragment's inflated layout and assigns them to its public
 * fields, and clears those fields again on unbind. Each lookup requires the view to exist with the
 * expected type.
 */
package com.belmevan.iconnect365.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.belmevan.iconnect365.R;

public class EventMonthFragment_ViewBinding implements Unbinder {
  private EventMonthFragment target;

  @UiThread
  public EventMonthFragment_ViewBinding(EventMonthFragment target, View source) {
    // The target reference lets unbind clear the same fragment's fields later.
    this.target = target;

    target.mDate = Utils.findRequiredViewAsType(source, R.id.mDate, "field 'mDate'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CompactCalendarView.class);
    target.eventListRecycler = Utils.findRequiredViewAsType(source, R.id.eventListRecycler, "field 'eventListRecycler'", ShimmerRecyclerView.class);
    target.tvNotFound = Utils.findRequiredViewAsType(source, R.id.tvNotFound, "field 'tvNotFound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventMonthFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDate = null;
    target.calendarView = null;
    target.eventListRecycler = null;
    // Setting the fields to null releases the view references, so the views can be freed after
    // unbind.
    target.tvNotFound = null;
  }
}
