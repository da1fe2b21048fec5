/*
 * Connects ExpensionDisplayActivity's view fields to the views in its layout and releases them
 * again. The constructor looks up each view by its id in a source view, casts it to the field's
 * type and stores it in the activity; unbind later sets each of those fields back to null. One
 * binding instance serves one bind/unbind cycle, because unbind clears the target reference and a
 * second call throws.
 */
package com.belmevan.iconnect365.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevan.iconnect365.R;

public class ExpensionDisplayActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private ExpensionDisplayActivity target;

  @UiThread
  public ExpensionDisplayActivity_ViewBinding(ExpensionDisplayActivity target) {
    // Uses the activity's window decor view as the root for the lookups, so the layout must
    // already have been set with setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpensionDisplayActivity_ViewBinding(ExpensionDisplayActivity target, View source) {
    // Each lookup fails with a message naming the field when the id is absent from the source or
    // the view has another type, so a layout change that drops or retypes a view breaks at bind
    // time rather than at first use.
    this.target = target;

    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.mBackBtn, "field 'mBackBtn'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.menuItem = Utils.findRequiredViewAsType(source, R.id.menuItem, "field 'menuItem'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mPostImage = Utils.findRequiredViewAsType(source, R.id.mPostImage, "field 'mPostImage'", ImageView.class);
    target.mPlayIcon = Utils.findRequiredViewAsType(source, R.id.mPlayIcon, "field 'mPlayIcon'", ImageView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.mProgress, "field 'mProgress'", ProgressBar.class);
    target.videoImageLayout = Utils.findRequiredViewAsType(source, R.id.videoImageLayout, "field 'videoImageLayout'", LinearLayout.class);
    target.mOutline = Utils.findRequiredViewAsType(source, R.id.mOutline, "field 'mOutline'", TextView.class);
    target.mMyNote = Utils.findRequiredViewAsType(source, R.id.mMyNote, "field 'mMyNote'", TextView.class);
    target.linearLayout4 = Utils.findRequiredViewAsType(source, R.id.linearLayout4, "field 'linearLayout4'", LinearLayout.class);
    // The mListen field is bound to the mListenTxt id, so a field's name and its view id do not
    // have to match.
    target.mListen = Utils.findRequiredViewAsType(source, R.id.mListenTxt, "field 'mListen'", TextView.class);
    target.mLinks = Utils.findRequiredViewAsType(source, R.id.mLinks, "field 'mLinks'", TextView.class);
    target.linearLayout5 = Utils.findRequiredViewAsType(source, R.id.linearLayout5, "field 'linearLayout5'", LinearLayout.class);
    target.mNameSermon = Utils.findRequiredViewAsType(source, R.id.mNameSermon, "field 'mNameSermon'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.mTime, "field 'mTime'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.mContaineHeader = Utils.findRequiredViewAsType(source, R.id.mContaineHeader, "field 'mContaineHeader'", TextView.class);
    target.linearLayout8 = Utils.findRequiredViewAsType(source, R.id.linearLayout8, "field 'linearLayout8'", LinearLayout.class);
    target.mSpeacker = Utils.findRequiredViewAsType(source, R.id.mSpeacker, "field 'mSpeacker'", TextView.class);
    target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
    target.mAbstract = Utils.findRequiredViewAsType(source, R.id.mAbstract, "field 'mAbstract'", TextView.class);
    target.mContaine = Utils.findRequiredViewAsType(source, R.id.mContaine, "field 'mContaine'", TextView.class);
    target.mTimeImg = Utils.findRequiredViewAsType(source, R.id.mTimeImg, "field 'mTimeImg'", ImageView.class);
    target.mBibleImg = Utils.findRequiredViewAsType(source, R.id.mBibleImg, "field 'mBibleImg'", ImageView.class);
    target.mSpeakerImg = Utils.findRequiredViewAsType(source, R.id.mSpeakerImg, "field 'mSpeakerImg'", ImageView.class);
    target.mDownloadImg = Utils.findRequiredViewAsType(source, R.id.mDownloadImg, "field 'mDownloadImg'", ImageView.class);
    target.mShareImg = Utils.findRequiredViewAsType(source, R.id.mShareImg, "field 'mShareImg'", ImageView.class);
    target.shareDownloadLayout = Utils.findRequiredViewAsType(source, R.id.shareDownloadLayout, "field 'shareDownloadLayout'", RelativeLayout.class);
  }

  /**
   * Subclasses that override unbind must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExpensionDisplayActivity target = this.target;
    // Throwing here makes a second unbind an error instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so from here on this binding no longer holds the
    // activity.
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any later use of them meets
    // a null field.
    target.mBackBtn = null;
    target.mTitle = null;
    target.menuItem = null;
    target.toolbar = null;
    target.mPostImage = null;
    target.mPlayIcon = null;
    target.mProgress = null;
    target.videoImageLayout = null;
    target.mOutline = null;
    target.mMyNote = null;
    target.linearLayout4 = null;
    target.mListen = null;
    target.mLinks = null;
    target.linearLayout5 = null;
    target.mNameSermon = null;
    target.mTime = null;
    target.linearLayout = null;
    target.mContaineHeader = null;
    target.linearLayout8 = null;
    target.mSpeacker = null;
    target.linearLayout2 = null;
    target.mAbstract = null;
    target.mContaine = null;
    target.mTimeImg = null;
    target.mBibleImg = null;
    target.mSpeakerImg = null;
    target.mDownloadImg = null;
    target.mShareImg = null;
    target.shareDownloadLayout = null;
  }
}
