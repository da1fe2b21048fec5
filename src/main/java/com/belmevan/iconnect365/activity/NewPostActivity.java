/*
 * Lets the signed-in member write a post with optional text and one image, then either creates it
 * or, when the launching intent carries an id, edits that post. The image comes from the camera or
 * a content picker once storage and camera permissions are granted. Either result is written to
 * the media store so that a file path can be read back into imagePath. createPostAPI picks one of
 * four service calls by whether postId and imagePath are set, and sends any image as a multipart
 * part wrapped in ProgressRequestBody, whose callbacks drive a horizontal progress dialog. A
 * success result returns RESULT_OK with two flags to the caller and finishes the activity.
 */
package com.belmevan.iconnect365.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.model.ConnectsCreatePostPojo;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;
import com.belmevan.iconnect365.utils.ProgressRequestBody;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements the upload callbacks so that progress from the multipart image body can be shown in
 * this activity's own dialog.
 */
public class NewPostActivity extends AppCompatActivity implements ProgressRequestBody.UploadCallbacks {

    @BindView(R.id.mBackBtn)
    public ImageView mBackBtn;
    @BindView(R.id.mTitle)
    public TextView mTitle;
    @BindView(R.id.menuItem)
    public ImageView menuItem;
    @BindView(R.id.mAvatar)
    public CircleImageView mAvatar;
    @BindView(R.id.mName)
    public TextView mName;
    @BindView(R.id.mCommentEdt)
    public EditText mCommentEdt;
    @BindView(R.id.mUploadImageBtn)
    public ImageView mUploadImageBtn;
    @BindView(R.id.mSendImage)
    public ImageView mSendImage;
    @BindView(R.id.mUplodedImg)
    public ImageView mUplodedImg;

