/*
 * Shows the signed-in member's photo list from the API in a reversed, searchable list, and lets
 * the user add a photo from the camera or gallery, which is uploaded and then the list is fetched
 * again. onCreate binds the views and runs the first fetch. The button chain runs
 * getSroragePermissions, then selectImage, then a camera or gallery intent, then onActivityResult.
 * From there the picked bitmap is saved into MediaStore, its file path is looked up, and
 * uploadImages sends it. Every request is held in compositeDisposable until onDestroy. The upload
 * callbacks share the progress dialog pd, which only uploadStart creates.
 */
package com.belmevan.iconnect365.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.adapter.PhotosListAdapter;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.model.GetPhotosListPojo;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;
import com.belmevan.iconnect365.utils.ProgressRequestBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements the upload callbacks so ProgressRequestBody can report progress to this screen;
 * onProgressUpdate, onError and onFinish all use pd, so uploadStart must have run first.
 */
public class PhotosListActivity extends AppCompatActivity implements ProgressRequestBody.UploadCallbacks {

    @BindView(R.id.mBackBtn)
    public ImageView mBackBtn;
    @BindView(R.id.mTitle)
    public TextView mTitle;
    @BindView(R.id.mPhotoListRecycler)
    public ShimmerRecyclerView mPhotoListRecycler;
    @BindView(R.id.mPhotosSwipeRefreshLayout)
    public SwipeRefreshLayout mPhotosSwipeRefreshLayout;
    @BindView(R.id.listEmpty)
    public TextView listEmpty;
    @BindView(R.id.fab)
    public FloatingActionButton fab;
    /**
     * Replaced by the server list on each successful fetch, and the adapter is built over this
     * same reference, so edits made through it in onActivityResult reach the adapter's rows.
     */
    private List<GetPhotosListPojo.PhotosList> photosList;
    /**
     * File system path of the image to upload, filled by getRealPathFromUri; an empty value means
     * uploadImages is not called.
     */
    private String imagepath = "";
    private PhotosListAdapter photosListAdapter;
    private SearchView mSearchView;
    /**
     * Content URI of the copy of the picked or captured image that getImageUri saves into
     * MediaStore.
     */
    private Uri uri;
    private Bitmap bitmap;
    private int color;
    /**
     * Created only in uploadStart; a new dialog is made for each upload.
     */
    private ProgressDialog pd;
    /**
     * Created in onCreate before the first fetch, because every request is added to it.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Remembers the file passed to downloadImage so the download can resume once the storage
     * permission is granted.
     */
    private String imageFile;

