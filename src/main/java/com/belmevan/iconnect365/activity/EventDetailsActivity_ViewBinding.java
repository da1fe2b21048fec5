/*
 * Assigns every @BindView field of EventDetailsActivity from a root view and clears those fields
 * again. The one-argument constructor uses the activity window's decor view as the root. The
 * two-argument constructor looks up each id and casts the view to the field's type. unbind nulls
 * the same fields and may run only once.
 */
package com.belmevan.iconnect365.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevan.iconnect365.R;

public class EventDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    private EventDetailsActivity target;

    @UiThread
    public EventDetailsActivity_ViewBinding(EventDetailsActivity target) {
        // The decor view is the window's top view, so every id in the content layout can be found
        // under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EventDetailsActivity_ViewBinding(EventDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view has another
        // type; the text names the field for that error.
        target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.mBackBtn, "field 'mBackBtn'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
        target.menuItem = Utils.findRequiredViewAsType(source, R.id.menuItem, "field 'menuItem'", ImageView.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.mImage, "field 'mImage'", ImageView.class);
        target.mImageLayout = Utils.findRequiredViewAsType(source, R.id.mImageLayout, "field 'mImageLayout'", CardView.class);
        target.mEventName = Utils.findRequiredViewAsType(source, R.id.mEventName, "field 'mEventName'", TextView.class);
        target.mStartTime = Utils.findRequiredViewAsType(source, R.id.mStartTime, "field 'mStartTime'", TextView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.mEndTime = Utils.findRequiredViewAsType(source, R.id.mEndTime, "field 'mEndTime'", TextView.class);
        target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.mAddress, "field 'mAddress'", TextView.class);
        target.mContains = Utils.findRequiredViewAsType(source, R.id.mContains, "field 'mContains'", TextView.class);
        target.mContaineLayout = Utils.findRequiredViewAsType(source, R.id.mContaineLayout, "field 'mContaineLayout'", CardView.class);
        target.mAttendiBtn = Utils.findRequiredViewAsType(source, R.id.mAttendiBtn, "field 'mAttendiBtn'", Button.class);
        // The field name differs from its id: mNotAttendeeBtn is bound from mNotAttendiBtn as a
        // TextView, matching the @BindView annotation.
        target.mNotAttendeeBtn = Utils.findRequiredViewAsType(source, R.id.mNotAttendiBtn, "field 'mNotAttendeeBtn'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.mTimeImg = Utils.findRequiredViewAsType(source, R.id.mTimeImg, "field 'mTimeImg'", ImageView.class);
        target.mAddressImg = Utils.findRequiredViewAsType(source, R.id.mAddressImg, "field 'mAddressImg'", ImageView.class);
        target.syncItem = Utils.findRequiredViewAsType(source, R.id.syncItem, "field 'syncItem'", ImageView.class);
        target.mLocationImg = Utils.findRequiredViewAsType(source, R.id.mLocationImg, "field 'mLocationImg'", ImageView.class);
        target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'txtLocation'", TextView.class);
        target.mLocationRedirection = Utils.findRequiredViewAsType(source, R.id.mLocationRedirection, "field 'mLocationRedirection'", ImageView.class);
        target.llLocation = Utils.findRequiredViewAsType(source, R.id.llLocation, "field 'llLocation'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EventDetailsActivity target = this.target;
        // A second unbind fails here instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so this binding counts as unbound from this
        // point.
        this.target = null;

        // Every field assigned in the constructor is set back to null, which releases the
        // activity's references to its views.
        target.mBackBtn = null;
        target.mTitle = null;
        target.menuItem = null;
        target.mImage = null;
        target.mImageLayout = null;
        target.mEventName = null;
        target.mStartTime = null;
        target.linearLayout = null;
        target.mEndTime = null;
        target.linearLayout2 = null;
        target.mAddress = null;
        target.mContains = null;
        target.mContaineLayout = null;
        target.mAttendiBtn = null;
        target.mNotAttendeeBtn = null;
        target.scrollView = null;
        target.mTimeImg = null;
        target.mAddressImg = null;
        target.syncItem = null;
        target.mLocationImg = null;
        target.txtLocation = null;
        target.mLocationRedirection = null;
        target.llLocation = null;
    }
}
