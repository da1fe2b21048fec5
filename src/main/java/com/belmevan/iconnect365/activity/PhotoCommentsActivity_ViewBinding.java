/*
 * Finds each view that PhotoCommentsActivity marks with @BindView by its id under a source view,
 * casts it and stores it in the matching field. unbind later sets all of those fields back to
 * null, and it may be called only once.
 */
package com.belmevan.iconnect365.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.belmevan.iconnect365.R;

public class PhotoCommentsActivity_ViewBinding implements Unbinder {
  private PhotoCommentsActivity target;

  @UiThread
  public PhotoCommentsActivity_ViewBinding(PhotoCommentsActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoCommentsActivity_ViewBinding(PhotoCommentsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is of another type. The
    // quoted text names the field in that error.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.mBackBtn, "field 'mBackBtn'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.menuItem = Utils.findRequiredViewAsType(source, R.id.menuItem, "field 'menuItem'", ImageView.class);
    target.mPhotoCommentRecyclar = Utils.findRequiredViewAsType(source, R.id.mPhotoCommentRecyclar, "field 'mPhotoCommentRecyclar'", ShimmerRecyclerView.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.emptyMessage, "field 'emptyMessage'", TextView.class);
    // The layout id edtMessage is bound to the field edPostComment.
    target.edPostComment = Utils.findRequiredViewAsType(source, R.id.edtMessage, "field 'edPostComment'", EditText.class);
    target.sendIconBtn = Utils.findRequiredViewAsType(source, R.id.sendIconBtn, "field 'sendIconBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoCommentsActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used before the activity's fields are nulled.
    this.target = null;

    target.mBackBtn = null;
    target.mTitle = null;
    target.menuItem = null;
    target.mPhotoCommentRecyclar = null;
    target.emptyMessage = null;
    target.edPostComment = null;
    target.sendIconBtn = null;
  }
}
