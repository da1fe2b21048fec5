/*
 * Shows the signed-in member's posts in a pull-to-refresh list and handles the edit, delete and
 * like actions that PostAdapter reports back through MenuItemClicked. onViewCreated sets up the
 * list and the refresh gesture, then either fetches posts with getPostListAPI or rebinds the lists
 * already held from an earlier view. A successful load stores postLists and postSettings and calls
 * bindData, which wraps those same list objects in a new PostAdapter, so later in-place changes
 * show after a notify call. Every request joins compositeDisposable, which onDestroy disposes. The
 * first post setting's admin-create flag decides the argument passed to MainActivity.hideFab.
 */
package com.belmevan.iconnect365.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.activity.MainActivity;
import com.belmevan.iconnect365.activity.NewPostActivity;
import com.belmevan.iconnect365.adapter.PostAdapter;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.model.PostListPoJo;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PostFragment extends Fragment implements PostAdapter.MenuItemClicked{

    /**
     * Set in onAttach and used by every later call, so no method here may run before the fragment
     * is attached.
     */
    private Context context;
    @BindView(R.id.postListRecycler) public ShimmerRecyclerView postListRecycler;
    private PostAdapter postAdapter;
    @BindView(R.id.swipe_container) public SwipeRefreshLayout swipeContainer;
    @BindView(R.id.listEmpty) public TextView listEmpty;
    /**
     * Null means "not loaded yet". onViewCreated skips the network only when both this and
     * postSettings are non-null.
     */
    private List<PostListPoJo.PostList> postLists = null;
    private List<PostListPoJo.PostSetting> postSettings = null;
    private String userId;
    public ApiService appService;
    /**
     * Theme colour read in onViewCreated and used for the refresh spinner and the delete dialog's
     * button text.
     */
    private int color;
    /**
     * Collects the Disposable of each request (list, like, delete) so that onDestroy can cancel
     * them all at once.
     */
    private CompositeDisposable compositeDisposable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_post_new, container, false);
        // Fills the three @BindView fields from rootview through PostFragment_ViewBinding;
        // onViewCreated relies on them being set.
        ButterKnife.bind(this, rootview);
        return rootview;
    }

    @Override
    public void onAttach(Context _context) {
        super.onAttach(_context);
        this.context = _context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        color = ThemePreferences.getThemeColor(context);

        if (context instanceof MainActivity) {
            ((MainActivity) context).titleChange(getString(R.string.post_title));
        }

        appService = RestClient.getInstance(context, false).getApiService();
        userId = MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getId();

        compositeDisposable = new CompositeDisposable();
        postListRecycler.setLayoutManager(new LinearLayoutManager(context));
        postListRecycler.setItemAnimator(new DefaultItemAnimator());
        postListRecycler.setNestedScrollingEnabled(false);
        swipeContainer.setColorSchemeColors(color);
        // Pulling down reruns the same full load that the first display uses.
        swipeContainer.setOnRefreshListener(this::getPostListAPI);

        // For example, if the fragment comes back from the back stack with its instance kept, the
        // lists are still non-null, so bindData redraws them without a network call.
        if (postLists == null || postSettings == null) {
            getPostListAPI();
        } else {
            bindData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts only to activities started with RESULT_ACTIVITY, such as the edit screen from
        // editPostClicked.
        if (resultCode == Activity.RESULT_OK && requestCode == AllConstants.RESULT_ACTIVITY) {
            boolean resultdata = data.getBooleanExtra(AllConstants.resultData, false);
            boolean isEdited = data.getBooleanExtra(AllConstants.isEdited, false);
            int commentCount = data.getIntExtra(AllConstants.resultCount, 0);
            // Defaults to row 0 when the extra is missing.
            int mPosition = data.getIntExtra(AllConstants.extraPosition, 0);
            List commentList = (List) data.getSerializableExtra(AllConstants.extraCommentList);
            if (postLists != null) {
                // A comment-only result patches the one row in place: it updates the count and the
                // comment list, then redraws just that position.
                if (resultdata && !isEdited) {
                    postLists.get(mPosition).setCommentCount(commentCount);
                    postLists.get(mPosition).setCommentList(commentList);
                    postAdapter.notifyItemChanged(mPosition);
                }
            }

            // An edited post is not patched locally; the whole list is reloaded from the server
            // instead.
            if (isEdited) {
                getPostListAPI();
            }
        }
    }

    /**
     * Loads the post list and post settings. Without a connection it only stops the spinner and
     * shows the offline message. Otherwise the request runs on a new thread and its result is
     * handled on the main thread.
     */
    public void getPostListAPI() {
        if (CommonUtil.isConnected(context)) {
            // Read again on every call, so the request always uses the member currently stored in
            // preferences.
            userId = MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getId();
            Disposable dis = appService.getPostListWithFields(userId, MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken())
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                    .subscribe(jo -> {
                        // The answer can arrive after the fragment has been detached; in that case
                        // the response is dropped instead of touching views or getActivity.
                        if (isAdded()) {
                            swipeContainer.setRefreshing(false);

                            if (jo != null) {
                                // On code "1", the settings and posts replace the held ones.
                                // postSettings.get(0) expects at least one settings entry.
                                if (jo.getSuccess().equals(AllConstants.RESULT_ONE)) {
                                    postSettings = jo.getPostSettings();
                                    // "1" passes true to hideFab, and any other value passes
                                    // false.
                                    if (TextUtils.equals(postSettings.get(0).getAdminCreatePost(), "1")) {
                                        if (context instanceof MainActivity) {
                                            ((MainActivity) context).hideFab(true);
                                        }
                                    } else {
                                        if (context instanceof MainActivity) {
                                            ((MainActivity) context).hideFab(false);
                                        }
                                    }

                                    swipeContainer.setVisibility(View.VISIBLE);
                                    listEmpty.setVisibility(View.GONE);

                                    postLists = jo.getPostList();
                                    postSettings = jo.getPostSettings();

                                    if (TextUtils.equals(postSettings.get(0).getAdminCreatePost(), "1")) {
                                        if (context instanceof MainActivity) {
                                            ((MainActivity) context).hideFab(true);
                                        }
                                    }

                                    bindData();
                                } else if (jo.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) || jo.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                                    CommonUtil.logoutAlert(getActivity(), jo.getMessage());
                                } else if (postLists != null && postLists.size() != 0) {
                                    swipeContainer.setVisibility(View.VISIBLE);
                                    listEmpty.setVisibility(View.GONE);
                                } else {
                                    swipeContainer.setVisibility(View.GONE);
                                    listEmpty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A null response is handled like an unknown code: the list is
                                // kept if posts are held, and the empty text is shown otherwise.
                                if (postLists != null && postLists.size() != 0) {
                                    swipeContainer.setVisibility(View.VISIBLE);
                                    listEmpty.setVisibility(View.GONE);
                                } else {
                                    swipeContainer.setVisibility(View.GONE);
                                    listEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }, (e -> {
                        // On a failed call, the spinner stops and the generic alert appears;
                        // visibility is left unchanged.
                        swipeContainer.setRefreshing(false);
                        CommonUtil.alertDisplay(postListRecycler, getActivity(), getString(R.string.something_went_wrong));
                    }));
            compositeDisposable.add(dis);
        } else {
            swipeContainer.setRefreshing(false);
            CommonUtil.alertDisplay(postListRecycler, getActivity(), AllConstants.interCheckMessage);
        }
    }

    private void bindData() {
        // A new adapter is built on every bind, holding the fragment's own list references. That
        // is why postLists.remove and setCommentCount on those lists change what the adapter
        // draws.
        postAdapter = new PostAdapter(context, postLists, this, postSettings, this);
        postListRecycler.setAdapter(postAdapter);
    }

    /**
     * A successful like changes nothing on screen here. Code "0" shows the server message as a
     * toast, "410"/"411" shows the logout alert, and a failed call the generic error alert.
     */
    public void postLikeAPI(String postID) {
        userId = MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getId();

        // Connectivity is checked with the application context, unlike the list load, which uses
        // the fragment's context.
        if (CommonUtil.isConnected(context.getApplicationContext())) {
            Disposable dis = appService.doPostLikeWithFields(userId, postID, MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken())
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                    .subscribe(pojo -> {
                        if (pojo != null) {
                            if (pojo.getSuccess().equals(AllConstants.RESULT_ZERO)) {
                                Toast.makeText(getContext(), pojo.getMessage(), Toast.LENGTH_SHORT).show();
                            } else if (pojo.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) || pojo.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                                CommonUtil.logoutAlert(getActivity(), pojo.getMessage());
                            }
                        }
                    }, e -> CommonUtil.alertDisplay(postListRecycler, getActivity(), getString(R.string.something_went_wrong)));
            compositeDisposable.add(dis);
        } else {
            CommonUtil.alertDisplay(postListRecycler, getActivity(), AllConstants.interCheckMessage);
        }
    }

    /**
     * Every resume, before super, shows the FAB unless the settings already held restrict posting
     * to admins. A later load may then call hideFab(true) based on the fresh settings.
     */
    @Override
    public void onResume() {
        if (context instanceof MainActivity) {
            ((MainActivity) context).hideFab(postSettings != null && TextUtils.equals(postSettings.get(0).getAdminCreatePost(), "1"));
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Disposing cancels in-flight list, like and delete requests, so their callbacks do not
        // run against a destroyed fragment.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void editPostClicked(int mPosition) {
        // Passes the post's id, title and attachment to NewPostActivity. Its result returns to
        // onActivityResult with RESULT_ACTIVITY, where isEdited triggers a full reload.
        final Intent mIntent = new Intent(context, NewPostActivity.class);
        mIntent.putExtra(AllConstants.EXTRA_ID, postLists.get(mPosition).getId());
        mIntent.putExtra(AllConstants.POST_TITLE, postLists.get(mPosition).getTitle());
        mIntent.putExtra(AllConstants.POST_IMAGE, postLists.get(mPosition).getAttachment());
        startActivityForResult(mIntent, AllConstants.RESULT_ACTIVITY);
        if (context instanceof MainActivity) {
            ((MainActivity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }

    @Override
    public void deletePostClicked(int mPosition) {
        // Tints the dialog icon with the theme colour.
        Drawable final_icon = DrawableCompat.wrap(getResources().getDrawable(R.drawable.ic_logout));
        DrawableCompat.setTint(final_icon, color);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(getString(R.string.delete))
                .setMessage(getString(R.string.delete_post_alert_msg))
                .setIcon(final_icon)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, (dialog1, id1) -> {
                    // The delete request is sent only after "Yes" and uses the id of the post at
                    // mPosition.
                    Disposable dis = appService.deletePost(postLists.get(mPosition).getId(), MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken())
                            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                            .subscribe(deletePostResponse -> {
                                // The row is removed locally only when the server answers "1".
                                // "410"/"411" shows the logout alert and any other code the
                                // server's message. mPosition is the position captured when the
                                // menu item was tapped.
                                if (!CommonUtil.isSuccessAnswer(deletePostResponse, postListRecycler, getActivity())) {
                                    return;
                                }
                                postLists.remove(mPosition);
                                postAdapter.notifyDataSetChanged();

                                // If the removal empties the list, the empty text replaces the
                                // list. For example, deleting the only post leaves size 0, so
                                // listEmpty is shown.
                                if (postLists == null || postLists.size() == 0) {
                                    swipeContainer.setVisibility(View.GONE);
                                    listEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    swipeContainer.setVisibility(View.VISIBLE);
                                    listEmpty.setVisibility(View.GONE);
                                    // Scrolls to the row above the removed one. For example,
                                    // deleting row 3 scrolls to row 2.
                                    postListRecycler.scrollToPosition(mPosition - 1);
                                }
                            }, e -> CommonUtil.alertDisplay(postListRecycler, getActivity(), getString(R.string.something_went_wrong)));
                    compositeDisposable.add(dis);
                })
                .setNegativeButton(R.string.no, (dialog12, which) -> dialog12.dismiss()).show();
        // The dialog's buttons exist only after show(), so their text colour can only be set after
        // that call.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
    }
}
