/*
 * Runs a one-to-one chat screen: it takes the chat partner from one of three intent extras, loads
 * message history from the REST service a page at a time, and receives new messages over the
 * shared socket in AllConstants.SOCKET. onCreate binds the views, then socketSetup builds the
 * adapter, requests the first page and registers the socket listeners; the member's listing
 * channel is subscribed by messageListing, either directly or once the socket reports a
 * connection. The conversation id comes from a history page, a send reply or a latest-message
 * event, and only after that can iConnectConnect subscribe to the conversation channel. Block
 * state in blockStatus and blockById decides whether sending and the menu are enabled. onPause and
 * onResume toggle the global open-chat flags and the conversation subscription, and onDestroy
 * disposes requests and removes listeners.
 */
package com.belmevan.iconnect365.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.adapter.ChatBoxAdapter;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.model.ConnectMemberDetailPojo;
import com.belmevan.iconnect365.model.ConnectsSingleMemberPoJo;
import com.belmevan.iconnect365.model.Data;
import com.belmevan.iconnect365.model.FromUser;
import com.belmevan.iconnect365.model.SocketRecentChatResponse;
import com.belmevan.iconnect365.model.SocketResponse;
import com.belmevan.iconnect365.model.User;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;
import com.belmevan.iconnect365.utils.SocketUtils;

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

/**
 * Class to bind chat screen views and to perform business operations
 * (send message, time stamp calculation, fetch messages, etc).
 */

@SuppressWarnings("ConstantConditions")
public class ChatActivity extends AppCompatActivity {

    /**
     * The views below are set by ButterKnife.bind in onCreate from the ids in their annotations;
     * the binding class assigns them directly, so they cannot be private.
     */
    @BindView(R.id.mBackBtn)
    public ImageView mBackBtn;
    @BindView(R.id.menuItem)
    public ImageView menuItem;
    @BindView(R.id.mAvatarImg)
    public CircleImageView mAvatarImg;
    @BindView(R.id.mTitle)
    public TextView mTitle;
    @BindView(R.id.mChatRecyclar)
    public RecyclerView mChatRecyclar;
    @BindView(R.id.emptyMessage)
    public TextView emptyMessage;
    @BindView(R.id.edtMessage)
    public EditText edtMessage;
    @BindView(R.id.sendIconBtn)
    public ImageView sendIconBtn;
    @BindView(R.id.ll_bottomlayout)
    public LinearLayout llBottomlayout;
    @BindView(R.id.progressBarSmall)
    public ProgressBar progressBarSmall;

    /**
     * The adapter holds the same list object as messages, so every change to messages needs a
     * notify call before it shows.
     */
    private ChatBoxAdapter chatBoxAdapter;

    /**
     * Every REST subscription made here (block, page fetch, send, read) is added to this
     * composite, which onDestroy disposes.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * The signed-in user's details, reloaded from app preferences before each request to supply
     * the sender id and token.
     */
    private ConnectsSingleMemberPoJo userDetails;
    public ApiService appService;
    /**
     * The partner's member id: passed to the block, page and send requests, matched against
     * latest-message rows, and published as AllConstants.MEMBERID while the screen is visible.
     */
    private String memberId;
    /**
     * "1" means the chat is blocked, which disables input and picks the chatmenutwo menu; any
     * other value leaves input enabled and uses chatmenu.
     */
    private String blockStatus;
    /**
     * When this equals memberId, onCreate also greys and disables the menu, so this user cannot
     * change the block from here.
     */
    private String blockById;
    /**
     * Theme color read once in onCreate; used for the icon tints, the empty-avatar filter, and
     * restoring the send icon after unblocking.
     */
    private int color;
    /**
     * Null until a history page, a send reply or a latest-message event supplies it; the
     * conversation channel name and the read call are built from it.
     */
    private String conversationId;
    /**
     * Holds the last parsed socket message, or the wrapper built for the first message sent into
     * an empty chat.
     */
    private SocketResponse socketMessagePojo;

    /**
     * After each history page this list is in ascending id order; socket messages and the first
     * sent message are appended at the end without sorting.
     */
    private List<Data> messages;

    // Chat partner, taken from whichever extra opened this screen...
    private ConnectMemberDetailPojo.ConnectsMembersList memberItem = null;
    /**
     * Alternative source for the partner, checked only when memberItem is null.
     */
    private User user = null;
    /**
     * Last source for the partner, checked only when both memberItem and user are null.
     */
    private FromUser fromUser = null;

