/*
 * Renders the post feed. Each row shows the author's avatar, name, time, HTML-formatted text,
 * optional attachment image, like and comment counts, and an options menu. Like taps update the
 * row's model in place, call postLikeAPI on the owning PostFragment and refresh the whole list.
 * Comment taps start PostCommentListActivity through that fragment for a result. Edit and delete
 * choices from the options menu are forwarded by position to a MenuItemClicked callback. Post
 * settings control whether like or heart icons are used and whether commenting is shown.
 */
package com.belmevan.iconnect365.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.activity.DisplayPhotoActivity;
import com.belmevan.iconnect365.activity.MainActivity;
import com.belmevan.iconnect365.activity.PostCommentListActivity;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.fragment.PostFragment;
import com.belmevan.iconnect365.model.PostListPoJo;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.List;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.PostViewHolder> {

    private Context context;
    private List<PostListPoJo.PostList> postList;
    private PostFragment postFragment;
    private List<PostListPoJo.PostSetting> postSettings;
    /**
     * The flag starts at "0", so heart icons are used unless a post setting changes it to "1",
     * which selects like icons.
     */
    private String postLikeSettingStatus = "0";
    private final int color;
    /**
     * This callback receives the adapter position of the post whose edit or delete menu item was
     * chosen.
     */
    private MenuItemClicked menuItemClicked;

    public PostAdapter(Context context, List<PostListPoJo.PostList> postList, PostFragment postFragment, List<PostListPoJo.PostSetting> postSettings, MenuItemClicked menuItemClicked) {
        this.context = context;
        this.postList = postList;
        this.postFragment = postFragment;
        this.postSettings = postSettings;
        this.menuItemClicked = menuItemClicked;
        color = ThemePreferences.getThemeColor(context);
    }

    @NonNull
    @Override
    public PostViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.post_list_item_layout_new, viewGroup, false);
        return new PostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PostViewHolder postlistViewHolder, int i) {

        if (!postList.get(i).getUserImage().isEmpty()) {
            // Unlike the other adapters, this row's avatar color filter is not cleared when an
            // image loads, so a recycled holder may keep the tint.
            CommonUtil.imageLoad(context, postList.get(i).getUserImage(), postlistViewHolder.mAvatar);
        } else {
            postlistViewHolder.mAvatar.setColorFilter(color);
        }

        postlistViewHolder.mMemberName.setText(postList.get(i).getUserName());
        postlistViewHolder.mPostTime.setText((postList.get(i).getTime()));
        // An empty attachment hides the image card entirely, so the placeholder set below is not
        // visible.
        if (!postList.get(i).getAttachment().isEmpty()) {
            postlistViewHolder.mPostImageLayout.setVisibility(View.VISIBLE);
            CommonUtil.imageLoad(context, postList.get(i).getAttachment(), postlistViewHolder.mPostImage);

            postlistViewHolder.mPostImage.setOnClickListener(view -> {
                Intent intent = new Intent(context, DisplayPhotoActivity.class);
                intent.putExtra(AllConstants.imageBitmap, postList.get(i).getAttachment());
                context.startActivity(intent);
                if (context instanceof MainActivity) {
                    ((MainActivity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            });

        } else {
            postlistViewHolder.mPostImageLayout.setVisibility(View.GONE);
            postlistViewHolder.mPostImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_no_imagefound));
        }

        postlistViewHolder.mLikesCount.setText(String.valueOf(postList.get(i).getLikeCount()));
        String likeStatus = postList.get(i).getLikeStatus();

        if (postSettings != null) {
            // Only the first settings entry is consulted; its value overwrites the adapter-wide
            // flag each time a row is bound.
            postLikeSettingStatus = postSettings.get(0).getLikeInsteadHearts();
        }
        // The icon is picked by two flags. For example, likeStatus "0" with setting "1" gives
        // ic_like_icon, while likeStatus "1" with setting "0" gives ic_heart_selected_icon.
        postlistViewHolder.mLikeButtonImg.setImageResource((likeStatus.equals("0") ? (postLikeSettingStatus.equals("1") ? R.drawable.ic_like_icon : R.drawable.ic_heart_icon) : (postLikeSettingStatus.equals("1") ? R.drawable.ic_like_selected_icon : R.drawable.ic_heart_selected_icon)));

        ImageViewCompat.setImageTintList(postlistViewHolder.mLikeButtonImg, ColorStateList.valueOf(color));
        postlistViewHolder.mCommentCount.setText(String.valueOf(postList.get(i).getCommentCount()));

        if (postList.get(i).getTitle().isEmpty()) {
            postlistViewHolder.mContaines.setVisibility(View.GONE);
        } else {
            postlistViewHolder.mContaines.setVisibility(View.VISIBLE);
            // The title is parsed as HTML so its markup and links render in the text view.
            postlistViewHolder.mContaines.setText(Html.fromHtml(postList.get(i).getTitle()));
        }

        postlistViewHolder.mContaines.setLinksClickable(true);
        // Like and comment listeners are attached in a separate method that captures the list,
        // holder and position for this bind.
        clickEvent(postList, postlistViewHolder, i);

        postlistViewHolder.mCommentsButtonImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_comment_selected_icon));
        postlistViewHolder.mCommentsButtonImg.setColorFilter(color);

        // The options menu is shown only when the post's user id equals the logged-in member's id,
        // so users see edit and delete only on their own posts.
        if(TextUtils.equals(postList.get(i).getUserId(), MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getId())) {
            postlistViewHolder.ivOptionMenu.setVisibility(View.VISIBLE);
        }
        else
            postlistViewHolder.ivOptionMenu.setVisibility(View.GONE);

        postlistViewHolder.ivOptionMenu.setColorFilter(color);
        postlistViewHolder.ivOptionMenu.setOnClickListener(view -> {
            PopupMenu popupMenu = new PopupMenu(context, postlistViewHolder.ivOptionMenu);
            MenuInflater menuInflater = popupMenu.getMenuInflater();
            menuInflater.inflate(R.menu.post_menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(item -> {
                // The chosen action is decided by comparing the item title to the edit string, so
                // any other item in post_menu is treated as delete.
                if (TextUtils.equals(item.getTitle(), context.getString(R.string.edit)))
                    menuItemClicked.editPostClicked(i);
                else
                    menuItemClicked.deletePostClicked(i);
                return true;
            });
            popupMenu.show();
        });

        // When AdminReplyPost is "1", the comment button and count are hidden. This line reads
        // postSettings without the null check used above.
        if (TextUtils.equals(postSettings.get(0).getAdminReplyPost(), "1")) {
            postlistViewHolder.mCommentsButtonImg.setVisibility(View.GONE);
            postlistViewHolder.mCommentCount.setVisibility(View.GONE);
        } else {
            postlistViewHolder.mCommentsButtonImg.setVisibility(View.VISIBLE);
            postlistViewHolder.mCommentCount.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Both listeners read the model by position at click time, so they reflect the latest like
     * status, not the status at bind time.
     */
    private void clickEvent(List<PostListPoJo.PostList> postListModel, PostViewHolder postMainViewHolder, int position) {
        postMainViewHolder.mLikeButtonImg.setOnClickListener(view -> {
            String likeStatus = postListModel.get(position).getLikeStatus();

            // A liked post ("1") has its count decreased by one and its status set to "0". The
            // same postLikeAPI call is made for both directions.
            if (likeStatus.equals("1")) {
                postMainViewHolder.mLikeButtonImg.setImageDrawable((postLikeSettingStatus.equals("1") ? context.getResources().getDrawable(R.drawable.ic_like_selected_icon) : context.getResources().getDrawable(R.drawable.ic_heart_selected_icon)));
                postMainViewHolder.mLikeButtonImg.setColorFilter(color);
                postFragment.postLikeAPI(postListModel.get(position).getId());
                postListModel.get(position).setLikeCount(postListModel.get(position).getLikeCount() - 1);
                postListModel.get(position).setLikeStatus("0");
            }

            // Because the first branch has already set the status to "0" in the model, this test
            // uses the local copy read before it, so each click runs only one branch.
            if (likeStatus.equals("0")) {
                postMainViewHolder.mLikeButtonImg.setImageDrawable((postLikeSettingStatus.equals("1") ? context.getResources().getDrawable(R.drawable.ic_like_icon) : context.getResources().getDrawable(R.drawable.ic_heart_icon)));
                ImageViewCompat.setImageTintList(postMainViewHolder.mLikeButtonImg, ColorStateList.valueOf(color));
                postFragment.postLikeAPI(postListModel.get(position).getId());
                postListModel.get(position).setLikeCount(postListModel.get(position).getLikeCount() + 1);
                postListModel.get(position).setLikeStatus("1");
            }
            // Rebinding every row makes onBindViewHolder redraw the icon and count from the
            // updated model, replacing the drawable set just above.
            notifyDataSetChanged();
        });
        postMainViewHolder.mCommentsButtonImg.setOnClickListener(view -> {
            Intent intent = new Intent(context, PostCommentListActivity.class);
            List<PostListPoJo.PostList.CommentList> commentLists = postListModel.get(position).getCommentList();
            intent.putExtra(AllConstants.extraUserId, postListModel.get(position).getUserId());
            intent.putExtra(AllConstants.extraPosition, position);
            // The cast lets the list travel as a Serializable extra, so it throws if the runtime
            // list type does not implement Serializable.
            intent.putExtra(AllConstants.extraCommentList, (Serializable) commentLists);
            intent.putExtra(AllConstants.extraPost, postListModel.get(position).getId());
            // Starting through the fragment delivers the result to the fragment's own
            // onActivityResult, along with the position sent above.
            postFragment.startActivityForResult(intent, AllConstants.RESULT_ACTIVITY);
            if (context instanceof MainActivity) {
                ((MainActivity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Both branches return the list size.
        if (postList.size() != 0) {
            return postList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never reuses one row's holder for
        // a different position.
        return position;
    }

    /**
     * The host implements this to act on the options menu, and receives the adapter position of
     * the selected post.
     */
    public interface MenuItemClicked{
        void editPostClicked(int pos);
        void deletePostClicked(int pos);
    }

    static class PostViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView mAvatar;
        private TextView mMemberName, mPostTime, mContaines, mCommentCount, mLikesCount;
        private ImageView mPostImage, mCommentsButtonImg, mLikeButtonImg, ivOptionMenu;
        private CardView mPostImageLayout;

        PostViewHolder(View view) {
            super(view);
            mAvatar = view.findViewById(R.id.mAvatarImg);
            mMemberName = view.findViewById(R.id.mMemberName);
            mPostTime = view.findViewById(R.id.mPostTime);

            mContaines = view.findViewById(R.id.mContaines);
            mPostImage = view.findViewById(R.id.mPostImage);
            mPostImageLayout = view.findViewById(R.id.mPostImageLayout);

            mCommentsButtonImg = view.findViewById(R.id.mCommentsButtonImg);
            mLikeButtonImg = view.findViewById(R.id.mLikeButtonImg);
            mCommentCount = view.findViewById(R.id.mCommentCount);
            mLikesCount = view.findViewById(R.id.mLikesCount);
            ivOptionMenu = view.findViewById(R.id.ivOptionMenu);
        }
    }
}
