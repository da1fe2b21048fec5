/*
 * Shows one expansion record fetched from the API by the id passed in the launching intent, and
 * lets the user open its video, outline, audio, notes and links, or download and share the video.
 * onCreate binds the views, tints them with the theme colour and starts singleExpensionDetailAPI.
 * The success callback of that request fills the text views and the fields pdf, audioPlay,
 * videoLink, eventId, linkId, name and specker, which the click handlers read later. After those
 * fields are set, MyAsyncTask pulls a frame from the video as the preview image and reveals the
 * play and share/download controls. A download may first need a storage permission request, which
 * onRequestPermissionsResult completes, and onDestroy disposes the pending request.
 */
package com.belmevan.iconnect365.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ExpensionDisplayActivity extends AppCompatActivity {

    /**
     * Sermon name from the response, kept in a field so the share handler can put it in the shared
     * text.
     */
    private String name;
    /**
     * Parser and printer for the sermon date, rebuilt on every successful response with the device
     * default locale.
     */
    private SimpleDateFormat input, output;
    /**
     * pdf and audioPlay start as empty strings, so a tap on the outline or listen text before the
     * response arrives shows an alert instead of launching anything.
     */
    private String pdf = "";
    private String audioPlay = "";
    /**
     * These hold null until a successful response fills them, and the play, notes and links
     * handlers forward whatever they hold at tap time.
     */
    private String specker, linkId, eventId, videoLink;
    /**
     * Subscription of the detail request, disposed in onDestroy; stays null when no request was
     * made because the device was offline.
     */
    private Disposable dis;
    public ApiService appService;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.videoImageLayout)
    public LinearLayout videoImageLayout;
    @BindView(R.id.mPostImage)
    public ImageView mPostImage;
    @BindView(R.id.mPlayIcon)
    public ImageView mPlayIcon;
    @BindView(R.id.mProgress)
    public ProgressBar mProgress;

    @BindView(R.id.mTitle)
    public TextView mTitle;

    @BindView(R.id.mBackBtn)
    public ImageView mBackBtn;
    @BindView(R.id.menuItem)
    public ImageView menuItem;
    @BindView(R.id.linearLayout4)
    public LinearLayout linearLayout4;
    @BindView(R.id.linearLayout5)
    public LinearLayout linearLayout5;
    @BindView(R.id.linearLayout)
    public LinearLayout linearLayout;
    @BindView(R.id.linearLayout8)
    public LinearLayout linearLayout8;
    @BindView(R.id.linearLayout2)
    public LinearLayout linearLayout2;
    @BindView(R.id.mContaineHeader)
    public TextView mContaineHeader;
    @BindView(R.id.mMyNote)
    public TextView mMyNote;
    @BindView(R.id.mTime)
    public TextView mTime;
    @BindView(R.id.mSpeacker)
    public TextView mSpeacker;
    @BindView(R.id.mNameSermon)
    public TextView mNameSermon;
    @BindView(R.id.mLinks)
    public TextView mLinks;
    @BindView(R.id.mOutline)
    public TextView mOutline;
    @BindView(R.id.mListenTxt)
    public TextView mListen;
    @BindView(R.id.mAbstract)
    public TextView mAbstract;
    @BindView(R.id.mContaine)
    public TextView mContaine;
    @BindView(R.id.mTimeImg)
    public ImageView mTimeImg;
    @BindView(R.id.mBibleImg)
    public ImageView mBibleImg;
    @BindView(R.id.mSpeakerImg)
    public ImageView mSpeakerImg;

    @BindView(R.id.mDownloadImg)
    public ImageView mDownloadImg;
    @BindView(R.id.mShareImg)
    public ImageView mShareImg;

    @BindView(R.id.shareDownloadLayout)
    public RelativeLayout shareDownloadLayout;

    /**
     * The annotations cover setIndeterminateTintList below, which needs API 21 (Lollipop).
     */
    @SuppressLint("NewApi")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_expension_display_new);
        // Binding must follow setContentView because it looks the annotated views up in the
        // inflated layout; every view use below depends on it.
        ButterKnife.bind(this);

        int themeColor = ThemePreferences.getThemeColor(this);

        // Default title, replaced a few lines below by the name extra from the intent.
        mTitle.setText(getString(R.string.sermon_details_title));
        mBackBtn.setOnClickListener(v -> onBackPressed());
        ImageViewCompat.setImageTintList(mBackBtn, ColorStateList.valueOf(themeColor));
        // The service must exist before singleExpensionDetailAPI runs, since that method sends its
        // request through it.
        appService = RestClient.getInstance(this, false).getApiService();

        // Read once so the play and notes handlers forward the same title to the screens they
        // open.
        String value = getIntent().getStringExtra(AllConstants.extraName);
        mTitle.setText(value);

        ImageViewCompat.setImageTintList(mTimeImg, ColorStateList.valueOf(themeColor));
        ImageViewCompat.setImageTintList(mBibleImg, ColorStateList.valueOf(themeColor));
        ImageViewCompat.setImageTintList(mSpeakerImg, ColorStateList.valueOf(themeColor));
        ImageViewCompat.setImageTintList(mDownloadImg, ColorStateList.valueOf(themeColor));
        ImageViewCompat.setImageTintList(mShareImg, ColorStateList.valueOf(themeColor));
        mProgress.setIndeterminateTintList(ColorStateList.valueOf(themeColor));


        // Starts the request. The handlers registered after this call only read fields, so they
        // work before the response arrives but see the fields' initial values until then.
        singleExpensionDetailAPI();

        // Opens the video player with the link from the response and the title from the intent.
        mPlayIcon.setOnClickListener(v -> {

            Intent mExp = new Intent(this, DisplayVideoActivity.class);
            mExp.putExtra(AllConstants.extraVideoUrl, videoLink);
            mExp.putExtra(AllConstants.extraName, value);
            startActivity(mExp);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        });

        mOutline.setOnClickListener(v -> {

            // An empty value means the response gave no outline PDF, so an alert is shown;
            // otherwise the URL goes to any app that can view it, started in a new task.
            if (!pdf.isEmpty()) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(pdf));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

            } else {
                CommonUtil.alertDisplay(videoImageLayout, this, AllConstants.pdfMessage);
            }

        });

        mMyNote.setOnClickListener(v -> {

            Intent i = new Intent(this, MyNoteActivity.class);
            i.putExtra(getString(R.string.eventId), eventId);
            i.putExtra(AllConstants.extraName, value);
            i.putExtra(getString(R.string.speaker), specker);
            // Sends the date text as it reads at tap time, so if the date failed to parse it
            // passes whatever the layout shows.
            i.putExtra(getString(R.string.mergeTime), mTime.getText().toString().trim());
            i.putExtra(getString(R.string.videoLink), videoLink);
            startActivity(i);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        });

        mListen.setOnClickListener(v -> {
            if (!audioPlay.isEmpty()) {
                // The audio link is passed as an extra keyed by the audio string resource.
                Intent i = new Intent(this, AudioPlayerActivity.class);
                i.putExtra(getString(R.string.audio), audioPlay);
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            } else {
                CommonUtil.alertDisplay(videoImageLayout, this, AllConstants.audioFile);
            }

        });

        mLinks.setOnClickListener(v -> {
            Intent mExp = new Intent(this, LinksListActivity.class);
            // linkId is set from the same record id as eventId by the response handler.
            mExp.putExtra(AllConstants.extraLinkId, linkId);
            startActivity(mExp);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        });

    }

    /**
     * Fetches the detail for the id in the intent's extraId, sending the stored user token, and
     * fills the screen from it. The request runs on a new thread and its callbacks run on the main
     * thread, so they may update views directly. When offline, only an alert is shown and dis
     * stays null.
     */
    private void singleExpensionDetailAPI() {
        String mExpId = getIntent().getStringExtra(AllConstants.extraId);
        if (CommonUtil.isConnected(getApplicationContext())) {

            // The dialog is cancelled as the first step of both the success and the error
            // callback.
            CommonUtil.showprogressDialog(this, AllConstants.loaderMessage);
            dis = appService.getSingleExpensionDetailwithFields(mExpId, MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(pojo -> {
                        CommonUtil.cancelProgress();
                        if (pojo != null) {
                            // Only a RESULT_ONE status fills the screen; the other statuses lead
                            // to the logout alert or to an alert with the server message.
                            if (pojo.getSuccess().equals(AllConstants.RESULT_ONE)) {

                                name = pojo.getExpensionsingleDetails().getSermonName();
                                specker = pojo.getExpensionsingleDetails().getSpeaker();
                                mNameSermon.setText(name);
                                mSpeacker.setText(specker);
                                String mInputDate = pojo.getExpensionsingleDetails().getSermonDate();

                                input = new SimpleDateFormat(AllConstants.sermonDateFormate, Locale.getDefault());
                                output = new SimpleDateFormat(AllConstants.endDateFormate, Locale.getDefault());
                                try {

                                    // Parses with sermonDateFormate, renders with endDateFormate
                                    // and joins the day and date through the userName format
                                    // string; on a ParseException the time view keeps its layout
                                    // text and the error is only logged.
                                    Date date = input.parse(mInputDate);
                                    mTime.setText(String.format(getString(R.string.userName), pojo.getExpensionsingleDetails().getSermonDay(), output.format(date)));

                                } catch (ParseException e) {
                                    Log.e(getString(R.string.error), e.getMessage());
                                }

                                mContaineHeader.setText(pojo.getExpensionsingleDetails().getScripture());

                                String des = pojo.getExpensionsingleDetails().getSermonDescription();

                                // An empty description hides the text view instead of leaving a
                                // blank area.
                                if (!des.isEmpty()) {

                                    // Strip HTML tags and entities from the description
                                    String description = des.replaceAll("\\<.*?\\>", "");
                                    // &nbsp; becomes a space and &#39; an apostrophe. For example,
                                    // "<p>God&#39;s&nbsp;word</p>" ends up as "God's word".
                                    String newLineDescription = description.replaceAll("&nbsp;", " ");
                                    String finalAPIDescription = newLineDescription.replaceAll("&#39;", "'");
                                    mContaine.setText(finalAPIDescription);
                                } else {

                                    mContaine.setVisibility(View.GONE);
                                }

                                // These fields feed the click handlers, and they must be set
                                // before MyAsyncTask starts because the task reads videoLink.
                                eventId = pojo.getExpensionsingleDetails().getId();
                                linkId = pojo.getExpensionsingleDetails().getId();
                                pdf = pojo.getExpensionsingleDetails().getPdf();
                                audioPlay = pojo.getExpensionsingleDetails().getAudio();
                                videoLink = pojo.getExpensionsingleDetails().getVideo();

                                // Extracts the frame off the main thread; the progress bar stays
                                // visible until the task ends.
                                new MyAsyncTask().execute();

                                // The download and share handlers are attached only after a
                                // successful response, so before that these buttons do nothing.
                                mDownloadImg.setOnClickListener(v -> {

                                    // Without write-storage permission the request dialog is shown
                                    // and the download resumes in onRequestPermissionsResult once
                                    // it is granted; with the permission the video link downloads
                                    // at once.
                                    boolean havePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                                    if (!havePermission) {
                                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, AllConstants.REQUEST_WRITE_STORAGE);

                                    } else {
                                        CommonUtil.downloadFile(this, videoLink);
                                    }


                                });
                                mShareImg.setOnClickListener(v -> {

                                    Intent share = new Intent(Intent.ACTION_SEND);
                                    share.setType(getString(R.string.text_plain));

                                    share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                                    // The shared text is the video link followed by label/value
                                    // pairs for sermon name, speaker, time, scripture and
                                    // description, with a blank line between pairs, and the values
                                    // are read from the views at tap time.
                                    share.putExtra(Intent.EXTRA_TEXT, String.format("%s \n\n%s\n%s\n\n%s\n%s\n\n%s\n%s\n\n%s\n%s\n\n%s\n%s\n\n", videoLink, getString(R.string.sermon_video), name, getString(R.string.specker_video), specker, getString(R.string.time_video), mTime.getText().toString(), getString(R.string.scripture_video), mContaineHeader.getText().toString(), getString(R.string.description_video), mContaine.getText().toString()));
                                    startActivity(Intent.createChooser(share, getString(R.string.share_with)));
                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                });

                            } else if (pojo.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) || pojo.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                                CommonUtil.logoutAlert(this, pojo.getMessage());
                            } else {

                                CommonUtil.alertDisplay(videoImageLayout, this, pojo.getMessage());
                            }
                        } else {
                            CommonUtil.alertDisplay(videoImageLayout, this, pojo.getMessage());
                        }

                    }, e -> {
                        // Any error signalled by the stream ends the loader and shows a generic
                        // message instead of a server one.
                        CommonUtil.cancelProgress();
                        CommonUtil.alertDisplay(videoImageLayout, this, getString(R.string.something_went_wrong));
                    });
        } else {

            CommonUtil.alertDisplay(videoImageLayout, this, AllConstants.interCheckMessage);
        }

    }

    /**
     * Extracts a preview frame from videoLink in the background and updates the video area on the
     * main thread. As an inner class it reads the activity's videoLink and views directly, so it
     * has to start after the response has set videoLink.
     */
    @SuppressLint("StaticFieldLeak")
    class MyAsyncTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Void... voids) {
            return CommonUtil.retriveVideoFrameFromVideo(videoLink);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            // The spinner goes away whatever the result; the play icon and share/download row are
            // shown first and hidden again if no frame came back.
            mProgress.setVisibility(View.GONE);
            mPlayIcon.setVisibility(View.VISIBLE);
            shareDownloadLayout.setVisibility(View.VISIBLE);
            if (bitmap != null) {

                mPostImage.setImageBitmap(bitmap);
                shareDownloadLayout.setVisibility(View.VISIBLE);

            } else {

                // No frame: a not-found image replaces the preview, and the play, share and
                // download controls are hidden so none of them targets the missing video.
                mPostImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_video_not_found));
                mPlayIcon.setVisibility(View.GONE);
                shareDownloadLayout.setVisibility(View.GONE);

            }
            super.onPostExecute(bitmap);
        }
    }

    /**
     * Completes a download that the download button started. Only the REQUEST_WRITE_STORAGE code
     * is handled, and an empty result array, which Android delivers when the request is cancelled,
     * counts as a denial and shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == AllConstants.REQUEST_WRITE_STORAGE) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                CommonUtil.downloadFile(this, videoLink);

            } else
                Toast.makeText(this, getString(R.string.storage_permission_error_message), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onDestroy() {
        // Disposing the request here stops its callbacks from updating views or starting screens
        // after the activity is destroyed.
        if (dis != null && !dis.isDisposed()) {
            dis.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Finishes with the reverse of the slide animation used for the forward transitions in
        // this activity.
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
