/*
 * Lists chat contacts with avatar and full name, lets a search narrow the list, and opens a chat
 * with the tapped member. The adapter shares the caller's list and rewrites it in place on every
 * filter call. dummyData holds a copy of the entries taken at construction, and every search
 * starts from that copy. A tap passes the member to ChatActivity and closes MemberActivity when
 * that is the host.
 */
package com.belmevan.iconnect365.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.activity.ChatActivity;
import com.belmevan.iconnect365.activity.MemberActivity;
import com.belmevan.iconnect365.model.ConnectMemberDetailPojo;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChatMemberItemAdpater extends RecyclerView.Adapter<ChatMemberItemAdpater.ImageViewHolder> {
    private List<ConnectMemberDetailPojo.ConnectsMembersList> connectsMembersList;
    /**
     * Snapshot of the constructor list. Entries added to the shared list later are dropped at the
     * next filter call, since filter rebuilds from this copy.
     */
    private final List<ConnectMemberDetailPojo.ConnectsMembersList> dummyData;
    private final int color;

    private Context context;

    public ChatMemberItemAdpater(Context context, List<ConnectMemberDetailPojo.ConnectsMembersList> connectsMembersList) {
        this.context = context;
        this.connectsMembersList = connectsMembersList;
        dummyData = new ArrayList<>();
        dummyData.addAll(connectsMembersList);

        color = ThemePreferences.getThemeColor(this.context);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chat_member_item_layout_new, parent, false);
        return new ImageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageViewHolder holder, final int position) {
        // Rows are not recycled, so each bind works on a freshly created holder.
        holder.setIsRecyclable(false);

        holder.mPostMenberImage.setColorFilter(null);

        // getImage must be non-null. An empty image keeps the layout's default drawable and tints
        // it with the theme color.
        if (!this.connectsMembersList.get(position).getImage().isEmpty()) {
            CommonUtil.imageRoundLoad(context, this.connectsMembersList.get(position).getImage(), holder.mPostMenberImage);
            holder.mPostMenberImage.setColorFilter(null);
        } else {
            holder.mPostMenberImage.setColorFilter(color);
        }

        // The userName resource is a format string taking first name then last name.
        String name = String.format(context.getString(R.string.userName), connectsMembersList.get(position).getFirstName(),
                connectsMembersList.get(position).getLastName());
        holder.mName.setText(name);

        holder.mChatMemberItem.setOnClickListener(view -> {
            // The position captured at bind time is read when the tap happens. filter calls
            // notifyDataSetChanged, so rows are rebound with current positions after each search.
            final ConnectMemberDetailPojo.ConnectsMembersList clickItem = connectsMembersList.get(position);

            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra(AllConstants.extraMember, clickItem);
            context.startActivity(intent);
            // Only when hosted by MemberActivity is the picker finished and a slide transition
            // applied.
            if (context instanceof MemberActivity) {
                ((MemberActivity) context).finish();
                ((MemberActivity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (this.connectsMembersList.size() != 0) {
            return this.connectsMembersList.size();
        } else {
            return 0;
        }
    }

    /**
     * Case-insensitive substring search over first and last names in the default locale; an empty
     * query restores every stored member. Example: "an" keeps "Anna Lee" and "Joe Jordan" but
     * drops "Tom Hill". Null or empty names never match.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        this.connectsMembersList.clear();
        if (charText.length() == 0) {
            this.connectsMembersList.addAll(dummyData);
        } else {
            for (ConnectMemberDetailPojo.ConnectsMembersList member : dummyData) {
                if ((
                        member.getFirstName() != null && !member.getFirstName().isEmpty() &&

                                member.getFirstName().toLowerCase(Locale.getDefault()).contains(charText))

                        || (member.getLastName() != null && !member.getLastName().isEmpty() &&

                        member.getLastName().toLowerCase(Locale.getDefault()).contains(charText))) {
                    this.connectsMembersList.add(member);
                }
            }
        }
        // A full refresh is used because filtering can add or remove any number of rows.
        notifyDataSetChanged();
    }


    class ImageViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView mPostMenberImage;
        private TextView mName;
        private LinearLayout mChatMemberItem;

        ImageViewHolder(View itemView) {
            super(itemView);
            mPostMenberImage = itemView.findViewById(R.id.mAvatarImg);
            mName = itemView.findViewById(R.id.mName);
            mChatMemberItem = itemView.findViewById(R.id.rl_post_member_item);
        }
    }

}