    public ApiService appService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos_list_new);
        ButterKnife.bind(this);
        // The theme color tints the back button, the refresh spinner, the search icon and the
        // floating button.
        color = ThemePreferences.getThemeColor(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        compositeDisposable = new CompositeDisposable();
        //Initialisation of views
        mTitle.setText(getString(R.string.photos));
        mBackBtn.setOnClickListener(v -> onBackPressed());
        //set back button tint color
        ImageViewCompat.setImageTintList(mBackBtn, ColorStateList.valueOf(color));
        photosList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // A reversed vertical layout draws the first list item at the bottom and later items above
        // it.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        mPhotoListRecycler.setLayoutManager(layoutManager);
        mPhotosSwipeRefreshLayout.setColorSchemeColors(color);
        // appService must be set before getPhotosDetailAPI runs on the next lines.
        appService = RestClient.getInstance(this, false).getApiService();
        // Pull to refresh runs the same fetch; every branch of that fetch turns the spinner off
        // again.
        mPhotosSwipeRefreshLayout.setOnRefreshListener(this::getPhotosDetailAPI);
        getPhotosDetailAPI();
        fab.setOnClickListener(view -> getSroragePermissions());
        fab.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    @Override
    public void onBackPressed() {
        // collapse the search view if it is expanded
        if (!mSearchView.isIconified()) {
            mSearchView.onActionViewCollapsed();
        } else {
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes the search item click; the SearchView action view expands and filters by
        // itself.
        if (item.getItemId() == R.id.action_search) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Kept in a field so onBackPressed can check whether search is expanded.
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        // search view button
        ImageView searchButton = mSearchView.findViewById(R.id.search_button);
        // SRC_IN paints the theme color over the icon's shape and keeps its transparency.
        Drawable drawabl = getResources().getDrawable(R.drawable.ic_search_icon);
        drawabl.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        searchButton.setImageDrawable(drawabl);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit does nothing extra, because filtering already happens on each text
                // change.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // The adapter exists only after the first successful fetch, so typing before then
                // filters nothing.
                if (photosListAdapter != null) {
                    photosListAdapter.filter(s);
                }
                return true;
            }
        });
        return true;
    }


    /**
     * This method is used to get the list of photos
     */


    private void getPhotosDetailAPI() {
        // When offline, no request is made and the empty state is shown at once.
        if (CommonUtil.isConnected(getApplicationContext())) {
            // Added to the composite so onDestroy can dispose it and the callbacks do not reach a
            // destroyed screen.
            compositeDisposable.add(
                    appService.getPhotosListWithField("", MyApplication.getAppPreference().getUserDetail()
                            .getSingleMemberDetail().getToken())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(
                                    pojo -> {
                                        mPhotosSwipeRefreshLayout.setRefreshing(false);
                                        if (pojo != null) {
                                            if (pojo.getSuccess().equals(AllConstants.RESULT_ONE)) {
                                                listEmpty.setVisibility(View.GONE);
                                                mPhotosSwipeRefreshLayout.setVisibility(View.VISIBLE);
                                                // A fresh adapter is set instead of notifying the
                                                // old one, so any search filter typed earlier is not
                                                // carried over.
                                                photosList = pojo.getPhotoslist();
                                                photosListAdapter = new PhotosListAdapter(PhotosListActivity.this
                                                        , photosList);
                                                mPhotoListRecycler.setAdapter(photosListAdapter);
                                            } else if (pojo.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) || pojo.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                                                // For these two codes only the logout alert is
                                                // shown, and the list and empty views keep their
                                                // current visibility.
                                                CommonUtil.logoutAlert(PhotosListActivity.this, pojo.getMessage());
                                            } else {
                                                listEmpty.setVisibility(View.VISIBLE);
                                                mPhotosSwipeRefreshLayout.setVisibility(View.GONE);
                                            }
                                        } else {
                                            // A null response is treated like a failure: empty
                                            // state plus a generic alert.
                                            listEmpty.setVisibility(View.VISIBLE);
                                            mPhotosSwipeRefreshLayout.setVisibility(View.GONE);
                                            CommonUtil.alertDisplay(mPhotoListRecycler,
                                                    PhotosListActivity.this, getString(R.string.something_went_wrong));
                                        }
                                    },
                                    error -> {
                                        // A network or parse error must also stop the spinner, or
                                        // a pull to refresh would keep spinning.
                                        mPhotosSwipeRefreshLayout.setRefreshing(false);
                                        listEmpty.setVisibility(View.VISIBLE);
                                        mPhotosSwipeRefreshLayout.setVisibility(View.GONE);
                                        CommonUtil.alertDisplay(mPhotoListRecycler,
                                                PhotosListActivity.this, getString(R.string.something_went_wrong));
                                    }
                            )
            );
        } else {
            // setRefreshing(false) matters here when the call came from a swipe, which had already
            // turned the spinner on.
            listEmpty.setVisibility(View.VISIBLE);
            mPhotosSwipeRefreshLayout.setVisibility(View.GONE);
            mPhotosSwipeRefreshLayout.setRefreshing(false);
            CommonUtil.alertDisplay(mPhotoListRecycler, PhotosListActivity.this, AllConstants.interCheckMessage);
        }
    }

    /**
     * Saves the file before the permission check so that the REQUEST_WRITE_STORAGE branch of
     * onRequestPermissionsResult can download it after a grant.
     */
    public void downloadImage(String file) {
        imageFile = file;
        //dynamic permission for writing external storage
        boolean result = ContextCompat.checkSelfPermission(PhotosListActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (result) {
            CommonUtil.downloadFile(PhotosListActivity.this, file);
        } else {
            ActivityCompat.requestPermissions(PhotosListActivity.this, new String[]{Manifest.permission
                    .WRITE_EXTERNAL_STORAGE}, AllConstants.REQUEST_WRITE_STORAGE);
        }
    }


    /**
     * This method is used for dynamic permission for storage
     */

    public void getSroragePermissions() {
        try {

            // Must match the literal 100 checked in onRequestPermissionsResult.
            int PERMISSION_ALL = 100;
            // Order matters: onRequestPermissionsResult reads index 0 as storage and index 1 as
            // camera.
            String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            if (ActivityCompat.checkSelfPermission(PhotosListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(PhotosListActivity.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(PhotosListActivity.this, PERMISSIONS, PERMISSION_ALL);
            } else {
                selectImage();
            }
        } catch (Exception e) {
            Log.e(getString(R.string.error), e.getMessage());
        }
    }

    /**
     * This method is used for selecting a photo from gallery or camera
     */

    private void selectImage() {
        // The tapped choice is found by comparing its label with the same string resources, so
        // these labels must stay distinct.
        final CharSequence[] items = {getString(R.string.take_photo), getString(R.string.choose_from_library),
                getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.add_photo_title);
        builder.setItems(items, (dialog, item) -> {
            if (items[item].equals(getString(R.string.take_photo))) {
                // Dismissing is skipped while the activity is finishing.
                if (!isFinishing()) {
                    dialog.dismiss();
                }
                cameraIntent();

            } else if (items[item].equals(getString(R.string.choose_from_library))) {
                if (!isFinishing()) {
                    dialog.dismiss();
                }
                galleryIntent();
            } else if (items[item].equals(getString(R.string.cancel))) {
                if (!isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Accepts any image type through a system chooser; the result comes back under
     * PICK_FROM_GALLERY.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        //Starts an activity that lets the user pick a photo/image
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), AllConstants.PICK_FROM_GALLERY);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * Picks the first activity that can handle image capture and pins the intent to its package;
     * with no camera app it returns silently. The result comes back under CAMERA_REQUEST.
     */
    private void cameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> cameras = getPackageManager().queryIntentActivities(takePictureIntent, 0);
        if (cameras.isEmpty()) {
            return;
        }
        takePictureIntent.setPackage(cameras.get(0)
                .activityInfo.packageName);
        startActivityForResult(takePictureIntent, AllConstants.CAMERA_REQUEST);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            // A screen returning under RESULT_ACTIVITY can report a new comment count for one row.
            // For example, resultData true, resultCount 5 and position 2 set item 2's count to "5"
            // and redraw only that row.
            if (requestCode == AllConstants.RESULT_ACTIVITY) {
                boolean resultValue = data.getBooleanExtra(AllConstants.resultData, false);
                int count = data.getIntExtra(AllConstants.resultCount, 0);
                int position = data.getIntExtra(AllConstants.extraPosition, 0);
                if (photosList != null) {
                    if (resultValue) {
                        photosList.get(position).setCommentCount(String.valueOf(count));
                        photosListAdapter.notifyItemChanged(position);
                    }
                }

            } else if (requestCode == AllConstants.PICK_FROM_GALLERY) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == AllConstants.CAMERA_REQUEST) {
                onCaptureImageResult(data);
            }
        }
    }

    /**
     * Decodes the picked image into a bitmap; null data or a decode failure ends here with no
     * upload. The bitmap is then saved as a new MediaStore image so that a file path can be found
     * for the upload.
     */
    private void onSelectFromGalleryResult(Intent data) {
        if (data != null) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            } catch (Exception e) {
                Log.e(getString(R.string.error), e.getMessage());
                return;
            }
        } else {
            return;
        }
        uri = getImageUri(bitmap);
        imagepath = getRealPathFromUri(uri);

        if (!imagepath.isEmpty()) {
            uploadImages();
        }
    }


    /**
     * The camera returns its bitmap in the extra named by R.string.data. Any exception here, such
     * as missing extras, is logged and the upload is dropped.
     */
    private void onCaptureImageResult(Intent data) {
        try {
            bitmap = (Bitmap) data.getExtras().get(getString(R.string.data));
            uri = getImageUri(bitmap);
            imagepath = getRealPathFromUri(uri);
            if (!imagepath.isEmpty()) {
                uploadImages();
            }
        } catch (Exception e) {
            Log.e(getString(R.string.error), e.getMessage());
        }
    }

    /*
        This method is used to get the image path from the uri
    */
    private String getRealPathFromUri(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /*
        This method is used to get the uri of selected image
    */

    private Uri getImageUri(Bitmap inImage) {

        return Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), inImage, getString(R.string
                .title), null));
    }

    /**
     * This method is used to check the permissions
     * when user allow the permission (DialogBox)
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Indexes follow the PERMISSIONS order. For example, grantResults of [GRANTED, DENIED]
            // gives cameraPermission false, so the picker does not open.
            boolean writeStorage = grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean cameraPermission = grantResults.length > 1
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (grantResults.length > 0 && writeStorage && cameraPermission) {
                selectImage();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only the first permission (storage) is checked. When the system will no longer
                // show its own prompt, such as after "don't ask again", a dialog offers to open
                // this app's settings page.
                if (permissions.length > 0 && !shouldShowRequestPermissionRationale(permissions[0])) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setTitle(R.string.permissions);
                    alertDialogBuilder.setMessage(R.string.storage_permissions_are_required);
                    alertDialogBuilder.setPositiveButton(R.string.grant,
                            (dialog, which) -> {
                                Toast.makeText(PhotosListActivity.this, R.string.go_to_setting_message,
                                        Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // Builds a URI whose scheme comes from R.string.package_ and whose
                                // body is this app's package name, which the settings intent uses
                                // to choose the app.
                                intent.setData(Uri.fromParts(getString(R.string.package_), getPackageName(), null));
                                startActivityForResult(intent, AllConstants.RESULT_ACTIVITY);
                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            });

                    alertDialogBuilder.create().show();
                }
            }
        } else if (requestCode == AllConstants.REQUEST_WRITE_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CommonUtil.downloadFile(this, imageFile);
            } else {
                Toast.makeText(PhotosListActivity.this, getString(R.string.storage_permission_error_message),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * This method is used to upload image
     */

    private void uploadImages() {
        String userId = MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getId();
        if (CommonUtil.isConnected(getApplicationContext())) {
            RequestBody typeBody = RequestBody.create(MediaType.parse(getString(R.string.text_plain)), getString(R.string
                    .image));
            RequestBody firstname = RequestBody.create(MediaType.parse(getString(R.string.text_plain)),
                    MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getFirstName());
            RequestBody userIdBody = RequestBody.create(MediaType.parse(getString(R.string.text_plain)), userId);
            File file = new File(imagepath);
            //Progress Update Body for Progress change
            ProgressRequestBody requestBodyPro = new ProgressRequestBody(file, this);
            MultipartBody.Part filepart = MultipartBody.Part.createFormData(getString(R.string.images),
                    file.getName(), requestBodyPro);
            compositeDisposable.add(
                    appService.doUploadPhotoesWithFields(typeBody, firstname, userIdBody, filepart, MyApplication.getAppPreference()
                            .getUserDetail().getSingleMemberDetail().getToken())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(
                                    pojo -> {
                                        if (pojo != null) {
                                            if (pojo.getSuccess().equals(AllConstants.RESULT_ONE)) {
                                                // Fetches again so the new photo appears; the upload
                                                // response itself is not added to the list.
                                                getPhotosDetailAPI();
                                            } else if (pojo.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) || pojo.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                                                CommonUtil.logoutAlert(PhotosListActivity.this, pojo.getMessage());
                                            } else {
                                                CommonUtil.alertDisplay(mPhotoListRecycler, PhotosListActivity.this,
                                                        pojo.getMessage());
                                            }
                                        } else {
                                            CommonUtil.alertDisplay(mPhotoListRecycler, PhotosListActivity.this,
                                                    getString(R.string.something_went_wrong));
                                        }
                                    },
                                    error -> CommonUtil.alertDisplay(mPhotoListRecycler, PhotosListActivity.this,
                                            getString(R.string.something_went_wrong))
                            )
            );
        } else {
            CommonUtil.alertDisplay(mPhotoListRecycler, PhotosListActivity.this, AllConstants.interCheckMessage);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending fetch or upload before the views go away.
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onProgressUpdate(int percentage) {
        // Progress runs from 0 to 100, as set by setMax in uploadStart; at 100 the dialog is
        // closed.
        if (percentage == 100) {
            pd.dismiss();
        }
        pd.setProgress(percentage);
    }

    @Override
    public void onError() {
        // The error toast shows only when the dialog is already closed; while it is still open,
        // closing it is the only feedback.
        if (pd.isShowing()) {
            pd.dismiss();
        } else {
            Toast.makeText(this, getString(R.string.image_upload_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFinish() {
        // Closes the dialog if progress reporting did not already close it at 100 percent.
        if (pd.isShowing()) {
            pd.dismiss();
        }
    }

    @Override
    public void uploadStart() {
        // Not cancelable, so the user cannot dismiss it mid-upload; a horizontal bar with a fixed
        // range of 0 to 100 shows real percentages.
        pd = new ProgressDialog(this);
        pd.setTitle(getString(R.string.uploading));
        pd.setMessage(getString(R.string.please_wait));
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMax(100);
        pd.setCancelable(false);
        pd.setIndeterminate(false);
        pd.show();
    }
}
