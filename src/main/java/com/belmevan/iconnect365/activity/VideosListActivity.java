/*
 * Shows the signed-in user's videos from the server in a scrolling list, with pull-to-refresh and
 * search-as-you-type filtering, and lets the user add a video by recording or picking one.
 * onCreate binds the views, builds the API service and starts the first fetch. Adding a video runs
 * in this order: the fab checks permissions, selectVideo offers camera or gallery,
 * onActivityResult resolves a file path, uploadImageTos3 sends the file to S3, uploadVideoAPI
 * posts the resulting share URL, and a successful post fetches the list again. Both server calls
 * add their subscriptions to one CompositeDisposable, which onDestroy disposes.
 */
package com.belmevan.iconnect365.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.ImageViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allattentionhere.autoplayvideos.AAH_CustomRecyclerView;
import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.adapter.VideosListAdapter;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.aws.S3Uploader;
import com.belmevan.iconnect365.aws.S3Utils;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.model.GetVedioListPojo;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;
import com.belmevan.iconnect365.utils.RealPathUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VideosListActivity extends AppCompatActivity {

    // views
    @BindView(R.id.mBackBtn)
    public ImageView mBackBtn;
    @BindView(R.id.mTitle)
    public TextView mTitle;
    @BindView(R.id.menuItem)
    public ImageView menuItem;
    @BindView(R.id.mVideoListRecycler)
    public AAH_CustomRecyclerView mVideoListRecycler;
    @BindView(R.id.mVideosSwipeRefreshLayout)
    public SwipeRefreshLayout mVideosSwipeRefreshLayout;
    @BindView(R.id.listEmpty)
    public TextView listEmpty;
    @BindView(R.id.fab)
    public FloatingActionButton fab;

    // objects and variables
    private CompositeDisposable compositeDisposable;
    /**
     * Built in onCreate before the first fetch, and shared by the list call and the upload call.
     */
    public ApiService appService;
    private SearchView mSearchView;
    /**
     * Replaced as a whole by each successful fetch, with a new adapter built over it;
     * onActivityResult edits its entries by position.
     */
    private List<GetVedioListPojo.VedioList> videoList;
    /**
     * Saved by downloadImage so that onRequestPermissionsResult can start the same download once
     * write permission has been granted.
     */
    private String videoFile;
    private VideosListAdapter videosListAdapter;
    /**
     * Theme color read once in onCreate; it tints the back button, refresh spinner, fab and search
     * icon, so it must be set before onCreateOptionsMenu runs.
     */
    private int color;
    private Uri vid;
    private S3Uploader s3uploaderObj;
    private String urlFromS3 = null;
    /**
     * Local file path resolved from vid; uploadImageTos3 tests it only against null.
     */
    private String videoPath = "";
    /**
     * Created on the first progress callback and kept afterwards; later callbacks only update or
     * dismiss it.
     */
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_videos_list_new);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout; until then every @BindView field is null.
        ButterKnife.bind(this);
        color = ThemePreferences.getThemeColor(VideosListActivity.this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Valid only after setSupportActionBar; the default title is hidden because mTitle shows
        // it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Must exist before getVideosDetailAPI below, which adds its subscription to it.
        compositeDisposable = new CompositeDisposable();

        mTitle.setText(getString(R.string.videos_title));

        mBackBtn.setOnClickListener(v -> onBackPressed());
        ImageViewCompat.setImageTintList(mBackBtn, ColorStateList.valueOf(color));

        videoList = new ArrayList<>();

        mVideosSwipeRefreshLayout.setColorSchemeColors(color);
        // Pull-to-refresh runs the same fetch as the first load.
        mVideosSwipeRefreshLayout.setOnRefreshListener(this::getVideosDetailAPI);

        appService = RestClient.getInstance(VideosListActivity.this, false).getApiService();

        getVideosDetailAPI();

        fab.setBackgroundTintList(ColorStateList.valueOf(color));
        // The fab begins the add-video flow, which continues in onRequestPermissionsResult or
        // directly in selectVideo.
        fab.setOnClickListener(v -> getSroragePermissions());

        s3uploaderObj = new S3Uploader(VideosListActivity.this);

    }

    /**
     * Starts uploading videoPath and then attaches the callbacks: progress callbacks drive the
     * dialog, and success leads to the server call.
     */
    private void uploadImageTos3() {

        if (videoPath != null) {

            s3uploaderObj.initUpload(videoPath);
            s3uploaderObj.setOns3UploadDone(new S3Uploader.S3UploadInterface() {
                @Override
                public void onUploadSuccess(String response) {
                    // Only a response equal to "Success", ignoring case, continues; any other
                    // success text is dropped.
                    if (response.equalsIgnoreCase("Success")) {
                        // The share URL is derived from the local path, not read from the
                        // response.
                        urlFromS3 = S3Utils.generates3ShareUrl(videoPath);
                        if (pd != null && pd.isShowing())
                            pd.dismiss();

                        // An empty URL skips the server call, so the video is uploaded but not
                        // added to the list.
                        if (!TextUtils.isEmpty(urlFromS3))
                            uploadVideoAPI(urlFromS3);
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    // The first callback only creates and shows the dialog; its byte counts are
                    // not applied.
                    if (pd == null) {
                        pd = new ProgressDialog(VideosListActivity.this);
                        pd.setTitle(getString(R.string.uploading));
                        pd.setMessage(getString(R.string.please_wait));
                        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        pd.setMax(100);
                        pd.setCancelable(false);
                        pd.setIndeterminate(false);
                        pd.show();
                    } else {
                        // Multiplying before dividing keeps integer precision: 2,500,000 of
                        // 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25 percent.
                        long percentage = (bytesCurrent * 100) / bytesTotal;
                        int percentageInt = (int) percentage;
                        pd.setProgress(percentageInt);
                        // The dialog closes at 100 percent, so the isShowing check in
                        // onUploadSuccess then finds nothing to dismiss.
                        if (percentageInt == 100)
                            pd.dismiss();
                    }
                }

                @Override
                public void onUploadError(String response) {
                    // The dialog may not exist if the error comes before any progress callback.
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                    Toast.makeText(VideosListActivity.this, "Error : " + response, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }


    /**
     * Both storage and camera must be granted. If either is missing, both are requested under code
     * 100, and case 100 in onRequestPermissionsResult opens selectVideo after a grant. Any
     * exception is only logged.
     */
    private void getSroragePermissions() {
        try {
            if (ActivityCompat.checkSelfPermission(VideosListActivity.this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(VideosListActivity.this,
                    android.Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(VideosListActivity.this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA},
                        100);
            } else {
                selectVideo();
            }
        } catch (Exception e) {
            Log.e(getString(R.string.error), e.getMessage());
        }
    }

    private void selectVideo() {
        final CharSequence[] items = {getString(R.string.take_video), getString(R.string.choose_from_library),
                getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(VideosListActivity.this);
        builder.setTitle(R.string.add_video);
        // The chosen item is matched by its text against the string resources, not by its index.
        builder.setItems(items, (dialog, item) -> {
            if (items[item].equals(getString(R.string.take_video))) {
                // The isFinishing check avoids dismissing a dialog while the activity is being
                // torn down.
                if (!isFinishing())
                    dialog.dismiss();
                cameraIntent();
            } else if (items[item].equals(getString(R.string.choose_from_library))) {
                if (!isFinishing())
                    dialog.dismiss();
                galleryIntent();
            } else if (items[item].equals(getString(R.string.cancel))) {
                if (!isFinishing())
                    dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Accepts any video MIME type; the result arrives in onActivityResult under PICK_FROM_GALLERY.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), AllConstants.PICK_FROM_GALLERY);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    private void cameraIntent() {
        Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // This takes the first app that resolves ACTION_VIDEO_CAPTURE and pins it with setPackage,
        // so no chooser is shown. If no app resolves, nothing starts.
        List<ResolveInfo> cameras = getPackageManager().queryIntentActivities(videoIntent, 0);
        if (cameras.isEmpty())
            return;
        String packageName = cameras.get(0).activityInfo.packageName;
        videoIntent.setPackage(packageName);
        // The recorded video comes back under CAMERA_REQUEST and is handled by
        // onCaptureImageResult.
        startActivityForResult(videoIntent, AllConstants.CAMERA_REQUEST);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * Saves the file first because, when permission is missing, the download resumes later in
     * onRequestPermissionsResult under REQUEST_WRITE_STORAGE; otherwise it starts at once.
     */
    public void downloadImage(String videoFile) {
        this.videoFile = videoFile;
        boolean hasWriteStorage =
                ContextCompat.checkSelfPermission(VideosListActivity.this,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED;

        if (!hasWriteStorage) {
            ActivityCompat.requestPermissions(VideosListActivity.this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    AllConstants.REQUEST_WRITE_STORAGE);
        } else {
            CommonUtil.downloadFile(VideosListActivity.this, videoFile);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The search item is consumed here; its action view handles expanding and typing.
        if (id == R.id.action_search) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        // Replaces the SearchView's own search icon with a copy tinted in the theme color.
        ImageView searchButton = mSearchView.findViewById(R.id.search_button);
        Drawable drawableFirst = getResources().getDrawable(R.drawable.ic_search_icon);
        drawableFirst.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        searchButton.setImageDrawable(drawableFirst);


        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Submitting does nothing extra because filtering already ran on every text
                // change.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter is null until the first successful fetch, so typing before then
                // filters nothing.
                if (videosListAdapter != null)
                    videosListAdapter.filter(newText);
                return true;
            }
        });


        return true;
    }


    /**
     * Runs after every successful fetch, so the layout manager and adapter are replaced each time
     * the list reloads.
     */
    private void setProperties() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // A reversed LinearLayoutManager lays items out from the bottom up, with position 0 at the
        // bottom.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        mVideoListRecycler.setLayoutManager(layoutManager);
        mVideoListRecycler.setItemAnimator(new DefaultItemAnimator());
        mVideoListRecycler.setActivity(this);
        // A one-pixel scroll down and back leaves the position unchanged but still produces scroll
        // events.
        mVideoListRecycler.smoothScrollBy(0, 1);
        mVideoListRecycler.smoothScrollBy(0, -1);
        mVideoListRecycler.setVisiblePercent(50f);
        mVideoListRecycler.setAdapter(videosListAdapter);
    }


    /**
     * Fetch the video list Api
     */
    private void getVideosDetailAPI() {

        // When offline, no request is made: the spinner stops, the empty view shows, and the
        // connection message is displayed.
        if (CommonUtil.isConnected(getApplicationContext())) {
            // The network call runs on a new thread and results are observed on the main thread,
            // so the callbacks below can touch views. The token comes from the stored user
            // details.
            compositeDisposable.add(appService.getVediosListWithField("", MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeOn(Schedulers.newThread()).
                    subscribe(pojo -> {

                                // The refresh spinner stops on every response, whatever its
                                // outcome.
                                mVideosSwipeRefreshLayout.setRefreshing(false);

                                if (pojo != null) {

                                    // The success code shows the list and rebuilds the adapter
                                    // from the returned entries.
                                    if (pojo.getSuccess().equals(AllConstants.RESULT_ONE)) {
                                        listEmpty.setVisibility(View.GONE);
                                        mVideosSwipeRefreshLayout.setVisibility(View.VISIBLE);
                                        videoList = pojo.getVedioLists();
                                        videosListAdapter = new VideosListAdapter(VideosListActivity.this, videoList);
                                        setProperties();
                                    } else if (pojo.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) || pojo.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                                        // These two codes lead to a logout alert with the server's
                                        // message instead of any list change.
                                        CommonUtil.logoutAlert(VideosListActivity.this, pojo.getMessage());

                                    } else {
                                        // Any other code hides the list and shows the empty text
                                        // without a message.
                                        listEmpty.setVisibility(View.VISIBLE);
                                        mVideosSwipeRefreshLayout.setVisibility(View.GONE);
                                    }

                                } else {
                                    listEmpty.setVisibility(View.VISIBLE);
                                    mVideosSwipeRefreshLayout.setVisibility(View.GONE);
                                    CommonUtil.alertDisplay(mVideoListRecycler, VideosListActivity.this, getString(R.string.something_went_wrong));
                                }

                            }
                            , e -> {

                                // A failed request behaves like an empty result, plus a generic
                                // error message.
                                mVideosSwipeRefreshLayout.setRefreshing(false);
                                listEmpty.setVisibility(View.VISIBLE);
                                mVideosSwipeRefreshLayout.setVisibility(View.GONE);
                                CommonUtil.alertDisplay(mVideoListRecycler, VideosListActivity.this, getString(R.string.something_went_wrong));
                            }));
        } else {
            mVideosSwipeRefreshLayout.setRefreshing(false);
            listEmpty.setVisibility(View.VISIBLE);
            mVideosSwipeRefreshLayout.setVisibility(View.GONE);
            CommonUtil.alertDisplay(mVideoListRecycler, VideosListActivity.this, AllConstants.interCheckMessage);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, are ignored for every request
        // code.
        if (resultCode == RESULT_OK) {
            if (requestCode == AllConstants.RESULT_ACTIVITY) {
                boolean isUpdate = data.getBooleanExtra(AllConstants.resultData, false);
                int countData = data.getIntExtra(AllConstants.resultCount, 0);
                // Position defaults to 0 when the returning screen did not send one.
                int position = data.getIntExtra(AllConstants.extraPosition, 0);

                if (videoList != null && isUpdate) {
                    // Updates the comment count in place and redraws only that row, without
                    // refetching.
                    videoList.get(position).setCommentCount(String.valueOf(countData));
                    videosListAdapter.notifyItemChanged(position);
                }

            } else if (requestCode == AllConstants.PICK_FROM_GALLERY)
                onSelectFromGalleryResult(data);
            else if (requestCode == AllConstants.CAMERA_REQUEST)
                onCaptureImageResult(data);
        }
    }

    private void onSelectFromGalleryResult(Intent data) {
        // Without an intent, the method returns before any path is resolved or any upload starts.
        if (data != null) {
            try {
                vid = data.getData();
            } catch (Exception e) {
                Log.e(getString(R.string.error), e.getMessage());
            }
        } else
            return;
        // The path may be null; uploadImageTos3 then starts nothing.
        videoPath = RealPathUtil.getRealPath(VideosListActivity.this, vid);

        uploadImageTos3();

    }

    private void onCaptureImageResult(Intent data) {
        try {
            // Any exception, including one from a missing intent, is caught and logged, so no
            // upload starts.
            vid = data.getData();
            videoPath = RealPathUtil.getRealPath(VideosListActivity.this, vid);

            if (videoPath != null)
                uploadImageTos3();

        } catch (Exception e) {
            Log.e("Error", e.getMessage());
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean writeExternalStorageAccepted;
        boolean cameraAccepted;

        switch (requestCode) {

            case 100:
                // results are empty when the request was interrupted
                writeExternalStorageAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                // Index 1 is the camera because getSroragePermissions requests storage first and
                // camera second.
                cameraAccepted = grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED;

                // Both permissions are required; denying either takes the else branch.
                if (grantResults.length > 0 && writeExternalStorageAccepted
                        && cameraAccepted) {
                    selectVideo();
                } else {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The settings dialog appears only when the system reports no rationale is
                        // needed for storage, which is the case after the user chose not to be
                        // asked again. Otherwise the denial simply ends here.
                        if (permissions.length > 0 && !shouldShowRequestPermissionRationale(permissions[0])) {

                            android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(VideosListActivity.this);
                            alertDialogBuilder.setTitle(getString(R.string.permissions));
                            alertDialogBuilder.setMessage(getString(R.string.storage_permissions_are_required));
                            alertDialogBuilder.setPositiveButton(getString(R.string.grant),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Toast.makeText(VideosListActivity.this, getString(R.string.go_to_setting_message), Toast.LENGTH_LONG).show();
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            // Builds a URI naming this app so that the system
                                            // settings screen opens on this app's details page.
                                            Uri uri = Uri.fromParts(getString(R.string.package_), getPackageName(), null);
                                            intent.setData(uri);
                                            // Started under RESULT_ACTIVITY, the same code
                                            // onActivityResult uses for comment-count updates.
                                            startActivityForResult(intent, AllConstants.RESULT_ACTIVITY);
                                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                        }
                                    });
                            android.app.AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();

                        }
                    }
                }
                break;

            case AllConstants.REQUEST_WRITE_STORAGE:

                // Resumes the download of the file saved earlier by downloadImage.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    CommonUtil.downloadFile(VideosListActivity.this, videoFile);
                else
                    Toast.makeText(VideosListActivity.this, getString(R.string.storage_permission_error_message), Toast.LENGTH_LONG).show();

                break;
        }
    }


    /**
     * Send the uploaded video url to the server
     */
    private void uploadVideoAPI(String video) {

        // The user id is read before the connectivity check, so the stored user details must be
        // present even when offline.
        String userId = MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getId();

        if (CommonUtil.isConnected(getApplicationContext())) {
            // Posts the body type, the user's first name and id, the S3 URL and the token.
            compositeDisposable.add(appService.doUploadVideoWithFields(getString(R.string.video_body_type),
                    MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getFirstName(), userId,
                    video, MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeOn(Schedulers.newThread()).
                    subscribe(pojo -> {

                                CommonUtil.cancelProgress();

                                if (pojo != null) {

                                    if (pojo.getSuccess().equals(AllConstants.RESULT_ONE)) {
                                        // A successful post fetches the list again so that the new
                                        // video appears.
                                        getVideosDetailAPI();
                                    } else if (pojo.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) || pojo.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                                        CommonUtil.logoutAlert(VideosListActivity.this, pojo.getMessage());
                                    } else {
                                        // Other codes show the server's own message, not a generic
                                        // error.
                                        CommonUtil.alertDisplay(mVideoListRecycler, VideosListActivity.this, pojo.getMessage());
                                    }

                                } else
                                    CommonUtil.alertDisplay(mVideoListRecycler, VideosListActivity.this, getString(R.string.something_went_wrong));

                            }
                            , e -> {

                                CommonUtil.cancelProgress();
                                CommonUtil.alertDisplay(mVideoListRecycler, VideosListActivity.this, getString(R.string.something_went_wrong));
                            }));
        } else {
            CommonUtil.alertDisplay(mVideoListRecycler, VideosListActivity.this, AllConstants.interCheckMessage);

        }

    }

    @Override
    protected void onDestroy() {

        // Disposing cancels pending requests, so their callbacks do not touch views after the
        // activity is destroyed.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // mSearchView is set in onCreateOptionsMenu. An open search is collapsed first, and a
        // second back press finishes the activity; the toolbar back button follows the same path.
        if (!mSearchView.isIconified()) {
            mSearchView.onActionViewCollapsed();
        } else {
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }

    }


}
