/*
 * Lets the signed-in member edit their stored profile, optionally with a new avatar, and sends the
 * changes to the server. onCreate binds the views, tints the controls with the theme colour and
 * fills the form from the saved user detail through setField. Tapping the avatar starts a chain: a
 * permission check, a camera-or-gallery dialog, an activity result, and finally imagePath set to a
 * file path. Tapping the change button validates the names and calls editProfileApi, which sends a
 * multipart request when imagePath is non-empty and a plain field map otherwise. On success the
 * saved user detail is replaced and the screen closes.
 */
package com.belmevan.iconnect365.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.data.AppPreference;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.model.ConnectsSingleMemberPoJo;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditProfileActivity extends AppCompatActivity {

    @BindView(R.id.mBackBtn)
    public ImageView mBackBtn;
    @BindView(R.id.mTitle)
    public TextView mTitle;
    @BindView(R.id.menuItem)
    public ImageView menuItem;
    @BindView(R.id.mAvatar)
    public CircleImageView mAvatar;
    @BindView(R.id.etFirstName)
    public EditText etFirstName;
    @BindView(R.id.mFirstNameInputLayout)
    public TextInputLayout mFirstNameInputLayout;
    @BindView(R.id.etSecondName)
    public EditText etSecondName;
    @BindView(R.id.mSecondNameInputLayout)
    public TextInputLayout mSecondNameInputLayout;
    @BindView(R.id.mFirstLineLayuot)
    public LinearLayout mFirstLineLayuot;
    @BindView(R.id.etEmail)
    public EditText etEmail;
    @BindView(R.id.mEmailInputLayout)
    public TextInputLayout mEmailInputLayout;
    @BindView(R.id.etPhone)
    public EditText etPhone;
    @BindView(R.id.mPhoneInputLayout)
    public TextInputLayout mPhoneInputLayout;
    @BindView(R.id.etJoinDate)
    public EditText etJoinDate;
    @BindView(R.id.mJoinDateInputLayout)
    public TextInputLayout mJoinDateInputLayout;
    @BindView(R.id.mThirdLineLayuot)
    public LinearLayout mThirdLineLayuot;
    @BindView(R.id.etAddress)
    public EditText etAddress;
    @BindView(R.id.mAddressLayout)
    public TextInputLayout mAddressLayout;
    @BindView(R.id.mContactVisible)
    public CheckBox mContactVisible;
    @BindView(R.id.mChangeBtn)
    public Button mChangeBtn;
    /**
     * Theme colour, read once in onCreate and reused for the back arrow tint, the button
     * background and the placeholder avatar tint.
     */
    private int color;
    /**
     * Form values captured by validationCheck and read by editProfileApi, so the request always
     * carries exactly the text that passed validation.
     */
    private String fName;
    private String lName;
    private String phone;
    private String address;
    /**
     * Local file path of a newly picked avatar. It stays empty until a pick succeeds, and the
     * empty check in editProfileApi chooses between the multipart and the plain request.
     */
    private String imagePath = "";
    /**
     * Last picked image and the media-store entry it was written to; both are used only inside the
     * result handlers.
     */
    private Bitmap bitmap;
    private Uri uri;
    private AppPreference pref;
    private ConnectsSingleMemberPoJo userDetails;
    public ApiService appService;
    /**
     * Subscription for the in-flight update request, disposed in onDestroy so its callbacks can't
     * act on a destroyed activity.
     */
    private Disposable dis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_new);
        // Must come right after setContentView: it assigns every annotated view field through
        // EditProfileActivity_ViewBinding, and each line below uses those fields.
        ButterKnife.bind(this);
        color = ThemePreferences.getThemeColor(this);
        mTitle.setText(getString(R.string.edit_Profile));
        mBackBtn.setOnClickListener((View view) -> onBackPressed());
        ImageViewCompat.setImageTintList(mBackBtn, ColorStateList.valueOf(color));
        pref = MyApplication.getAppPreference();
        // The background is wrapped so DrawableCompat can tint it on every API level, then set
        // back on the button.
        Drawable d = DrawableCompat.wrap(mChangeBtn.getBackground());
        DrawableCompat.setTint(d, color);
        mChangeBtn.setBackground(d);
        mChangeBtn.setOnClickListener(v -> validationCheck());
        mAvatar.setOnClickListener(view -> getStoragePermissions());
        appService = RestClient.getInstance(this, false).getApiService();
        setField();
    }

    // set login user textfields data
    private void setField() {
        userDetails = MyApplication.getAppPreference().getUserDetail();
        // With no member detail stored, the fields stay empty and the checkbox keeps its layout
        // default.
        if (userDetails.getSingleMemberDetail() != null) {
            // An empty image string shows the default avatar tinted with the theme colour instead
            // of loading an image.
            if (!userDetails.getSingleMemberDetail().getImage().isEmpty())
                CommonUtil.imageRoundLoad(this, userDetails.getSingleMemberDetail().getImage(), mAvatar);
            else mAvatar.setColorFilter(color);
            etFirstName.setText(userDetails.getSingleMemberDetail().getFirstName());
            etSecondName.setText(userDetails.getSingleMemberDetail().getLastName());
            etEmail.setText(userDetails.getSingleMemberDetail().getEmail());
            // Email and join date are shown but disabled; the join date is still read back and
            // sent unchanged in the update.
            etEmail.setEnabled(false);
            etPhone.setText(userDetails.getSingleMemberDetail().getPhone());
            etJoinDate.setText(userDetails.getSingleMemberDetail().getJoinDate());
            etJoinDate.setEnabled(false);
            etAddress.setText(userDetails.getSingleMemberDetail().getAddress());
            // The visibility flag is a string, and only a value equal to the R.string.one resource
            // checks the box; any other value, null included, leaves it unchecked.
            if (getString(R.string.one).equals(userDetails.getSingleMemberDetail().getVisibleContact()))
                mContactVisible.setChecked(true);
            else mContactVisible.setChecked(false);
        }
    }

    // field validations
    private void validationCheck() {

        // Only first and last name are required, first name checked first; for an empty first name
        // the first-name alert shows and no request is made. Phone and address may be empty.
        fName = etFirstName.getText().toString();
        lName = etSecondName.getText().toString();
        phone = etPhone.getText().toString();
        address = etAddress.getText().toString();
        if (fName.isEmpty()) {
            CommonUtil.alertDisplay(mChangeBtn, this, getString(R.string.validation_firstName));
        } else if (lName.isEmpty()) {
            CommonUtil.alertDisplay(mChangeBtn, this, getString(R.string.validation_lastname));
        } else {
            editProfileApi();
        }
    }

    // calling update member profile api
    private void editProfileApi() {
        // Without a connection only an alert is shown: nothing is sent and no progress dialog
        // opens.
        if (CommonUtil.isConnected(getApplicationContext())) {
            // This dialog is closed in both the success and the error callback below.
            CommonUtil.showprogressDialog(this, AllConstants.loaderMessage);
            userDetails = pref.getUserDetail();

            // checking if contact visible option is checked or not
            String contactVisible = "0";
            // The checkbox state goes to the server as the string "1" or "0".
            if (mContactVisible.isChecked())
                contactVisible = "1";
            String joinDate = etJoinDate.getText().toString().trim();

            Observable<ConnectsSingleMemberPoJo> call;

            // checking if image is selected or not to upload image
            if (!imagePath.isEmpty()) {
                File file = new File(imagePath);
                RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                Map<String, RequestBody> map = new HashMap<>();
                RequestBody first_name = RequestBody.create(MediaType.parse(getString(R.string.text_plain)), fName);
                RequestBody last_name = RequestBody.create(MediaType.parse(getString(R.string.text_plain)), lName);
                // In this branch an empty phone or address is left out of the map entirely,
                // whereas the plain branch below always sends both, even as empty strings.
                if (!phone.isEmpty()) {
                    RequestBody phoneNo = RequestBody.create(MediaType.parse(getString(R.string.text_plain)), phone);
                    map.put(getString(R.string.phone_fiels), phoneNo);
                }
                if (!address.isEmpty()) {
                    RequestBody addressFiels = RequestBody.create(MediaType.parse(getString(R.string.text_plain)), address);
                    map.put(getString(R.string.addressFiels), addressFiels);
                }
                RequestBody userId = RequestBody.create(MediaType.parse(getString(R.string.text_plain)), userDetails.getSingleMemberDetail().getId());
                RequestBody cVision = RequestBody.create(MediaType.parse(getString(R.string.text_plain)), contactVisible);
                RequestBody join_date = RequestBody.create(MediaType.parse(getString(R.string.text_plain)), joinDate);
                // The file part's form name comes from R.string.image, and its filename is the
                // picked file's own name.
                MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData(getString(R.string.image), file.getName(), reqFile);
                map.put(getString(R.string.firsName), first_name);
                map.put(getString(R.string.lastName), last_name);
                map.put(getString(R.string.user_id), userId);
                map.put(getString(R.string.visible_contact), cVision);
                map.put(getString(R.string.joinDate), join_date);
                call = appService.editProfile(fileToUpload, map, MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken());
            } else {
                Map<String, String> map = new HashMap<>();
                map.put(getString(R.string.firsName), fName);
                map.put(getString(R.string.lastName), lName);
                map.put(getString(R.string.phone_fiels), phone);
                map.put(getString(R.string.addressFiels), address);
                map.put(getString(R.string.user_id), userDetails.getSingleMemberDetail().getId());
                map.put(getString(R.string.visible_contact), contactVisible);
                map.put(getString(R.string.joinDate), joinDate);
                call = appService.editProfile(map, MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken());
            }

            // The request runs on a new background thread and its result is delivered on the main
            // thread, where the dialog, preferences and views are touched.
            dis = call.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        CommonUtil.cancelProgress();
                        if (response != null) {
                            // The success code decides three outcomes: RESULT_ONE saves and
                            // closes, RESULT_FOUR_TEN or RESULT_FOUR_ELEVEN shows the logout
                            // alert, and any other code shows the server's message.
                            if (response.getSuccess().equals(AllConstants.RESULT_ONE)) {
                                // Both locally stored tokens are copied onto the returned detail
                                // before it replaces the saved one, so the save keeps the current
                                // tokens whatever the response holds in those fields.
                                response.getSingleMemberDetail().setToken(MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken());
                                response.getSingleMemberDetail().setWithoutBToken(MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getWithoutBToken());
                                MyApplication.getAppPreference().saveUserDetail(response);
                                Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
                                // finish here closes without the slide animation that
                                // onBackPressed adds.
                                finish();
                            } else {
                                if (response.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) || response.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN))
                                    CommonUtil.logoutAlert(this, response.getMessage());
                                else {
                                    CommonUtil.alertDisplay(mChangeBtn, this, response.getMessage());
                                }

                            }
                        } else {
                            CommonUtil.alertDisplay(mChangeBtn, this, getString(R.string.something_went_wrong));
                        }
                    }, throwable -> {
                        // Any error from the call ends here: the dialog is closed and a generic
                        // message shown.
                        CommonUtil.cancelProgress();
                        CommonUtil.alertDisplay(mChangeBtn, this, getString(R.string.something_went_wrong));
                    });
        } else {
            CommonUtil.alertDisplay(mChangeBtn, this, AllConstants.interCheckMessage);
        }
    }

    @Override
    protected void onDestroy() {
        // dis is null when no update was ever started.
        if (dis != null && !dis.isDisposed()) {
            dis.dispose();
        }
        super.onDestroy();
    }

    // getting file storage and camera permissions
    private void getStoragePermissions() {
        try {
            // Storage and camera are always requested together even if only one is missing; the
            // picker opens directly only when both are already granted.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Request code 100 is matched again in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 100);
            } else {
                selectImage();
            }
        } catch (Exception e) {
            Log.e(getString(R.string.error), e.getMessage());
        }
    }

    // checking for storage and camera permissions
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            boolean isStorgePermission = false;
            boolean isCameraPermission = false;
            // an interrupted request delivers empty result arrays
            if (grantResults.length > 1) {
                // Results are positional, in request order: index 0 is storage, index 1 is camera.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isStorgePermission = true;
                }
                if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    isCameraPermission = true;
                }
            }
            // The picker opens only when both were granted; for example {GRANTED, DENIED} sets
            // only isStorgePermission, so no picker appears.
            if (grantResults.length > 0 && isStorgePermission && isCameraPermission) {
                selectImage();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions.length > 0
                    && !shouldShowRequestPermissionRationale(permissions[0])) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.permissions));
                builder.setMessage(getString(R.string.storage_permissions_are_required));
                builder.setPositiveButton(getString(R.string.grant), (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The scheme comes from R.string.package_ and the scheme-specific part is this
                    // app's package name.
                    Uri uri = Uri.fromParts(getString(R.string.package_), getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, AllConstants.RESULT_ACTIVITY);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                });
                builder.create().show();
            }
        }
    }

    // getting image from camera or gallery
    private void selectImage() {
        final CharSequence[] items = {getString(R.string.take_photo), getString(R.string.choose_from_library),
                getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.add_photo_title));
        builder.setItems(items, (dialog, item) -> {
            // Choices are matched by label text against the same string resources, so reordering
            // items doesn't break the dispatch.
            if (items[item].equals(getString(R.string.take_photo))) {
                cameraIntent();
            } else if (items[item].equals(getString(R.string.choose_from_library))) {
                galleryIntent();
            } else if (items[item].equals(getString(R.string.cancel))) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    // pick image from gallery intent activity
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The pick comes back to onActivityResult under PICK_FROM_GALLERY.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), AllConstants.PICK_FROM_GALLERY);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    // pick image from camera intent activity
    private void cameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Handlers are resolved first so the method returns silently when no camera app exists.
        // The intent is then pinned to the first handler's package, so no chooser appears.
        List<ResolveInfo> intentActivities = this.getPackageManager()
                .queryIntentActivities(takePictureIntent, 0);
        if (intentActivities.isEmpty()) return;
        String packageName = intentActivities.get(0).activityInfo.packageName;
        takePictureIntent.setPackage(packageName);
        // No EXTRA_OUTPUT is set, so the camera app returns only a small thumbnail in the result
        // extras, which onCaptureImageResult reads.
        startActivityForResult(takePictureIntent, AllConstants.CAMERA_REQUEST);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so imagePath keeps its previous value.
        if (resultCode == RESULT_OK) {
            if (requestCode == AllConstants.PICK_FROM_GALLERY)
                onSelectFromGalleryResult(data);
            else if (requestCode == AllConstants.CAMERA_REQUEST)
                onCaptureImageResult(data);
        }
    }

    // getting image from gallery
    private void onSelectFromGalleryResult(Intent data) {
        if (data != null) {
            try {
                // The chosen content is decoded and then saved again as a new media-store image by
                // getImageUri; the path of that copy, not of the original, becomes imagePath.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            } catch (Exception e) {
                Log.e(getString(R.string.error), e.getMessage());
                return;
            }
        } else {
            return;
        }
        uri = getImageUri(bitmap);
        String path = getRealPathFromUri(uri);
        // A null path leaves imagePath and the avatar unchanged.
        if (path != null) {
            imagePath = path;
            // Clears the placeholder tint set in setField so the picked photo shows in its own
            // colours.
            mAvatar.setColorFilter(null);
            CommonUtil.imageRoundLoad(this, imagePath, mAvatar);
        }
    }

    // getting image from camera
    private void onCaptureImageResult(Intent data) {
        try {
            // The thumbnail sits in the extras under the key from R.string.data. Missing extras or
            // a failed lookup throw and are only logged, leaving imagePath unchanged.
            bitmap = (Bitmap) data.getExtras().get(getString(R.string.data));
            uri = getImageUri(bitmap);
            String path = getRealPathFromUri(uri);
            if (path != null) {
                imagePath = path;
                mAvatar.setColorFilter(null);
                CommonUtil.imageRoundLoad(this, imagePath, mAvatar);
            }
        } catch (Exception e) {
            Log.e(getString(R.string.error), e.getMessage());
        }
    }

    // getting image uri
    private Uri getImageUri(Bitmap inImage) {
        // insertImage writes the bitmap as a new gallery image titled from R.string.title and
        // returns its content URI as a string, which is parsed back into a Uri.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), inImage, getString(R.string.title), null);
        return Uri.parse(path);
    }

    // getting real image path from image uri
    private String getRealPathFromUri(Uri uri) {
        Cursor cursor = null;
        try {
            // Only the DATA column, the file-system path, is requested, and the value from the
            // first row is returned.
            String[] proj = {MediaStore.MediaColumns.DATA};
            cursor = getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            // Runs on every return and exception path, so the cursor is always closed once opened.
            if (cursor != null)
                cursor.close();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default so the back arrow and system back both close with the reverse slide
        // animation.
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
