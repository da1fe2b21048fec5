/*
 * onCreate binds the views, then hands the extra's address to CommonUtil.imageLoad; the cancel
 * icon and the back key both end in onBackPressed, which finishes with a slide transition.
 */
package com.belmevan.iconnect365.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jsibbold.zoomage.ZoomageView;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

/**
 * Shows the photo whose address arrives in the imageBitmap extra full screen, zoomable; cancel
 * closes it.
 */
public class DisplayPhotoActivity extends AppCompatActivity {

    @BindView(R.id.show_photo)
    public ZoomageView showPhoto;
    @BindView(R.id.iv_photo_cancel)
    public ImageView ivPhotoCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_photo_new);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        String imageUrl = getIntent().getStringExtra(AllConstants.imageBitmap);
        // A missing or empty extra leaves the view blank instead of loading anything.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            CommonUtil.imageLoad(this, imageUrl, showPhoto);
        }
        ivPhotoCancel.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish, so the exit uses these slides instead of the default
        // animation.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
