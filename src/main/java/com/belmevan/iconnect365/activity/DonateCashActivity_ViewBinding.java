/*
 * Finds DonateCashActivity's seven bound views by id and assigns them to its public fields,
 * including the image, its round container and the main layout. The activity uses only the header
 * views and the text view, but every lookup is still required, so the layout must contain all
 * seven ids with the matching types. unbind nulls the same fields and refuses to run twice.
 */
package com.belmevan.iconnect365.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevan.iconnect365.R;

public class DonateCashActivity_ViewBinding implements Unbinder {
  /**
   * This field is non-null exactly while the bindings are live.
   */
  private DonateCashActivity target;

  @UiThread
  public DonateCashActivity_ViewBinding(DonateCashActivity target) {
    // Binding against the decor view searches the entire window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DonateCashActivity_ViewBinding(DonateCashActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has a different type, and the field name
    // appears in the error.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.mBackBtn, "field 'mBackBtn'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.menuItem = Utils.findRequiredViewAsType(source, R.id.menuItem, "field 'menuItem'", ImageView.class);
    target.mLinksImg = Utils.findRequiredViewAsType(source, R.id.mLinksImg, "field 'mLinksImg'", ImageView.class);
    target.rlRoundImage = Utils.findRequiredViewAsType(source, R.id.rlRoundImage, "field 'rlRoundImage'", RelativeLayout.class);
    target.mLinksTxt = Utils.findRequiredViewAsType(source, R.id.mLinksTxt, "field 'mLinksTxt'", TextView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.mMainLayout, "field 'mMainLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DonateCashActivity target = this.target;
    // A repeated unbind finds the target already cleared and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views once the bindings are
    // released.
    target.mBackBtn = null;
    target.mTitle = null;
    target.menuItem = null;
    target.mLinksImg = null;
    target.rlRoundImage = null;
    target.mLinksTxt = null;
    target.mMainLayout = null;
  }
}
