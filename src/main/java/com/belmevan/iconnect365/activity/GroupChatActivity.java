/*
 * Shows one group's chat: older messages come page by page from the REST service, new ones arrive
 * on the shared socket AllConstants.SOCKET, and sending goes over REST. Each step takes the group
 * id from groupDetails when the intent gave one, else from groupUser. socketSetup builds the list,
 * fetches the first page and registers socket listeners; on connect, or at once if already
 * connected, the screen subscribes to the member's listing channel. The first page, send response
 * or matching last-message event that yields conversationId triggers the conversation-channel
 * subscription, whose messages are appended; onPause leaves it and onResume rejoins.
 */
package com.belmevan.iconnect365.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.adapter.GroupChatBoxAdapter;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.model.ConnectsSingleMemberPoJo;
import com.belmevan.iconnect365.model.Data;
import com.belmevan.iconnect365.model.GroupUser;
import com.belmevan.iconnect365.model.Message;
import com.belmevan.iconnect365.model.SocketRecentChatResponse;
import com.belmevan.iconnect365.model.SocketResponse;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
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

public class GroupChatActivity extends AppCompatActivity {
    /**
     * Created in onCreate from RestClient; the page fetch, send and read-mark requests all go
     * through it.
     */
    public ApiService appService;

    @BindView(R.id.edtMessage)
    public EditText edtMessage;
    @BindView(R.id.emptyMessage)
    public TextView emptyMessage;
    @BindView(R.id.groupDetailsTxt)
    public TextView groupDetailsTxt;
    @BindView(R.id.ll_bottomlayout)
    public LinearLayout llBottomlayout;

    @BindView(R.id.progressBarSmall)
    public ProgressBar progressBarSmall;

    @BindView(R.id.mChatRecyclar)
    public RecyclerView mChatRecyclar;
    @BindView(R.id.mAvatarImg)
    public CircleImageView mAvatarImg;
    @BindView(R.id.sendIconBtn)
    public ImageView sendIconBtn;
    /**
     * Collects every request subscription so onDestroy can cancel them together. It is created in
     * onCreate before socketSetup, whose first page request adds to it at once; swapping those two
     * steps would make that add fail on null.
     */
    private CompositeDisposable compositeDisposable = null;

    @BindView(R.id.mBackBtn)
    public ImageView mBackBtn;

    @BindView(R.id.mTitle)
    public TextView mTitle;

    @BindView(R.id.menuItem)
    public ImageView menuItem;

    /**
     * Reloaded from the app preferences before each request; the member id and token sent with
     * requests come from it.
     */
    private ConnectsSingleMemberPoJo userDetails;
    /**
     * Messages oldest first, shared with the adapter: pages are inserted at the front, send
     * responses and socket messages appended at the end, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<Data> messages;
    /**
     * The last received socket message, or the first send response wrapped in the same type; used
     * only while building the new list item.
     */
    private SocketResponse socketMessagePojo;
    /**
     * One of these two is read from the intent; code prefers groupDetails and falls back to
     * groupUser for id, name and image, and onActivityResult renames whichever is in use.
     */
    private GroupUser groupUser = null;
    private Message groupDetails;

