/*
 * Feeds the AAH autoplay list with one video row per item. Each holder gets its video URL and
 * looping, an avatar and name, a comment count, and handlers for download, comments and playback.
 * The playback handlers open DisplayVideoActivity, and the download and comment handlers work only
 * inside VideosListActivity. A copy of the constructor list, dummyData, is the source that filter
 * rebuilds the visible list from by name search. The visible list is the same object the caller
 * passed in, so filtering changes the caller's list too.
 */
package com.belmevan.iconnect365.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allattentionhere.autoplayvideos.AAH_CustomViewHolder;
import com.allattentionhere.autoplayvideos.AAH_VideosAdapter;
import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.activity.DisplayVideoActivity;
import com.belmevan.iconnect365.activity.VideoCommentListActivity;
import com.belmevan.iconnect365.activity.VideosListActivity;
import com.belmevan.iconnect365.model.GetVedioListPojo;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideosListAdapter extends AAH_VideosAdapter {

	/**
	 * The list the rows are drawn from, holding the caller's own object; filter clears and refills
	 * it in place.
	 */
	private List<GetVedioListPojo.VedioList> vedioList;
	private Context context;
    /**
     * Set by the download click to that row's video URL just before it is passed to downloadImage.
     */
    private String myUrl;
    /**
     * A snapshot taken at construction. filter always rebuilds from it, so items added to
     * vedioList afterwards are dropped by the next filter call.
     */
    private List<GetVedioListPojo.VedioList> dummyData;
    private final int color;

	public VideosListAdapter(Context context, List<GetVedioListPojo.VedioList> vedioList) {
		this.context = context;
		this.vedioList = vedioList;
        dummyData = new ArrayList<>();
		dummyData.addAll(vedioList);
		color = ThemePreferences.getThemeColor(this.context);
	}

	@NonNull
	@Override
	public AAH_CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).
				inflate(R.layout.videos_list_item_layout_new, parent, false);
		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(AAH_CustomViewHolder holder2, int position) {

		// The cast holds because onCreateViewHolder only ever returns MyViewHolder.
		MyViewHolder holder = (MyViewHolder) holder2;

		// The AAH holder plays this URL when the row autoplays, and looping restarts it when it
		// ends.
		holder.setVideoUrl(vedioList.get(position).getVideo());
		holder.setLooping(true);
		if (!vedioList.get(position).getImage().isEmpty()) {
			CommonUtil.imageRoundLoad(context, vedioList.get(position).getImage(),
					holder.mAvatar);
			holder.mAvatar.setColorFilter(null);
		} else {
			holder.mAvatar.setImageResource(R.drawable.ic_visual_alert);
			holder.mAvatar.setColorFilter(color);
		}

		// With no last name only the first name is shown, so the name format never gets a null
		// argument.
		if (vedioList.get(position).getLastName() != null) {
			holder.mUserName.setText(String.format(context
					.getString(R.string.userName), vedioList.get(position)
					.getFirstName(), vedioList.get(position).getLastName()));
		} else {
			holder.mUserName.setText(vedioList.get(position).getFirstName());
		}
		holder.mCommentCount.setText(vedioList.get(position).getCommentCount());

		ImageViewCompat.setImageTintList(holder.mDownloadImg, ColorStateList.valueOf(color));

		// The click does nothing unless the hosting context is VideosListActivity.
		holder.mDownloadImg.setOnClickListener(v -> {
			myUrl = vedioList.get(position).getVideo();
			if (context instanceof VideosListActivity) {
				((VideosListActivity) context).downloadImage(myUrl);
			}
		});

		// The post id and the row position are sent as extras, and the activity is started for a
		// result with AllConstants.RESULT_ACTIVITY. This happens only when hosted by
		// VideosListActivity.
		holder.mCommentImg.setOnClickListener(view -> {
			Intent intent = new Intent(context,
					VideoCommentListActivity.class);
			intent.putExtra(AllConstants.extraPost,
					vedioList.get(position).getId());
			intent.putExtra(AllConstants.extraPosition, position);
			if (context instanceof VideosListActivity) {
				((VideosListActivity) context).startActivityForResult(intent, AllConstants.RESULT_ACTIVITY);
				((VideosListActivity) context).overridePendingTransition(
						R.anim.slide_from_right, R.anim.slide_to_left);
			}
		});

		// The play icon and the whole card, in the next listener, open DisplayVideoActivity with
		// the same URL and title extras.
		holder.playPauseImg.setOnClickListener(view -> {
			Intent intent = new Intent(context, DisplayVideoActivity.class);
			intent.putExtra(AllConstants.extraVideoUrl, vedioList.get(position).getVideo());
			intent.putExtra(AllConstants.extraName, context.getString(R.string.video_title));
			context.startActivity(intent);
			if (context instanceof VideosListActivity) {
				((VideosListActivity) context).overridePendingTransition(
						R.anim.slide_from_right, R.anim.slide_to_left);
			}
		});

		holder.cardView.setOnClickListener(view -> {
			Intent intent = new Intent(context, DisplayVideoActivity.class);
			intent.putExtra(AllConstants.extraVideoUrl, vedioList.get(position).getVideo());
			intent.putExtra(AllConstants.extraName, context.getString(R.string.video_title));
			context.startActivity(intent);
			if (context instanceof VideosListActivity) {
				((VideosListActivity) context).overridePendingTransition(
						R.anim.slide_from_right, R.anim.slide_to_left);
			}
		});

		// Reset on every bind so a recycled row always shows the selected comment icon in the
		// theme color.
		holder.mCommentImg.setImageDrawable(context.getResources()
				.getDrawable(R.drawable.ic_comment_selected_icon));

		holder.mCommentImg.setColorFilter(color);

		// Tints the loading spinner, which the holder shows while paused and hides once playback
		// starts.
		holder.progressBar1.setIndeterminateTintList(ColorStateList.valueOf(color));
	}

	@Override
	public int getItemCount() {
		return vedioList.size() != 0 ? vedioList.size() : 0;
	}

	/**
	 * Finds the row views once and overrides the AAH playback hooks to switch the spinner and play
	 * icon.
	 */
	public class MyViewHolder extends AAH_CustomViewHolder {

		private CircleImageView mAvatar;
		private TextView mUserName;
		private ImageView mDownloadImg;
		private ImageView mCommentImg;
		private TextView mCommentCount;
		private ImageView playPauseImg;
		private CardView cardView;
		private ProgressBar progressBar1;

		MyViewHolder(View itemView) {
			super(itemView);
			mAvatar = itemView.findViewById(R.id.mAvatar);
			mUserName = itemView.findViewById(R.id.mUserName);
			mDownloadImg = itemView.findViewById(R.id.mDownloadImg);
			mCommentImg = itemView.findViewById(R.id.mCommentImg);
			mCommentCount = itemView.findViewById(R.id.mCommentCount);
			playPauseImg = itemView.findViewById(R.id.playPauseImg);
			cardView = itemView.findViewById(R.id.cardView2);
			progressBar1 = itemView.findViewById(R.id.progressBar1);
		}
        /**
         * When autoplay starts, the spinner is hidden, the play icon is shown and the audio is
         * muted, so autoplayed rows stay silent.
         */
        @Override
        public void videoStarted() {
            super.videoStarted();
            progressBar1.setVisibility(View.GONE);
            playPauseImg.setVisibility(View.VISIBLE);
            playPauseImg.setImageResource(R.drawable.play_icon);
            muteVideo();
        }
        /**
         * On pause, muting is reapplied and the spinner is shown again while the play icon is
         * kept.
         */
        @Override
        public void pauseVideo() {
            super.pauseVideo();
            muteVideo();
            progressBar1.setVisibility(View.VISIBLE);
            playPauseImg.setImageResource(R.drawable.play_icon);
        }
	}

	/**
	 * Rebuilds the visible list from dummyData. For example, "Jo" is lowercased to "jo" and keeps
	 * a video by "John Smith" or "Ann Jones", while an empty string restores every item. Passing
	 * null throws.
	 */
	public void filter(String searchString) {
		String charText = searchString.toLowerCase(Locale.getDefault());
		vedioList.clear();
		if (charText.length() == 0) {
			vedioList.addAll(dummyData);
		} else {
			for (GetVedioListPojo.VedioList wp : dummyData) {
                // && binds tighter than ||, so a match in either a non-empty first name or a
                // non-empty last name keeps the item.
                if (wp.getFirstName() != null && !wp.getFirstName().isEmpty() &&
                        wp.getFirstName().toLowerCase(Locale.getDefault()).contains(charText) ||
                        wp.getLastName() != null && !wp.getLastName().isEmpty() &&
                                wp.getLastName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    vedioList.add(wp);
                }
            }
		}
		// A full refresh is needed because the whole list was cleared and refilled.
		notifyDataSetChanged();
	}

}
