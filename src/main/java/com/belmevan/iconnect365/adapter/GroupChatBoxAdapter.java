/*
 * Shows group chat messages, placing the signed-in member's own messages in one layout and
 * everyone else's in another with sender name and avatar. A day label is added above a message
 * whose day, printed with joinDateFormate, differs from that of the message before it. The member
 * id is read from app preferences once in the constructor and each message's sender id is compared
 * with it. Per-message times come from the createdAt string through dateTimeChange, while day
 * grouping uses the numeric timestamp and getDate picks the label text.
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

public class GroupChatBoxAdapter extends RecyclerView.Adapter<GroupChatBoxAdapter.MyViewHolder>

{
    private List<Data> socketMessageList;
    /**
     * Id of the signed-in member, read once in the constructor; messages whose sender id equals it
     * are drawn as the member's own.
     */
    private String yourId;
    private Context context;
    private int color;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView partyMessage, partyName, yourMessage, mYourTime, mPartyTime;

        public LinearLayout partyLayout, yourLayout,timeText;
        public CircleImageView mAvatar;


        private MyViewHolder(View view) {
            super(view);

            mAvatar = view.findViewById(R.id.mAvatar);
            partyMessage = view.findViewById(R.id.partyMessage);
            timeText = view.findViewById(R.id.timeText);
            partyName = view.findViewById(R.id.partyName);
            yourMessage = view.findViewById(R.id.yourMessage);
            partyLayout = view.findViewById(R.id.partyLayout);
            yourLayout = view.findViewById(R.id.yourLayout);
            mYourTime = view.findViewById(R.id.mYourTime);
            mPartyTime = view.findViewById(R.id.mPartyTime);
        }
    }

    public GroupChatBoxAdapter(Context context, List<Data> socketMessageList) {

        this.socketMessageList = socketMessageList;
        yourId = MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getId();
        this.context = context;
        color = ThemePreferences.getThemeColor(this.context);


    }

    @Override
    public int getItemCount() {
        return socketMessageList.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.group_chat_item_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Keeps this holder out of the recycle pool, so the visibility changes and the label view
        // added to timeText below stay with this row and are not carried to another position.
        holder.setIsRecyclable(false);

        Data message = socketMessageList.get(position);

        // getFromUserId() must be non-null, since equals is called on it.
        if (message.getFromUserId().equals(yourId)) {

            holder.partyLayout.setVisibility(View.GONE);
            holder.yourLayout.setVisibility(View.VISIBLE);
            holder.yourMessage.setText(message.getMessage());
            holder.mYourTime.setText(dateTimeChange(message.getCreatedAt()));
        }
        else {

            holder.partyLayout.setVisibility(View.VISIBLE);
            holder.yourLayout.setVisibility(View.GONE);

            // Without a sender record the name line is hidden, and the avatar below falls to the
            // tinted branch.
            if (message.getFromUser() != null) {
                holder.partyName.setText(String.format(context.getString(R.string.userName), message.getFromUser().getFirstName(), message.getFromUser().getLastName()));

            } else {
                holder.partyName.setVisibility(View.GONE);
            }

            holder.partyMessage.setText(message.getMessage());
            holder.mPartyTime.setText(dateTimeChange(message.getCreatedAt()));


            if (message.getFromUser() !=null && message.getFromUser().getImage() != null && !message.getFromUser().getImage().isEmpty()) {
                CommonUtil.imageRoundLoad(context, message.getFromUser().getImage(), holder.mAvatar);
                holder.mAvatar.setColorFilter(null);
            } else {
                holder.mAvatar.setColorFilter(color);
            }
        }

        //set chat date
        long prev = 0;
        // For the first message prev stays 0, the epoch, so it gets a label unless its day prints
        // the same as the epoch's day in the device zone.
        if (position>=1) {
            prev = socketMessageList.get(position - 1).getTimeStampe();
        }


        Calendar cal = Calendar.getInstance();
        Calendar cal1 = Calendar.getInstance();

        cal.setTimeInMillis(socketMessageList.get(position).getTimeStampe());
        cal1.setTimeInMillis(prev);

        // The two days are compared as joinDateFormate strings in the device time zone, the one
        // the label text from getDate uses, so how fine the comparison is depends on that pattern.
        SimpleDateFormat format = new SimpleDateFormat(AllConstants.joinDateFormate, Locale.getDefault());
        format.setTimeZone(TimeZone.getDefault());

        // Example, if joinDateFormate resolves to the day: messages stamped 09:00 and 17:00 on one
        // day print equal strings, so the second hides timeText; a message the next morning
        // differs from its predecessor and gets a label.
        if (!format.format(cal.getTime()).equals(format.format(cal1.getTime()))) {

            // The label is a TextView created in code, centered horizontally with
            // AllConstants.MARGINE on every side, and placed inside timeText.
            TextView dateText = new TextView(context);

            dateText.setText(getDate(socketMessageList.get(position).getTimeStampe()));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

            layoutParams.setMargins(AllConstants.MARGINE, AllConstants.MARGINE, AllConstants.MARGINE, AllConstants.MARGINE);

            dateText.setLayoutParams(layoutParams);

            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.addView(dateText);

        }
        else {
            holder.timeText.setVisibility(View.GONE);
        }
    }

    //To get Today, Yesterday or a formatted date label from given timestamp
    private String getDate(long timeStamp) {

        // Checks run in the order today, yesterday, same year, older, each comparing year and
        // day-of-year of Calendars in the device's default zone; only the last two fall back to
        // formatted text, joinDateFormate within the current year and formateChat otherwise.
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timeStamp);

        Calendar todayCal = Calendar.getInstance();

        if (todayCal.get(Calendar.YEAR) == targetCal.get(Calendar.YEAR)
                && todayCal.get(Calendar.DAY_OF_YEAR) == targetCal.get(Calendar.DAY_OF_YEAR)) {
            return context.getString(R.string.today_time);
        }

        Calendar yesterdayCal = Calendar.getInstance();
        // Subtracting through Calendar rolls the year as well, so on the first day of a year the
        // last day of the previous year is still matched as yesterday.
        yesterdayCal.add(Calendar.DATE, -1);
        if (yesterdayCal.get(Calendar.YEAR) == targetCal.get(Calendar.YEAR)
                && yesterdayCal.get(Calendar.DAY_OF_YEAR) == targetCal.get(Calendar.DAY_OF_YEAR)) {
            return context.getString(R.string.yesterday_time);
        }

        if (todayCal.get(Calendar.YEAR) == targetCal.get(Calendar.YEAR)) {
            return DateFormat.format(AllConstants.joinDateFormate, targetCal).toString();
        }

        return DateFormat.format(AllConstants.formateChat, targetCal).toString();
    }

    /**
     * Reads a formateChat2 timestamp as UTC and prints it with formateChat3 in the device's time
     * zone; a string that does not match is shown as it came.
     */
    private String dateTimeChange(String timeDate) {

        SimpleDateFormat input = new SimpleDateFormat(AllConstants.formateChat2, Locale.getDefault());
        SimpleDateFormat output = new SimpleDateFormat(AllConstants.formateChat3, Locale.getDefault());

        Date date = null;

        try {
            input.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = input.parse(timeDate);

        } catch (ParseException e) {
            e.printStackTrace();
            return timeDate;
        }

        return output.format(date);
    }
}