    private GroupChatBoxAdapter chatBoxAdapter;
    /**
     * True from the first iConnectConnect call on; onPause does not reset it, which is how
     * onResume knows to subscribe again.
     */
    private boolean isIConnected = false;
    /**
     * Lets the send response itself be added at most once, and only while the list is still empty,
     * e.g. the first message of a new chat; any other sent message appears only if a
     * received-message event brings it.
     */
    private boolean isFirstMessage = false;
    /**
     * Page number for getMessages, starting at 1. It advances only on a non-empty page; when a
     * scroll-triggered fetch returns an empty page, loading stays false, so no further pages are
     * requested.
     */
    private int count = 1;
    /**
     * Item count captured at the last scroll state change, before the next older page is added.
     * After that page arrives the list scrolls to this position, e.g. 20 loaded plus a page of 20
     * scrolls to index 20, the message that was on top before.
     */
    private int totalItemCount;
    /**
     * isScrolled is true until the first non-empty page and selects the blocking dialog, the
     * scroll to the bottom, and whether send failures are reported. loading lets the scroll
     * listener start a fetch; the listener clears it before fetching, and a non-empty page sets it
     * again.
     */
    private boolean isScrolled = true, loading = true;
    /**
     * Null until a page, a send response or a matching last-message event supplies it; onPause and
     * readMessagesCall use it as it stands.
     */
    private String conversationId;
    /** This screen's listeners on the shared socket, taken off again in onDestroy. */
    private Emitter.Listener onConnect, onLastMessage, onMessageReceived;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat_new);
        ButterKnife.bind(this);

        // Theme colour that tints the back and menu icons, and is the avatar's filter when the
        // intent gave no group.
        int color = ThemePreferences.getThemeColor(GroupChatActivity.this);

        appService = RestClient.getInstance(GroupChatActivity.this, true).getApiService();

        // Both extras are read; later code checks groupDetails first, so if both are present
        // groupDetails is used.
        groupDetails = (Message) getIntent().getSerializableExtra(AllConstants.extraGroup);
        groupUser = (GroupUser) getIntent().getSerializableExtra(AllConstants.extraGroupUser);

        // Process-wide flags, set here in onCreate and in onResume, and cleared in onPause.
        AllConstants.ISCHATSCREEN = true;


        if (groupDetails != null) {
            mTitle.setText(groupDetails.getGroupName());
            // MEMBERID holds the open group's id while this screen is in front; onPause sets it to
            // an empty string and onResume restores it.
            AllConstants.MEMBERID = groupDetails.getId();
        } else {
            mTitle.setText(groupUser.getGroupName());
            AllConstants.MEMBERID = groupUser.getId();
        }

        mBackBtn.setOnClickListener(v -> onBackPressed());

        menuItem.setVisibility(View.GONE);

        groupDetailsTxt.setVisibility(View.VISIBLE);
        // Opens the details screen with the same group object under the same extra key and waits
        // for a result under request code RESULTCODE, handled in onActivityResult.
        groupDetailsTxt.setOnClickListener(v -> {
            Intent intent = new Intent(GroupChatActivity.this, GroupDetailsActivity.class);
            if(groupDetails!=null) {
                intent.putExtra(AllConstants.extraGroup, groupDetails);
            } else {
                intent.putExtra(AllConstants.extraGroupUser, groupUser);
            }
            startActivityForResult(intent, AllConstants.RESULTCODE);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        });
        ImageViewCompat.setImageTintList(mBackBtn, ColorStateList.valueOf(color));
        ImageViewCompat.setImageTintList(menuItem, ColorStateList.valueOf(color));
        compositeDisposable = new CompositeDisposable();

        // The avatar is loaded only for a non-empty image; otherwise the layout's own image stays,
        // and the colour filter applies only when neither group object exists.
        if (groupDetails != null) {
            if (groupDetails.getImage() != null && !groupDetails.getImage().isEmpty()) {
                CommonUtil.imageRoundLoad(GroupChatActivity.this, groupDetails.getImage(), mAvatarImg);
            }
        } else if (groupUser != null) {

            if (groupUser.getImage() != null && !groupUser.getImage().isEmpty()) {
                CommonUtil.imageRoundLoad(GroupChatActivity.this, groupUser.getImage(), mAvatarImg);
            }
        } else {
            mAvatarImg.setColorFilter(color);
        }

        // Listeners are registered before connect is called, so the EVENT_CONNECT listener catches
        // this connection and subscribes to the listing channel.
        socketSetup();

        // An already connected socket fires no new connect event, so the listing subscription is
        // sent directly.
        if(!AllConstants.SOCKET.connected()){
            AllConstants.SOCKET.connect();
        } else{
            messageListing();
        }
    }

    /**
     * Asks the socket to subscribe to the member's listing channel, a string resource followed by
     * the member id. If put fails, the exception is printed and an object without a channel is
     * still emitted.
     */
    private void messageListing() {
        JSONObject jsonObject = new JSONObject();
        try {
            userDetails = MyApplication.getAppPreference().getUserDetail();
            jsonObject.put(AllConstants.CHANNEL, getString(R.string.message_listing_chennel) + userDetails.getSingleMemberDetail().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AllConstants.SOCKET.emit(AllConstants.SUBSCRIBE, jsonObject);
    }

    /**
     * Subscribes to the conversation channel, named by a string resource followed by
     * conversationId.
     */
    private void iConnectConnect() {
        // Set before emitting, so each activity instance subscribes to the conversation channel at
        // most once, and again in onResume after onPause left it. It needs conversationId from a
        // fetched page, a send response or a last-message event.
        isIConnected = true;
        JSONObject object = new JSONObject();
        try {
            object.put(AllConstants.CHANNEL, getString(R.string.i_connect_chennel) + conversationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AllConstants.SOCKET.emit(AllConstants.SUBSCRIBE, object);
    }

    /**
     * Requests page count of the group's history with the member's id and token, and on success
     * puts the page before the loaded messages. The first page scrolls to the newest message;
     * later pages keep the previous top message in view through totalItemCount.
     */
    private void getMessage() {
        if (CommonUtil.isConnected(getApplicationContext())) {

            userDetails = MyApplication.getAppPreference().getUserDetail();
            String message_relation_id = groupDetails!=null ? groupDetails.getId():groupUser.getId();

            // The blocking dialog shows only for the first page; later pages rely on
            // progressBarSmall from the scroll listener.
            if(isScrolled) CommonUtil.showprogressDialog(GroupChatActivity.this, getString(R.string.please_wait));

            compositeDisposable.add(appService.getMessages(count,
                    AllConstants.GROUP, userDetails.getSingleMemberDetail().getId(),

                    message_relation_id,
                    MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(chatAPIResponse -> {

                        CommonUtil.cancelProgress();

                        // On an empty page nothing changes: count stays, loading keeps its value,
                        // and no subscription is made.
                        if (chatAPIResponse.getMessage().size() != 0) {
                            loading=true;
                            count++;

                            // tap for conversation ID
                            for (int i = 0; i < chatAPIResponse.getMessage().size(); i++) {
                                // Each item overwrites conversationId, so the last item of the
                                // page decides it.
                                conversationId = chatAPIResponse.getMessage().get(i).getConversationId();

                                chatAPIResponse.getMessage().get(i).setTimeStampe(getTimeStamp(chatAPIResponse.getMessage().get(i)));
                            }

                            // The page is reversed and put before the loaded (newer) messages,
                            // e.g. a page [c, b, a] is added as [a, b, c].
                            Collections.reverse(chatAPIResponse.getMessage());

                            messages.addAll(0, chatAPIResponse.getMessage());

                            chatBoxAdapter.notifyDataSetChanged();
                            // First page: scroll to the last index, e.g. 15 messages go to
                            // position 14.
                            if (isScrolled) {
                                isScrolled = false;
                                mChatRecyclar.scrollToPosition(messages.size() - 1);
                            } else {
                                mChatRecyclar.scrollToPosition(totalItemCount);
                            }


                            // The first non-empty page joins the conversation channel if nothing
                            // has joined it yet.
                            if (!isIConnected) {
                                iConnectConnect();
                            }
                        }
                    }, throwable -> {
                        // On failure the dialog closes and an alert shows; loading keeps its
                        // value, which after a scroll-triggered fetch is false, so scrolling
                        // requests no more pages.
                        CommonUtil.cancelProgress();
                        CommonUtil.alertDisplay(menuItem, GroupChatActivity.this, getString(R.string.something_went_wrong));
                    }));

        } else {
            // Offline: no request is made and loading is left unchanged.
            CommonUtil.alertDisplay(menuItem, GroupChatActivity.this, AllConstants.interCheckMessage);
        }
    }

    /**
     * Wires the list, paging, send button and socket listeners, and starts the first page fetch.
     */
    private void socketSetup() {
        // Scroll to recycler  last item

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mChatRecyclar.setLayoutManager(mLayoutManager);
        mChatRecyclar.setItemAnimator(new DefaultItemAnimator());
        messages = new ArrayList<>();
        chatBoxAdapter = new GroupChatBoxAdapter(this, messages);
        mChatRecyclar.setAdapter(chatBoxAdapter);
        mChatRecyclar.scrollToPosition(messages.size() - 1);

        mChatRecyclar.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Every scroll state change reads the item count and first visible position. When
                // loading is true and position 0 is visible, loading is cleared at once so later
                // state changes start no second fetch, then the next page is requested after 2000
                // ms while progressBarSmall shows.
                totalItemCount = mLayoutManager.getItemCount();
                int firstVisibleItemPosition = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();

                if (loading) {
                    if (firstVisibleItemPosition == 0) {
                        loading = false;
                        progressBarSmall.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(() -> {
                            getMessage();
                        },2000);
                    }
                } else {
                    progressBarSmall.setVisibility(View.GONE);
                }
            }
        });

        // First page request, made while isScrolled and loading are still true.
        getMessage();

        sendIconBtn.setOnClickListener(v -> {
            // The socket is asked to reconnect if down, but the send does not wait for it: the
            // message goes out over REST either way.
            if (!AllConstants.SOCKET.connected()) {
                AllConstants.SOCKET.connect();
            }

            // An empty field only shows a toast; otherwise the text is sent trimmed.
            if (!edtMessage.getText().toString().isEmpty()) {
                if (CommonUtil.isConnected(getApplicationContext())) {

                    userDetails = MyApplication.getAppPreference().getUserDetail();
                    String message_relation_id = groupDetails!=null?groupDetails.getId():groupUser.getId();

                    compositeDisposable.add(appService.sendMessage(AllConstants.GROUP,
                            userDetails.getSingleMemberDetail().getId(), message_relation_id,
                            edtMessage.getText().toString().trim(),
                            MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(chatAPIResponse -> {

                                // The send response supplies conversationId, so a chat's first
                                // message can start the conversation subscription. The field is
                                // cleared only on success.
                                conversationId = chatAPIResponse.getData().getConversationId();
                                edtMessage.setText("");

                                if (!isIConnected) {
                                    iConnectConnect();
                                }

                                // Trace: in an empty chat the first send joins the channel just
                                // above, so isIConnected is true and messages is empty; the
                                // response is added with its timestamp, and isFirstMessage then
                                // blocks this path.
                                if(!isFirstMessage) {
                                    if (isIConnected && messages.size() == 0) {
                                        isFirstMessage = true;
                                        socketMessagePojo = new SocketResponse();
                                        socketMessagePojo.setMessage(chatAPIResponse.getData());

                                        socketMessagePojo.getMessage().setTimeStampe(getTimeStamp(socketMessagePojo.getMessage()));

                                        messages.add(socketMessagePojo.getMessage());
                                        chatBoxAdapter.notifyDataSetChanged();
                                        mChatRecyclar.scrollToPosition(messages.size() - 1);
                                    }
                                }
                            }, throwable -> {

                                // Send failures are reported only after the first page has loaded;
                                // the typed text stays in the field.
                                if (!isScrolled)
                                    CommonUtil.alertDisplay(mChatRecyclar, GroupChatActivity.this, getString(R.string.something_went_wrong));
                            }));
                } else {
                    CommonUtil.alertDisplay(mChatRecyclar, GroupChatActivity.this, AllConstants.interCheckMessage);
                }
            } else {
                Toast.makeText(this, getString(R.string.please_enter_message), Toast.LENGTH_SHORT).show();
            }
        });

        // Each listener is kept in a field so onDestroy can remove exactly these from the shared
        // socket, and each hands its work to the main thread with runOnUiThread because it touches
        // messages and views.
        AllConstants.SOCKET.on(Socket.EVENT_CONNECT, onConnect = args -> runOnUiThread(() -> messageListing()))
                .on(AllConstants.LASTMESSAGEPATH, onLastMessage = args -> runOnUiThread(() -> {

                    // The payload is the second event argument. This event only updates
                    // conversationId and subscribes once, and only for this group's row: the
                    // listing channel carries every conversation of the member.
                    Data latest = new Gson().fromJson(args[1].toString(), SocketRecentChatResponse.class).getMessage();
                    if (latest.getGroupUser() == null || !latest.getGroupUser().getId().equals(groupDetails != null ? groupDetails.getId() : groupUser.getId())) {
                        return;
                    }
                    conversationId = latest.getConversationId();

                    if (!isIConnected) {
                        iConnectConnect();
                    }

                }))
                .on(AllConstants.MESSAGERECEIVED, onMessageReceived = args -> runOnUiThread(() -> {
                    // Each received-message event, payload in the second argument, is timestamped
                    // and appended at the end, and the list scrolls to it.
                    socketMessagePojo = new Gson().fromJson(args[1].toString(), SocketResponse.class);

                    socketMessagePojo.getMessage().setTimeStampe(getTimeStamp(socketMessagePojo.getMessage()));

                    messages.add(socketMessagePojo.getMessage());

                    chatBoxAdapter.notifyDataSetChanged();
                    mChatRecyclar.scrollToPosition(messages.size() - 1);

                }));
    }

    /**
     * Parses createdAt with AllConstants.formateChat2 in the default locale and returns epoch
     * milliseconds, or 0 when it does not match.
     */
    public long getTimeStamp(Data data) {
        Timestamp timestamp = null;
        DateFormat formatter =
                new SimpleDateFormat(AllConstants.formateChat2, Locale.getDefault());
        try {
            Date date = formatter.parse(data.getCreatedAt());
            timestamp = new Timestamp(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        return timestamp.getTime();
    }

    @Override
    protected void onDestroy() {

        // Disposing cancels pending requests so their callbacks no longer reach this activity's
        // views; the socket keeps no listener of this screen.
        if (compositeDisposable != null) {
            if (!compositeDisposable.isDisposed()) {
                compositeDisposable.dispose();
            }
        }
        // The socket itself is not disconnected here; only this screen's three listeners are
        // removed.
        AllConstants.SOCKET.off(Socket.EVENT_CONNECT, onConnect).off(AllConstants.LASTMESSAGEPATH, onLastMessage)
                .off(AllConstants.MESSAGERECEIVED, onMessageReceived);

        super.onDestroy();
    }

    /**
     * Hides the soft keyboard attached to the message field's window.
     */
    private void hideKey() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtMessage.getWindowToken(), 0);
    }

    /**
     * Runs on each pause: clears the chat flags, marks the conversation read, and unsubscribes
     * from the conversation channel. isIConnected stays true so onResume rejoins.
     */
    @Override
    protected void onPause() {
        AllConstants.ISCHATSCREEN = false;
        AllConstants.MEMBERID = "";
        readMessagesCall();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AllConstants.CHANNEL, getString(R.string.i_connect_chennel) + conversationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The unsubscribe is emitted even if no subscription was made, with conversationId as it
        // stands.
        AllConstants.SOCKET.emit(AllConstants.UNSUBSCRIBE, jsonObject);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets again what onPause cleared, and joins the conversation channel again once a page
        // or a send has joined it before.
        AllConstants.ISCHATSCREEN = true;
        AllConstants.MEMBERID = groupDetails != null ? groupDetails.getId() : groupUser.getId();
        if (isIConnected) {
            iConnectConnect();
        }
    }

    // on back press method
    @Override
    public void onBackPressed() {
        hideKey();
        finish();
        // Mirrors the slide pair used when opening the details screen.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK reply to the details request renames: the new name goes to the title and to
        // whichever group object is in use, so a later details launch passes the new name on.
        if (requestCode == AllConstants.RESULTCODE && resultCode == RESULT_OK) {
            String groupName = data.getStringExtra(AllConstants.GROUPNAME);
            if(groupDetails!=null) {
                mTitle.setText(groupName);
                groupDetails.setGroupName(groupName);
            } else {
                mTitle.setText(groupName);
                groupUser.setGroupName(groupName);
            }
        }
    }

    /**
     * Marks the conversation read and ignores the result, a failure too. The request is held in
     * compositeDisposable, so onDestroy cancels it if it is still pending.
     */
    private void readMessagesCall() {
        userDetails = MyApplication.getAppPreference().getUserDetail();

        compositeDisposable.add(appService.readMessage(AllConstants.GROUP, conversationId, userDetails.getSingleMemberDetail().getId(),
                MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(o -> {

                }, throwable -> {
                }));

    }

}
