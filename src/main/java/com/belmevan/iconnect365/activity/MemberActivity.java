/*
 * Shows the signed-in member's connect members in a swipe-to-refresh list with a search box that
 * filters it, and fetches that list from the API service with an RxJava request. onCreate binds
 * the views and starts the first fetch, and each pull-down repeats it. Every successful response
 * replaces membersLists and builds a new adapter through bindData. onCreateOptionsMenu installs
 * the search view, the list's layout manager and a query listener that passes typed text to
 * whatever adapter exists at that moment. The pending request is held in dis, so a new fetch or
 * onDestroy can cancel it.
 */
package com.belmevan.iconnect365.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.ImageViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.adapter.ChatMemberItemAdpater;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.model.ConnectMemberDetailPojo;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MemberActivity extends AppCompatActivity {

    @BindView(R.id.listEmpty)
    public TextView listEmpty;
    @BindView(R.id.swipeContainer)
    public SwipeRefreshLayout swipeContainer;
    private ChatMemberItemAdpater chatMemberItemAdpater;
    @BindView(R.id.mMemberList)
    public RecyclerView mMemberList;
    /**
     * The last list a successful response returned; it is kept after a failed refresh, so the rows
     * stay visible instead of switching to the empty message.
     */
    private List<ConnectMemberDetailPojo.ConnectsMembersList> membersLists;
    @BindView(R.id.mTitle)
    public TextView mTitle;
    @BindView(R.id.mBackBtn)
    public ImageView mBackBtn;
    public ApiService appService;
    @BindView(R.id.syncItem)
    public ImageView memberSelectMenu;
    private SearchView mSearchView;
    /**
     * The theme color is read once in onCreate and reused to tint the back button, member icon,
     * search icon and refresh spinner.
     */
    private int color;
    private Disposable dis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_new);
        ButterKnife.bind(this);
        color = ThemePreferences.getThemeColor(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's own title is hidden because mTitle shows the screen heading.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle.setText(getString(R.string.select_member));
        mBackBtn.setOnClickListener(v -> onBackPressed());
        ImageViewCompat.setImageTintList(mBackBtn, ColorStateList.valueOf(color));
        appService = RestClient.getInstance(this, true).getApiService();
        if (membersLists == null) {
            memberListAPI();
        } else {
            bindData();
        }
        // Pulling down reruns the same fetch, which rebuilds the adapter when it succeeds.
        swipeContainer.setOnRefreshListener(this::memberListAPI);
        memberSelectMenu.setImageResource(R.drawable.ic_attendee_icon);
        ImageViewCompat.setImageTintList(memberSelectMenu, ColorStateList.valueOf(color));
        memberSelectMenu.setVisibility(View.VISIBLE);
        // Opening the member-selection screen also finishes this one, so going back from there
        // does not return here.
        memberSelectMenu.setOnClickListener(v -> {
            startActivity(new Intent(this, SelectMemberActivity.class));
            finish();
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        });
    }

    @Override
    public void onBackPressed() {
        // This relies on onCreateOptionsMenu having set mSearchView. The first press collapses an
        // expanded search box, and only a press while the box is iconified leaves the screen.
        if (!mSearchView.isIconified()) {
            mSearchView.onActionViewCollapsed();
        } else {
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The search item's click is consumed here, which leaves expansion to the SearchView
        // action view itself.
        if (id == R.id.action_search) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        ImageView searchButton = mSearchView.findViewById(R.id.search_button);
        Drawable searchIcon = getResources().getDrawable(R.drawable.ic_search_icon);
        // SRC_IN keeps the icon's shape from its alpha while filling it with the theme color.
        searchIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        searchButton.setImageDrawable(searchIcon);
        swipeContainer.setColorSchemeColors(color);
        // A vertical linear layout stacks one member row per line.
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mMemberList.setLayoutManager(llm);
        mMemberList.setItemAnimator(new DefaultItemAnimator());
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting adds nothing, because filtering already follows every keystroke.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // The adapter exists only once the member list has been loaded
                if (chatMemberItemAdpater != null) {
                    chatMemberItemAdpater.filter(s);
                }
                return true;
            }
        });
        return true;
    }

    /**
     * A new adapter over membersLists is built on every successful load instead of updating the
     * old one.
     */
    private void bindData() {
        chatMemberItemAdpater = new ChatMemberItemAdpater(this, membersLists);
        mMemberList.setAdapter(chatMemberItemAdpater);
    }

    // API for get the Member List
    private void memberListAPI() {
        // The user id and token are read from the stored user detail on each call, so a refresh
        // uses the current session.
        String userId = MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getId();
        if (CommonUtil.isConnected(this)) {
            // A request still pending is disposed before dis takes the new one, so onDestroy's
            // dispose covers every call.
            if (dis != null) {
                dis.dispose();
            }
            // subscribeOn puts the network call on a new thread wherever it sits in the chain,
            // while observeOn delivers the response to the main thread, where the views are
            // changed.
            dis = appService.getComnnectsMembersList(userId, "",
                    MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(connectMemberDetailPojo -> {
                        if (connectMemberDetailPojo != null) {
                            swipeContainer.setRefreshing(false);
                            // The RESULT_ONE branch shows the list, hides the empty message and
                            // replaces membersLists with the response's members.
                            if (connectMemberDetailPojo.getSuccess().equals(AllConstants.RESULT_ONE)) {
                                swipeContainer.setVisibility(View.VISIBLE);
                                listEmpty.setVisibility(View.GONE);
                                membersLists = connectMemberDetailPojo.getConnectsMembersLists();
                                bindData();
                            } else if (connectMemberDetailPojo.getSuccess().equals(AllConstants.RESULT_FOUR_TEN)
                                    || connectMemberDetailPojo.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                                CommonUtil.logoutAlert(this, connectMemberDetailPojo.getMessage());
                            } else {
                                // Any other code decides visibility from the previous list. For
                                // example, a first load that fails shows listEmpty, while a failed
                                // refresh after 5 members loaded keeps those 5 on screen.
                                if (membersLists != null && membersLists.size() != 0) {
                                    swipeContainer.setVisibility(View.VISIBLE);
                                    listEmpty.setVisibility(View.GONE);
                                } else {
                                    swipeContainer.setVisibility(View.GONE);
                                    listEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            if (membersLists != null && membersLists.size() != 0) {
                                swipeContainer.setVisibility(View.VISIBLE);
                                listEmpty.setVisibility(View.GONE);
                            } else {
                                swipeContainer.setVisibility(View.GONE);
                                listEmpty.setVisibility(View.VISIBLE);
                            }
                            CommonUtil.alertDisplay(mMemberList, this,connectMemberDetailPojo.getMessage());
                        }
                    }, throwable -> {
                        // An error stops the spinner and shows a generic message, and leaves
                        // visibility as it was.
                        swipeContainer.setRefreshing(false);
                        CommonUtil.alertDisplay(mMemberList, this,getString(R.string.something_went_wrong));
                    });
        } else {
            // When offline, no request is made and dis keeps any earlier subscription.
            swipeContainer.setRefreshing(false);
            CommonUtil.alertDisplay(mMemberList, this,AllConstants.interCheckMessage);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling before super.onDestroy stops a late response from changing views of a
        // destroyed screen.
        if (dis != null && !dis.isDisposed()) {
            dis.dispose();
        }
        super.onDestroy();
    }
}
