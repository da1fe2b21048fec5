/*
 * Shows comments on a photo, one row per entry with the commenter's avatar, name, comment text and
 * time. A commenter without an image gets the ic_visual_alert drawable tinted with the theme
 * colour read in the constructor. The time string is displayed as received, without any
 * formatting.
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
import com.belmevan.iconnect365.model.PhotosCommentListPojo;
import com.belmevan.iconnect365.utils.CommonUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PhotoCommentListAdapter extends RecyclerView.Adapter<PhotoCommentListAdapter.RecyclerViewHolder> {

    private Context context;
    private List<PhotosCommentListPojo.CommentList> commentList;
    private final int color;

    public PhotoCommentListAdapter(Context c, List<PhotosCommentListPojo.CommentList> commentList) {
        this.context = c;
        this.commentList = commentList;
        // Read once per adapter; later theme changes do not reach these rows.
        color = ThemePreferences.getThemeColor(context);
    }

    @Override
    @NonNull
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_list_item_layout_new, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, final int position) {

        // Only an empty string counts as no image.
        if (!commentList.get(position).getImage().isEmpty()) {
            CommonUtil.imageRoundLoad(context, commentList.get(position).getImage(), holder.mPostCivCommentUserImage);
            // Clears the tint a reused holder may carry from a placeholder row, so the loaded
            // photo keeps its colours.
            holder.mPostCivCommentUserImage.setColorFilter(null);
        } else {
            // The placeholder is set explicitly because a reused holder may still show another
            // commenter's photo.
            holder.mPostCivCommentUserImage.setImageResource(R.drawable.ic_visual_alert);
            holder.mPostCivCommentUserImage.setColorFilter(color);
        }
        // Name comes from the userName format string with first and last name as its arguments.
        holder.mPostCommentUserName.setText(String.format(context.getString(R.string.userName), commentList.get(position).getFirstName(), commentList.get(position).getLastName()));
        holder.mPostComment.setText(commentList.get(position).getComment());
        holder.mPostCommentTime.setText(commentList.get(position).getTime());

    }

    @Override
    public int getItemCount() {
        if (commentList.size() != 0) {
            return commentList.size();
        } else {
            return 0;
        }
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView mPostCivCommentUserImage;
        private TextView mPostCommentUserName;
        private TextView mPostComment;
        private TextView mPostCommentTime;

        RecyclerViewHolder(View view) {
            super(view);
            mPostCivCommentUserImage = view.findViewById(R.id.post_civ_comment_user_image);
            mPostCommentUserName = view.findViewById(R.id.post_comment_user_name);
            mPostComment = view.findViewById(R.id.tv_post_comment);
            mPostCommentTime = view.findViewById(R.id.post_comment_time);
        }
    }
}
