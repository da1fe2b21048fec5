/*
 * Displays a post's comments as rows showing the commenter's avatar, name, time and text. The
 * adapter reads from the list given to its constructor and changes nothing. When a commenter has
 * no image, the avatar is tinted with the theme color read once at construction.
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
import com.belmevan.iconnect365.model.PostListPoJo;
import com.belmevan.iconnect365.utils.CommonUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PostCommentListAdapter extends RecyclerView.Adapter<PostCommentListAdapter.RecyclerViewHolder> {

    private Context context;
    /**
     * This list is kept by reference, so changes made by the caller appear after the next notify
     * call.
     */
    private List<PostListPoJo.PostList.CommentList> commentList;
    private final int color;

    public PostCommentListAdapter(Context context, List<PostListPoJo.PostList.CommentList> commentList) {
        this.context = context;
        this.commentList = commentList;
        color = ThemePreferences.getThemeColor(context);
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comment_list_item_layout_new, viewGroup, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PostCommentListAdapter.RecyclerViewHolder recyclerViewHolder, int i) {
        // Marking each bound holder as non-recyclable stops RecyclerView from reusing its view for
        // another comment while it is in that state.
        recyclerViewHolder.setIsRecyclable(false);

        // An empty image string keeps the default avatar and tints it. A loaded image clears any
        // tint left from earlier binding.
        if (!commentList.get(i).getCommentUserImage().isEmpty()){
            CommonUtil.imageRoundLoad(context, commentList.get(i).getCommentUserImage(), recyclerViewHolder.mPostCivCommentUserImage);
            recyclerViewHolder.mPostCivCommentUserImage.setColorFilter(null);
        }
        else
            recyclerViewHolder.mPostCivCommentUserImage.setColorFilter(color);

        recyclerViewHolder.mPostCommentUserName.setText(commentList.get(i).getCommentUserName());

        recyclerViewHolder.mPostCommentTime.setText(commentList.get(i).getTime());
        recyclerViewHolder.mPostComment.setText(commentList.get(i).getComment());
    }

    @Override
    public int getItemCount() {
        // The size of the shared list is returned directly, so an empty list shows no rows.
        return commentList.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView mPostCivCommentUserImage;
        private TextView mPostCommentUserName, mPostComment, mPostCommentTime;

        RecyclerViewHolder(View view) {
            super(view);
            mPostCivCommentUserImage = view.findViewById(R.id.post_civ_comment_user_image);
            mPostCommentUserName = view.findViewById(R.id.post_comment_user_name);
            mPostComment = view.findViewById(R.id.tv_post_comment);
            mPostCommentTime = view.findViewById(R.id.post_comment_time);
        }
    }
}
