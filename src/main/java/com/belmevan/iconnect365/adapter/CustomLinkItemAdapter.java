/*
 * Shows a list of custom links, each with an icon and a name, and opens the tapped link in
 * whatever app handles it. Rows without an image get a built-in link icon tinted with the theme
 * color. Rows with one load it and drop the tint.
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
import com.belmevan.iconnect365.activity.LinksActivity;
import com.belmevan.iconnect365.model.CustomLinkPojo;
import com.belmevan.iconnect365.utils.CommonUtil;

import java.util.List;

public class CustomLinkItemAdapter extends RecyclerView.Adapter<CustomLinkItemAdapter.MyViewHolder> {
    private List<CustomLinkPojo.CustomPojoList> customPojoList;
    private Context context;
    private final int color;

    public CustomLinkItemAdapter(Context context, List<CustomLinkPojo.CustomPojoList> customPojoList) {
        this.context = context;
        this.customPojoList = customPojoList;

        // Theme color read once and reused for every placeholder icon.
        color = ThemePreferences.getThemeColor(this.context);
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
        // getImage must be non-null. Both branches set the color filter explicitly because these
        // holders are recycled, and a row reused from a placeholder would otherwise keep its tint.
        if (!customPojoList.get(position).getImage().isEmpty()) {
            CommonUtil.imageLoad(context, customPojoList.get(position).getImage(), holder.mLinksImg);
            holder.mLinksImg.setColorFilter(null);
        } else {
            holder.mLinksImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_link_icon));
            holder.mLinksImg.setColorFilter(color);
        }

        holder.mLinksTxt.setText(customPojoList.get(position).getLinkName());

        holder.mMainLayout.setOnClickListener(v -> {
            // Uri.parse does not check the link. If no app can handle the result, startActivity
            // throws ActivityNotFoundException and a toast says so.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(customPojoList.get(position).getCustomLink()));
            // FLAG_ACTIVITY_NEW_TASK lets startActivity run even when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, context.getString(R.string.sermon_no_app_for_link), Toast.LENGTH_SHORT).show();
                // Returning here skips the transition, since nothing was opened.
                return;
            }

            // The slide transition applies only when the context is LinksActivity; other hosts get
            // the default animation.
            if (context instanceof LinksActivity) {
                ((LinksActivity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
    }

    @Override
    public int getItemCount() {
        return customPojoList.size();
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
