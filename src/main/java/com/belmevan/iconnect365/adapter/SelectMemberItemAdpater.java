/*
 * Displays connected members with checkboxes so that SelectMemberActivity can build a selection.
 * Each member's checked flag is stored on the member model, and every toggle is reported to the
 * activity through addDeleteSelected with the member id. filter() narrows the displayed list by
 * name, using a copy of the constructor's entries. Blocked members are shown greyed out with their
 * checkbox disabled.
 */
package com.belmevan.iconnect365.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.activity.SelectMemberActivity;
import com.belmevan.iconnect365.model.ConnectMemberDetailPojo;
import com.belmevan.iconnect365.utils.CommonUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectMemberItemAdpater extends RecyclerView.Adapter<SelectMemberItemAdpater.ImageViewHolder> {
    private Context context;
    private List<ConnectMemberDetailPojo.ConnectsMembersList> connectsMembersList;
    private SelectMemberActivity selectMemberActivity;
    /**
     * This copy of the members passed in is the source filter() rebuilds from. The displayed list
     * itself is the caller's list, cleared and refilled in place.
     */
    private final List<ConnectMemberDetailPojo.ConnectsMembersList> dummyData;
    private final int color;

    public SelectMemberItemAdpater(Context context, List<ConnectMemberDetailPojo.ConnectsMembersList> connectsMembersList, SelectMemberActivity selectMemberActivity) {
        this.context = context;
        this.connectsMembersList = connectsMembersList;
        this.selectMemberActivity = selectMemberActivity;
        this.dummyData = new ArrayList<>();
        this.dummyData.addAll(connectsMembersList);
        color = ThemePreferences.getThemeColor(context);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chat_member_item_layout_new, viewGroup, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder imageViewHolder, int i) {

        imageViewHolder.mCheckItem.setVisibility(View.VISIBLE);
        // The avatar tint is cleared first so the image branch starts untinted. The empty-image
        // branch then applies the theme color.
        imageViewHolder.mPostMenberImage.setColorFilter(null);
        if (!connectsMembersList.get(i).getImage().isEmpty()) {
            CommonUtil.imageRoundLoad(context, connectsMembersList.get(i).getImage(), imageViewHolder.mPostMenberImage);
            imageViewHolder.mPostMenberImage.setColorFilter(null);
        } else {
            imageViewHolder.mPostMenberImage.setColorFilter(color);
        }
        String name = String.format(context.getString(R.string.userName), connectsMembersList.get(i).getFirstName(), connectsMembersList.get(i).getLastName());
        imageViewHolder.mName.setText(name);
        // The checkbox state comes from the model, so a row keeps its selection after filtering or
        // rebinding.
        imageViewHolder.mCheckItem.setChecked(connectsMembersList.get(i).isChecked());
        // The position is stored as the tag so the click handler can find the member in the
        // current list.
        imageViewHolder.mCheckItem.setTag(i);
        // A block flag of "1" greys out the checkbox and disables it so the member cannot be
        // selected. Other values re-enable it.
        if (connectsMembersList.get(i).getIsBlock().equals("1")) {
            // Only blocked rows set a tint, so an unblocked row keeps whatever tint its checkbox
            // already had.
            imageViewHolder.mCheckItem.setButtonTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.gray_chat)));
            imageViewHolder.mCheckItem.setEnabled(false);
        } else {
            imageViewHolder.mCheckItem.setEnabled(true);
        }

        imageViewHolder.mCheckItem.setOnClickListener(view -> {
            Integer pos = (Integer) imageViewHolder.mCheckItem.getTag();

            // The model flag is flipped and the activity is told whether to add or remove this
            // member's id, which keeps the activity's selection in step with the checkboxes.
            if (connectsMembersList.get(pos).isChecked()) {
                connectsMembersList.get(pos).setChecked(false);
                selectMemberActivity.addDeleteSelected(false, connectsMembersList.get(i).getId());
            } else {
                connectsMembersList.get(pos).setChecked(true);
                selectMemberActivity.addDeleteSelected(true, connectsMembersList.get(i).getId());
            }
        });


    }

    @Override
    public int getItemCount() {
        // Both branches return the list size.
        if (connectsMembersList.size() != 0) {
            return connectsMembersList.size();
        } else {
            return 0;
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView mPostMenberImage;
        private TextView mName;
        private CheckBox mCheckItem;

        ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            // Holders are created as non-recyclable, so each one stays bound to the row it was
            // first bound to.
            setIsRecyclable(false);
            mPostMenberImage = itemView.findViewById(R.id.mAvatarImg);
            mName = itemView.findViewById(R.id.mName);
            mCheckItem = itemView.findViewById(R.id.mCheckItem);
        }

    }

    /**
     * Matching lowercases the text in the default locale and keeps members whose first or last
     * name contains it. For example, "jo" keeps "John Doe" and "Ann Jones". An empty string
     * restores every saved member, and their checked flags are kept because the same objects are
     * reused.
     */
    public void filter(String text) {
        text = text.toLowerCase(Locale.getDefault());
        connectsMembersList.clear();
        if (text.length() == 0) {
            connectsMembersList.addAll(dummyData);
        } else {
            for (ConnectMemberDetailPojo.ConnectsMembersList member : dummyData) {
                if ((member.getFirstName() != null && !member.getFirstName().isEmpty() && member.getFirstName().toLowerCase(Locale.getDefault()).contains(text)) || (member.getLastName() != null && !member.getLastName().isEmpty() && member.getLastName().toLowerCase(Locale.getDefault()).contains(text))) {
                    connectsMembersList.add(member);
                }
            }
        }
        // The list contents may change entirely, so the whole list is refreshed.
        notifyDataSetChanged();
    }
}