    /**
     * Never set back to false in this class, so after the first subscription only onResume
     * subscribes again.
     */
    private boolean isIConnected = false;
    // Listeners on the shared socket, kept so onDestroy can remove them.
    private Emitter.Listener onConnect, onLatestMessage, onMessageReceived;
    /**
     * Set once the first message sent into an empty chat has been added from the send reply, so
     * later replies are not added to the list.
     */
    private boolean isFirstMessage = false;

    // Pending Api calling when scroll to top...
    private int count = 1;
    /**
     * True while another page may be requested: the scroll listener clears it before fetching and
     * getMessage sets it back only on a non-empty page, so an empty page stops further paging.
     */
    private boolean loading = true;
    /**
     * Item count captured at the last scroll state change and used as the scroll target after an
     * older page is added.
     */
    private int totalItemCount;
    /**
     * True until the first non-empty page loads; it decides the blocking progress dialog, the jump
     * to the newest message, and whether fetch errors are shown (only once it is false).
     */
    private boolean isScrolled = true;

    /**
     * Order matters here: views are bound before use, memberId and the block state are set before
     * socketSetup requests the first page with memberId, and the listeners are registered before
     * connecting so the connect event reaches onConnect.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_new);
        ButterKnife.bind(this);
        color = ThemePreferences.getThemeColor(ChatActivity.this);
        appService = RestClient.getInstance(ChatActivity.this, true).getApiService();
        compositeDisposable = new CompositeDisposable();

        memberItem = (ConnectMemberDetailPojo.ConnectsMembersList) getIntent().getSerializableExtra(AllConstants.extraMember);
        user = (User) getIntent().getSerializableExtra(AllConstants.extraUser);
        fromUser = (FromUser) getIntent().getSerializableExtra(AllConstants.extraFromUser);
        String name = "";
        // Set here and in onResume together with AllConstants.MEMBERID, and cleared by onPause.
        AllConstants.ISCHATSCREEN = true;

        // Only the first non-null extra is used; each branch copies the same image, id, block
        // fields and display name from its own type.
        if (memberItem != null) {
            // An empty image string keeps the default avatar; a loaded photo has the color filter
            // removed so no tint covers it.
            if (!memberItem.getImage().isEmpty()) {
                CommonUtil.imageRoundLoad(this, memberItem.getImage(), mAvatarImg);
                mAvatarImg.setColorFilter(null);
            }
            memberId = memberItem.getId();
            AllConstants.MEMBERID = memberId;
            blockStatus = memberItem.getIsBlock();
            blockById = memberItem.getBlockById();
            name = String.format(getString(R.string.userName), memberItem.getFirstName(), memberItem.getLastName());
        } else if (user != null) {
            if (!user.getImage().isEmpty()) {
                CommonUtil.imageRoundLoad(this, user.getImage(), mAvatarImg);
                mAvatarImg.setColorFilter(null);
            }
            memberId = user.getMemberId();
            AllConstants.MEMBERID = memberId;
            blockStatus = user.getIsBlock();
            blockById = user.getBlockById();
            name = String.format(getString(R.string.userName), user.getFirstName(), user.getLastName());
        } else if (fromUser != null) {
            if (!fromUser.getImage().isEmpty()) {
                CommonUtil.imageRoundLoad(this, fromUser.getImage(), mAvatarImg);
                mAvatarImg.setColorFilter(null);
            }
            memberId = fromUser.getMemberId();
            AllConstants.MEMBERID = memberId;
            blockStatus = fromUser.getIsBlock();
            blockById = fromUser.getBlockById();
            name = String.format(getString(R.string.userName), fromUser.getFirstName(), fromUser.getLastName());
        } else {
            // With no extra, blockStatus "0" keeps input enabled, memberId stays null and the
            // avatar is tinted with the theme color.
            blockStatus = "0";
            mAvatarImg.setColorFilter(color);
        }
        mTitle.setText(name);

        // Initialization...
        mBackBtn.setOnClickListener(v -> onBackPressed());
        menuItem.setOnClickListener(v -> showPopupMenu(menuItem));

        ImageViewCompat.setImageTintList(mBackBtn, ColorStateList.valueOf(color));
        ImageViewCompat.setImageTintList(menuItem, ColorStateList.valueOf(color));


        // Called before AllConstants.SOCKET is read below; its return value is not used.
        SocketUtils.getSocket();
        socketSetup();
        // An already connected socket fires no connect event, so the listing subscription is made
        // directly; otherwise the onConnect listener makes it after connecting.
        if (!AllConstants.SOCKET.connected()) {
            AllConstants.SOCKET.connect();
        } else {
            messageListing();
        }

        // A blocked chat greys the send icon and disables both the button and the text field.
        if (blockStatus != null && blockStatus.equals("1")) {
            ImageViewCompat.setImageTintList(sendIconBtn, ColorStateList.valueOf(getResources().getColor(R.color.gray)));
            sendIconBtn.setEnabled(false);
            edtMessage.setEnabled(false);
        }

        // If the partner placed the block, the menu is greyed and disabled too, on top of the
        // input being disabled.
        if (blockById != null && blockById.equals(memberId)) {
            ImageViewCompat.setImageTintList(sendIconBtn, ColorStateList.valueOf(getResources().getColor(R.color.gray)));
            sendIconBtn.setEnabled(false);
            edtMessage.setEnabled(false);
            ImageViewCompat.setImageTintList(menuItem, ColorStateList.valueOf(getResources().getColor(R.color.gray)));
            menuItem.setEnabled(false);
        }
    }

    // PopupMenu show...
    private void showPopupMenu(final View view) {
        // The menu resource is chosen from blockStatus each time the menu opens, so it follows
        // changes made by memberBlock.
        PopupMenu menu = new PopupMenu(view.getContext(), view);
        MenuInflater menuInflater = menu.getMenuInflater();
        if (blockStatus != null && blockStatus.equals("1")) {
            menuInflater.inflate(R.menu.chatmenutwo, menu.getMenu());
        } else {
            menuInflater.inflate(R.menu.chatmenu, menu.getMenu());
        }
        menu.setOnMenuItemClickListener(new MyMenuItemClickListener());
        menu.show();
    }

    // Popup Menu click..
    private class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Returns true only for the block and unblock items, which pass "1" or "0" to the
            // confirmation dialog; any other item is left unhandled.
            switch (item.getItemId()) {
                case R.id.action_block:
                    blockAlert("1");
                    return true;
                case R.id.action_UnBlock:
                    blockAlert("0");
                    return true;
                default:
            }
            return false;
        }
    }

    // Show alert for block and unblock...
    private void blockAlert(String BlockStatus) {
        // "1" asks to confirm blocking; any other value asks to confirm unblocking.
        String msg = BlockStatus.equals("1") ? getString(R.string.block_alert_message) : getString(R.string.unblock_alert_message);
        AlertDialog alertDialog = new AlertDialog.Builder(ChatActivity.this).
                setTitle(getString(R.string.alert_title))
                .setMessage(msg)
                .setCancelable(true)
                .setPositiveButton(getString(R.string.yes), (dialog, i) -> {
                    // Dismissal is skipped while the activity is finishing, but the request below
                    // is still sent.
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                    memberBlock(BlockStatus);
                })
                .setNegativeButton(getString(R.string.no), (dialog, i) -> dialog.cancel())
                .create();
        alertDialog.show();

    }

    // Api call for block and unblock...(against member)
    private void memberBlock(String BlockStatus) {
        userDetails = MyApplication.getAppPreference().getUserDetail();

        compositeDisposable.add(appService.blockMember(userDetails.getSingleMemberDetail().getId(),
                memberId, BlockStatus, MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken())
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(body -> {
                    // Only on success does blockStatus take the requested value; "1" greys and
                    // disables input, anything else restores the theme tint and enables it, and
                    // the menu stays enabled either way.
                    blockStatus = BlockStatus;
                    if (blockStatus.equals("1")) {
                        ImageViewCompat.setImageTintList(sendIconBtn, ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                        sendIconBtn.setEnabled(false);
                        edtMessage.setEnabled(false);
                    } else {
                        ImageViewCompat.setImageTintList(sendIconBtn, ColorStateList.valueOf(color));
                        sendIconBtn.setEnabled(true);
                        edtMessage.setEnabled(true);
                        edtMessage.setFocusable(true);
                    }
                }, throwable -> {
                    // On failure blockStatus and the views stay as they were; the alert appears
                    // only when isScrolled is false, that is after the first page has loaded.
                    CommonUtil.cancelProgress();
                    if (!isScrolled) {
                        CommonUtil.alertDisplay(menuItem, ChatActivity.this, getString(R.string.something_went_wrong));
                    }
                }));

    }

    // message listing channel...(socket on)
    private void messageListing() {
        JSONObject subscribeData = new JSONObject();
        try {
            userDetails = MyApplication.getAppPreference().getUserDetail();

            // The channel name is the message_listing_chennel string followed directly by the
            // signed-in member's id, with no separator.
            subscribeData.put(AllConstants.CHANNEL, String.format("%s%s", getString(R.string.message_listing_chennel), userDetails.getSingleMemberDetail().getId()));
        } catch (JSONException e) {
            // If building the payload fails, the subscribe is still emitted with whatever the
            // object holds.
            e.printStackTrace();
        }
        AllConstants.SOCKET.emit(AllConstants.SUBSCRIBE, subscribeData);

    }

    // i connect connection channel...(socket on)
    private void iConnectConnect() {
        // Set before emitting so each caller's isIConnected check subscribes to the conversation
        // channel only once per screen; onResume subscribes again after onPause left it.
        isIConnected = true;
        JSONObject subscribeData = new JSONObject();
        try {
            // The channel name is the i_connect_chennel string followed directly by
            // conversationId; onPause builds the same name to unsubscribe.
            subscribeData.put(AllConstants.CHANNEL, String.format("%s%s", getString(R.string.i_connect_chennel), conversationId));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AllConstants.SOCKET.emit(AllConstants.SUBSCRIBE, subscribeData);
    }

    // Api call for messages against conversation, page by page...
    private void getMessage() {
        // Without a network connection no request is made and an alert is shown instead.
        if (CommonUtil.isConnected(getApplicationContext())) {
            userDetails = MyApplication.getAppPreference().getUserDetail();
            // The blocking dialog appears only for the first page; later pages use the small
            // progress bar shown by the scroll listener.
            if (isScrolled) {
                CommonUtil.showprogressDialog(ChatActivity.this, getString(R.string.please_wait));
            }

            // Requests page number count of single-chat messages between the signed-in member and
            // memberId.
            compositeDisposable.add(appService.getMessages(count, AllConstants.SINGLE, userDetails.getSingleMemberDetail().getId(),
                    memberId, MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken())
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                        CommonUtil.cancelProgress();
                        progressBarSmall.setVisibility(View.GONE);

                        // An empty page changes nothing: count does not advance, loading stays as
                        // the scroll listener left it, and no subscription is made from here.
                        if (response.getMessage().size() != 0) {
                            loading = true;
                            count++;
                            for (int i = 0; i < response.getMessage().size(); i++) {
                                // Each row overwrites conversationId, so the last row's value is
                                // kept; each row also gets its createdAt parsed into a timestamp.
                                conversationId = response.getMessage().get(i).getConversationId();
                                response.getMessage().get(i).setTimeStampe(getTimeStamp(response.getMessage().get(i)));
                            }

                            Collections.reverse(response.getMessage());
                            // Appending and then sorting puts older pages ahead of the shown
                            // messages; as numbers, ids "9" and "10" order 9 then 10, where text
                            // order would put "10" first.
                            messages.addAll(response.getMessage());
                            // Older pages are appended and then ordered by id, compared as
                            // numbers.
                            Collections.sort(messages, (first, second) -> Long.compare(Long.parseLong(first.getId()), Long.parseLong(second.getId())));
                            chatBoxAdapter.notifyDataSetChanged();
                            // The first page jumps to the newest message at the bottom; later
                            // pages scroll to the count captured before loading, e.g. 20 items
                            // shown plus 20 older ones added gives position 20, the message that
                            // was at the top before.
                            if (isScrolled) {
                                isScrolled = false;
                                mChatRecyclar.scrollToPosition(messages.size() - 1);
                            } else {
                                mChatRecyclar.scrollToPosition(totalItemCount);
                            }

                            // Subscribes to the conversation channel as soon as history has
                            // supplied its id.
                            if (!isIConnected) {
                                iConnectConnect();
                            }
                        }
                    }, throwable -> {
                        CommonUtil.cancelProgress();
                        if (!isScrolled) {
                            CommonUtil.alertDisplay(menuItem, ChatActivity.this, getString(R.string.something_went_wrong));
                        }
                    }));

        } else {
            CommonUtil.alertDisplay(menuItem, ChatActivity.this, AllConstants.interCheckMessage);
        }
    }


    // Chat screen relative views & events initialization & socket events...
    private void socketSetup() {
        // RecyclerView initialization
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // The scroll listener below reads this same layout manager for the item count and the
        // first visible position.
        mChatRecyclar.setLayoutManager(mLayoutManager);

        // A new empty list handed to the adapter; getMessage, the send reply and the socket
        // listener all add to this same object.
        messages = new ArrayList<>();
        mChatRecyclar.setItemAnimator(new DefaultItemAnimator());
        String userName;
        String userImage;
        // The adapter's partner name and image follow the same extra order as onCreate, with
        // fromUser used when neither memberItem nor user is set.
        if (memberItem != null) {
            userName = String.format(getString(R.string.userName), memberItem.getFirstName(), memberItem.getLastName());
            userImage = memberItem.getImage();
        } else if (user != null) {
            userName = String.format(getString(R.string.userName), user.getFirstName(), user.getLastName());
            userImage = user.getImage();
        } else {
            userName = String.format(getString(R.string.userName), fromUser.getFirstName(), fromUser.getLastName());
            userImage = fromUser.getImage();
        }

        chatBoxAdapter = new ChatBoxAdapter(ChatActivity.this, messages, userName, userImage);
        mChatRecyclar.setAdapter(chatBoxAdapter);
        mChatRecyclar.scrollToPosition(messages.size() - 1);

        // Load more function when scroll to top...
        mChatRecyclar.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Captured here so getMessage can keep the reader's place after older messages are
                // inserted above.
                totalItemCount = mLayoutManager.getItemCount();
                int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();

                if (loading) {
                    if (firstVisibleItemPosition == 0) {
                        loading = false;
                        progressBarSmall.setVisibility(View.VISIBLE);
                        // The Handler is created on the UI thread here, so the delayed getMessage
                        // also runs on it.
                        new Handler().postDelayed(() -> getMessage(), 2000);
                    }
                } else {
                    // While a page is pending, any further scroll state change hides the small
                    // progress bar.
                    progressBarSmall.setVisibility(View.GONE);
                }

            }
        });

        // The first page request; its success sets conversationId and, through it, the
        // conversation subscription.
        getMessage();

        // Chat send button event...
        sendIconBtn.setOnClickListener(view -> {
            // A dropped socket is reconnected first, but the message itself goes through the REST
            // service, not the socket.
            if (!AllConstants.SOCKET.connected()) {
                AllConstants.SOCKET.connect();
            }

            // Empty text sends nothing and shows a short toast instead.
            if (!edtMessage.getText().toString().isEmpty()) {
                if (CommonUtil.isConnected(getApplicationContext())) {
                    userDetails = MyApplication.getAppPreference().getUserDetail();
                    compositeDisposable.add(appService.sendMessage(AllConstants.SINGLE, userDetails.getSingleMemberDetail().getId(), memberId,
                            edtMessage.getText().toString().trim(), MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken())
                            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                            .subscribe(response -> {
                                        // A success value equal to RESULT_ZERO is a refusal whose
                                        // message is shown; otherwise the reply data holds the
                                        // sent message and its conversation id.
                                        if (response.getSuccess().equals(AllConstants.RESULT_ZERO)) {
                                            CommonUtil.alertDisplay(mChatRecyclar, ChatActivity.this, response.getMessage());
                                        } else {
                                            conversationId = response.getData().getConversationId();
                                            // The field is cleared only after the server accepts
                                            // the message, so a refused or failed send keeps the
                                            // typed text.
                                            edtMessage.setText("");
                                            if (!isIConnected) {
                                                iConnectConnect();
                                            }
                                            // Only a send into an empty list, and only once per
                                            // screen, adds the sent message from the reply; other
                                            // sends are not added here.
                                            if (!isFirstMessage) {
                                                if (isIConnected) {
                                                    if (messages.size() == 0) {
                                                        isFirstMessage = true;
                                                        socketMessagePojo = new SocketResponse();
                                                        socketMessagePojo.setMessage(response.getData());
                                                        socketMessagePojo.getMessage().setTimeStampe(getTimeStamp(socketMessagePojo.getMessage()));
                                                        messages.add(socketMessagePojo.getMessage());
                                                        chatBoxAdapter.notifyDataSetChanged();
                                                        mChatRecyclar.scrollToPosition(messages.size() - 1);
                                                    }
                                                }
                                            }
                                        }
                                    }, throwable -> CommonUtil.alertDisplay(mChatRecyclar, ChatActivity.this,
                                            getString(R.string.something_went_wrong)

                                    )
                            ));
                } else {
                    CommonUtil.alertDisplay(mChatRecyclar, ChatActivity.this, AllConstants.interCheckMessage);
                }
            } else {
                Toast.makeText(ChatActivity.this, getString(R.string.please_enter_message), Toast.LENGTH_SHORT).show();
            }
        });

        // Socket callback events...
        AllConstants.SOCKET.on(Socket.EVENT_CONNECT, onConnect = args -> runOnUiThread(() -> messageListing())).on(AllConstants.LASTMESSAGEPATH, onLatestMessage = args -> runOnUiThread(() -> {
            // The payload is the second event argument. It supplies the conversation id for a chat
            // that had no messages yet; rows of the member's other conversations are ignored.
            SocketRecentChatResponse socketRecentChatREsponse =
                    new Gson().fromJson(args[1].toString(), SocketRecentChatResponse.class);
            Data row = socketRecentChatREsponse.getMessage();
            if (row.getIsGroup().equals("0") && (memberId.equals(row.getFromUserId()) || memberId.equals(row.getToUserId()))) {
                // A chat opened with no history learns its conversation id here and subscribes to
                // its channel at most once.
                conversationId = row.getConversationId();
                if (!isIConnected) {
                    iConnectConnect();
                }
            }
        })).on(AllConstants.MESSAGERECEIVED, onMessageReceived = args -> runOnUiThread(() -> {

            // The received message is parsed from the second argument, stamped, appended at the
            // end and scrolled to; the UI-thread hop keeps messages and the adapter on one thread.
            socketMessagePojo = new Gson().fromJson(args[1].toString(), SocketResponse.class);
            socketMessagePojo.getMessage().setTimeStampe(getTimeStamp(socketMessagePojo.getMessage()));
            messages.add(socketMessagePojo.getMessage());
            chatBoxAdapter.notifyDataSetChanged();
            mChatRecyclar.scrollToPosition(messages.size() - 1);

        }));
    }

    // Calculating timeStamp against message...
    public long getTimeStamp(Data data) {
        // Parses createdAt with AllConstants.formateChat2 in the device locale. Returns epoch
        // milliseconds, so two messages a second apart differ by 1000. Text that does not parse
        // gives 0.
        DateFormat dateFormat = new SimpleDateFormat(AllConstants.formateChat2, Locale.getDefault());
        Date date;
        Timestamp timestamp = null;
        try {
            date = dateFormat.parse(data.getCreatedAt());
            // The Timestamp wraps the parsed Date only to read back the same millisecond value.
            timestamp = new Timestamp(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        return timestamp.getTime();
    }


    @Override
    protected void onDestroy() {
        // Cancels pending requests so their callbacks do not touch views after destruction, and
        // takes this screen's listeners off the shared socket.
        if (null != compositeDisposable && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        AllConstants.SOCKET.off(Socket.EVENT_CONNECT, onConnect).off(AllConstants.LASTMESSAGEPATH, onLatestMessage).off(AllConstants.MESSAGERECEIVED, onMessageReceived);
        super.onDestroy();
    }

    /**
     * Hides the soft keyboard using the message field's window token.
     */
    private void hideKey() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtMessage.getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back sets the open-chat flags again and subscribes again to the conversation
        // channel that onPause left (once its id is known).
        AllConstants.MEMBERID = memberId;
        AllConstants.ISCHATSCREEN = true;
        if (conversationId != null) {
            iConnectConnect();
        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen clears the open-chat flags, marks messages read and unsubscribes from
        // the conversation channel; onResume undoes all but the read mark.
        AllConstants.MEMBERID = "";
        AllConstants.ISCHATSCREEN = false;
        // Marks messages read with the conversationId known at this moment, before unsubscribing.
        readMessagesCall();
        JSONObject subscribeData = new JSONObject();
        try {
            // Plain concatenation gives the same channel name that iConnectConnect subscribed to.
            subscribeData.put(AllConstants.CHANNEL, getString(R.string.i_connect_chennel) + conversationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AllConstants.SOCKET.emit(AllConstants.UNSUBSCRIBE, subscribeData);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before finish, while the field is still attached to its window.
        hideKey();
        finish();
        // Replaces the default close transition with a slide to the right.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    // Api call for read messages...
    private void readMessagesCall() {
        // Both the result and the error are ignored; the subscription is still added to the
        // composite that onDestroy disposes.
        userDetails = MyApplication.getAppPreference().getUserDetail();

        compositeDisposable.add(appService.readMessage(AllConstants.SINGLE, conversationId,
                userDetails.getSingleMemberDetail().getId(), MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(result -> {
                }, throwable -> {
                }));

    }

}
