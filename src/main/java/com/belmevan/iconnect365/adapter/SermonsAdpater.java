/*
 * Lists sermon series, one row each, with the series name, a round image or a tinted placeholder,
 * and a visible arrow. Tapping a row opens SermonDetailsActivity and passes the series image
 * string, id and name. The theme color is read once in the constructor and used only for the
 * placeholder tint.
 */
package com.belmevan.iconnect365.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.activity.MainActivity;
import com.belmevan.iconnect365.activity.SermonDetailsActivity;
import com.belmevan.iconnect365.model.SermonListPojo;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SermonsAdpater extends
        RecyclerView.Adapter<SermonsAdpater.MyViewHolder> {

    private List<SermonListPojo.SermonSeriesList> sermonSeriesList;
    private Context context;
    private final int color;

    public SermonsAdpater(Context context,
                          List<SermonListPojo.SermonSeriesList> sermonSeriesList) {
        this.context = context;
        this.sermonSeriesList = sermonSeriesList;
        color = ThemePreferences.getThemeColor(this.context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                           int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.attende_recycalar_item_new, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder,
                                 final int position) {
        // The arrow is set visible on every bind, so the row shows it whatever the inflated
        // layout's default is.
        holder.mNextArrow.setVisibility(View.VISIBLE);
        holder.mAttendeeUserName.setText(sermonSeriesList.get(position).getSeriesName());
        // getImage() is dereferenced without a null check, so each series needs a non-null image
        // string. An empty string gets the tinted alert drawable instead of a network load.
        if (!sermonSeriesList.get(position).getImage().isEmpty()) {
            CommonUtil.imageRoundLoad(context, sermonSeriesList.get(position).getImage(), holder.mAttendeeUserImage);
            // Clearing the filter keeps a recycled view from keeping the placeholder tint once a
            // real image loads into it.
            holder.mAttendeeUserImage.setColorFilter(null);
        } else {
            holder.mAttendeeUserImage.setImageResource(R.drawable.ic_visual_alert);
            holder.mAttendeeUserImage.setColorFilter(color);
        }
        // Only the detail layout reacts to taps, and it uses the series at the position captured
        // during this bind.
        holder.mAttendeeUserDetail.setOnClickListener(view -> {
            Intent intent = new Intent(context,
                    SermonDetailsActivity.class);
            // The value is the same image string that getImage() returned for this row.
            intent.putExtra(AllConstants.extraSermonBitmap,
                    sermonSeriesList.get(position).getImage());
            intent.putExtra(AllConstants.sermonNotesId,
                    sermonSeriesList.get(position).getId());
            intent.putExtra(AllConstants.sermonSeries,
                    sermonSeriesList.get(position).getSeriesName());

            context.startActivity(intent);
            // The slide transition runs only when the adapter sits in MainActivity; elsewhere the
            // default animation applies.
            if (context instanceof MainActivity) {
                ((MainActivity) context).overridePendingTransition(
                        R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is dereferenced directly, so it must not be null; an empty list shows no rows.
        return sermonSeriesList.size();
    }

    /**
     * Caches the round image, name, arrow and clickable layout of one inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView mAttendeeUserImage;
        private TextView mAttendeeUserName;
        private ImageView mNextArrow;
        private RelativeLayout mAttendeeUserDetail;

        MyViewHolder(View itemView) {
            super(itemView);
            mAttendeeUserImage = itemView.findViewById(R.id.mAttendeUserImage);
            mAttendeeUserName = itemView.findViewById(R.id.mAttendeUserName);
            mNextArrow = itemView.findViewById(R.id.mNextArrow);
            mAttendeeUserDetail = itemView
                    .findViewById(R.id.mAttendeUserDetail);
        }
    }
}
