/*
 * Binds DonateActivity's five view fields by id, including the shimmer list and the empty-state
 * label, and nulls them all on unbind. The one-argument constructor binds against the activity's
 * whole window, while the two-argument one accepts any root view. A binding object serves one
 * activity instance, and its unbind can run only once.
 */
package com.belmevan.iconnect365.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.belmevan.iconnect365.R;

public class DonateActivity_ViewBinding implements Unbinder {
    /**
     * This field is non-null until unbind, which uses it as a marker that the binding is still
     * live.
     */
    private DonateActivity target;

    @UiThread
    public DonateActivity_ViewBinding(DonateActivity target) {
        // The decor view is the root of the window, so every view id in the layout can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DonateActivity_ViewBinding(DonateActivity target, View source) {
        this.target = target;

        target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.mBackBtn, "field 'mBackBtn'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
        target.menuItem = Utils.findRequiredViewAsType(source, R.id.menuItem, "field 'menuItem'", ImageView.class);
        // The list must really be a ShimmerRecyclerView in the layout, or the typed lookup fails.
        target.rvDonateRecycler = Utils.findRequiredViewAsType(source, R.id.rvDonateRecycler, "field 'rvDonateRecycler'", ShimmerRecyclerView.class);
        target.listEmpty = Utils.findRequiredViewAsType(source, R.id.listEmpty, "field 'listEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DonateActivity target = this.target;
        // A second unbind throws because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackBtn = null;
        target.mTitle = null;
        target.menuItem = null;
        target.rvDonateRecycler = null;
        target.listEmpty = null;
    }
}
