/*
 * Binds a list of expansion link entries to rows, showing each link's text beside an icon tinted
 * with the theme colour captured in the constructor. The tap handler turns the text into a URI and
 * starts an ACTION_VIEW activity. The slide transition is applied only when that start succeeds
 * and the host is LinksListActivity.
 */
package com.belmevan.iconnect365.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.widget.ImageViewCompat;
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
import com.belmevan.iconnect365.activity.LinksListActivity;
import com.belmevan.iconnect365.model.SermonExpensionLinkPojo;

import java.util.List;

/**
 * Shows expansion links as rows. Tapping a row hands the link to whatever app handles ACTION_VIEW
 * for that URI, or says that no app can open it.
 */
public class LinkItemAdapter extends RecyclerView.Adapter<LinkItemAdapter.MyViewHolder> {

    private Context context;
    private List<SermonExpensionLinkPojo.SermonsExpensionLink> sermonsExpensionLink;
    private final int color;

    public LinkItemAdapter(Context ctx, List<SermonExpensionLinkPojo.SermonsExpensionLink> sermonsExpensionLink) {
        this.context = ctx;
        this.sermonsExpensionLink = sermonsExpensionLink;
        color = ThemePreferences.getThemeColor(context);
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.links_item_layout_new, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The tint is set on every bind because holders are reused across positions.
        ImageViewCompat.setImageTintList(holder.mLinksImg, ColorStateList.valueOf(color));
        holder.mExpensionLink.setText(sermonsExpensionLink.get(position).getLink());
        holder.mExpensionLinkLayout.setOnClickListener(view -> {
            // Uses the position captured at bind time and re-reads the list at tap time, so the
            // list must still hold that index when tapped; the text is parsed as-is, with no
            // scheme added.
            Intent openExpensionLink = new Intent(Intent.ACTION_VIEW, Uri.parse(sermonsExpensionLink.get(position).getLink()));
            // NEW_TASK lets the start work even when the context is not an Activity, such as an
            // application context.
            openExpensionLink.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(openExpensionLink);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, context.getString(R.string.sermon_no_app_for_link), Toast.LENGTH_SHORT).show();
                // Returning here skips the transition, since no activity was started.
                return;
            }
            if (context instanceof LinksListActivity) {
                ((LinksListActivity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (sermonsExpensionLink.size() != 0) {
            return sermonsExpensionLink.size();
        } else {
            return 0;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mExpensionLinkLayout;
        private TextView mExpensionLink;
        private ImageView mLinksImg;

        MyViewHolder(View itemView) {
            super(itemView);
            mExpensionLink = itemView.findViewById(R.id.mLinksTxt);
            mExpensionLinkLayout = itemView.findViewById(R.id.mMainLayout);
            mLinksImg = itemView.findViewById(R.id.mLinksImg);
        }
    }
}
