/*
 * Lists the members of the current user's connections with swipe-to-refresh and a search box that
 * filters in place. The member list and member settings from the last successful response stay in
 * fields, so when the view is recreated they are bound again without a network call. Otherwise,
 * and on every swipe, memberlistAPI fetches them, and each successful response builds a new
 * adapter. An options menu built in onCreateOptionsMenu supplies the search view, which sends
 * every query change to the adapter's filter.
 */
package com.belmevan.iconnect365.fragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.activity.MainActivity;
import com.belmevan.iconnect365.adapter.MemberItemAdpater;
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

public class MembersFragment extends Fragment {

    @BindView(R.id.memberListRecycler)
    public ShimmerRecyclerView memberListRecycler;
    @BindView(R.id.swipeContainer)
    public SwipeRefreshLayout swipeContainer;
    @BindView(R.id.listEmpty)
    public TextView listEmpty;
    @BindView(R.id.myCoordinator)
    public CoordinatorLayout myCoordinator;
    /**
     * The last loaded members and settings. They are null until the first successful response and
     * are reused by onViewCreated when the view is rebuilt.
     */
    private List<ConnectMemberDetailPojo.ConnectsMembersList> membersLists;
    private MemberItemAdpater postMemberItemAdpater;
    private Context context;
    /**
     * Set only in onCreateOptionsMenu, and read by onBackPressed.
     */
    private SearchView mSearchView;
    public ApiService appService;
    private List<ConnectMemberDetailPojo.MemberSettings> memberSettingsList;
    private Disposable dis;
    /**
     * Theme colour stored in onViewCreated. It tints the refresh spinner and the search icon.
     */
    private int color;

    public MembersFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_members_new, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        if (context instanceof MainActivity) {
            ((MainActivity) context).hideFab(true);
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        color = ThemePreferences.getThemeColor(context);
        if (context instanceof MainActivity) {
            ((MainActivity) context).titleChange(getString(R.string.member_title));
        }

        swipeContainer.setColorSchemeColors(color);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        memberListRecycler.setLayoutManager(mLayoutManager);
        memberListRecycler.setItemAnimator(new DefaultItemAnimator());
        appService = RestClient.getInstance(context, false).getApiService();
        // Both lists must be present to skip the request. A partial state, or the first creation,
        // triggers a fetch.
        if (membersLists != null && memberSettingsList != null) {
            bindData();
        } else {
            memberlistAPI();
        }
        // A pull-to-refresh always refetches, even when the lists are already loaded.
        swipeContainer.setOnRefreshListener(() -> memberlistAPI());
    }

    /**
     * Collapses the search action view if it is expanded. This relies on mSearchView having been
     * set by onCreateOptionsMenu.
     */
    public void onBackPressed() {
        if (!mSearchView.isIconified()) {
            mSearchView.onActionViewCollapsed();
        }
    }

    /**
     * Builds a new adapter from both lists each time, so after a refresh the filter state in the
     * old adapter is replaced.
     */
    private void bindData() {
        postMemberItemAdpater = new MemberItemAdpater(context, membersLists, memberSettingsList);
        memberListRecycler.setAdapter(postMemberItemAdpater);
    }

    /**
     * Requests the connection members for the stored member id and token, with an empty string as
     * the middle argument. The request runs on a new thread and its callbacks run on the main
     * thread. Offline, it only stops the refresh spinner and shows the internet alert.
     */
    private void memberlistAPI() {
        String memID = MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getId();
        if (CommonUtil.isConnected(context)) {
            dis = appService.getComnnectsMembersList(memID,""
                    ,MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(memberResult -> {
                                if (memberResult != null) {
                                    // The spinner is stopped before the result code is checked, so
                                    // it also stops for logout codes and other failures.
                                    swipeContainer.setRefreshing(false);
                                    if (memberResult.getSuccess().equals(AllConstants.RESULT_ONE)) {
                                        swipeContainer.setVisibility(View.VISIBLE);
                                        listEmpty.setVisibility(View.GONE);
                                        // The stored lists are replaced with the response's lists,
                                        // and bindData shows them.
                                        membersLists = memberResult.getConnectsMembersLists();
                                        memberSettingsList = memberResult.getMemberSettings();
                                        bindData();
                                    } else if (memberResult.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) || memberResult.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                                        CommonUtil.logoutAlert(getActivity(), memberResult.getMessage());
                                    } else {
                                        // Any other code keeps the earlier data. The empty label
                                        // is shown only if nothing was ever loaded or the last
                                        // list was empty.
                                        if (membersLists == null || membersLists.size() == 0) {
                                            swipeContainer.setVisibility(View.GONE);
                                            listEmpty.setVisibility(View.VISIBLE);
                                        } else {
                                            swipeContainer.setVisibility(View.VISIBLE);
                                            listEmpty.setVisibility(View.GONE);
                                        }


                                    }
                                } else {
                                    if (membersLists == null || membersLists.size() == 0) {
                                        swipeContainer.setVisibility(View.GONE);
                                        listEmpty.setVisibility(View.VISIBLE);
                                    } else {
                                        swipeContainer.setVisibility(View.VISIBLE);
                                        listEmpty.setVisibility(View.GONE);
                                    }
                                    CommonUtil.alertDisplay(memberListRecycler, getActivity(), memberResult.getMessage());
                                }
                            }, throwable -> {
                                // On an error the spinner is stopped and a generic alert is shown.
                                // The lists and the visibility are left as they were.
                                swipeContainer.setRefreshing(false);
                                CommonUtil.alertDisplay(memberListRecycler, getActivity(), getString(R.string.something_went_wrong));
                            }
                    );
        } else {
            swipeContainer.setRefreshing(false);
            CommonUtil.alertDisplay(memberListRecycler, getActivity(), AllConstants.interCheckMessage);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Calling setHasOptionsMenu(true) makes the host call onCreateOptionsMenu and
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // Returning true for the search item marks the tap as handled. The expandable search
            // view itself does the work.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.main, menu);
        final MenuItem search = menu.findItem(R.id.action_search);
        // The search view comes from the action view of the inflated search item.
        mSearchView = (SearchView) MenuItemCompat.getActionView(search);
        ImageView searchButton = mSearchView.findViewById(R.id.search_button);
        Drawable searchIcon = getResources().getDrawable(R.drawable.ic_search_icon);
        // The search icon is tinted with the theme colour through SRC_IN, which keeps the icon's
        // shape and replaces its colour.
        searchIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        searchButton.setImageDrawable(searchIcon);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning true marks submit as handled. Filtering already happens on each text
                // change.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // The adapter exists only after the first bindData, so typing before the data
                // loads does nothing.
                if (postMemberItemAdpater != null) {
                    postMemberItemAdpater.filter(s);
                }
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Disposing a request that is still running stops its callbacks from touching views after
        // the fragment is destroyed.
        if (dis != null && !dis.isDisposed()) {
            dis.dispose();
        }
        super.onDestroy();
    }
}
