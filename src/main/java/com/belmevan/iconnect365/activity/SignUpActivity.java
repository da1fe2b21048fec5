/*
 * Collects a new member's profile on a sign-up form, optionally with a photo from the camera or
 * gallery, and posts it to the registration endpoint. Tapping the avatar runs the permission
 * check, then a chooser dialog, then an external camera or picker activity whose result comes back
 * through onActivityResult. The picked bitmap is written into the media store, and the resulting
 * file path is kept in imagepath. Tapping sign up reads and checks the fields, then registerApi
 * sends a multipart request when imagepath is set and a plain field map otherwise. The one pending
 * request is held in dis and dropped in onDestroy.
 */
package com.belmevan.iconnect365.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.support.v4.app.ActivityCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmevan.android.themelibrary.customview.ThemeCheckbox;
import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.model.RegisterPojo;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SignUpActivity extends AppCompatActivity {

    @BindView(R.id.mBackBtn)
    public ImageView mBackBtn;
    @BindView(R.id.mTitle)
    public TextView mTitle;
    @BindView(R.id.mAvatar)
    public CircleImageView mAvatar;
    @BindView(R.id.etFirstName)
    public EditText etFirstName;
    @BindView(R.id.etSecondName)
    public EditText etSecondName;
    @BindView(R.id.etEmail)
    public EditText etEmail;
    @BindView(R.id.etPhone)
    public EditText etPhone;
    @BindView(R.id.etJoinDate)
    public EditText etJoinDate;
    @BindView(R.id.etPassword)
    public EditText etPassword;
    @BindView(R.id.etAddress)
    public EditText etAddress;
    @BindView(R.id.mContactVisible)
    public ThemeCheckbox mContactVisible;
    @BindView(R.id.mSignUpBtn)
    public Button mSignUpBtn;
    @BindView(R.id.mLoginTxt)
    public TextView mLoginTxt;
    @BindView(R.id.mPrivacyPolicyTxt)
    public TextView mPrivacyPolicyTxt;

    /**
     * validationCheck copies the trimmed form values into these fields and registerApi reads them,
     * so they hold current input only right after a sign-up tap.
     */
    private String fName;
    private String lName;
    private String email;
    private String phone;
    private String password;
    private String joinDate;
    /**
     * Today's date, filled once in onCreate; mMonth is zero-based as Calendar returns it.
     */
    private int mYear, mMonth, mDay;
    /**
     * Empty means no photo was chosen, and registerApi then sends the plain field request instead
     * of the multipart upload. A failed later pick keeps the previous path.
     */
    private String imagepath = "";
    private Uri uri;
    private Bitmap bitmap;
    private String device;
    private String address;
    public ApiService appService;
    /**
     * Subscription of the latest registration request, disposed in onDestroy so its callbacks
     * cannot reach this screen after it is gone.
     */
    private Disposable dis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_new);
        // Binding must run after setContentView and before any @BindView field is used below;
        // until then those fields are null.
        ButterKnife.bind(this);

        // The stored theme color tints the avatar border and icon, the back arrow and the sign-up
        // button, so all of them follow the color saved by the splash screen.
        int color = ThemePreferences.getThemeColor(this);
        mTitle.setText(R.string.signup_title);
        mAvatar.setBorderColor(color);
        mAvatar.setColorFilter(color);
        appService = RestClient.getInstance(this, false).getApiService();
        mBackBtn.setOnClickListener(view -> onBackPressed());

        ImageViewCompat.setImageTintList(mBackBtn, ColorStateList.valueOf(color));
        mLoginTxt.setOnClickListener(view -> onBackPressed());
        mSignUpBtn.setOnClickListener(view -> validationCheck());
        mAvatar.setOnClickListener(view -> getStoragePermissions());

        // The background is wrapped before tinting so DrawableCompat can apply the tint on older
        // platform versions too. The wrapped drawable must be set back for the tint to show.
        Drawable wrappedDrawable = DrawableCompat.wrap(mSignUpBtn.getBackground());
        DrawableCompat.setTint(wrappedDrawable, color);
        mSignUpBtn.setBackground(wrappedDrawable);

        // The join date is always the day the form was opened; updateDisplay shows it and locks
        // the field so the user cannot change it.
        final Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        updateDisplay();
        mPrivacyPolicyTxt.setOnClickListener(view -> {
            startActivity(new Intent(SignUpActivity.this, PrivacyPolicyActivity.class));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        });
    }

    private void updateDisplay() {
        // Calendar months start at 0, hence the +1. A form opened on 5 March has mMonth 2 and
        // shows the year, 3 and 5 in the layout R.string.date gives.
        etJoinDate.setText(String.format(getString(R.string.date),
                mYear, (mMonth + 1), mDay));
        etJoinDate.setFocusable(false);
        etJoinDate.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // Closing this screen returns to whatever started it, with the slide reversed from the one
        // used when screens open.
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    private void getStoragePermissions() {
        try {
            // Storage write and camera must both be granted before the chooser opens. If either is
            // missing, both are requested together under code 100, and the flow resumes in
            // onRequestPermissionsResult.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 100);
            } else {
                selectImage();
            }
        } catch (Exception e) {
            Log.e(getString(R.string.error), e.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Results come in the order requested, so index 0 is storage and index 1 is camera. An
            // empty array, as when the request is interrupted, counts as denied.
            boolean writePermission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean cameraPermission = grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (grantResults.length > 0 && writePermission && cameraPermission) {
                selectImage();
            } else {
                // After a denial, a dialog offering the app's system settings page appears only
                // when the platform says no rationale should be shown for the storage permission,
                // as after the user chose not to be asked again. The check needs API 23, so older
                // versions show nothing. Other denials end silently, and the next avatar tap asks
                // again.
                if (permissions.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[0])) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setTitle(getString(R.string.permissions));
                    alertDialogBuilder.setMessage(getString(R.string.storage_permissions_are_required));
                    alertDialogBuilder.setPositiveButton(getString(R.string.grant),
                            (dialog, which) -> {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts(getString(R.string.package_), getPackageName(), null));
                                startActivityForResult(intent, AllConstants.RESULT_ACTIVITY);
                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled pickers and other request codes, including the settings screen opened from the
        // permission dialog, leave the form untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AllConstants.PICK_FROM_GALLERY)
            {
                onSelectFromGalleryResult(data);
            } else if (requestCode == AllConstants.CAMERA_REQUEST)
            {
                onCaptureImageResult(data);
            }
        }
    }

    /**
     * Decodes the chosen library content into a bitmap, stores it again in the media store to get
     * a row with a file path, then shows that path in the avatar. A missing result or a failed
     * decode returns before imagepath changes.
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
        String path = getRealPathFromUri(uri);
        if (path != null) {
            imagepath = path;
            // The placeholder icon was tinted in onCreate; clearing the filter lets the real photo
            // show in its own colors.
            mAvatar.setColorFilter(null);
            CommonUtil.imageRoundLoad(SignUpActivity.this, imagepath, mAvatar);
        }
    }

    /**
     * Reads the bitmap from the result extras under the key in R.string.data, then puts it through
     * the same media-store round trip as a gallery pick. Any failure is logged and the previous
     * photo stays.
     */
    private void onCaptureImageResult(Intent data) {
        try {
            bitmap = (Bitmap) data.getExtras().get(getString(R.string.data));
            uri = getImageUri(bitmap);
            String path = getRealPathFromUri(uri);
            if (path != null) {
                imagepath = path;
                mAvatar.setColorFilter(null);
                Glide.with(SignUpActivity.this).load(imagepath).into(mAvatar);
            }
        } catch (Exception e) {
            Log.e(getString(R.string.error), e.getMessage());
        }
    }

    /**
     * Adds the bitmap to the device's shared image collection as a new entry titled from
     * R.string.title and returns that entry's content URI. Every call adds another entry.
     */
    private Uri getImageUri(Bitmap inImage) {
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), inImage, getString(R.string.title), null);
        return Uri.parse(path);
    }

    /**
     * Finds the file path behind a media-store URI by reading the DATA column of its first row.
     * The finally block closes the cursor whether the read returns or throws.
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

    //user defined method to show alert dialog
    private void selectImage() {
        // The click handler maps taps back to actions by comparing item labels, so the three
        // labels must stay distinct strings.
        final CharSequence[] items = {getString(R.string.take_photo), getString(R.string.choose_from_library),
                getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(SignUpActivity.this);
        builder.setTitle(getString(R.string.add_photo_title));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(getString(R.string.take_photo))) {
                    cameraIntent();
                } else if (items[item].equals(getString(R.string.choose_from_library))) {
                    galleryIntent();
                } else if (items[item].equals(getString(R.string.cancel))) {
                    // Cancel closes the dialog unless the activity is already finishing.
                    if (!isFinishing()) dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    //user defined method to open gallery
    private void galleryIntent() {
        Intent intent = new Intent();
        // Any image type can be picked, and the chooser lets the user pick the providing app. The
        // pick returns under PICK_FROM_GALLERY.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), AllConstants.PICK_FROM_GALLERY);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    //user defined method to open camera
    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no camera app the tap does nothing. Otherwise the intent is pinned to the first
        // matching app's package, so no chooser appears.
        List<ResolveInfo> cameras = getPackageManager().queryIntentActivities(intent, 0);
        if (cameras.isEmpty()) return;
        ResolveInfo resolveInfo = cameras.get(0);
        intent.setPackage(resolveInfo.activityInfo.packageName);
        startActivityForResult(intent, AllConstants.CAMERA_REQUEST);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * Reads every field trimmed, then checks them in a fixed order and shows an alert only for the
     * first failure: first name, last name, email present and well formed, password present and at
     * least six characters. Phone and address may be empty. Registration starts only when every
     * check passes.
     */
    private void validationCheck() {
        joinDate = etJoinDate.getText().toString().trim();
        fName = etFirstName.getText().toString().trim();
        lName = etSecondName.getText().toString().trim();
        email = etEmail.getText().toString().trim();
        phone = etPhone.getText().toString().trim();
        password = etPassword.getText().toString().trim();
        address = etAddress.getText().toString().trim();
        device = getString(R.string.android);

        if (fName.isEmpty()) {
            CommonUtil.alertDisplay(mSignUpBtn, this, getString(R.string.validation_firstName));
        } else if (lName.isEmpty()) {
            CommonUtil.alertDisplay(mSignUpBtn, this, getString(R.string.validation_lastname));
        } else if (email.isEmpty()) {
            CommonUtil.alertDisplay(mSignUpBtn, this, getString(R.string.validation_email));
        } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            CommonUtil.alertDisplay(mSignUpBtn, this, AllConstants.emailCheck);
        } else if (password.isEmpty()) {
            CommonUtil.alertDisplay(mSignUpBtn, this, getString(R.string.validation_password));
        } else if (password.length() < 6) {
            CommonUtil.alertDisplay(mSignUpBtn, this, getString(R.string.validation_min_password));
        } else {
            registerApi();
        }
    }

    /**
     * Without a network connection only an alert is shown. Otherwise a progress dialog opens and
     * stays until one of the two callbacks cancels it.
     */
    private void registerApi() {
        if (CommonUtil.isConnected(getApplicationContext())) {
            CommonUtil.showprogressDialog(this, AllConstants.loaderMessage);
            // The checkbox maps inversely: checked sends "0", unchecked sends "1".
            String visibleContact = "1";
            if (mContactVisible.isChecked()) {
                visibleContact = "0";
            }
            Observable<RegisterPojo> call;
            // With a photo, the file goes as a form-data part named by R.string.image under its
            // own file name, and each text field becomes a text/plain part. Without a photo the
            // same keys go as a plain string map.
            if (!imagepath.isEmpty()) {
                File imageFile = new File(imagepath);
                RequestBody fileReqBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);

                // MultipartBody.Part is used to send also the actual file name
                MultipartBody.Part part = MultipartBody.Part.createFormData(getString(R.string.image), imageFile.getName(), fileReqBody);

                // add another part within the multipart request
                Map<String, RequestBody> map = new HashMap<>();

                // reg_id is sent as "1" in both request forms.
                map.put(getString(R.string.reg_id), RequestBody.create(MediaType.parse(getString(R.string.text_plain)), "1"));
                map.put(getString(R.string.firsName), RequestBody.create(MediaType.parse(getString(R.string.text_plain)), fName));
                map.put(getString(R.string.lastName), RequestBody.create(MediaType.parse(getString(R.string.text_plain)), lName));
                map.put(getString(R.string.emailFiels), RequestBody.create(MediaType.parse(getString(R.string.text_plain)), email));

                // The phone and address keys are always present; an empty field is sent as an
                // empty string.
                if (!phone.isEmpty())
                    map.put(getString(R.string.phone_fiels), RequestBody.create(MediaType.parse(getString(R.string.text_plain)), phone));
                else
                    map.put(getString(R.string.phone_fiels), RequestBody.create(MediaType.parse(getString(R.string.text_plain)), ""));

                if (!address.isEmpty())
                    map.put(getString(R.string.addressFiels), RequestBody.create(MediaType.parse(getString(R.string.text_plain)), address));
                else
                    map.put(getString(R.string.addressFiels), RequestBody.create(MediaType.parse(getString(R.string.text_plain)), ""));

                map.put(getString(R.string.passwordField), RequestBody.create(MediaType.parse(getString(R.string.text_plain)), password));
                map.put(getString(R.string.deviceTypeFileld), RequestBody.create(MediaType.parse(getString(R.string.text_plain)), device));
                map.put(getString(R.string.joinDate), RequestBody.create(MediaType.parse(getString(R.string.text_plain)), joinDate));
                map.put(getString(R.string.visible_contact), RequestBody.create(MediaType.parse(getString(R.string.text_plain)), visibleContact));
                call = appService.doCreateUserWithField(part, map);
            } else {
                Map<String, String> map = new HashMap<>();

                map.put(getString(R.string.reg_id), "1");
                map.put(getString(R.string.firsName), fName);
                map.put(getString(R.string.lastName), lName);
                map.put(getString(R.string.emailFiels), email);
                if (!phone.isEmpty())
                    map.put(getString(R.string.phone_fiels), phone);
                else
                    map.put(getString(R.string.phone_fiels), "");

                if (!address.isEmpty())
                    map.put(getString(R.string.addressFiels), address);
                else
                    map.put(getString(R.string.addressFiels), "");

                map.put(getString(R.string.passwordField), password);
                map.put(getString(R.string.deviceTypeFileld), device);
                map.put(getString(R.string.joinDate), joinDate);
                map.put(getString(R.string.visible_contact), visibleContact);
                call = appService.doCreateUserWithField(map);
            }
            // The request runs on a fresh background thread, and results are delivered on the main
            // thread, where the toast, alerts and navigation must happen.
            dis = call.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(registerPojo -> {
                      CommonUtil.cancelProgress();
                      Toast.makeText(this, registerPojo.getMessage(), Toast.LENGTH_SHORT).show();
                      // On success the login screen opens on top; this screen is not finished, so
                      // going back from login returns here. Any other result shows the server
                      // message again as an alert after the toast.
                      if (registerPojo.getSuccess().equals(AllConstants.RESULT_ONE)) {
                          startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                          overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                      } else {
                          CommonUtil.alertDisplay(mSignUpBtn, this, registerPojo.getMessage());
                      }
                   }, throwable -> {
                       // Network or parsing errors show a generic alert, and the user can tap sign
                       // up again.
                       CommonUtil.cancelProgress();
                       CommonUtil.alertDisplay(mSignUpBtn, this, getString(R.string.something_went_wrong));
                   });
        } else {
            CommonUtil.alertDisplay(mSignUpBtn, this, AllConstants.interCheckMessage);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a pending registration result from reaching a destroyed screen.
        if (dis != null && !dis.isDisposed())
            dis.dispose();
        super.onDestroy();
    }
}
