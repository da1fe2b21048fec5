/*
 * Binds each sermon of a series into a row: its date is reformatted for display, its two small
 * icons and any placeholder image are tinted with the theme color, and its image is loaded.
 * Tapping the row opens ExpensionDisplayActivity with that sermon's id, name and video as extras.
 * The theme color and both date formats are created once in the constructor and shared by every
 * bind. The list is read by position only; the adapter never changes it.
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
import com.belmevan.iconnect365.activity.ExpensionDisplayActivity;
import com.belmevan.iconnect365.activity.SermonDetailsActivity;
import com.belmevan.iconnect365.model.ExpensionSermonActivityPojo;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SermonDetailAdapter extends
        RecyclerView.Adapter<SermonDetailAdapter.MyViewHolder> {

    /**
     * Kept by reference from the constructor and only read here, so whoever changes it must also
     * notify the adapter.
     */
    private List<ExpensionSermonActivityPojo.ExpensionSermonList> expensionSermonList;
    private Context context;
    /**
     * Read once when the adapter is built, so a theme change later only shows up in a newly
     * created adapter.
     */
    private final int color;
    /**
     * input parses the server date with AllConstants.sermonDateFormate and output rewrites it with
     * AllConstants.endDateFormate. Both use the default locale and are reused for every row
     * instead of being built per bind.
     */
    private SimpleDateFormat input, output;

    public SermonDetailAdapter(Context context,
                               List<ExpensionSermonActivityPojo.ExpensionSermonList> expensionSermonList) {
        this.context = context;
        this.expensionSermonList = expensionSermonList;
        input = new SimpleDateFormat(AllConstants.sermonDateFormate, Locale.getDefault());
        output = new SimpleDateFormat(AllConstants.endDateFormate, Locale.getDefault());

        color = ThemePreferences.getThemeColor(this.context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.sermon_details_item_layout_new, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        String sermonDate = expensionSermonList.get(position).getSermonDate();
        // If the date does not match the input pattern, the error is logged and mTime shows the
        // date as the server sent it.
        try {
            Date date = input.parse(sermonDate);
            holder.mTime.setText(output.format(date));
        } catch (ParseException e) {
            Log.e(context.getString(R.string.error),e.getMessage());
            holder.mTime.setText(sermonDate);
        }

        // Both icons are tinted on every bind, so a recycled row always carries the current
        // adapter color.
        ImageViewCompat.setImageTintList(holder.mSpeakerImg, ColorStateList.valueOf(color));
        ImageViewCompat.setImageTintList(holder.mTimeImg, ColorStateList.valueOf(color));

        // An empty image string shows the alert drawable tinted with the theme color; any other
        // value is passed to CommonUtil.imageLoad.
        if (expensionSermonList.get(position).getSermonImage() != null && expensionSermonList.get(position).getSermonImage().isEmpty()) {
            holder.mEventImg.setImageResource(R.drawable.ic_visual_alert);
            holder.mEventImg.setColorFilter(color);
        } else {
            CommonUtil.imageLoad(context, expensionSermonList.get(position).getSermonImage(), holder.mEventImg);
            // The filter must be cleared here because a recycled view may still carry the tint set
            // for a placeholder row.
            holder.mEventImg.setColorFilter(null);
        }

        holder.mEventName.setText(expensionSermonList.get(position).getSermonName());
        holder.mSpeaker.setText(expensionSermonList.get(position).getSpeaker());

        // The listener reads the sermon at the position given to this bind and forwards its id,
        // name and video as extras.
        holder.mMainLayout.setOnClickListener(view -> {
            String id = expensionSermonList.get(position).getId();
            Intent intent = new Intent(context.getApplicationContext(),
                    ExpensionDisplayActivity.class);
            intent.putExtra(AllConstants.extraId, id);
            intent.putExtra(AllConstants.extraName, expensionSermonList
                    .get(position).getSermonName());
            intent.putExtra(AllConstants.extraVideo,
                    expensionSermonList.get(position).getVideo());
            context.startActivity(intent);
            // The slide animation applies only when the hosting context is SermonDetailsActivity;
            // any other context gets the default transition.
            if (context instanceof SermonDetailsActivity) {
                ((SermonDetailsActivity) context).overridePendingTransition(
                        R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
    }

    @Override
    public int getItemCount() {
        return expensionSermonList.size() != 0 ? expensionSermonList.size()
                : 0;
    }

    /**
     * Looks up the row's views once per inflated layout, so onBindViewHolder can reuse them
     * without calling findViewById again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView mEventImg, mSpeakerImg, mTimeImg;
        private TextView mEventName, mSpeaker, mTime;
        private ConstraintLayout mMainLayout;

        MyViewHolder(View itemView) {
            super(itemView);

            mEventImg = itemView.findViewById(R.id.mEventImg);
            mSpeakerImg = itemView.findViewById(R.id.mSpeakerImg);
            mTimeImg = itemView.findViewById(R.id.mTimeImg);
            mEventName = itemView.findViewById(R.id.mEventName);
            mSpeaker = itemView.findViewById(R.id.mSpeaker);
            mTime = itemView.findViewById(R.id.mTime);
            mMainLayout = itemView.findViewById(R.id.mMainLayout);
        }
    }
}
