/*
 * Lists group members with a round avatar and a name and narrows them by a typed query. The list
 * passed to the constructor is both the one displayed and the one filter clears and refills, so
 * the caller's list changes with each filter. dummyData is a separate copy of the members present
 * at construction and is the only source filter searches.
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
import com.belmevan.iconnect365.model.GroupMemberResponse;
import com.belmevan.iconnect365.utils.CommonUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GroupMemberItemAdpater extends RecyclerView.Adapter<GroupMemberItemAdpater.ImageViewHolder> {

    private Context context;
    private List<GroupMemberResponse.MemberList> connectsMembersList;
    private final List<GroupMemberResponse.MemberList> dummyData;
    private final int color;


    public GroupMemberItemAdpater(Context context, List<GroupMemberResponse.MemberList> membersList) {
        this.context = context;
        this.connectsMembersList = membersList;
        this.dummyData = new ArrayList<>();
        dummyData.addAll(membersList);
        color = ThemePreferences.getThemeColor(this.context);

    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_member_item_layout_new, parent, false);
        return new ImageViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {

        // Holders are not recycled, and the tint is cleared first so each bind decides it afresh.
        holder.setIsRecyclable(false);

        holder.mPostMenberImage.setColorFilter(null);

        //profile Image view
        if (!connectsMembersList.get(position).getUserImage().isEmpty()) {
            // getUserImage() must be non-null, as isEmpty is called on it; a non-empty value is
            // loaded as a round image with no tint.
            CommonUtil.imageRoundLoad(context, connectsMembersList.get(position).getUserImage(), holder.mPostMenberImage);
            holder.mPostMenberImage.setColorFilter(null);
        } else {
            // With an empty image string the layout's own image stays and is tinted with the theme
            // color.
            holder.mPostMenberImage.setColorFilter(color);

        }

        //set UserName on Text view
        final String name = connectsMembersList.get(position).getUserName();
        holder.mName.setText(name);


    }

    @Override
    public int getItemCount() {
        return connectsMembersList.size() != 0 ? connectsMembersList.size() : 0;

    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView mPostMenberImage;
        private TextView mName;

        ImageViewHolder(View itemView) {
            super(itemView);

            mPostMenberImage = itemView.findViewById(R.id.mAvatarImg);
            mName = itemView.findViewById(R.id.mName);

        }
    }

    // filter text wise ...
    public void filter(String charText) {
        // Query and names are lowercased in the device locale, so matching ignores case; an empty
        // query restores every member, otherwise names containing the query are kept in dummyData
        // order, skipping null or empty names. Example: "an" keeps "Dana" and "ANNA" but drops
        // "Bob".
        charText = charText.toLowerCase(Locale.getDefault());
        connectsMembersList.clear();
        if (charText.length() == 0) {
            connectsMembersList.addAll(dummyData);
        } else {
            for (GroupMemberResponse.MemberList data : dummyData) {
                if (data.getUserName() != null && !data.getUserName().isEmpty() &&
                        data.getUserName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    connectsMembersList.add(data);
                }

            }
        }
        // A full refresh, since any number of rows may have been added or removed.
        notifyDataSetChanged();

    }
}
