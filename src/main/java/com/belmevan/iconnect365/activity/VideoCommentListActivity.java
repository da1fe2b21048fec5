/*
 * Shows the comments on one post, lets the signed-in member add a comment, and returns the
 * refreshed list to the calling screen on back press. onCreate binds the views and tints the back
 * and send icons with the theme color. It then attaches an adapter to the shared listComment list
 * and loads the comments through getCommentListAPI. The send button runs addPostCommentAPI; after
 * a successful post it sets isCommentAdded and reloads the whole list from the server rather than
 * adding the comment locally. Both requests go into one CompositeDisposable, which onDestroy
 * disposes.
 */
package com.belmevan.iconnect365.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.adapter.VedioCommentListAdapter;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.model.VideosCommentListPojo;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoCommentListActivity extends AppCompatActivity {

  /**
   * The same list object is given to the adapter and later put into the result intent, so it is
   * cleared and refilled in place, never reassigned.
   */
  private List<VideosCommentListPojo.VedioCommentList> listComment;
  private CompositeDisposable compositeDisposable;
  private VedioCommentListAdapter vedioCommentListItemAdapter;
  public ApiService appService;
  private String postId;
  /**
   * Read from the intent extra in getCommentListAPI, with a default of 0, and only echoed back to
   * the caller in onBackPressed.
   */
  private int position;
  /**
   * Set only after the server accepts a comment; it decides between RESULT_OK with data and
   * RESULT_CANCELED in onBackPressed.
   */
  private boolean isCommentAdded = false;

  @BindView(R.id.mBackBtn) public ImageView mBackBtn;
  @BindView(R.id.mTitle) public TextView mTitle;
  @BindView(R.id.menuItem) public ImageView menuItem;
  @BindView(R.id.mVideoCommentRecyclar) public ShimmerRecyclerView mVideoCommentRecyclar;
  @BindView(R.id.emptyMessage) public TextView emptyMessage;
  @BindView(R.id.edtMessage) public EditText edPostComment;
  @BindView(R.id.sendIconBtn) public ImageView sendIconBtn;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_comment_list_new);
    // Has to run after setContentView, because the bound fields stay null until the layout is
    // inflated.
    ButterKnife.bind(this);

    int mPrimaryColor = ThemePreferences.getThemeColor(this);

    /*Initialization ToolBar */
    mTitle.setText(getString(R.string.comments_title));
    mBackBtn.setOnClickListener(v -> onBackPressed());
    ImageViewCompat.setImageTintList(mBackBtn, ColorStateList.valueOf(mPrimaryColor));

    // Created before getCommentListAPI runs, because that method adds its subscription to it.
    compositeDisposable = new CompositeDisposable();
    /*RecyclerView*/
    LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
    mVideoCommentRecyclar.setLayoutManager(llm);
    mVideoCommentRecyclar.setItemAnimator(new DefaultItemAnimator());

    listComment = new ArrayList<>();
    vedioCommentListItemAdapter = new VedioCommentListAdapter(this, listComment);
    mVideoCommentRecyclar.scrollToPosition(listComment.size() - 1);
    mVideoCommentRecyclar.setAdapter(vedioCommentListItemAdapter);

    /*Initialization API */
    appService = RestClient.getInstance(this, false).getApiService();
    // Needs appService, which the line above assigns.
    getCommentListAPI();

    //set color to send btn
    ImageViewCompat.setImageTintList(sendIconBtn, ColorStateList.valueOf(mPrimaryColor));
    sendIconBtn.setOnClickListener(v -> addPostCommentAPI());
  }

  /**
   * Checks connectivity first and only then validates the text, so an offline tap shows the
   * connection message even when the box is empty. On success the box is cleared, the keyboard is
   * hidden and the list is fetched again.
   */
  private void addPostCommentAPI() {
    String userid = MyApplication.getAppPreference()
        .getUserDetail()
        .getSingleMemberDetail()
        .getId();
    //Check network state
    if (CommonUtil.isConnected(getApplicationContext())) {
      postId = getIntent().getStringExtra(AllConstants.extraPost);
      String comment = edPostComment.getText().toString().trim();
      // The text is trimmed first, so input made only of spaces, such as "   ", becomes empty,
      // shows an alert and sends nothing.
      if (comment.isEmpty()) {
        CommonUtil.alertDisplay(
            mVideoCommentRecyclar, this, getString(R.string.please_add_comment));
        return;
      }
      compositeDisposable.add(
          appService.doVideoAddCommentWithField(
              postId, userid, comment,
              MyApplication.getAppPreference()
                  .getUserDetail()
                  .getSingleMemberDetail()
                  .getToken())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.newThread())
              .subscribe(vediosAddCommentPojo -> {
                        // The new comment is not added locally; getCommentListAPI below refetches
                        // the list, so the screen shows the server's order and contents.
                        if (vediosAddCommentPojo.getSuccess().equals(AllConstants.RESULT_ONE)) {
                          isCommentAdded = true;
                          emptyMessage.setVisibility(View.GONE);
                          mVideoCommentRecyclar.setVisibility(View.VISIBLE);
                          getCommentListAPI();
                          edPostComment.setText(null);
                          edPostComment.setCursorVisible(false);
                          // Hiding the keyboard needs a window token, which comes from the focused
                          // view, so the call is skipped when nothing has focus.
                          View view = this.getCurrentFocus();
                          if (view != null) {
                            InputMethodManager imm =
                                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                          }
                        } else if (vediosAddCommentPojo.getSuccess().equals(AllConstants.RESULT_FOUR_TEN)
                            || vediosAddCommentPojo.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                          // These two result codes show the logout alert with the server's message
                          // instead of changing the list.
                          CommonUtil.logoutAlert(this, vediosAddCommentPojo.getMessage());
                        } else {
                          emptyMessage.setVisibility(View.VISIBLE);
                          mVideoCommentRecyclar.setVisibility(View.GONE);
                        }
                      }, throwable -> {
                        // A failed request hides the list and shows the empty message, even if
                        // earlier comments had loaded.
                        CommonUtil.alertDisplay(mVideoCommentRecyclar, this, getString(R.string.something_went_wrong));
                        emptyMessage.setVisibility(View.VISIBLE);
                        mVideoCommentRecyclar.setVisibility(View.GONE);
                      }));
    } else {
      emptyMessage.setVisibility(View.VISIBLE);
      mVideoCommentRecyclar.setVisibility(View.GONE);
      CommonUtil.alertDisplay(mVideoCommentRecyclar, this, AllConstants.interCheckMessage);
    }
  }

  /**
   * Reads postId and position from the intent again on every call. It shows a progress dialog,
   * fetches the comments and, on success, replaces the list contents and scrolls to the newest
   * item.
   */
  private void getCommentListAPI() {
    postId = getIntent().getStringExtra(AllConstants.extraPost);
    position = getIntent().getIntExtra(AllConstants.extraPosition, 0);

    //Check network state
    if (CommonUtil.isConnected(getApplicationContext())) {
      CommonUtil.showprogressDialog(this, AllConstants.loaderMessage);
      compositeDisposable.add(appService.getVedioCommentListWithFields(
          postId,
          MyApplication.getAppPreference()
              .getUserDetail()
              .getSingleMemberDetail()
              .getToken())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.newThread())
          .subscribe(vediosCommentListPojo -> {
            if (vediosCommentListPojo != null) {
              // Closes the dialog for any non-null response; the error handler closes it
              // separately.
              CommonUtil.cancelProgress();
              if (vediosCommentListPojo.getSuccess().equals(AllConstants.RESULT_ONE)) {
                emptyMessage.setVisibility(View.GONE);
                mVideoCommentRecyclar.setVisibility(View.VISIBLE);
                // The list is cleared and refilled in place so the adapter's reference stays
                // valid; notifyDataSetChanged then redraws every row.
                listComment.clear();
                listComment.addAll(vediosCommentListPojo.getVediosCommentlist());
                vedioCommentListItemAdapter.notifyDataSetChanged();
                // Scrolls to the last index; for example, 5 comments scroll to position 4.
                mVideoCommentRecyclar.scrollToPosition(
                    vediosCommentListPojo.getVediosCommentlist().size() - 1);
              } else if (vediosCommentListPojo.getSuccess().equals(AllConstants.RESULT_FOUR_TEN)
                  || vediosCommentListPojo.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                CommonUtil.logoutAlert(this, vediosCommentListPojo.getMessage());
              } else {
                emptyMessage.setVisibility(View.VISIBLE);
                mVideoCommentRecyclar.setVisibility(View.GONE);
              }
            } else {
              emptyMessage.setVisibility(View.VISIBLE);
              mVideoCommentRecyclar.setVisibility(View.GONE);
              CommonUtil.alertDisplay(
                  mVideoCommentRecyclar, this, vediosCommentListPojo.getMessage());
            }
          }, throwable -> {
            emptyMessage.setVisibility(View.VISIBLE);
            mVideoCommentRecyclar.setVisibility(View.GONE);
            CommonUtil.alertDisplay(
                mVideoCommentRecyclar, this, getString(R.string.something_went_wrong));
            CommonUtil.cancelProgress();
          }));
    } else {
      // Offline, no progress dialog was opened, so there is nothing to cancel here.
      emptyMessage.setVisibility(View.VISIBLE);
      mVideoCommentRecyclar.setVisibility(View.GONE);
      CommonUtil.alertDisplay(mVideoCommentRecyclar, this, AllConstants.interCheckMessage);
    }
  }

  /**
   * The count sent back is listComment.size() from the most recent reload, so it includes the new
   * comment only if that reload succeeded.
   */
  @Override public void onBackPressed() {
    Intent intent = new Intent();
    if (isCommentAdded) {
      intent.putExtra(AllConstants.resultData, true);
      intent.putExtra(AllConstants.resultCount, listComment.size());
      intent.putExtra(AllConstants.extraPosition, position);
      // The cast works because listComment was created as an ArrayList, which is Serializable.
      intent.putExtra(AllConstants.extraCommentList, (Serializable) listComment);
      setResult(Activity.RESULT_OK, intent);
    } else {
      setResult(Activity.RESULT_CANCELED, intent);
    }
    finish();
    // Called after finish() so the closing uses the slide animations in place of the default
    // transition.
    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
  }

  @Override protected void onDestroy() {
    // Disposing cancels pending requests, so their callbacks cannot touch views after the activity
    // is destroyed.
    if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
      compositeDisposable.dispose();
    }
    super.onDestroy();
  }
}
