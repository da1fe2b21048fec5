/*
 * Shows each event of a list as a card with its name, start and end lines, location and image, and
 * opens that event's details when the card is tapped. The constructor keeps the caller's list and
 * reads the theme color once. onCreateViewHolder inflates event_item_layout into a holder that
 * looks up its views, and onBindViewHolder fills them from the event at that position. A tap
 * builds an Intent for EventDetailsActivity carrying the event, a "1" flag and the event id, saves
 * the id in the app preferences, then starts the activity.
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
import com.belmevan.iconnect365.model.GetEventListPojo;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.RecyclerViewHolder> {
    private Context context;
    private List<GetEventListPojo.EventList> eventList;
    /**
     * Read once in the constructor and final, so a later theme change only shows in an adapter
     * built after it; it tints the location and time icons and the placeholder image.
     */
    private final int color;


    public EventListAdapter(Context context, List<GetEventListPojo.EventList> eventList) {
        this.context = context;
        this.eventList = eventList;
        color = ThemePreferences.getThemeColor(context);

    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_item_layout, parent, false);
        return new RecyclerViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

        // Both dates are parsed inside one try, so if the start date fails the end date is never
        // parsed and both lines show the raw strings; if only the end date fails, the start is
        // still reformatted.
        String startDate = eventList.get(position).getEventDate();
        String endDate = eventList.get(position).getEventEndDate();
        Date dateStart = null;
        Date dateEnd = null;
        // Both dates are parsed with startDateFormate and then re-printed with endDateFormate,
        // each in the device's default locale. A date that does not parse is shown as sent.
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

        // The resource pattern takes three arguments in order: day name, reformatted date, then
        // the event's time string; the end line below fills the same slots from the end-day
        // fields.
        String start = String.format(context.getString(R.string.eventstartdateFormate), eventList.get(position).getStartDayName()
                , startTime, eventList.get(position).getEventTime());

        String end = String.format(context.getString(R.string.eventEndDateFormate), eventList.get(position).getEndDayName()
                , endTime, eventList.get(position).getEventTimeEnd());


        holder.mEventName.setText(eventList.get(position).getEventName());

        holder.mStartTime.setText(start);

        holder.mEndTime.setText(end);

        holder.mAddress.setText(eventList.get(position).getEventLocation());

        ImageViewCompat.setImageTintList(holder.mAddressImg, ColorStateList.valueOf(color));
        ImageViewCompat.setImageTintList(holder.mTimeImg, ColorStateList.valueOf(color));


        // load image
        if (eventList.get(position).getImage().isEmpty()) {
            // getImage() is expected to be non-null here, since isEmpty is called on it; an empty
            // string means no picture, so the placeholder drawable is shown tinted with the theme
            // color.
            holder.mEventImg.setImageResource(R.drawable.ic_visual_alert);
            holder.mEventImg.setColorFilter(color);

        } else {
            CommonUtil.imageLoad(context, eventList.get(position).getImage(), holder.mEventImg);
            // Clears the tint a recycled holder may still carry from the placeholder case, so a
            // loaded photo is not tinted.
            holder.mEventImg.setColorFilter(null);
        }

        holder.mMainLayout.setOnClickListener(v -> {

            Intent intent = new Intent(context, EventDetailsActivity.class);

            // The whole event record goes in as an extra next to the constant "1" and the id, so
            // the started screen receives both.
            intent.putExtra(AllConstants.entraListdata, eventList.get(position));

            intent.putExtra(AllConstants.entraValues, "1");
            intent.putExtra(AllConstants.entraEventId, eventList.get(position).getId());

            //save event Id in preference
            MyApplication.getAppPreference().saveString(AllConstants.entraEventId, eventList.get(position).getId());
            // The id is stored under the same key as the extra before the activity starts.
            context.startActivity(intent);

            // The slide transition is applied only when the adapter was given a MainActivity; from
            // any other context the default transition plays.
            if (context instanceof MainActivity)
                ((MainActivity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        });

    }

    @Override
    public int getItemCount() {
        // Returns the list size, which is zero for an empty list.
        return eventList.size() != 0 ? eventList.size() : 0;
    }


    /**
     * Holds one card's views, looked up once by id when the row is inflated so each bind reuses
     * them.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout mMainLayout;
        private ImageView mAddressImg, mTimeImg, mEventImg;
        private TextView mEventName, mStartTime, mEndTime, mAddress;

        RecyclerViewHolder(View view) {
            super(view);
            mMainLayout = view.findViewById(R.id.mMainLayout);
            mAddressImg = view.findViewById(R.id.mAddressImg);
            mTimeImg = view.findViewById(R.id.mTimeImg);
            mEventImg = view.findViewById(R.id.mEventImg);
            mEventName = view.findViewById(R.id.mEventName);
            mStartTime = view.findViewById(R.id.mStartTime);
            mEndTime = view.findViewById(R.id.mEndTime);
            mAddress = view.findViewById(R.id.mAddress);
        }
    }
}