    /**
     * The image last shown in the preview; it is written to the media store to obtain a path.
     */
    private Bitmap bitmap;
    private Uri uri;
    /**
     * Starts at 0 and becomes 1 on any RESULT_OK activity result; it is sent with every create or
     * edit call as the change field.
     */
    private int change;
    /**
     * An empty imagePath means no new image was picked; a post needs either this or non-empty
     * text.
     */
    private String postId,imagePath="";
    /**
     * Kept so that onDestroy can dispose of a request still in flight.
     */
    private Disposable dis;
    /**
     * Created only in uploadStart, so the other upload callbacks depend on it having run first.
     */
    private ProgressDialog pd;
    public ApiService appService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_post_new);
        ButterKnife.bind(this);
        int themeColor = ThemePreferences.getThemeColor(this);
        mTitle.setText(getString(R.string.new_post));
        mBackBtn.setOnClickListener(view -> onBackPressed());

        ImageViewCompat.setImageTintList(mBackBtn, ColorStateList.valueOf(themeColor));
        ImageViewCompat.setImageTintList(mUploadImageBtn, ColorStateList.valueOf(themeColor));
        ImageViewCompat.setImageTintList(mSendImage, ColorStateList.valueOf(themeColor));

        // The service is used for all four create and edit calls.
        appService = RestClient.getInstance(this, false).getApiService();

        mSendImage.setOnClickListener(view -> createPostAPI());

        mUploadImageBtn.setOnClickListener(view -> getStoragePermissions());

        // A non-empty id switches sending to the edit endpoints; without it a new post is created.
        postId = getIntent().getStringExtra(AllConstants.EXTRA_ID);
        String title = getIntent().getStringExtra(AllConstants.POST_TITLE);
        String imageUri = getIntent().getStringExtra(AllConstants.POST_IMAGE);

        if (title != null && !title.isEmpty()) {
            // The existing post text arrives as HTML and is pre-filled as styled text.
            mCommentEdt.setText(Html.fromHtml(title));
        }

        // An existing image is only displayed: imagePath stays empty, so an edit with no new pick
        // sends no attachment.
        if (imageUri != null && !imageUri.isEmpty()) {
            CommonUtil.imageLoad(this, imageUri, mUplodedImg);
            mUplodedImg.setVisibility(View.VISIBLE);
        }


        // The header name is filled from the userName format with the stored first and last name.
        mName.setText(String.format(getString(R.string.userName), MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getFirstName(), MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getLastName()));
        if (!MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getImage().isEmpty()) {
            CommonUtil.imageRoundLoad(this, MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getImage(), mAvatar);
        } else {
            // With no stored avatar image, the placeholder is tinted with the theme colour
            // instead.
            mAvatar.setColorFilter(themeColor);
        }

        change = 0;

    }

    /**
     * Request storage and camera permissions, then let the user pick an image
     */
    private void getStoragePermissions() {
        try {
            // If either permission is missing, both are requested together under code 100, which
            // onRequestPermissionsResult checks for.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 100);
            } else {
                selectImage();
            }
        } catch (Exception e) {
            Log.e(getString(R.string.error), e.getMessage());
        }
    }

    /**
     * Select Image to post from camera or gallery
     */
    private void selectImage() {

        final CharSequence[] items = {getString(R.string.take_photo), getString(R.string.choose_from_library), getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.add_photo_title);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The choice is matched by comparing its label with the string resources rather
                // than by position.
                if (items[which].equals(getString(R.string.take_photo))) {
                    cameraIntent();
                } else if (items[which].equals(getString(R.string.choose_from_library))) {
                    galleryIntent();
                } else if (items[which].equals(getString(R.string.cancel))) {
                    // The dialog is dismissed only while the activity is not finishing.
                    if (!isFinishing())
                        dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Open Memory storage
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // PICK_FROM_GALLERY makes onActivityResult hand the result to onSelectFromGalleryResult.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), AllConstants.PICK_FROM_GALLERY);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * Open Camera for image capture
     */
    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Pins the capture intent to the first matching camera app, so no chooser is shown. With no
        // camera app nothing is started. Request code 200 routes to onCaptureImageResult.
        List<ResolveInfo> cameras = getPackageManager().queryIntentActivities(intent, 0);
        if (cameras.isEmpty()) return;
        intent.setPackage(cameras.get(0).activityInfo.packageName);
        startActivityForResult(intent, AllConstants.CAMERA_REQUEST);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * Create Post For user in community
     */
    private void createPostAPI() {

        String decs = mCommentEdt.getText().toString();
        String memberId = MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getId();
        // Text alone, an image alone or both are accepted; when both are empty, the validation
        // dialog below is shown and nothing is sent.
        if ((!decs.isEmpty() || !imagePath.isEmpty())) {

            if (CommonUtil.isConnected(getApplicationContext())) {
                CommonUtil.showprogressDialog(this, AllConstants.loaderMessage);
                Observable<ConnectsCreatePostPojo> postObserve;
                // These text/plain parts are used only by the two multipart calls; the plain calls
                // take the raw strings.
                RequestBody memberBody = RequestBody.create(MediaType.parse(getString(R.string.text_plain)), memberId);
                RequestBody desc = RequestBody.create(MediaType.parse(getString(R.string.text_plain)), decs);
                RequestBody mchange = RequestBody.create(MediaType.parse(getString(R.string.text_plain)), String.valueOf(change));
                // The File is built even for an empty path, but it is read only in the branches
                // where imagePath is non-empty.
                File myFile = new File(imagePath);
                // Edit or create is decided by postId, and multipart or plain fields by imagePath,
                // which gives four calls.
                if (postId != null && !postId.isEmpty()) {
                    if (!imagePath.isEmpty()) {
                        RequestBody postBody = RequestBody.create(MediaType.parse(getString(R.string.text_plain)), postId);
                        ProgressRequestBody requestFile = new ProgressRequestBody(myFile, this);
                        MultipartBody.Part body = MultipartBody.Part.createFormData(getString(R.string.attachment), myFile.getName(), requestFile);

                        postObserve = appService.doEditPostWithFields(memberBody, body, desc, mchange, MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken(), postBody);
                    } else {
                        postObserve = appService.doEditPostWithFields(memberId, decs, String.valueOf(change), MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken(), postId);
                    }
                } else {

                    if (!imagePath.isEmpty()) {
                        final ProgressRequestBody requestFile = new ProgressRequestBody(myFile, this);
                        MultipartBody.Part body = MultipartBody.Part.createFormData(getString(R.string.attachment), myFile.getName(), requestFile);
                        postObserve = appService.doCreatePostWithFields(memberBody, body, desc, mchange, MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken());
                    } else {

                        postObserve = appService.doCreatePostWithFields(memberId, decs, String.valueOf(change), MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken());
                    }
                }


                // The request runs on a new thread and its result is delivered on the main thread,
                // so the views can be updated in the subscriber.
                dis = postObserve.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                        .subscribe(result -> {
                            CommonUtil.cancelProgress();
                            if (result != null) {
                                // RESULT_ONE means success; the two RESULT_FOUR codes lead to the
                                // logout alert; any other code shows the server's message.
                                if (result.getSuccess().equals(AllConstants.RESULT_ONE)) {

                                    mCommentEdt.setText(null);
                                    mUplodedImg.setVisibility(View.GONE);
                                    Toast.makeText(NewPostActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();

                                    Intent intent = new Intent();
                                    intent.putExtra(AllConstants.resultData, true);
                                    // Both extras are set to true whether the post was created or
                                    // edited.
                                    intent.putExtra(AllConstants.isEdited, true);
                                    setResult(RESULT_OK, intent);
                                    NewPostActivity.this.finish();
                                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

                                } else if (result.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) || result.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                                    CommonUtil.logoutAlert(this, result.getMessage());
                                } else {
                                    CommonUtil.alertDisplay(mAvatar, this, result.getMessage());
                                }
                            } else {
                                CommonUtil.alertDisplay(mAvatar, this, getString(R.string.something_went_wrong));
                            }
                        }, throwable -> {
                            // A failed request closes the loader and shows the generic message; no
                            // fields are cleared.
                            CommonUtil.cancelProgress();
                            CommonUtil.alertDisplay(mAvatar, this, getString(R.string.something_went_wrong));
                        });

            } else {
                CommonUtil.alertDisplay(mAvatar, this, AllConstants.interCheckMessage);
            }

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.iConnect);
            builder.setMessage(AllConstants.postMessageValidation);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.ok, (dialog, id) -> dialog.dismiss());
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

    }

    @Override
    public void onProgressUpdate(int percentage) {
        // Percentages are on the 0 to 100 scale set in uploadStart; for example, 40 moves the bar
        // to 40, while 100 dismisses the dialog before the value is set.
        if (percentage == 100) {
            pd.dismiss();
        }
        pd.setProgress(percentage);
    }

    @Override
    public void onError() {
        // The error toast appears only if the dialog was no longer showing; otherwise the dialog
        // is just dismissed.
        if (pd.isShowing()) {
            pd.dismiss();
        } else {
            Toast.makeText(this, getString(R.string.post_error_message), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFinish() {
        if (pd.isShowing()) {
            pd.dismiss();
        }
    }

    @Override
    public void uploadStart() {
        pd = new ProgressDialog(this);
        pd.setTitle(getString(R.string.uploading));
        pd.setMessage(getString(R.string.please_wait));
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // A maximum of 100 matches the percentage scale of onProgressUpdate, and the dialog cannot
        // be cancelled by the user.
        pd.setMax(100);
        pd.setCancelable(false);
        pd.setIndeterminate(false);
        pd.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Any RESULT_OK result sets change to 1, including request codes not handled below and
            // image loads that later fail.
            change = 1;
            if (requestCode == AllConstants.PICK_FROM_GALLERY)
                onSelectFromGalleryResult(data);
            else if (requestCode == AllConstants.CAMERA_REQUEST)
                onCaptureImageResult(data);
        }
    }

    private void onSelectFromGalleryResult(Intent data) {
        // A result with no data, or an image that can't be loaded, keeps the image picked before.
        if (data != null) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                mUplodedImg.setImageBitmap(bitmap);
                mUplodedImg.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Log.e(getString(R.string.error), e.getMessage());
                return;
            }
        } else {
            return;
        }
        // The picked bitmap is inserted into the media store again to get a row from which a file
        // path can be read.
        uri = getImageUri(bitmap);
        imagePath = getRealPathFromUri(uri);
    }

    private void onCaptureImageResult(Intent data) {

        try {
            // A missing intent, extras or bitmap ends in the catch and is only logged, which
            // leaves the earlier image and path unchanged.
            Bundle extras = data.getExtras();
            bitmap = (Bitmap) extras.get(getString(R.string.data));
            mUplodedImg.setImageBitmap(bitmap);
            mUplodedImg.setVisibility(View.VISIBLE);
            // The capture result supplies only a bitmap, so it is saved to the media store to turn
            // it into a file path for upload.
            uri = getImageUri(bitmap);
            imagePath = getRealPathFromUri(uri);
        } catch (Exception e) {
            Log.e(getString(R.string.error), e.getMessage());
        }

    }

    private String getRealPathFromUri(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // The query asks only for the DATA column of the media row and reads it from the first
            // row.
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

    private Uri getImageUri(Bitmap bitmap) {
        // Each call adds a new image entry to the media store and parses the returned content uri
        // string.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, getString(R.string.title), null);
        return Uri.parse(path);
    }

    /**
     * Opens the image picker once both permissions are granted, otherwise offers the app settings
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Index 0 is storage and index 1 is camera, matching the order of the request in
            // getStoragePermissions.
            boolean writePermission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean cameraPermission = grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (grantResults.length > 0 && writePermission && cameraPermission) {
                selectImage();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions.length > 0 && !shouldShowRequestPermissionRationale(permissions[0])) {
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.permissions)
                        .setMessage(R.string.storage_permissions_are_required)
                        .setPositiveButton(R.string.grant, (dialog, which) -> {
                            Toast.makeText(NewPostActivity.this, R.string.go_to_setting_message, Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The settings screen is addressed by a uri built from this app's
                            // package name.
                            Uri uri = Uri.fromParts(getString(R.string.package_), NewPostActivity.this.getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, AllConstants.RESULT_ACTIVITY);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        })
                        .create();
                alertDialog.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED tells the caller that nothing was posted.
        setResult(RESULT_CANCELED, new Intent());
        this.finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }


    @Override
    protected void onDestroy() {
        // Disposing of the pending request stops its subscriber from touching views after the
        // activity is gone.
        if (dis != null && !dis.isDisposed()) {
            dis.dispose();
        }
        super.onDestroy();
    }
}
