/*
 * Plays a live stream whose address the server returns. onCreate binds the views, tints the back
 * button and builds the API service, then liveStreamingAPI shows a loader and requests the stream
 * details with the member token. On success the returned URL is loaded into the VideoView with a
 * MediaController and playback starts. Other outcomes show a logout alert, a dialog that closes
 * the screen, or an error alert. Both callbacks cancel the loader, and onDestroy cancels it too
 * when it disposes a still-pending request.
 */
package com.belmevan.iconnect365.activity;

import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * <h>LiveVideoActivity</h>
 * <p>
 * This ActivityClass is display the live video
 * that progress via server.
 */
public class LiveVideoActivity extends AppCompatActivity {
    @BindView(R.id.mBackBtn)
    public ImageView mBackBtn;
    @BindView(R.id.mTitle)
    public TextView mTitle;
    @BindView(R.id.mLiveVideoView)
    public VideoView mLiveVideoView;
    @BindView(R.id.videoLayout)
    public LinearLayout videoLayout;

    /**
     * Created in onCreate just before liveStreamingAPI, which depends on it.
     */
    public ApiService appService;

    /**
     * The pending stream request; it stays null when the device was offline.
     */
    private Disposable dis;
    /**
     * Stream address from the last successful reply; it is set only in that branch.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_video_new);
        ButterKnife.bind(this);

        int themeColor = ThemePreferences.getThemeColor(this);
        mTitle.setText(getString(R.string.live_streaming_title));
        mBackBtn.setOnClickListener(view -> onBackPressed());
        ImageViewCompat.setImageTintList(mBackBtn, ColorStateList.valueOf(themeColor));

        appService = RestClient.getInstance(LiveVideoActivity.this, false).getApiService();
        // Runs once per creation, and playback waits for the reply.
        liveStreamingAPI();
    }

    // Used for getting the live streaming data
    private void liveStreamingAPI() {
        if (CommonUtil.isConnected(getApplicationContext())) {
            // The loader is shown only when online; both callbacks start with cancelProgress so it
            // does not outlast the request.
            CommonUtil.showprogressDialog(this, AllConstants.loaderMessage);
            // subscribeOn puts the request on a new thread, and observeOn brings the callbacks
            // back to the main thread, which the VideoView and dialogs require.
            dis = appService.getLiveSteariming(MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(pojo -> {
                        // Cancelled before any branch, so the loader never stays over the video or
                        // a dialog.
                        CommonUtil.cancelProgress();
                        // A null reply falls through to an error alert anchored on the video view.
                        if (pojo != null) {
                            if (pojo.getSuccess().equals(AllConstants.RESULT_ONE)) {
                                url = pojo.getMessageDetails().getUrl();

                                // Anchoring the controller to the video view places its playback
                                // controls over it, and setMediaPlayer makes those controls drive
                                // that same view.
                                MediaController controller = new MediaController(this);
                                controller.setAnchorView(mLiveVideoView);
                                controller.setMediaPlayer(mLiveVideoView);

                                Uri video = Uri.parse(url);

                                mLiveVideoView.setMediaController(controller);
                                // The URI must be set before start, which then plays that stream.
                                mLiveVideoView.setVideoURI(video);
                                mLiveVideoView.start();

                            } else if (pojo.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) || pojo.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                                // RESULT_FOUR_TEN or RESULT_FOUR_ELEVEN pass the server message to
                                // CommonUtil.logoutAlert instead of playing.
                                CommonUtil.logoutAlert(this, pojo.getMessage());
                            } else {
                                // Any other code shows the server message in a dialog whose Close
                                // button leaves the screen with the same slide as the back button.
                                new android.app.AlertDialog.Builder(LiveVideoActivity.this)
                                        .setTitle(getString(R.string.live_streaming_title))
                                        .setMessage(pojo.getMessage())
                                        .setPositiveButton(R.string.close, (dialogInterface, i) -> {
                                            // Dismissal is skipped when the activity is already
                                            // finishing, but finish and the transition run either
                                            // way.
                                            if (!LiveVideoActivity.this.isFinishing()) {
                                                dialogInterface.dismiss();
                                            }
                                            finish();
                                            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                                        })
                                        .create().show();
                            }
                        } else {
                            //Alert Dialog when throws server error
                            CommonUtil.alertDisplay(mLiveVideoView, LiveVideoActivity.this, getString(R.string.something_went_wrong));
                        }

                    }, e -> {
                        // The error path also clears the loader first, then anchors its alert on
                        // videoLayout rather than on the video view.
                        CommonUtil.cancelProgress();
                        CommonUtil.alertDisplay(videoLayout, LiveVideoActivity.this, getString(R.string.something_went_wrong));
                    });
        } else {
            //Alert Dialog when throws internet connection error
            CommonUtil.alertDisplay(mLiveVideoView, LiveVideoActivity.this, AllConstants.interCheckMessage);
        }
    }

    @Override
    public void onBackPressed() {
        // The slide transition must be set right after finish to apply to this exit.
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    protected void onDestroy() {
        // Cancel a pending request so a late reply does not start playback on a destroyed
        // activity, and its loader with it.
        if (dis != null && !dis.isDisposed()) {
            dis.dispose();
            CommonUtil.cancelProgress();
        }
        super.onDestroy();
    }
}
