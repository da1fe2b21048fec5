/*
 * Shows the members of a connect as rows with avatar, name, phone and email, hiding the contact
 * details per member or for everyone according to the settings list. The theme colour, captured in
 * the constructor, tints the contact icons and the avatar of members without an image. filter
 * rebuilds the caller's member list from a snapshot taken at construction and refreshes the whole
 * view, so it serves as a live search over the original members.
 */
package com.belmevan.iconnect365.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.model.ConnectMemberDetailPojo;
import com.belmevan.iconnect365.utils.CommonUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MemberItemAdpater extends RecyclerView.Adapter<MemberItemAdpater.ImageViewHolder> {

    private Context context;
    private final int color;
    /**
     * The caller's list itself; filter clears and refills it in place, so the caller's contents
     * change with each query.
     */
    private List<ConnectMemberDetailPojo.ConnectsMembersList> connectsMembersList;
    private List<ConnectMemberDetailPojo.MemberSettings> memberSettingsList;
    /**
     * Copy of the members at construction; members added to the live list later are lost once
     * filter runs.
     */
    private final List<ConnectMemberDetailPojo.ConnectsMembersList> dummyData;

    public MemberItemAdpater(Context ctx, List<ConnectMemberDetailPojo.ConnectsMembersList> connectsMembersList,
                             List<ConnectMemberDetailPojo.MemberSettings> memberSettingsList) {

        this.context = ctx;
        this.connectsMembersList = connectsMembersList;
        this.memberSettingsList=memberSettingsList;
        dummyData = new ArrayList<>();
        dummyData.addAll(connectsMembersList);
        color = ThemePreferences.getThemeColor(context);
    }

    @Override
    @NonNull
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_item_list_layout, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageViewHolder holder, final int position) {
        // Keeps RecyclerView from returning this holder to its pool for reuse by another position,
        // so each holder keeps the views it was bound with.
        holder.setIsRecyclable(false);
        // An empty image string leaves the current drawable and tints it; a non-empty one loads
        // the photo and clears the filter so the picture keeps its own colours.
        if (!connectsMembersList.get(position).getImage().isEmpty()) {
            CommonUtil.imageRoundLoad(context, connectsMembersList.get(position).getImage(), holder.mPostMenberImage);
            holder.mPostMenberImage.setColorFilter(null);
        } else {
            holder.mPostMenberImage.setColorFilter(color);
        }

        // Name is built from the userName format string with first and last name as its two
        // arguments.
        String connectUserName = String.format(context.getString(R.string.userName), connectsMembersList.get(position).getFirstName(), connectsMembersList.get(position).getLastName());
        holder.mName.setText(connectUserName);
        holder.mPhone.setText(connectsMembersList.get(position).getPhone());
        holder.mEmail.setText(connectsMembersList.get(position).getEmail());
        ImageViewCompat.setImageTintList(holder.mEmailIcon, ColorStateList.valueOf(color));
        ImageViewCompat.setImageTintList(holder.mPhoneIcon, ColorStateList.valueOf(color));

        // Trimmed so a flag with surrounding spaces, such as " 0 ", still hides the details; any
        // other value shows them.
        String visibleContact = connectsMembersList.get(position).getVisibleContact().trim();

        // Only the first settings entry is read. When it is "0", contact details are hidden for
        // every member whatever their own visibleContact says. A null or empty settings list falls
        // back to the per-member flag.
        if (memberSettingsList != null && !memberSettingsList.isEmpty() && memberSettingsList.get(0).getShowMemberContact().equals("0")){
            holder.mPhone.setVisibility(View.GONE);
            holder.mEmail.setVisibility(View.GONE);
            holder.mEmailIcon.setVisibility(View.GONE);
            holder.mPhoneIcon.setVisibility(View.GONE);
        } else {
            // Both branches set all four views explicitly, so the result does not depend on what
            // the layout or an earlier bind left visible.
            if ("0".equals(visibleContact)) {
                holder.mPhone.setVisibility(View.GONE);
                holder.mEmail.setVisibility(View.GONE);
                holder.mEmailIcon.setVisibility(View.GONE);
                holder.mPhoneIcon.setVisibility(View.GONE);
            } else {
                holder.mPhone.setVisibility(View.VISIBLE);
                holder.mEmail.setVisibility(View.VISIBLE);
                holder.mEmailIcon.setVisibility(View.VISIBLE);
                holder.mPhoneIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (connectsMembersList.size() != 0) {
            return connectsMembersList.size();
        } else {
            return 0;
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView mPostMenberImage;
        private ImageView mPhoneIcon,mEmailIcon;
        private TextView mPhone, mEmail, mName;

        ImageViewHolder(View view) {
            super(view);
            mPostMenberImage = view.findViewById(R.id.mAvatarImg);
            mName = view.findViewById(R.id.mName);
            mPhone = view.findViewById(R.id.mPhone);
            mEmail = view.findViewById(R.id.mEmail);
            mPhoneIcon = view.findViewById(R.id.mPhoneIcon);
            mEmailIcon = view.findViewById(R.id.mEmailIcon);
        }
    }

    /**
     * The query is lower-cased in the default locale and matched as a substring of first or last
     * name separately. Members with either name empty never match. An empty query restores every
     * snapshot member in snapshot order.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        connectsMembersList.clear();
        if (charText.length() == 0) {
            connectsMembersList.addAll(dummyData);
        } else {
            for (ConnectMemberDetailPojo.ConnectsMembersList wp : dummyData) {
                if (!wp.getFirstName().isEmpty() && !wp.getLastName().isEmpty()){
                    if ((wp.getFirstName()
                            .toLowerCase(Locale.getDefault())
                            .contains(charText)) || wp.getLastName()
                            .toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        connectsMembersList.add(wp);
                    }
                }
            }
        }
        // Full refresh because the list contents are replaced.
        notifyDataSetChanged();
    }

}
