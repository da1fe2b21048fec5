/*
 * Shows the comments on one post and lets the user add a comment. onCreate binds the views and
 * builds the adapter over the shared listComment, then loads it through getCommentListAPI. The
 * send button calls addPostCommentAPI, which on success sets isCommentAdded and reloads the whole
 * list through getCommentListAPI. Both requests take the post id from the launching intent and the
 * token from stored user details, run on a new thread, and deliver results on the main thread.
 * Their subscriptions are held in a CompositeDisposable that onDestroy disposes, and onBackPressed
 * returns the refreshed list only when a comment was added.
 */
package com.belmevan.iconnect365.activity;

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
import com.belmevan.iconnect365.adapter.PhotoCommentListAdapter;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.model.PhotosCommentListPojo;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoCommentsActivity extends AppCompatActivity {

    @BindView(R.id.mBackBtn)
    public ImageView mBackBtn;

    @BindView(R.id.mTitle)
    public TextView mTitle;

    @BindView(R.id.menuItem)
    public ImageView menuItem;

    @BindView(R.id.mPhotoCommentRecyclar)
    public ShimmerRecyclerView mPhotoCommentRecyclar;

    @BindView(R.id.emptyMessage)
    public TextView emptyMessage;

    @BindView(R.id.edtMessage)
    public EditText edPostComment;

    @BindView(R.id.sendIconBtn)
    public ImageView sendIconBtn;

    public ApiService appService;
    private CompositeDisposable compositeDisposable;
    private PhotoCommentListAdapter photoCommentListAdapter;
    /**
     * The adapter holds this same list, so both methods change it in place and notify the adapter.
     * Assigning a new list here would leave the adapter showing the old one.
     */
    private List<PhotosCommentListPojo.CommentList> listComment;

    private String userId, postId;

    /**
     * Taken from the launching intent, defaulting to 0, and only handed back unchanged in the
     * result.
     */
    private int position;

    /**
     * Set after a successful post and never reset, so one added comment makes onBackPressed return
     * RESULT_OK.
     */
    private boolean isCommentAdded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_comments_new);
        // Must follow setContentView, because the @BindView fields are looked up in the inflated
        // layout and are used on the next lines.
        ButterKnife.bind(this);
        int themeColor = ThemePreferences.getThemeColor(PhotoCommentsActivity.this);

        mTitle.setText(getString(R.string.comments_title));
        mBackBtn.setOnClickListener(view -> onBackPressed());
        ImageViewCompat.setImageTintList(mBackBtn, ColorStateList.valueOf(themeColor));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mPhotoCommentRecyclar.setLayoutManager(linearLayoutManager);
        mPhotoCommentRecyclar.setItemAnimator(new DefaultItemAnimator());

        listComment = new ArrayList<>();
        photoCommentListAdapter = new PhotoCommentListAdapter(PhotoCommentsActivity.this, listComment);
        mPhotoCommentRecyclar.scrollToPosition(listComment.size() - 1);
        mPhotoCommentRecyclar.setAdapter(photoCommentListAdapter);

        /* RxJava Code*/
        compositeDisposable = new CompositeDisposable();
        // Shared by both request methods, so it must be set before getCommentListAPI runs below.
        appService = RestClient.getInstance(PhotoCommentsActivity.this, false).getApiService();

        // The id of the stored member, sent as the commenter when posting.
        userId = MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getId();
        getCommentListAPI();

        ImageViewCompat.setImageTintList(sendIconBtn, ColorStateList.valueOf(themeColor));
        sendIconBtn.setOnClickListener(v -> addPostCommentAPI());
    }

    private void addPostCommentAPI() {
        // Trimming makes input of only spaces count as empty, which shows the please-add-comment
        // alert and sends nothing.
        final String strComment = edPostComment.getText().toString().trim();
        if (!strComment.isEmpty()) {

            if (CommonUtil.isConnected(getApplicationContext())) {
                postId = getIntent().getStringExtra(AllConstants.extraPost);
                // Posts the comment with the stored token. The response's success code picks one
                // of three branches: reload, logout alert, or show the server message.
                compositeDisposable.add(appService.doPhotosCommentwithFields(postId, userId, strComment, MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(photosAddCommentPojo -> {
                            if (photosAddCommentPojo.getSuccess().equals(AllConstants.RESULT_ONE)) {
                                isCommentAdded = true;
                                // Reloads the full list instead of appending locally, so the
                                // screen matches the server. The reload also clears the input
                                // field and hides the keyboard.
                                getCommentListAPI();
                            } else if (photosAddCommentPojo.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) || photosAddCommentPojo.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                                // Codes RESULT_FOUR_TEN and RESULT_FOUR_ELEVEN are treated as a
                                // session problem, and the logout alert carries the server
                                // message.
                                CommonUtil.logoutAlert(PhotoCommentsActivity.this, photosAddCommentPojo.getMessage());
                            } else {
                                CommonUtil.alertDisplay(mPhotoCommentRecyclar, PhotoCommentsActivity.this, photosAddCommentPojo.getMessage());
                            }
                        }, e -> CommonUtil.alertDisplay(mPhotoCommentRecyclar, PhotoCommentsActivity.this, getString(R.string.something_went_wrong))));
            } else {
                CommonUtil.alertDisplay(mPhotoCommentRecyclar, PhotoCommentsActivity.this, AllConstants.interCheckMessage);
            }
        } else {
            CommonUtil.alertDisplay(mPhotoCommentRecyclar, PhotoCommentsActivity.this, getString(R.string.please_add_comment));
        }
    }

    private void getCommentListAPI() {
        postId = getIntent().getStringExtra(AllConstants.extraPost);
        // Read here only so onBackPressed can echo it back to the caller.
        position = getIntent().getIntExtra(AllConstants.extraPosition, 0);
        if (CommonUtil.isConnected(getApplicationContext())) {
            compositeDisposable.add(appService.getCommentListWithField(postId, MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(pojo -> {
                        // A null response skips the list update and the input reset, and shows the
                        // generic error instead.
                        if (pojo != null) {
                            if (pojo.getSuccess().equals(AllConstants.RESULT_ONE)) {
                                emptyMessage.setVisibility(View.GONE);
                                mPhotoCommentRecyclar.setVisibility(View.VISIBLE);
                                // Clearing before addAll replaces the old contents, so a reload
                                // after posting does not duplicate comments.
                                listComment.clear();
                                listComment.addAll(pojo.getCommentlist());
                                photoCommentListAdapter.notifyDataSetChanged();
                                // Scrolls to the newest entry. For example, 5 comments scroll to
                                // index 4.
                                mPhotoCommentRecyclar.scrollToPosition(pojo.getCommentlist().size() - 1);

                            } else if (pojo.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) || pojo.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                                CommonUtil.logoutAlert(PhotoCommentsActivity.this, pojo.getMessage());
                            } else {
                                // Any other success code is treated as having no comments, so the
                                // list is hidden and the empty message is shown.
                                emptyMessage.setVisibility(View.VISIBLE);
                                mPhotoCommentRecyclar.setVisibility(View.GONE);
                            }
                            // Runs for every non-null response, including the logout and empty
                            // branches, so the typed text is cleared even when the load did not
                            // succeed.
                            edPostComment.setText(null);
                            edPostComment.setCursorVisible(false);
                            // The keyboard can only be hidden through the window token of the
                            // focused view, so nothing is done when no view has focus.
                            View view = this.getCurrentFocus();
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }

                        } else {
                            CommonUtil.alertDisplay(mPhotoCommentRecyclar, PhotoCommentsActivity.this, getString(R.string.something_went_wrong));
                        }
                    }, e -> CommonUtil.alertDisplay(mPhotoCommentRecyclar, PhotoCommentsActivity.this, getString(R.string.something_went_wrong))));
        } else {
            CommonUtil.alertDisplay(mPhotoCommentRecyclar, PhotoCommentsActivity.this, AllConstants.interCheckMessage);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Only after a successful post does the caller get the new count, its own position and the
        // refreshed list. Otherwise it gets RESULT_CANCELED with an empty intent.
        if (isCommentAdded) {
            intent.putExtra(AllConstants.resultData, true);
            intent.putExtra(AllConstants.resultCount, listComment.size());
            intent.putExtra(AllConstants.extraPosition, position);
            // The cast is needed for putExtra to store the list as a Serializable extra.
            intent.putExtra(AllConstants.extraCommentList, (Serializable) listComment);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED, intent);
        }
        finish();
        // Applied right after finish so that this transition replaces the default exit animation.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }


    @Override
    protected void onDestroy() {
        // Disposing drops any pending request, so its callbacks do not touch views after the
        // activity is destroyed.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }
}
