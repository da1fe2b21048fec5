/*
 * Plays a video whose address and display name arrive as extras on the launching intent. onCreate
 * binds the views, tints the back button with the saved theme colour, wires a MyMediaController to
 * the VideoView in both directions and starts playback at once. Leaving the screen by the back
 * button or the system back key goes through onBackPressed, which closes it with a slide-out
 * animation.
 */
package com.belmevan.iconnect365.activity;

import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.MyMediaController;

public class DisplayVideoActivity extends AppCompatActivity {

    @BindView(R.id.mBackBtn)
    public ImageView mBackBtn;
    @BindView(R.id.mTitle)
    public TextView mTitle;
    @BindView(R.id.menuItem)
    public ImageView menuItem;
    @BindView(R.id.vedioview)
    public VideoView vedioview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_video_new);
        ButterKnife.bind(this);
        int colorPrimary = ThemePreferences.getThemeColor(this);
        // This string-resource title is only a placeholder: the name extra replaces it a few lines
        // below, and a missing extra leaves the title blank.
        mTitle.setText(getString(R.string.video_title));
        mBackBtn.setOnClickListener(v -> onBackPressed());
        ImageViewCompat.setImageTintList(mBackBtn, ColorStateList.valueOf(colorPrimary));
        String video_url = getIntent().getStringExtra(AllConstants.extraVideoUrl);
        String name = getIntent().getStringExtra(AllConstants.extraName);
        mTitle.setText(name);
        MyMediaController mediaController = new MyMediaController(this);
        // The controller is anchored to the VideoView for positioning and also drives it as its
        // media player, so both calls are needed before it is attached.
        mediaController.setAnchorView(vedioview);
        mediaController.setMediaPlayer(vedioview);

        // The video URL extra is a precondition, because Uri.parse rejects a null string.
        Uri uri = Uri.parse(video_url);
        vedioview.setMediaController(mediaController);
        vedioview.setVideoURI(uri);

        // start() only records the wish to play, and VideoView begins playback once the URI has
        // been prepared.
        vedioview.start();
    }

    @Override
    public void onBackPressed() {
        finish();
        // This must follow finish() so the slide animations replace the default exit transition.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
