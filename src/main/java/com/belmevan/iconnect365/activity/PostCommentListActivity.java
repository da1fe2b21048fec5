/*
 * Shows the comments of one post, lets the user add a comment, and reports any change back to the
 * screen that opened it. onCreate reads the comment list, user id, post id and list position from
 * the launching intent, and gives that same list object to the adapter. Sending a comment calls
 * the add-comment endpoint. On success it reloads the whole post list and copies the comments of
 * the post at the stored position into commentlist. The isAnyPostSend flag records whether
 * anything changed, and onBackPressed uses it to choose between RESULT_OK with the new list and
 * RESULT_CANCELED.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.adapter.PostCommentListAdapter;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.model.PostListPoJo;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

public class PostCommentListActivity extends AppCompatActivity {

    @BindView(R.id.mBackBtn)
    public ImageView mBackBtn;

    @BindView(R.id.mTitle)
    public TextView mTitle;

    @BindView(R.id.menuItem)
    public ImageView menuItem;

    @BindView(R.id.post_comment_recyclar)
    public ShimmerRecyclerView postCommentRecyclar;

    @BindView(R.id.emptyMessage)
    public TextView emptyMessage;

    @BindView(R.id.edtMessage)
    public EditText edPostcomment;

    @BindView(R.id.sendIconBtn)
    public ImageView sendIconBtn;

    @BindView(R.id.ll_bottomlayout)
    public LinearLayout llBottomlayout;

    /**
     * Client for the add-comment and post-list endpoints, taken from RestClient in onCreate.
     */
    public ApiService appService;

    /**
     * Collects every subscription started here so that onDestroy can dispose of them all together.
     */
    private CompositeDisposable compositeDisposable;

    private Intent intent;

    /**
     * The same list object is held by the adapter, so it is cleared and refilled in place rather
     * than replaced, and the adapter is then notified.
     */
    private List<PostListPoJo.PostList.CommentList> commentlist;

    private PostCommentListAdapter postCommentListAdapter;

    /**
     * usId selects whose post list is fetched, and postId names the post that a new comment is
     * sent to.
     */
    private String usId, postId;

    /**
     * Index of this post within the fetched post list; it is 0 when the launching intent has no
     * such extra.
     */
    private int positions;

    /**
     * Becomes true after a successful send or when a reload finds a different comment count, and
     * decides which result onBackPressed returns.
     */
    private boolean isAnyPostSend = false;

    /** * Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_comment_list_new);
        ButterKnife.bind(this);
        // Theme color that tints the back and send icons.
        int color = ThemePreferences.getThemeColor(this);

        mTitle.setText(getString(R.string.comments_title));
        mBackBtn.setOnClickListener(view -> onBackPressed());
        ImageViewCompat.setImageTintList(mBackBtn, ColorStateList.valueOf(color));

        appService = RestClient.getInstance(this, false).getApiService();
        compositeDisposable = new CompositeDisposable();

        intent = getIntent();
        commentlist = (List<PostListPoJo.PostList.CommentList>) intent.getSerializableExtra(AllConstants.extraCommentList);
        usId = intent.getStringExtra(AllConstants.extraUserId);
        postId = intent.getStringExtra(AllConstants.extraPost);
        positions = intent.getIntExtra(AllConstants.extraPosition, 0);

        // With no comments, the empty message is shown in place of the list; getPostListAPI
        // switches them back once comments arrive.
        if (commentlist.size() < 1) {
            emptyMessage.setVisibility(View.VISIBLE);
            postCommentRecyclar.setVisibility(View.GONE);
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        postCommentRecyclar.setLayoutManager(mLayoutManager);
        postCommentRecyclar.setItemAnimator(new DefaultItemAnimator());
        postCommentListAdapter = new PostCommentListAdapter(PostCommentListActivity.this, commentlist);
        postCommentRecyclar.setAdapter(postCommentListAdapter);
        // Scrolls so that the last entry of the list is visible when the screen opens.
        postCommentRecyclar.scrollToPosition(commentlist.size() - 1);
        postCommentRecyclar.setAdapter(postCommentListAdapter);

        ImageViewCompat.setImageTintList(sendIconBtn, ColorStateList.valueOf(color));

        sendIconBtn.setOnClickListener(view -> addPostCommentAPI());

        // Reloads at once, so the screen shows the comments held by the server rather than only
        // the list passed in.
        getPostListAPI();
    }

    private void addPostCommentAPI() {
        intent = getIntent();
        // The text is trimmed, so input made only of spaces counts as empty and shows the prompt
        // instead of calling the API.
        String addPostComment = edPostcomment.getText().toString().trim();
        if (addPostComment.isEmpty()) {
            CommonUtil.alertDisplay(postCommentRecyclar, PostCommentListActivity.this, getString(R.string.please_add_comment));
        } else if (CommonUtil.isConnected(getApplicationContext())) {

            // The member id and the token both come from the stored user detail, so the comment is
            // posted as the signed-in member.
            String memberId = MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getId();

            // The request runs on a new thread and its result is handled on the main thread, so
            // the callbacks can touch the views.
            compositeDisposable.add(appService.doPostCommentWithFields(memberId, postId, addPostComment, MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(addCommentPoJo -> {

                if (addCommentPoJo != null) {
                    // RESULT_ONE means success. RESULT_FOUR_TEN and RESULT_FOUR_ELEVEN show the
                    // logout alert, and any other code shows the server's message.
                    if (addCommentPoJo.getSuccess().equals(AllConstants.RESULT_ONE)) {

                        isAnyPostSend = true;

                        // Nothing is appended locally; reloading the list also brings in comments
                        // that others added in the meantime.
                        getPostListAPI();

                    } else if (addCommentPoJo.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) || addCommentPoJo.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                        CommonUtil.logoutAlert(PostCommentListActivity.this, addCommentPoJo.getMessage());
                    } else {
                        CommonUtil.alertDisplay(postCommentRecyclar, PostCommentListActivity.this, addCommentPoJo.getMessage());
                    }
                } else {
                    CommonUtil.alertDisplay(postCommentRecyclar, PostCommentListActivity.this, getString(R.string.something_went_wrong));
                }

            }, throwable -> CommonUtil.alertDisplay(postCommentRecyclar, PostCommentListActivity.this, getString(R.string.something_went_wrong))));

        } else {
            CommonUtil.alertDisplay(postCommentRecyclar, this, AllConstants.interCheckMessage);
        }
    }

    public void getPostListAPI() {
        if (CommonUtil.isConnected(getApplicationContext())) {

            compositeDisposable.add(appService.getPostListWithFields(usId, MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(postListPoJo -> {

                if (postListPoJo != null && postListPoJo.getSuccess().equals(AllConstants.RESULT_ONE)) {

                    // The old size is saved before the clear so a change can be detected. For
                    // example, 3 comments before and 4 after sets isAnyPostSend even if no send
                    // happened here.
                    int size = commentlist.size();
                    commentlist.clear();
                    // The post is picked by the stored position, not matched by postId.
                    commentlist.addAll(postListPoJo.getPostList().get(positions).getCommentList());

                    if (size != commentlist.size()) {
                        isAnyPostSend = true;
                    }

                    if (commentlist.size() >= 1) {
                        emptyMessage.setVisibility(View.GONE);
                        postCommentRecyclar.setVisibility(View.VISIBLE);
                        // A full notify is needed because the list was changed in place.
                        postCommentListAdapter.notifyDataSetChanged();
                    } else {
                        emptyMessage.setVisibility(View.VISIBLE);
                        postCommentRecyclar.setVisibility(View.GONE);
                    }

                    // After each successful reload, including the first one from onCreate, the
                    // input is cleared and the soft keyboard is hidden if a view has focus.
                    edPostcomment.setText(null);
                    edPostcomment.setCursorVisible(false);
                    View view = this.getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                } else if (postListPoJo.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) || postListPoJo.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                    CommonUtil.logoutAlert(PostCommentListActivity.this, postListPoJo.getMessage());
                } else {
                    CommonUtil.alertDisplay(postCommentRecyclar, this, postListPoJo.getMessage());
                }

            }, throwable -> CommonUtil.alertDisplay(postCommentRecyclar, this, getString(R.string.something_went_wrong))));

        } else {
            CommonUtil.alertDisplay(postCommentRecyclar, PostCommentListActivity.this, AllConstants.interCheckMessage);
        }

    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent();

        // Only a changed list is returned. The position tells the caller which post to update, and
        // the count saves it from measuring the list.
        if (isAnyPostSend) {
            intent.putExtra(AllConstants.resultData, true);
            intent.putExtra(AllConstants.resultCount, commentlist.size());
            intent.putExtra(AllConstants.extraPosition, positions);
            // The list is cast to Serializable so it can go into the intent, just as it arrived
            // through getSerializableExtra.
            intent.putExtra(AllConstants.extraCommentList, (Serializable) commentlist);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED, intent);
        }
        finish();
        // The slide direction is the reverse of the one used when opening screens.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    protected void onDestroy() {
        // Disposing stops pending callbacks from running against the views of a finished activity.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }
}
