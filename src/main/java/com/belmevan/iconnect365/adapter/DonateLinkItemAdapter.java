/*
 * Shows donation options as rows with an icon and a title, and routes a tap by the entry's type. A
 * text-type entry opens DonateCashActivity with its link and title. A url-type entry opens the
 * link in an external app. Icons follow the same rule as the link list: a loaded image without
 * tint, or the built-in link icon tinted with the theme color.
 */
package com.belmevan.iconnect365.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.activity.DonateActivity;
import com.belmevan.iconnect365.activity.DonateCashActivity;
import com.belmevan.iconnect365.model.DonatePojo;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import java.util.List;

public class DonateLinkItemAdapter extends RecyclerView.Adapter<DonateLinkItemAdapter.MyViewHolder> {
    private List<DonatePojo.DonateList> list;
    private Context context;
    private final int color;

    public DonateLinkItemAdapter(Context context, List<DonatePojo.DonateList> list) {
        this.context = context;
        this.list = list;
        // Read once per adapter and shared by every placeholder row.
        this.color = ThemePreferences.getThemeColor(this.context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.donate_links_item_layout_new, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // getImage must be non-null. Both branches reset the color filter because holders are
        // recycled and may carry the previous row's tint.
        if (!list.get(position).getImage().isEmpty()) {
            CommonUtil.imageLoad(context, list.get(position).getImage(), holder.mLinksImg);
            holder.mLinksImg.setColorFilter(null);
        } else {
            holder.mLinksImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_link_icon));
            holder.mLinksImg.setColorFilter(color);
        }

        holder.mLinksTxt.setText(list.get(position).getTitle());

        // getType must not be null and is compared against localized string resources. A type
        // matching neither leaves the row without a click handler.
        holder.mMainLayout.setOnClickListener(null);
        // Text type: the link value is not opened but handed to DonateCashActivity as the cash
        // extra, with the title as the name extra.
        if (list.get(position).getType().equals(context.getString(R.string.text))) {
            holder.mMainLayout.setOnClickListener(v -> {
                Intent intent = new Intent(context, DonateCashActivity.class);
                intent.putExtra(AllConstants.extraCash, list.get(position).getLink());
                intent.putExtra(AllConstants.extraName, list.get(position).getTitle());
                context.startActivity(intent);

                if (context instanceof DonateActivity) {
                    ((DonateActivity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            });
        }

        // Url type: the link is opened with ACTION_VIEW, and a missing handler produces a toast.
        if (list.get(position).getType().equals(context.getString(R.string.url))) {
            holder.mMainLayout.setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getLink()));
                // NEW_TASK lets startActivity work from a context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, context.getString(R.string.sermon_no_app_for_link), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The transition runs only under DonateActivity, and only after a successful
                // start, because the catch above returns first.
                if (context instanceof DonateActivity) {
                    ((DonateActivity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView mLinksImg;
        private TextView mLinksTxt;
        private RelativeLayout mMainLayout;

        MyViewHolder(View itemView) {
            super(itemView);
            mLinksImg = itemView.findViewById(R.id.mLinksImg);
            mLinksTxt = itemView.findViewById(R.id.mLinksTxt);
            mMainLayout = itemView.findViewById(R.id.mMainLayout);
        }
    }
}
