/*
 * Shows the comments on a video, one row each, with the commenter's round avatar or a theme-tinted
 * placeholder, the full name and the comment text and time. Rows have no click handling. Each
 * value comes straight from the list item by position, and only the name is formatted.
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
import com.belmevan.iconnect365.model.VideosCommentListPojo;
import com.belmevan.iconnect365.utils.CommonUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class VedioCommentListAdapter extends
		RecyclerView.Adapter<VedioCommentListAdapter.RecyclerViewHolder> {

	private List<VideosCommentListPojo.VedioCommentList> vediosCommentList;
	private Context context;
	private final int color;

	public VedioCommentListAdapter(Context context,
			List<VideosCommentListPojo.VedioCommentList> vediosCommentList) {
		this.context = context;
		this.vediosCommentList = vediosCommentList;
		color = ThemePreferences.getThemeColor(this.context);
	}

	@NonNull
	@Override
	public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).
				inflate(R.layout.comment_list_item_layout_new, parent, false);
		return new RecyclerViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

		// The image string must be non-null because isEmpty() is called on it. An empty value
		// shows the alert drawable tinted with the theme color.
		if (!vediosCommentList.get(position).getImage().isEmpty()) {
			CommonUtil.imageRoundLoad(context, vediosCommentList.get(position).getImage(),
					holder.mPostCivCommentUserImage);
			// Clears any tint left on a recycled view from a placeholder row.
			holder.mPostCivCommentUserImage.setColorFilter(null);
		} else {
			holder.mPostCivCommentUserImage.setImageResource(R.drawable.ic_visual_alert);
			holder.mPostCivCommentUserImage.setColorFilter(color);
		}
		// The userName resource receives the first and last name as two format arguments; the
		// resource decides their order and separator.
		holder.mPostCommentUserName.setText(String.format(
				context.getString(R.string.userName),
				vediosCommentList.get(position).getFirstName(),
				vediosCommentList.get(position).getLastName()));
		holder.mPostComment.setText(vediosCommentList.get(position).getComment());

		// The time is shown exactly as the model holds it, with no parsing or reformatting.
		holder.mPostCommentTime.setText(vediosCommentList.get(position)
				.getTime());

	}

	@Override
	public int getItemCount() {
		return vediosCommentList.size() != 0 ? vediosCommentList.size() : 0;
	}

	/**
	 * Holds the avatar and the three text views of one comment row, found once when the row is
	 * inflated.
	 */
	class RecyclerViewHolder extends RecyclerView.ViewHolder {

		private CircleImageView mPostCivCommentUserImage;
		private TextView mPostCommentUserName, mPostComment, mPostCommentTime;

		RecyclerViewHolder(View itemView) {
			super(itemView);
			mPostCivCommentUserImage = itemView
					.findViewById(R.id.post_civ_comment_user_image);

			mPostCommentUserName = itemView
					.findViewById(R.id.post_comment_user_name);

			mPostComment = itemView.findViewById(R.id.tv_post_comment);

			mPostCommentTime = itemView
					.findViewById(R.id.post_comment_time);
		}

	}

}
