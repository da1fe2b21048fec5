/*
 * Lists recent conversations, one row per Data item, each either a one-to-one chat (isGroup "0")
 * or a group. Binding picks which person to show, loads the avatar or tints it with the theme
 * colour, and labels the time through getDate and dateTimeChange. It also wires the row to open
 * ChatActivity or GroupChatActivity. A row flagged for redirect opens its chat as soon as it is
 * bound. filter narrows the shown list against a snapshot copied in the constructor, so items
 * added to the live list afterwards are dropped on the next filter call.
 */
package com.belmevan.iconnect365.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.activity.ChatActivity;
import com.belmevan.iconnect365.activity.GroupChatActivity;
import com.belmevan.iconnect365.activity.MainActivity;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.model.ConnectsSingleMemberPoJo;
import com.belmevan.iconnect365.model.Data;
import com.belmevan.iconnect365.model.FromUser;
import com.belmevan.iconnect365.model.GroupUser;
import com.belmevan.iconnect365.model.User;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class LastChatUserAdapter extends RecyclerView.Adapter<LastChatUserAdapter.MyViewHolder> {

    /**
     * The caller's own list, not a copy: filter clears and refills it in place, so the caller sees
     * the filtered contents too.
     */
    private List<Data> dataArrayList;
    /**
     * Full snapshot taken once in the constructor; filter always rebuilds from it, so results do
     * not shrink as successive queries narrow.
     */
    private List<Data> dummyData;
    private Context context;
    /**
     * Theme colour read once at construction; rows bound later keep this value even if the theme
     * preference changes.
     */
    private final int color;
    /**
     * Signed-in member, read once; its id is compared with each row's toUserId to choose which
     * side of a one-to-one chat to display, both here and in filter.
     */
    private ConnectsSingleMemberPoJo userDetails;

    @Override
    public int getItemCount() {
        return dataArrayList.size();
    }

    public LastChatUserAdapter(Context mContext, List<Data> dataArrayList) {
        this.dataArrayList = dataArrayList;
        this.context = mContext;
        color = ThemePreferences.getThemeColor(context);
        dummyData = new ArrayList<>();
        dummyData.addAll(dataArrayList);
        userDetails = MyApplication.getAppPreference().getUserDetail();
    }


    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_chat_user_item_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final Data data = dataArrayList.get(position);

        // The count is compared as text, so only the exact string "0" hides the badge; any other
        // string is shown as delivered.
        if (!data.getMessageUnreadCount().equals("0")) {
            holder.mCount.setVisibility(View.VISIBLE);
            holder.mCount.setText(data.getMessageUnreadCount());

        } else {
            holder.mCount.setVisibility(View.GONE);
        }
        // Clear any tint left from the row this holder showed before, so a loaded photo is not
        // tinted over.
        ImageViewCompat.setImageTintList(holder.mAvatar, null);
        if (data.getIsGroup().equals("0")) {
            // The row shows data.getUser() when it is present and toUserId is not the signed-in
            // member's id; in every other case it falls to getFromUser().
            if (data.getUser() != null && !userDetails.getSingleMemberDetail().getId().equals(data.getToUserId())) {

                if (data.getUser().getImage() != null && !data.getUser().getImage().isEmpty()) {
                    CommonUtil.imageRoundLoad(context, data.getUser().getImage(), holder.mAvatar);

                } else {
                    // No photo URL: tint the current avatar drawable with the theme colour
                    // instead.
                    ImageViewCompat.setImageTintList(holder.mAvatar, ColorStateList.valueOf(color));
                }
                holder.mUserNameName.setText(String.format(context.getString(R.string.userName), data.getUser().getFirstName(), data.getUser().getLastName()));
                holder.mMessage.setText(data.getMessage());
                holder.mTime.setText(getDate(data.getTimeStampe(), data.getCreatedAt()));
                // Redirect opens the chat straight from binding; the flag is cleared first so a
                // later rebind of the same item does not launch it again.
                if (data.isRedirect()) {
                    data.setRedirect(false);
                    User user = data.getUser();
                    Intent i = new Intent(context, ChatActivity.class);
                    i.putExtra(AllConstants.extraUser, user);
                    context.startActivity(i);
                    // The slide transition is applied only when hosted by MainActivity; other
                    // contexts start the chat with the default animation.
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    }
                }

                // The listener is replaced on each bind and captures this data item, so a tap
                // opens the chat for whichever item was last bound to the holder.
                holder.mMainLayout.setOnClickListener(v -> {

                    User user = data.getUser();
                    Intent i = new Intent(context, ChatActivity.class);
                    i.putExtra(AllConstants.extraUser, user);
                    context.startActivity(i);
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    }

                });
            } else {

                // Same display and launch steps as above but taken from the sender, and the chat
                // receives it under extraFromUser instead of extraUser.
                if (data.getFromUser().getImage() != null && !data.getFromUser().getImage().isEmpty()) {
                    CommonUtil.imageRoundLoad(context, data.getFromUser().getImage(), holder.mAvatar);

                } else {
                    ImageViewCompat.setImageTintList(holder.mAvatar, ColorStateList.valueOf(color));
                }
                holder.mUserNameName.setText(String.format(context.getString(R.string.userName), data.getFromUser().getFirstName(), data.getFromUser().getLastName()));
                holder.mMessage.setText(data.getMessage());
                holder.mTime.setText(getDate(data.getTimeStampe(), data.getCreatedAt()));

                if (data.isRedirect()) {
                    data.setRedirect(false);
                    FromUser user = data.getFromUser();
                    Intent i = new Intent(context, ChatActivity.class);
                    i.putExtra(AllConstants.extraFromUser, user);
                    context.startActivity(i);
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    }
                }
                holder.mMainLayout.setOnClickListener(v -> {

                    FromUser user = data.getFromUser();
                    Intent i = new Intent(context, ChatActivity.class);
                    i.putExtra(AllConstants.extraFromUser, user);
                    context.startActivity(i);
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    }
                });
            }

        } else {
            // Group rows allow a missing group: the avatar falls back to the tint and the name to
            // an empty string.
            if (data.getGroupUser() != null && data.getGroupUser().getImage() != null && !data.getGroupUser().getImage().isEmpty()) {
                CommonUtil.imageRoundLoad(context, data.getGroupUser().getImage(), holder.mAvatar);

            } else {
                ImageViewCompat.setImageTintList(holder.mAvatar, ColorStateList.valueOf(color));
            }
            holder.mUserNameName.setText(data.getGroupUser() != null ? data.getGroupUser().getGroupName() : "");
            holder.mMessage.setText(data.getMessage());
            holder.mTime.setText(getDate(data.getTimeStampe(), data.getCreatedAt()));

            // Group redirect works like the one-to-one case but targets GroupChatActivity with the
            // group as its extra.
            if (data.isRedirect()) {
                data.setRedirect(false);
                GroupUser user = data.getGroupUser();
                Intent i = new Intent(context, GroupChatActivity.class);
                i.putExtra(AllConstants.extraGroupUser, user);
                context.startActivity(i);
                if (context instanceof MainActivity) {
                    ((MainActivity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
            holder.mMainLayout.setOnClickListener(v -> {
                GroupUser user = data.getGroupUser();
                Intent i = new Intent(context, GroupChatActivity.class);
                i.putExtra(AllConstants.extraGroupUser, user);
                context.startActivity(i);
                if (context instanceof MainActivity) {
                    ((MainActivity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            });
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mUserNameName, mMessage, mTime, mCount;
        public CircleImageView mAvatar;
        public ConstraintLayout mMainLayout;


        private MyViewHolder(View view) {
            super(view);
            mAvatar = view.findViewById(R.id.mAvatar);
            mUserNameName = view.findViewById(R.id.mUserNameName);
            mMessage = view.findViewById(R.id.mMessage);
            mTime = view.findViewById(R.id.mTime);
            mCount = view.findViewById(R.id.mCount);
            mMainLayout = view.findViewById(R.id.mMainLayout);
        }
    }

    /**
     * Picks the time label by calendar day in the device time zone, with timeStamp in epoch
     * milliseconds: the same day shows the clock time from createdDate, the previous day shows the
     * yesterday string, an earlier day this year uses joinDateFormate, and another year uses
     * formateChat. Yesterday comes from Calendar.add, which also rolls the year back, so a message
     * from the last day of the previous year reads as yesterday on the first day of a new year.
     */
    private String getDate(long timeStamp, String createdDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);

        // Year and day-of-year must both match; day-of-year alone would also match the same day in
        // another year.
        if (today.get(Calendar.YEAR) == cal.get(Calendar.YEAR) && today.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)) {
            // Only this case uses createdDate; the others format from timeStamp.
            return dateTimeChange(createdDate);
        } else if (yesterday.get(Calendar.YEAR) == cal.get(Calendar.YEAR) && yesterday.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)) {
            return context.getString(R.string.yesterday_time);
        } else if (today.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            return DateFormat.format(AllConstants.joinDateFormate, cal).toString();
        } else {
            return DateFormat.format(AllConstants.formateChat, cal).toString();
        }
    }

    /**
     * Reads the text as UTC in the formateChat2 pattern and writes it in the formateChat3 pattern
     * in the device time zone. Text that does not parse is shown as it came.
     */
    private String dateTimeChange(String dateTime) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(AllConstants.formateChat2, Locale.getDefault());
        SimpleDateFormat sdf = new SimpleDateFormat(AllConstants.formateChat3, Locale.getDefault());

        Date result = null;

        try {
            // The zone must be set before parse to change how the text is read.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            result = simpleDateFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateTime;
        }

        return sdf.format(result);
    }

    /**
     * Lower-cases the query in the default locale and matches it as a substring of the first or
     * last name, or of the group name for group rows. For example "AB" becomes "ab" and matches
     * any name part containing "ab" in any case, but "ab cd" matches nothing because the joined
     * full name is never tested. An empty query restores the whole snapshot, and rows with an
     * empty name part never match.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        dataArrayList.clear();
        if (charText.length() == 0) {
            dataArrayList.addAll(dummyData);
        } else {
            for (Data wp : dummyData) {
                if (wp.getIsGroup().equals("0")) {
                    // Unlike onBindViewHolder, the side is chosen by toUserId alone, so a row
                    // whose user is null lands in this branch and is skipped rather than matched
                    // on its sender.
                    if (!userDetails.getSingleMemberDetail().getId().equals(wp.getToUserId())) {
                        if (wp.getUser() != null && !wp.getUser().getFirstName().isEmpty() && !wp.getUser().getLastName().isEmpty() && ((wp.getUser().getFirstName()
                                .toLowerCase(Locale.getDefault())
                                .contains(charText)) || wp.getUser().getLastName()
                                .toLowerCase(Locale.getDefault())
                                .contains(charText))) {
                            dataArrayList.add(wp);
                        }

                    } else {
                        if (wp.getFromUser() != null && !wp.getFromUser().getFirstName().isEmpty() &&
                                !wp.getFromUser().getLastName().isEmpty()) {
                            if ((wp.getFromUser().getFirstName()
                                    .toLowerCase(Locale.getDefault())
                                    .contains(charText)) || wp.getFromUser().getLastName()
                                    .toLowerCase(Locale.getDefault())
                                    .contains(charText)) {
                                dataArrayList.add(wp);
                            }
                        }

                    }
                } else {
                    if (wp.getGroupUser() != null && !wp.getGroupUser().getGroupName().isEmpty() && wp.getGroupUser().getGroupName()
                            .toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        dataArrayList.add(wp);
                    }
                }
            }
        }
        // Full refresh, since both which rows are present and their positions may change.
        notifyDataSetChanged();
    }

}
