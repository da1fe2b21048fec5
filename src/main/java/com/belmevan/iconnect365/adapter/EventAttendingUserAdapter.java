/*
 * Lists the users attending an event, each with a full name and a round avatar. Avatars load
 * through Picasso when the user has an image URL. Otherwise a built-in alert icon is shown, tinted
 * with the theme color.
 */
package com.belmevan.iconnect365.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.model.EventAtendUserDeatilPojo;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class EventAttendingUserAdapter extends RecyclerView.Adapter<EventAttendingUserAdapter.MyViewHolder> {

    private List<EventAtendUserDeatilPojo.EventDetail> eventDetails;
    private Context context;
    private final int color;

    public EventAttendingUserAdapter(Context context, List<EventAtendUserDeatilPojo.EventDetail> eventDetails) {
        this.context = context;
        this.eventDetails = eventDetails;

        color = ThemePreferences.getThemeColor(this.context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.attende_recycalar_item_new, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // fullNameOfAttendy is a format string taking first name then last name.
        holder.tvAttendeUserName.setText(String.format(context.getString(R.string.fullNameOfAttendy),
                eventDetails.get(position).getFirstName(), eventDetails.get(position).getLastName()));

        // getImage must be non-null, and an empty string selects the placeholder. Both branches
        // set the color filter so a recycled holder does not keep the previous row's tint.
        if (!eventDetails.get(position).getImage().equals("")) {
            Picasso.with(context).load(eventDetails.get(position).getImage()).into(holder.ciAttendeUserImage);
            holder.ciAttendeUserImage.setColorFilter(null);
        } else {
            holder.ciAttendeUserImage.setImageResource(R.drawable.ic_visual_alert);
            holder.ciAttendeUserImage.setColorFilter(color);
        }
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size, so an empty list gives zero rows.
        if (eventDetails.size() == 0) {
            return 0;
        } else {
            return eventDetails.size();
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView ciAttendeUserImage;
        private TextView tvAttendeUserName;


        MyViewHolder(View itemView) {
            super(itemView);
            ciAttendeUserImage = itemView.findViewById(R.id.mAttendeUserImage);
            tvAttendeUserName = itemView.findViewById(R.id.mAttendeUserName);
        }
    }
}
