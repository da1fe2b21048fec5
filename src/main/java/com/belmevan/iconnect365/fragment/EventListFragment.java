/*
 * Lists events for the signed-in member. The events are loaded over REST with the member's token
 * and shown through EventListAdapter. onViewCreated fetches the list only when none is held yet,
 * so a fragment whose view is recreated reuses eventLists and just rebinds it. Swipe-to-refresh
 * calls getEventList again, which stores a successful result, rebinds the adapter and switches
 * between the list and the not-found label. The subscription held in dis is disposed in onDestroy.
 */
package com.belmevan.iconnect365.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.belmevan.iconnect365.adapter.EventListAdapter;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.model.ConnectsSingleMemberPoJo;
import com.belmevan.iconnect365.model.GetEventListPojo;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class EventListFragment extends Fragment {
    public ApiService appService;
    @BindView(R.id.eventListRecycler)
    public ShimmerRecyclerView eventListRecycler;
    @BindView(R.id.tvNotFound)
    public TextView tvNotFound;
    @BindView(R.id.swipe_container)
    public SwipeRefreshLayout swipeContainer;
    /**
     * Last successfully loaded events. The field outlives the view, so it survives view
     * recreation, and bindData shows whatever it holds.
     */
    private List<GetEventListPojo.EventList> eventLists;
    private Disposable dis;
    private Context context;

    public EventListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_event_list_new, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int color = ThemePreferences.getThemeColor(context);
        eventListRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        appService = RestClient.getInstance(context, false).getApiService();
        // A held list is rebound without a request; only a fragment that has no list yet loads
        // from the server.
        if (eventLists == null)
            getEventList();
        else
            bindData();
        swipeContainer.setColorSchemeColors(color);
        swipeContainer.setOnRefreshListener(this::getEventList);
    }

    /**
     * A new adapter is built on every bind, over the current eventLists.
     */
    private void bindData() {
        EventListAdapter adapter = new EventListAdapter(context, eventLists);
        eventListRecycler.setAdapter(adapter);
    }


    private void getEventList() {
        if (CommonUtil.isConnected(context)) {

            ConnectsSingleMemberPoJo userDetails = MyApplication.getAppPreference().getUserDetail();
            dis = appService.getEventList(
                    userDetails.getSingleMemberDetail().getToken()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(getEventListPojo -> {
                swipeContainer.setRefreshing(false);
                // Only RESULT_ONE stores the events. RESULT_FOUR_TEN or RESULT_FOUR_ELEVEN show
                // the logout alert, and any other code leaves the earlier list in place.
                if (getEventListPojo != null && getEventListPojo.getSuccess().equals(AllConstants.RESULT_ONE)) {
                    eventLists = getEventListPojo.getEventList();

                    bindData();
                } else if (getEventListPojo.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) || getEventListPojo.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                    CommonUtil.logoutAlert(getActivity(), getEventListPojo.getMessage());
                }
                // Visibility follows eventLists, not this response. After a failed refresh the
                // earlier events stay shown, and a null or empty list hides the refresh container
                // and shows the not-found label.
                if (eventLists != null && eventLists.size() > 0) {
                    tvNotFound.setVisibility(View.GONE);
                    swipeContainer.setVisibility(View.VISIBLE);
                    eventListRecycler.setVisibility(View.VISIBLE);
                } else {
                    swipeContainer.setVisibility(View.GONE);
                    tvNotFound.setVisibility(View.VISIBLE);
                }
            }, throwable -> {
                // Network or parsing errors stop the spinner and show a generic alert, keeping the
                // current views.
                swipeContainer.setRefreshing(false);
                CommonUtil.alertDisplay(eventListRecycler, getActivity(), getString(R.string.something_went_wrong));
            });
        } else {
            // When offline, the list is hidden and the not-found label shown, whatever data is
            // held, until a load brings events again.
            swipeContainer.setRefreshing(false);
            eventListRecycler.setVisibility(View.GONE);
            tvNotFound.setVisibility(View.VISIBLE);
            CommonUtil.alertDisplay(eventListRecycler, getActivity(), AllConstants.interCheckMessage);
        }
    }

    /**
     * Destroy disposable.
     *
     * @see Fragment#onDestroy()
     */
    @Override
    public void onDestroy() {
        // Disposing drops a pending result, so its callback does not run against a destroyed
        // fragment.
        if (dis != null && !dis.isDisposed())
            dis.dispose();
        super.onDestroy();
    }


}
