/*
 * Shows one month's events in a calendar header and a list below it. When the view is created, the
 * current month and year are stored in string fields and the month's events are requested from the
 * API. Scrolling the calendar to another month overwrites the same fields, updates the header and
 * requests that month's events again. Results are added to a single list that the adapter shares,
 * and each response switches between the list and a "not found" label. The pending request is held
 * so it can be disposed in onDestroy.
 */
package com.belmevan.iconnect365.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.adapter.EventMonthAdapter;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.model.EventMonthPojo;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EventMonthFragment extends Fragment {

    @BindView(R.id.eventListRecycler)
    public ShimmerRecyclerView eventListRecycler;
    @BindView(R.id.tvNotFound)
    public TextView tvNotFound;
    @BindView(R.id.mDate)
    public TextView mDate;
    @BindView(R.id.calendarView)
    public CompactCalendarView calendarView;
    /**
     * Handle to the most recent request. Only the latest is kept, and onDestroy disposes it.
     */
    private Disposable dis;
    public ApiService appService;
    private Context context;
    private EventMonthAdapter eventMonthAdapter;
    /**
     * The backing list passed to eventMonthAdapter. It is changed in place, so the adapter sees
     * every clear and addAll without being rebuilt.
     */
    private List<EventMonthPojo.MonthEventList> monthlist;
    /**
     * The month number (1 to 12) and year sent to the API, plus the month name shown in the
     * header. onViewCreated sets them, onMonthScroll changes them, and getEvent reads them.
     */
    private String monthDigits, yearDigits, month;

    public EventMonthFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_event_month_new, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for resource lookups, connectivity checks and theme preferences in the later
        // lifecycle methods.
        this.context = context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Theme colour from preferences, used to tint today's and the selected day in the
        // calendar.
        int color = ThemePreferences.getThemeColor(context);
        calendarView.setUseThreeLetterAbbreviation(true);
        appService = RestClient.getInstance(context, false).getApiService();
        final Calendar currentMonth = Calendar.getInstance();
        final String[] monthName = {getString(R.string.january), getString(R.string.February), getString(R.string.march), getString(R.string.april), getString(R.string.may), getString(R.string.june),
                getString(R.string.july), getString(R.string.august), getString(R.string.september), getString(R.string.october), getString(R.string.november), getString(R.string.december)};
        // Turns Calendar's zero-based month index into a one-based month number. For example,
        // March has index 2, so monthDigits becomes "3".
        final Integer[] monthDigit = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        monthDigits = String.valueOf(monthDigit[currentMonth.get(Calendar.MONTH)]);
        month = monthName[currentMonth.get(Calendar.MONTH)];
        yearDigits = String.valueOf(currentMonth.get(Calendar.YEAR));
        // The header text comes from formatting the userName string resource with the month name
        // and the year.
        mDate.setText(String.format(getString(R.string.userName), month, yearDigits));
        monthlist = new ArrayList<>();
        eventListRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given the monthlist instance itself. getEvent fills that list, so this
        // must run before the first getEvent call.
        eventMonthAdapter = new EventMonthAdapter(context, monthlist);
        eventListRecycler.setAdapter(eventMonthAdapter);
        // The initial request runs before the calendar listener is set, so it always loads the
        // month of today's date.
        getEvent();
        calendarView.setCurrentDayBackgroundColor(color);
        calendarView.setCurrentSelectedDayTextColor(color);
        calendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                // A day tap only writes a log entry. It does not filter events or start a request.
                Log.d(context.getString(R.string.emptybody), context.getString(R.string.emptybody));
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(firstDayOfNewMonth);
                month = monthName[cal.get(Calendar.MONTH)];
                monthDigits = String.valueOf(monthDigit[cal.get(Calendar.MONTH)]);
                yearDigits = String.valueOf(cal.get(Calendar.YEAR));
                mDate.setText(String.format(getString(R.string.userName), month, yearDigits));
                getEvent();
            }
        });
    }

    /**
     * Reloads the events for monthDigits and yearDigits using the stored user token. Offline, it
     * hides the list, shows the not-found label and an internet alert, and sends no request.
     */
    private void getEvent() {
        if (CommonUtil.isConnected(context)) {
            // Clearing the list and notifying the adapter before the request means the previous
            // month's events are not shown while the new ones load.
            monthlist.clear();
            eventMonthAdapter.notifyDataSetChanged();
            CommonUtil.showprogressDialog(getActivity(), AllConstants.loaderMessage);
            // The request runs on a new thread and its callbacks run on the main thread, which
            // lets them update views and the adapter directly.
            dis = appService.doMonthWithField(monthDigits, yearDigits,
                    MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(eventList -> {
                        CommonUtil.cancelProgress();
                        if (eventList != null && eventList.getSuccess().equals(AllConstants.RESULT_ONE)) {
                            monthlist.addAll(eventList.getEventDetails());
                            // On success this clears any event markers on the calendar. The events
                            // appear only in the list.
                            calendarView.removeAllEvents();
                        } else if (eventList.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) || eventList.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                            // These two result codes open the logout alert and show the server's
                            // message.
                            CommonUtil.logoutAlert(getActivity(), eventList.getMessage());
                        }
                        eventMonthAdapter.notifyDataSetChanged();
                        // Either the list or the not-found label is visible, depending on whether
                        // anything was loaded. Failure codes leave the list empty, so the label is
                        // shown.
                        if (monthlist.size() > 0) {
                            tvNotFound.setVisibility(View.GONE);
                            eventListRecycler.setVisibility(View.VISIBLE);
                        } else {
                            eventListRecycler.setVisibility(View.GONE);
                            tvNotFound.setVisibility(View.VISIBLE);
                        }

                    }, throwable -> {
                        // On an error the progress dialog is closed and a generic alert is shown.
                        // The list stays as getEvent cleared it.
                        CommonUtil.cancelProgress();
                        CommonUtil.alertDisplay(eventListRecycler, getActivity(), getString(R.string.something_went_wrong));

                    });
        } else {
            eventListRecycler.setVisibility(View.GONE);
            tvNotFound.setVisibility(View.VISIBLE);
            CommonUtil.alertDisplay(eventListRecycler, getActivity(), AllConstants.interCheckMessage);
        }
    }

    @Override
    public void onDestroy() {
        // Disposing a request that is still running stops its callbacks from touching views or the
        // dialog after the fragment is destroyed.
        if (dis != null && !dis.isDisposed()) {
            dis.dispose();
        }
        super.onDestroy();
    }
}
