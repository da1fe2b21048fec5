/*
 * Finds each of the 29 views that SettingsActivity marks with @BindView by id under a root view
 * and assigns it to the matching public field; unbind sets all 29 back to null. The one-argument
 * constructor uses the window's decor view as the root, so it only works after setContentView.
 * ButterKnife.bind(this) in onCreate reaches this class through the activity's class name.
 * onCreate then tints the icons and checkboxes and sets click listeners on the row layouts, so
 * these fields must be filled before that code runs.
 */
package com.belmevan.iconnect365.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevan.iconnect365.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the fields. Unbind sets it to null, and that null value then marks
     * the binding as already cleared.
     */
    private SettingsActivity target;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // The decor view covers the whole window, so any id in the content layout can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        // The lookups do not depend on each other, so their order only decides which missing view
        // is reported first.
        this.target = target;

        target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.mBackBtn, "field 'mBackBtn'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
        target.menuItem = Utils.findRequiredViewAsType(source, R.id.menuItem, "field 'menuItem'", ImageView.class);
        target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
        // Plain View fields use findRequiredView, which checks only that the id exists, since any
        // view fits a View field.
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        // Must resolve to a CheckBox because the activity calls setChecked, isChecked and
        // setButtonTintList on it.
        target.mPostVisualAlert = Utils.findRequiredViewAsType(source, R.id.mPostVisualAlert, "field 'mPostVisualAlert'", CheckBox.class);
        // The row layouts carry the click listeners that send setting changes, so each must exist
        // in the layout.
        target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
        target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
        target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
        target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
        target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", RelativeLayout.class);
        target.mReplayVisualAlert = Utils.findRequiredViewAsType(source, R.id.mReplayVisualAlert, "field 'mReplayVisualAlert'", CheckBox.class);
        target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'layout3'", LinearLayout.class);
        target.view5 = Utils.findRequiredView(source, R.id.view5, "field 'view5'");
        target.textView6 = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'textView6'", TextView.class);
        target.view6 = Utils.findRequiredView(source, R.id.view6, "field 'view6'");
        target.image4 = Utils.findRequiredViewAsType(source, R.id.image4, "field 'image4'", RelativeLayout.class);
        target.mSeePostVisualAlert = Utils.findRequiredViewAsType(source, R.id.mSeePostVisualAlert, "field 'mSeePostVisualAlert'", CheckBox.class);
        target.layout6 = Utils.findRequiredViewAsType(source, R.id.layout6, "field 'layout6'", LinearLayout.class);
        target.view8 = Utils.findRequiredView(source, R.id.view8, "field 'view8'");
        target.textView8 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'textView8'", TextView.class);
        target.view9 = Utils.findRequiredView(source, R.id.view9, "field 'view9'");
        target.image5 = Utils.findRequiredViewAsType(source, R.id.image5, "field 'image5'", RelativeLayout.class);
        target.mHaventVisualAlert = Utils.findRequiredViewAsType(source, R.id.mHaventVisualAlert, "field 'mHaventVisualAlert'", CheckBox.class);
        target.layout8 = Utils.findRequiredViewAsType(source, R.id.layout8, "field 'layout8'", LinearLayout.class);
        // The four icon views are tinted in onCreate right after binding. A missing id here fails
        // before any tint is applied.
        target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
        target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
        target.img5 = Utils.findRequiredViewAsType(source, R.id.img5, "field 'img5'", ImageView.class);
        target.img7 = Utils.findRequiredViewAsType(source, R.id.img7, "field 'img7'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsActivity target = this.target;
        // A second call throws because the first call nulled target. Nulling it before clearing
        // the fields keeps that check valid.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field is cleared, separators included, so the binding leaves no view references in
        // the activity. Code that reads these fields after unbind sees null.
        target.mBackBtn = null;
        target.mTitle = null;
        target.menuItem = null;
        target.textView3 = null;
        target.view1 = null;
        target.mPostVisualAlert = null;
        target.layout1 = null;
        target.view2 = null;
        target.textView4 = null;
        target.view3 = null;
        target.image3 = null;
        target.mReplayVisualAlert = null;
        target.layout3 = null;
        target.view5 = null;
        target.textView6 = null;
        target.view6 = null;
        target.image4 = null;
        target.mSeePostVisualAlert = null;
        target.layout6 = null;
        target.view8 = null;
        target.textView8 = null;
        target.view9 = null;
        target.image5 = null;
        target.mHaventVisualAlert = null;
        target.layout8 = null;
        target.img1 = null;
        target.img3 = null;
        target.img5 = null;
        target.img7 = null;
    }
}
