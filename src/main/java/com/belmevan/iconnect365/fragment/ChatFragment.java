/*
 * Shows the member's recent conversations and keeps them current from two sources, a REST load and
 * socket pushes. getRecentChat fetches the list on every resume and on swipe-to-refresh, refills
 * dataArrayList, rebuilds the adapter and flags the row that matches a chat id handed over through
 * MainActivity.chatID. onViewCreated registers the socket listeners before connecting. Once the
 * socket is connected, messageListing subscribes to the member's message-listing channel, and each
 * pushed latest message updates or appends a row in the same dataArrayList. The search box filters
 * through the adapter, while onDestroyView removes the listeners and onDestroy disposes the
 * pending load.
 */
package com.belmevan.iconnect365.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.google.gson.Gson;
import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.activity.MainActivity;
import com.belmevan.iconnect365.activity.MemberActivity;
import com.belmevan.iconnect365.adapter.LastChatUserAdapter;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.model.ConnectsSingleMemberPoJo;
import com.belmevan.iconnect365.model.Data;
import com.belmevan.iconnect365.model.SocketRecentChatResponse;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;
import com.belmevan.iconnect365.utils.SocketUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragment extends Fragment {
    @BindView(R.id.mRecentChatList)
    public RecyclerView mRecentChatList;
    @BindView(R.id.mFabMember)
    public FloatingActionButton mFabMember;
    @BindView(R.id.swipeContainer)
    public SwipeRefreshLayout swipeContainer;
    @BindView(R.id.listEmpty)
    public TextView listEmpty;
    /**
     * Backing list shared with recentUserChatAdapter. Every change made to it in place must be
     * followed by an adapter notify call, while a REST load rebuilds the adapter over it.
     */
    private List<Data> dataArrayList;
    private LastChatUserAdapter recentUserChatAdapter;
    /**
     * Theme colour read in onViewCreated; it colours the refresh spinner and tints the search
     * icon.
     */
    private int color;
    private ConnectsSingleMemberPoJo userDetails;
    /**
     * Holds the latest parsed socket push; it is only read inside the latest-message listener.
     */
    private SocketRecentChatResponse socketRecentChatResponse;
    private Disposable dis;
    /**
     * Chat id copied from MainActivity.chatID; getRecentChat marks the response row whose id
     * equals it so the adapter can redirect to that row.
     */
    private String redirectChatId;
    /**
     * Host context saved in onAttach and used for adapters, theme lookup, connectivity checks and
     * the REST client.
     */
    private Context context;
    // Listeners on the shared socket, kept so onDestroyView can remove them.
    private Emitter.Listener onConnect, onLatestMessage;


    public ChatFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_chat_new, container, false);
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
        super.onResume();
        // onResume runs after onViewCreated, so it takes the same chat id again and then clears
        // the static field, so a later resume does not redirect a second time.
        if (context instanceof MainActivity) {
            ((MainActivity) context).hideFab(true);
            redirectChatId = MainActivity.chatID;
            MainActivity.chatID = "";
        }
        // Every resume reloads the list from the server, including the first resume after the view
        // is created.
        getRecentChat();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        color = ThemePreferences.getThemeColor(context);
        if (context instanceof MainActivity) {
            ((MainActivity) context).titleChange(getString(R.string.chat_title));
            redirectChatId = MainActivity.chatID;

        }
        listEmpty.setVisibility(View.VISIBLE);

        dataArrayList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRecentChatList.setLayoutManager(linearLayoutManager);
        mRecentChatList.setItemAnimator(new DefaultItemAnimator());
        swipeContainer.setColorSchemeColors(color);

        userDetails = MyApplication.getAppPreference().getUserDetail();
        mFabMember.setOnClickListener(v -> {
                startActivity(new Intent(context, MemberActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        });


        swipeContainer.setOnRefreshListener(this::getRecentChat);
        SocketUtils.getSocket();
        setupSocket();
        // The listeners are attached first so the connect event is not missed. If the socket is
        // already connected no connect event will come, so the subscription is sent at once.
        if (!AllConstants.SOCKET.connected()) {
            AllConstants.SOCKET.connect();
        } else {
            messageListing();
        }
    }

    /**
     * Subscribes to channel "message-listing." plus the member id, for example message-listing.42
     * for member 42. This is the subscription behind the latest-message pushes handled in
     * setupSocket.
     */
    private void messageListing() {
        JSONObject json = new JSONObject();
        try {
            userDetails = MyApplication.getAppPreference().getUserDetail();
            json.put(AllConstants.CHANNEL, "message-listing." + userDetails.getSingleMemberDetail().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AllConstants.SOCKET.emit(AllConstants.SUBSCRIBE, json);
    }

    private void setupSocket() {
        // Socket callbacks arrive off the main thread. isAdded skips them once the fragment is
        // detached, and runOnUiThread moves the list and view work onto the main thread.
        AllConstants.SOCKET.on(Socket.EVENT_CONNECT, onConnect = connectArgs -> {
            if (isAdded()) {
                getActivity().runOnUiThread(this::messageListing);
            }
        }).on(AllConstants.LASTMESSAGEPATH, onLatestMessage = messageArgs -> {
            if (isAdded()) {
                getActivity().runOnUiThread(() -> {
                    // The second event argument carries the message JSON; its conversation id
                    // decides whether an existing row is replaced or a new one is appended.
                    socketRecentChatResponse = new Gson().fromJson(messageArgs[1].toString(), SocketRecentChatResponse.class);
                    boolean isUpdated = false;
                    for (int i = 0; i < dataArrayList.size(); i++) {
                        if (dataArrayList.get(i).getConversationId().equals(socketRecentChatResponse.getMessage().getConversationId())) {
                            dataArrayList.set(i, socketRecentChatResponse.getMessage());
                            recentUserChatAdapter.notifyItemChanged(i);
                            // Row i moves to the top and the rows above it shift down by one. For
                            // example, [A, B, C] with an update to C gives [C', A, B].
                            dataArrayList.add(0, dataArrayList.remove(i));
                            recentUserChatAdapter.notifyItemMoved(i, 0);
                            isUpdated = true;
                        }
                        // The incoming message gets its epoch timestamp from createdAt; the list
                        // row holds this same object, so the row carries the value too.
                        socketRecentChatResponse.getMessage().setTimeStampe(getTimeStamp(socketRecentChatResponse.getMessage()));
                    }
                    // No row had this conversation id, so the message is appended at the end. If
                    // that leaves exactly one row, the list was empty before, so the empty label
                    // is hidden and a fresh adapter is built over dataArrayList; otherwise the
                    // existing adapter is refreshed.
                    if (!isUpdated) {
                        dataArrayList.add(socketRecentChatResponse.getMessage());
                        if (dataArrayList.size() > 1) {
                            recentUserChatAdapter.notifyDataSetChanged();
                        } else {
                            listEmpty.setVisibility(View.GONE);
                            mRecentChatList.setVisibility(View.VISIBLE);
                            recentUserChatAdapter = new LastChatUserAdapter(context, dataArrayList);
                            mRecentChatList.setAdapter(recentUserChatAdapter);
                        }
                        socketRecentChatResponse.getMessage().setTimeStampe(getTimeStamp(socketRecentChatResponse.getMessage()));
                    }
                });
            }
        });
    }

    /**
     * Parses createdAt with AllConstants.formateChat2 in the default locale and returns epoch
     * milliseconds, or 0 for text that does not parse.
     */
    public long getTimeStamp(Data item) {
        Date date;
        DateFormat newFormat = new SimpleDateFormat(AllConstants.formateChat2, Locale.getDefault());
        Timestamp timeStampDate = null;
        try {

            date = newFormat.parse(item.getCreatedAt());
            // Timestamp keeps the same milliseconds as the parsed Date, so the result equals
            // date.getTime().
            timeStampDate = new Timestamp(date.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return timeStampDate.getTime();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu would not run and the search item
        // would not appear.
        setHasOptionsMenu(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Tapping the search item is consumed here; the filtering happens through its SearchView.
        if (id == R.id.action_search) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main, menu);
        MenuItem menuOptionSearch = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuOptionSearch);
        // The search button inside the SearchView is found by id and given the search drawable
        // tinted with the theme colour in SRC_IN mode, which keeps the icon's shape but replaces
        // its colours.
        ImageView icon = searchView.findViewById(R.id.search_button);
        Drawable searchIcon = getResources().getDrawable(R.drawable.ic_search_icon);
        searchIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        icon.setImageDrawable(searchIcon);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering runs on every keystroke; until a load or push has built an adapter
                // there is nothing to filter.
                if (recentUserChatAdapter != null) {
                    recentUserChatAdapter.filter(newText);
                }
                return true;
            }
        });
    }


    private void getRecentChat() {
        // When offline, no request is made; the spinner is stopped and the internet message is
        // shown.
        if (CommonUtil.isConnected(context)) {
            ConnectsSingleMemberPoJo userDetail = MyApplication.getAppPreference().getUserDetail();
            // A load still pending is dropped, so dis holds the only one onDestroy must dispose.
            if (dis != null) {
                dis.dispose();
            }
            // The request runs on a new thread and its result is delivered on the main thread,
            // where the views are updated.
            dis = RestClient.getInstance(context, true).getApiService()
                    .getRecentChatUser(userDetail.getSingleMemberDetail().getId(), userDetail.getSingleMemberDetail().getToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(response -> {
                                // A success code of RESULT_FOUR_TEN or RESULT_FOUR_ELEVEN shows
                                // the logout alert with the server message instead of showing the
                                // list.
                                if (response.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) || response.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                                    CommonUtil.logoutAlert(getActivity(), response.getMessage());
                                } else {
                                    swipeContainer.setRefreshing(false);
                                    if (response.getData().size() != 0) {
                                        listEmpty.setVisibility(View.GONE);
                                        mRecentChatList.setVisibility(View.VISIBLE);
                                        // The list is cleared and refilled in place rather than
                                        // replaced, because socket updates work on this same list
                                        // object.
                                        dataArrayList.clear();
                                        // With no pending chat id the redirect flags are left
                                        // untouched; otherwise only rows whose id equals it get
                                        // true, so chat id "7" flags only the row with id "7".
                                        if (redirectChatId != null && !redirectChatId.isEmpty()) {
                                            for (int i = 0; i < response.getData().size(); i++) {

                                                if (redirectChatId.equals(response.getData().get(i).getId())) {
                                                    response.getData().get(i).setRedirect(true);
                                                } else {
                                                    response.getData().get(i).setRedirect(false);
                                                }
                                            }
                                        }
                                        dataArrayList.addAll(response.getData());
                                        recentUserChatAdapter = new LastChatUserAdapter(context, dataArrayList);
                                        mRecentChatList.setAdapter(recentUserChatAdapter);
                                    } else {
                                        listEmpty.setVisibility(View.VISIBLE);
                                        mRecentChatList.setVisibility(View.GONE);
                                    }
                                    // Timestamps are filled in after the adapter is attached; the
                                    // rows are the same objects, so the adapter sees the values.
                                    for (int i = 0; i < response.getData().size(); i++) {
                                        response.getData().get(i).setTimeStampe(getTimeStamp(response.getData().get(i)));
                                    }
                                }
                            }
                            , e -> {
                                // Any request error stops the spinner and shows a generic error
                                // alert, leaving the current rows in place.
                                swipeContainer.setRefreshing(false);
                                CommonUtil.alertDisplay(mRecentChatList, getActivity(), getString(R.string.something_went_wrong));
                            });
        } else {
            swipeContainer.setRefreshing(false);
            CommonUtil.alertDisplay(mRecentChatList, getActivity(), AllConstants.interCheckMessage);
        }
    }

    /**
     * Takes the listeners setupSocket added off the shared socket.
     */
    @Override
    public void onDestroyView() {
        AllConstants.SOCKET.off(Socket.EVENT_CONNECT, onConnect).off(AllConstants.LASTMESSAGEPATH, onLatestMessage);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Disposing stops a pending load from updating the views after the fragment is destroyed.
        if (dis != null && !dis.isDisposed())
            dis.dispose();
        super.onDestroy();
    }
}
