/*
 * Shows a searchable list of posted photos, each row with the poster's name, avatar, photo,
 * comment count and buttons to open, download or comment on the photo. The adapter keeps two
 * lists: the caller's list, which is what is displayed, and a private copy made at construction
 * that filter() rebuilds the displayed list from. Taps on a photo open DisplayPhotoActivity.
 * Download and comment taps are handed to the hosting PhotosListActivity, and only when the
 * context is one. Rows are tinted with the theme color read once in the constructor.
 */
package com.belmevan.iconnect365.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.belmevan.iconnect365.activity.DisplayPhotoActivity;
import com.belmevan.iconnect365.activity.PhotoCommentsActivity;
import com.belmevan.iconnect365.activity.PhotosListActivity;
import com.belmevan.iconnect365.model.GetPhotosListPojo;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The adapter binds rows straight from photosList, so the caller's list object is shared and
 * filter() changes it in place.
 */
public class PhotosListAdapter extends RecyclerView.Adapter<PhotosListAdapter.ImageViewHolder> {
    private Context context;
    private String myUrl;
    private List<GetPhotosListPojo.PhotosList> photosList;
    /**
     * This is an unfiltered copy of the entries passed to the constructor and the only source
     * filter() restores from, so entries added to the caller's list later are not part of it.
     */
    private List<GetPhotosListPojo.PhotosList> dummyData;
    /**
     * The theme color is read once per adapter and used for the avatar placeholder tint and for
     * the download and comment icons.
     */
    private final int color;

    public PhotosListAdapter(Context context, List<GetPhotosListPojo.PhotosList> photosList) {
        this.context = context;
        this.photosList = photosList;
        dummyData = new ArrayList<>();
        dummyData.addAll(photosList);
        // The color is read here so that every bound row uses the same value without querying
        // preferences again.
        color = ThemePreferences.getThemeColor(context);

    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.photos_list_item_layout_new, viewGroup, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int i) {

        // When the last name is null, only the first name is shown rather than passing null into
        // the two-argument userName format.
        if (photosList.get(i).getLastName() != null) {
            holder.mUserName.setText(String.format(context.getString(R.string.userName), photosList.get(i).getFirstName(), photosList.get(i).getLastName()));
        } else {
            holder.mUserName.setText(photosList.get(i).getFirstName());
        }

        if ((photosList.get(i) != null) && !(photosList.get(i).getImage().isEmpty())) {
            // The color filter is cleared because a recycled holder may still carry the
            // placeholder tint set in the else branch.
            CommonUtil.imageRoundLoad(context, photosList.get(i).getImage(), holder.mAvatar);
            holder.mAvatar.setColorFilter(null);
        } else {
            holder.mAvatar.setColorFilter(color);
        }

        if (!photosList.get(i).getImages().isEmpty()) {

            CommonUtil.imageLoad(context, photosList.get(i).getImages(), holder.mPhotos);

            // The listener captures i, the position at bind time, and is replaced on every bind,
            // so a recycled view always opens its current photo's URL.
            holder.mPhotos.setOnClickListener(view -> {

                Intent intent = new Intent(context, DisplayPhotoActivity.class);
                intent.putExtra(AllConstants.imageBitmap, photosList.get(i).getImages());
                context.startActivity(intent);
                // The slide animation is applied only when the context is PhotosListActivity,
                // because overridePendingTransition is an Activity method.
                if (context instanceof PhotosListActivity) {
                    ((PhotosListActivity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            });

        } else {
            holder.mPhotos.setImageResource(R.drawable.ic_no_imagefound);
        }
        ImageViewCompat.setImageTintList(holder.mDownloadImg, ColorStateList.valueOf(color));

        // The URL is stored in myUrl and passed to the activity's downloadImage; in any other
        // context the tap does nothing.
        holder.mDownloadImg.setOnClickListener(view -> {

            myUrl = photosList.get(i).getImages();
            if (context instanceof PhotosListActivity) {
                ((PhotosListActivity) context).downloadImage(myUrl);
            }
        });

        holder.mCommentImg.setOnClickListener(view -> {
            Intent intent = new Intent(context, PhotoCommentsActivity.class);
            intent.putExtra(AllConstants.extraPost, photosList.get(i).getId());
            // The post id and row position are sent so the comments screen can report which row
            // changed when it returns a result for RESULT_ACTIVITY.
            intent.putExtra(AllConstants.extraPosition, i);
            // Because startActivityForResult is only called on PhotosListActivity, the comment
            // button does nothing in any other host.
            if (context instanceof PhotosListActivity) {
                ((PhotosListActivity) context).startActivityForResult(intent, AllConstants.RESULT_ACTIVITY);
                ((PhotosListActivity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        holder.mCommentCount.setText(photosList.get(i).getCommentCount());

        holder.mCommentImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_comment_selected_icon));
        holder.mCommentImg.setColorFilter(color);
    }

    @Override
    public int getItemCount() {
        return photosList.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView mPhotos;
        private CircleImageView mAvatar;
        private TextView mUserName, mCommentCount;
        private ImageView mDownloadImg, mCommentImg;

        ImageViewHolder(View itemView) {
            super(itemView);
            mPhotos = itemView.findViewById(R.id.mPhotos);
            mAvatar = itemView.findViewById(R.id.mAvatar);
            mUserName = itemView.findViewById(R.id.mUserName);
            mCommentCount = itemView.findViewById(R.id.mCommentCount);
            mDownloadImg = itemView.findViewById(R.id.mDownloadImg);
            mCommentImg = itemView.findViewById(R.id.mCommentImg);
        }
    }

    /**
     * Matching ignores case by lowercasing in the default locale and checks whether the first or
     * last name contains the text. For example, "an" keeps "Daniel Smith" and "Mary Hansen". An
     * empty string restores every saved entry.
     */
    public void filter(String searchText) {
        searchText = searchText.toLowerCase(Locale.getDefault());
        // The displayed list is cleared before refilling, so it always ends up as a subset of
        // dummyData.
        photosList.clear();
        if (searchText.length() == 0) {
            photosList.addAll(dummyData);
        } else {
            for (GetPhotosListPojo.PhotosList list : dummyData) {
                if ((list.getFirstName() != null && !list.getFirstName().isEmpty() && list.getFirstName().toLowerCase(Locale.getDefault()).contains(searchText)) || (list.getLastName() != null && !list.getLastName().isEmpty() && list.getLastName().toLowerCase(Locale.getDefault()).contains(searchText))) {
                    photosList.add(list);
                }
            }
        }
        // A full refresh is needed because the list may have shrunk or grown arbitrarily.
        notifyDataSetChanged();
    }
}
