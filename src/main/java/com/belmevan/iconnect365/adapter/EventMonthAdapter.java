/*
 * Shows the events of a month as cards with name, start and end lines, location and image, and
 * opens an event's details when its card is tapped. The constructor keeps the caller's list and
 * reads the theme color once. onCreateViewHolder inflates event_item_layout into a holder that
 * looks up its views, and onBindViewHolder fills them from the event at that position. A tap sends
 * the event, a "1" flag and its id to EventDetailsActivity, storing the id in the app preferences
 * just before the activity starts.
 */
package com.belmevan.iconnect365.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.activity.EventDetailsActivity;
import com.belmevan.iconnect365.activity.MainActivity;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.model.EventMonthPojo;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EventMonthAdapter extends RecyclerView.Adapter<EventMonthAdapter.RecyclerViewHolder> {
    private Context context;
    private List<EventMonthPojo.MonthEventList> monthList;
    /**
     * Theme color captured at construction and kept for the adapter's life; it tints the location
     * and time icons and the placeholder image.
     */
    private final int color;

    public EventMonthAdapter(Context context, List<EventMonthPojo.MonthEventList> eventList) {
        this.context = context;
        this.monthList = eventList;
        color=ThemePreferences.getThemeColor(this.context);

    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_item_layout, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, final int position) {

        // Start and end are parsed in one try, so a bad start date skips parsing the end and both
        // show as sent, while a bad end date alone still lets the start be reformatted.
        String startDate = monthList.get(position).getEventDate();
        String endDate = monthList.get(position).getEventEndDate();
        Date dateStart = null;
        Date dateEnd = null;
        // Dates are parsed with startDateFormate and re-printed with endDateFormate, both in the
        // device's default locale. A date that does not parse is shown as sent.
        SimpleDateFormat f = new SimpleDateFormat(AllConstants.startDateFormate, Locale.getDefault());
        try {

            dateStart = f.parse(startDate);
            dateEnd = f.parse(endDate);

        } catch (ParseException e) {
            Log.e(context.getString(R.string.error), e.getMessage());
        }

        SimpleDateFormat timeFormate = new SimpleDateFormat(AllConstants.endDateFormate, Locale.getDefault());
        String startTime = dateStart == null ? startDate : timeFormate.format(dateStart);
        String endTime = dateEnd == null ? endDate : timeFormate.format(dateEnd);

        // Each line fills the resource pattern with day name, reformatted date and time string in
        // that order, start fields here and end fields in the next statement.
        String start = String.format(context.getString(R.string.eventstartdateFormate), monthList.get(position).getStartDayName()
                , startTime, monthList.get(position).getEventTime());

        String end = String.format(context.getString(R.string.eventEndDateFormate), monthList.get(position).getEndDayName()
                , endTime, monthList.get(position).getEventTimeEnd());

        holder.mEventName.setText(monthList.get(position).getEventName());
        holder.mStartTime.setText(start);
        holder.mEndTime.setText(end);
        holder.mAddress.setText(monthList.get(position).getEventLocation());

        // Tints are applied on every bind with the color read in the constructor.
        ImageViewCompat.setImageTintList(holder.mAddressImg, ColorStateList.valueOf(color));
        ImageViewCompat.setImageTintList(holder.mTimeImg, ColorStateList.valueOf(color));

        // load image
        if (monthList.get(position).getImage().isEmpty()) {
            // getImage() must be non-null, as isEmpty is called on it; an empty string gets the
            // placeholder drawable tinted with the theme color.
            holder.mEventImg.setImageResource(R.drawable.ic_visual_alert);
            holder.mEventImg.setColorFilter(color);

        } else {
            CommonUtil.imageLoad(context, monthList.get(position).getImage(), holder.mEventImg);
            // Removing the filter keeps a recycled holder that last showed the tinted placeholder
            // from tinting the loaded picture.
            holder.mEventImg.setColorFilter(null);
        }

        holder.mMainLayout.setOnClickListener(v -> {

            Intent intent = new Intent(context, EventDetailsActivity.class);

            // The selected record is passed whole as an extra, with the constant "1" and its id
            // beside it.
            EventMonthPojo.MonthEventList monthEventList = monthList.get(position);
            intent.putExtra(AllConstants.entraListdata, monthEventList);

            intent.putExtra(AllConstants.entraValues, "1");
            intent.putExtra(AllConstants.entraEventId, monthList.get(position).getId());
            // The id is also written to preferences under the same key used for the extra, before
            // the activity is launched.
            MyApplication.getAppPreference().saveString(AllConstants.entraEventId, monthList.get(position).getId());
            context.startActivity(intent);

            // Only a MainActivity context gets the slide animation; any other context keeps the
            // default transition.
            if (context instanceof MainActivity)
                ((MainActivity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        });
    }

    @Override
    public int getItemCount() {
        // Returns the list size, zero when the list is empty.
        return monthList.size() != 0 ? monthList.size() : 0;
    }

    /**
     * Caches the card's views by id once per inflated row.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout mMainLayout;
        private ImageView mAddressImg,mTimeImg,mEventImg;
        private TextView mEventName, mStartTime, mEndTime, mAddress;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            mMainLayout = itemView.findViewById(R.id.mMainLayout);
            mAddressImg = itemView.findViewById(R.id.mAddressImg);
            mTimeImg = itemView.findViewById(R.id.mTimeImg);
            mEventImg = itemView.findViewById(R.id.mEventImg);
            mEventName = itemView.findViewById(R.id.mEventName);
            mStartTime = itemView.findViewById(R.id.mStartTime);
            mEndTime = itemView.findViewById(R.id.mEndTime);
            mAddress = itemView.findViewById(R.id.mAddress);
        }
    }
}
