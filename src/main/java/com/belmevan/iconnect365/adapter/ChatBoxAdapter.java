/*
 * Renders a chat thread as a RecyclerView list, one row per Data message, showing each row either
 * as the signed-in user's own bubble or as the other party's bubble with a name and avatar.
 * onBindViewHolder picks the side by comparing the sender id with the id read from app preferences
 * at construction. It formats the message time through dateTimeChange. It then compares the row's
 * day with the previous row's day to decide whether to add a day header labelled by getDate. The
 * message list is held by reference, so changes the caller makes appear after a notify call.
 */
package com.belmevan.iconnect365.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.model.Data;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ChatBoxAdapter extends RecyclerView.Adapter<ChatBoxAdapter.MyViewHolder> {

    private List<Data> socketMessageList;
    /**
     * yourId is read once in the constructor. userName and imageUrl describe the single other
     * party and are used for every incoming row.
     */
    private String yourId, userName, imageUrl;
    private Context context;
    /**
     * Theme color read once at construction, used to tint the default avatar when imageUrl is
     * empty.
     */
    private int color;

    public ChatBoxAdapter(Context context, List<Data> socketMessageList, String userName, String imageUrl) {
        this.socketMessageList = socketMessageList;
        this.yourId = MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getId();
        this.userName = userName;
        this.context = context;
        this.imageUrl = imageUrl;

        color = ThemePreferences.getThemeColor(context);

    }

    @Override
    public int getItemCount() {
        return socketMessageList.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chat_item_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Holders are never reused, so each bind starts from a freshly inflated row. This matters
        // because the header branch adds a new TextView to timeText instead of replacing one, and
        // a reused row would keep earlier headers and visibility states.
        holder.setIsRecyclable(false);
        final Data data = this.socketMessageList.get(position);

        // getFromUserId must be non-null. An id equal to yourId selects the own bubble and hides
        // the other layout; any other sender shows the party layout.
        if (data.getFromUserId().equals(yourId)) {

            holder.partyLayout.setVisibility(View.GONE);
            holder.yourLayout.setVisibility(View.VISIBLE);

            holder.yourMessage.setText(data.getMessage());
            holder.mYourTime.setText(dateTimeChange(data.getCreatedAt()));

        } else {
            holder.partyLayout.setVisibility(View.VISIBLE);
            holder.yourLayout.setVisibility(View.GONE);

            holder.partyName.setText(userName);
            holder.partyMessage.setText(data.getMessage());
            holder.mPartyTime.setText(dateTimeChange(data.getCreatedAt()));

            // imageUrl must not be null. An empty url keeps the default avatar and tints it; a
            // non-empty one loads the image and removes any tint.
            if (!imageUrl.isEmpty()) {
                CommonUtil.imageRoundLoad(context, imageUrl, holder.mAvatar);
                holder.mAvatar.setColorFilter(null);
            } else {
                holder.mAvatar.setColorFilter(color);
            }
        }


        //Show a date header when the day differs from the previous message
        long prevTimeStamp = 0;
        // The first row has no predecessor, so prevTimeStamp stays 0, the epoch, and the first
        // message gets a header unless it falls on the epoch day itself.
        if (position >= 1) {
            prevTimeStamp = socketMessageList.get(position - 1).getTimeStampe();
        }

        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();

        calendar1.setTimeInMillis(socketMessageList.get(position).getTimeStampe());
        calendar2.setTimeInMillis(prevTimeStamp);


        // Both days are compared as joinDateFormate strings in the device time zone, the one
        // getDate labels the header in, and a header is shown only when the strings differ.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(AllConstants.joinDateFormate,
                Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        String date1 = simpleDateFormat.format(calendar1.getTime());
        String date2 = simpleDateFormat.format(calendar2.getTime());

        if (!date1.equals(date2)) {
            final TextView rowTextView = new TextView(context);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The label compares the message with the current day, not with the previous message,
            // so a header reads today, yesterday or a date.
            rowTextView.setText(getDate(socketMessageList.get(position).getTimeStampe()));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.setMargins(AllConstants.MARGINE, AllConstants.MARGINE, AllConstants.MARGINE, AllConstants.MARGINE);
            rowTextView.setLayoutParams(params);

            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.addView(rowTextView);

        } else {

            // Same day as the previous message: the header container is hidden.
            holder.timeText.setVisibility(View.GONE);

        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView partyName, partyMessage, yourMessage, mYourTime, mPartyTime;
        public LinearLayout partyLayout, yourLayout, timeText;
        public CircleImageView mAvatar;

        private MyViewHolder(View view) {
            super(view);
            partyName = view.findViewById(R.id.partyName);
            partyMessage = view.findViewById(R.id.partyMessage);
            timeText = view.findViewById(R.id.timeText);
            mAvatar = view.findViewById(R.id.mAvatar);

            yourMessage = view.findViewById(R.id.yourMessage);
            partyLayout = view.findViewById(R.id.partyLayout);
            yourLayout = view.findViewById(R.id.yourLayout);

            mYourTime = view.findViewById(R.id.mYourTime);
            mPartyTime = view.findViewById(R.id.mPartyTime);


        }
    }

    /*DATE FORMAT*/
    private String getDate(long timeStamp) {
        // Labels a timestamp by comparing its year and day-of-year with the current Calendar in
        // the device time zone.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(timeStamp);

        Calendar calendar2 = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        // Yesterday is found by Calendar arithmetic and checked against its own year. A message
        // from 31 December therefore reads as yesterday on 1 January, even though sameYear is
        // false.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);

        boolean sameYear = calendar2.get(Calendar.YEAR) == calendar1.get(Calendar.YEAR);
        if (sameYear && calendar2.get(Calendar.DAY_OF_YEAR) == calendar1.get(Calendar.DAY_OF_YEAR)) {
            return context.getString(R.string.today_time);
        } else if (yesterday.get(Calendar.YEAR) == calendar1.get(Calendar.YEAR) && yesterday.get(Calendar.DAY_OF_YEAR) == calendar1.get(Calendar.DAY_OF_YEAR)) {
            return context.getString(R.string.yesterday_time);
        } else {
            // Older dates use joinDateFormate within the current year and formateChat for earlier
            // years.
            if (sameYear) {
                return DateFormat.format(AllConstants.joinDateFormate, calendar1).toString();
            } else {
                return DateFormat.format(AllConstants.formateChat, calendar1).toString();
            }
        }
    }

    /**
     * Parses createdAt as UTC with formateChat2 and formats it with formateChat3 in the default
     * time zone. A string that does not parse is logged and shown as it came.
     */
    private String dateTimeChange(String dateTime) {

        SimpleDateFormat sdf = new SimpleDateFormat(AllConstants.formateChat2,
                Locale.getDefault());
        SimpleDateFormat sdfs = new SimpleDateFormat(AllConstants.formateChat3,
                Locale.getDefault());

        Date date = null;
        try {
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = sdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateTime;
        }

        return sdfs.format(date);
    }
}
