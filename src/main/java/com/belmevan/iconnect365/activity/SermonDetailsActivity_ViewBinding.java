/*
 * Finds each view that SermonDetailsActivity marks with @BindView by id under a root view and
 * assigns it to the matching public field; unbind sets them back to null. The one-argument
 * constructor uses the window's decor view as the root, so it only works after setContentView.
 * ButterKnife.bind(this) in onCreate reaches this class through the activity's class name.
 */
package com.belmevan.iconnect365.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.belmevan.iconnect365.R;

public class SermonDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the fields. Unbind sets it to null, and that null value then marks
     * the binding as already cleared.
     */
    private SermonDetailsActivity target;

    @UiThread
    public SermonDetailsActivity_ViewBinding(SermonDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SermonDetailsActivity_ViewBinding(SermonDetailsActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the quoted field if the id is missing from
        // the layout or the view has another type.
        target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.mBackBtn, "field 'mBackBtn'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
        target.menuItem = Utils.findRequiredViewAsType(source, R.id.menuItem, "field 'menuItem'", ImageView.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.mImage, "field 'mImage'", ImageView.class);
        target.mContaineLayout = Utils.findRequiredViewAsType(source, R.id.mContaineLayout, "field 'mContaineLayout'", CardView.class);
        target.rvSermonDetails = Utils.findRequiredViewAsType(source, R.id.rvSermonDetails, "field 'rvSermonDetails'", ShimmerRecyclerView.class);
        target.emptyChapter = Utils.findRequiredViewAsType(source, R.id.emptyChapter, "field 'emptyChapter'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SermonDetailsActivity target = this.target;
        // A second call throws because the first call nulled target. Nulling it before clearing
        // the fields keeps that check valid.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackBtn = null;
        target.mTitle = null;
        target.menuItem = null;
        target.mImage = null;
        target.mContaineLayout = null;
        target.rvSermonDetails = null;
        target.emptyChapter = null;
    }
}
