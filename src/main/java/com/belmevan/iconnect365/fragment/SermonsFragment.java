/*
 * Shows the sermon series list with pull-to-refresh, fetched with the member's token and displayed
 * through SermonsAdpater. onViewCreated sets up the list and the refresh gesture, then either
 * calls sermonListAPI or rebinds the listSermon held from an earlier view. One Disposable field
 * tracks the single current request; a new load cancels the old one, and onDestroy cancels what
 * remains. onResume always passes true to MainActivity.hideFab.
 */
package com.belmevan.iconnect365.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.activity.MainActivity;
import com.belmevan.iconnect365.adapter.SermonsAdpater;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.model.SermonListPojo;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SermonsFragment extends Fragment {

    @BindView(R.id.mSermonSeriesListRecycler) public ShimmerRecyclerView mSermonSeriesListRecycler;
    @BindView(R.id.swipe_container) public SwipeRefreshLayout swipeContainer;
    @BindView(R.id.listEmpty) public TextView listEmpty;
    @BindView(R.id.myCoordinator) public CoordinatorLayout myCoordinator;
    private Context context;
    /**
     * Null until the first successful load. It survives view recreation, which lets onViewCreated
     * rebind without a network call.
     */
    private List<SermonListPojo.SermonSeriesList> listSermon = null;
    public ApiService appService;
    /**
     * Holds only the latest request. Each sermonListAPI call disposes the previous one and
     * replaces it, and onDestroy disposes whichever one is held then.
     */
    private Disposable dis;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_sermons_new, container, false);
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

        // Local colour used only for the refresh spinner.
        int color = ThemePreferences.getThemeColor(context);

        if (context instanceof MainActivity) {
            ((MainActivity) context).titleChange(getString(R.string.sermons_title));
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mSermonSeriesListRecycler.setLayoutManager(linearLayoutManager);
        mSermonSeriesListRecycler.setItemAnimator(new DefaultItemAnimator());
        appService = RestClient.getInstance(context, false).getApiService();
        swipeContainer.setColorSchemeColors(color);
        swipeContainer.setOnRefreshListener(this::sermonListAPI);

        // The list is fetched only when nothing has been loaded yet; otherwise the held sermons
        // are rebound.
        if (listSermon == null) {
            sermonListAPI();
        } else {
            bindData();
        }
    }

    private void bindData() {
        // A new adapter is built over the current listSermon on every bind.
        SermonsAdpater sermonsAdpater = new SermonsAdpater(context, listSermon);
        mSermonSeriesListRecycler.setAdapter(sermonsAdpater);
    }

    private void sermonListAPI() {
        if (CommonUtil.isConnected(context)) {
            // Cancelling the earlier request before starting a new one means that a quick second
            // pull cannot let the older answer overwrite the newer one.
            if (dis != null) dis.dispose();
            dis = appService.getSermonList(MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken())
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                    .subscribe(pojo -> {
                        // The spinner stops for every response that arrives, whatever its code.
                        swipeContainer.setRefreshing(false);
                        if (pojo != null) {
                            if (pojo.getSuccess().equals(AllConstants.RESULT_ONE)) {
                                listEmpty.setVisibility(View.GONE);
                                swipeContainer.setVisibility(View.VISIBLE);
                                listSermon = pojo.getSermonSeriesList();
                                bindData();
                            } else if (pojo.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) || pojo.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                                CommonUtil.logoutAlert(getActivity(), pojo.getMessage());
                            } else {
                                // Any other code hides the list and shows the empty text, even
                                // when sermons were shown before.
                                listEmpty.setVisibility(View.VISIBLE);
                                swipeContainer.setVisibility(View.GONE);
                            }
                        } else {
                            // A null response shows both the empty text and the generic alert.
                            listEmpty.setVisibility(View.VISIBLE);
                            swipeContainer.setVisibility(View.GONE);
                            CommonUtil.alertDisplay(mSermonSeriesListRecycler, getActivity(), getString(R.string.something_went_wrong));
                        }
                    }, (e -> {
                        // A failed call shows the empty text, stops the spinner and shows the
                        // generic alert.
                        listEmpty.setVisibility(View.VISIBLE);
                        swipeContainer.setVisibility(View.GONE);
                        swipeContainer.setRefreshing(false);
                        CommonUtil.alertDisplay(mSermonSeriesListRecycler, getActivity(), getString(R.string.something_went_wrong));
                    }));
        } else {
            // Without a connection, no request is made and the current list is left on screen.
            swipeContainer.setRefreshing(false);
            CommonUtil.alertDisplay(mSermonSeriesListRecycler, getActivity(), AllConstants.interCheckMessage);
        }
    }

    @Override
    public void onResume() {
        // The FAB argument is always true here and never depends on server settings.
        if (context instanceof MainActivity) {
            ((MainActivity) context).hideFab(true);
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (dis != null && !dis.isDisposed()) {
            dis.dispose();
        }
        super.onDestroy();
    }
}
