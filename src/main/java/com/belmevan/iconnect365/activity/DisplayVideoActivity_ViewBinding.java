/*
 * Fills DisplayVideoActivity's four bound view fields by looking each one up by id, and clears
 * them again on unbind.
 */
package com.belmevan.iconnect365.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevan.iconnect365.R;

public class DisplayVideoActivity_ViewBinding implements Unbinder {
  private DisplayVideoActivity target;

  @UiThread
  public DisplayVideoActivity_ViewBinding(DisplayVideoActivity target) {
    // With no explicit root, the lookup searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisplayVideoActivity_ViewBinding(DisplayVideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, naming the
    // field in its message.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.mBackBtn, "field 'mBackBtn'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.menuItem = Utils.findRequiredViewAsType(source, R.id.menuItem, "field 'menuItem'", ImageView.class);
    target.vedioview = Utils.findRequiredViewAsType(source, R.id.vedioview, "field 'vedioview'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisplayVideoActivity target = this.target;
    // unbind may run only once, because a second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mTitle = null;
    target.menuItem = null;
    target.vedioview = null;
  }
}
