/*
 * Runs the details screen of a chat group: the group name, the member list, a mute switch, and
 * actions to rename the group, change its photo, add participants or leave. onCreate takes the
 * group from either a Message or a GroupUser intent extra to get groupId, which every API call
 * here uses. onResume reloads the members and mute state each time the screen comes to the front.
 * Tapping the name opens a rename dialog whose avatar starts the permission, then camera or
 * gallery, then onActivityResult path that fills imagepath; updateGroupApi uploads that file with
 * progress shown in pd. All requests go into compositeDisposable, which onDestroy disposes.
 */
package com.belmevan.iconnect365.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevan.android.themelibrary.customview.ThemeSwitch;
import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.adapter.GroupMemberItemAdpater;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.model.CreateGroupResponse;
import com.belmevan.iconnect365.model.GroupMemberResponse;
import com.belmevan.iconnect365.model.GroupUser;
import com.belmevan.iconnect365.model.Message;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;
import com.belmevan.iconnect365.utils.ProgressRequestBody;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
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
 * Group Details Screen
 */
public class GroupDetailsActivity extends AppCompatActivity implements ProgressRequestBody.UploadCallbacks {
    /**
     * REST service built in onCreate before any click listener can start a request.
     */
    public ApiService appService;
    @BindView(R.id.mBackBtn)
    public ImageView mBackBtn;
    @BindView(R.id.mTitle)
    public TextView mTitle;
    @BindView(R.id.groupName)
    public TextView groupNameText;
    @BindView(R.id.memberListRecycler)
    public RecyclerView memberListRecycler;
    /**
     * Created on the first successful member load by bindData; later loads only notify it, because
     * it wraps the same membersLists instance.
     */
    private GroupMemberItemAdpater chatMemberItemAdpater;
    private CompositeDisposable compositeDisposable;
    @BindView(R.id.addParticipants)
    public TextView addParticipants;
    @BindView(R.id.leaveConversation)
    public TextView leaveConversation;
    /**
     * One list instance shared by the adapter and the add-participants intent; getParticipant
     * clears and refills it in place so the adapter never needs a new list.
     */
    private ArrayList<GroupMemberResponse.MemberList> membersLists;
    /**
     * Rebuilt on every tap of the group name; a successful update dismisses whichever dialog was
     * created last.
     */
    private Dialog dialog;
    /**
     * Path of the picked or captured photo. Empty means updateGroupApi sends only the text fields.
     * It is not reset after an update, so a later rename on this screen sends the same file again.
     */
    private String imagepath = "";
    /**
     * Lives inside the current rename dialog; the image result handlers draw into it, so they rely
     * on displayDialog having run first.
     */
    private CircleImageView avatar;
    private Bitmap bitmap;
    private Uri uri;
    /**
     * Created in uploadStart; onProgressUpdate, onError and onFinish all use it, so they depend on
     * uploadStart being called first.
     */
    private ProgressDialog pd;
    private String groupId;
    @BindView(R.id.mMuteSwitch)
    public ThemeSwitch mMuteSwitch;
    /**
     * "1" means muted. getParticipant sets it from the server and madeMuteGroup flips it; null
     * before the first load.
     */
    private String isMuteString;
    /**
     * Alternative source of the group when no Message extra is given.
     */
    private GroupUser groupUser = null;
    private Message groupDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_details);
        ButterKnife.bind(this);
        // The theme colour from ThemePreferences tints the back arrow.
        int themeColor = ThemePreferences.getThemeColor(this);
        mTitle.setText(getString(R.string.details_title));
        mBackBtn.setOnClickListener(view -> onBackPressed());
        ImageViewCompat.setImageTintList(mBackBtn, ColorStateList.valueOf(themeColor));
        compositeDisposable = new CompositeDisposable();
        // Both extras are read, and groupDetails wins when both are present. If it is absent,
        // groupUser must be present, or getGroupName fails on null.
        groupDetails = (Message) getIntent().getSerializableExtra(AllConstants.extraGroup);
        groupUser = (GroupUser) getIntent().getSerializableExtra(AllConstants.extraGroupUser);
        if (groupDetails != null) {
            groupNameText.setText(groupDetails.getGroupName());
            // groupId is passed as the group identifier to every API call on this screen.
            groupId = groupDetails.getId();
        } else {
            groupNameText.setText(groupUser.getGroupName());
            groupId = groupUser.getId();
        }
        // The service is fetched before the listeners below are set, so every click path finds it
        // ready.
        appService = RestClient.getInstance(GroupDetailsActivity.this, true).getApiService();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(GroupDetailsActivity.this);
        memberListRecycler.setLayoutManager(mLayoutManager);
        memberListRecycler.setItemAnimator(new DefaultItemAnimator());
        // Leaving first asks for confirmation; see leaveGroup.
        leaveConversation.setOnClickListener(view -> leaveGroup());
        // Each tap sends the flipped mute state to the server.
        mMuteSwitch.setOnClickListener(view -> madeMuteGroup());
        // The group name itself is the entry point for renaming and for changing the photo.
        groupNameText.setOnClickListener(view -> displayDialog());
        addParticipants.setOnClickListener(view -> {
            Intent addParticipantsIntent = new Intent(GroupDetailsActivity.this, SelectMemberActivity.class);
            addParticipantsIntent.putExtra(AllConstants.ISADDMEMBERSTRING, "1");
            addParticipantsIntent.putExtra(AllConstants.GROUPID, groupId);
            // Passes the member list as it is at click time, with "1" as the add-member flag.
            addParticipantsIntent.putExtra(AllConstants.extraMember, membersLists);
            startActivity(addParticipantsIntent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        });
        // Created at the end of onCreate but before onResume, so getParticipant always finds a
        // list to fill. A tap on add participants before the first load passes an empty list.
        membersLists = new ArrayList<>();
    }

    /**
     * @description : Shows the dialog to update the group name and image.
     */
    private void displayDialog() {
        dialog = new Dialog(GroupDetailsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the cancel button or a successful update closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.create_group_layout);
        TextView cancelBtn = dialog.findViewById(R.id.cancleBtn);
        TextView completeBtn = dialog.findViewById(R.id.createBtn);
        completeBtn.setText(getString(R.string.update));
        TextView groupName = dialog.findViewById(R.id.groupName);
        avatar = dialog.findViewById(R.id.avatar);
        ImageView cameraBtn = dialog.findViewById(R.id.imageView);
        if (groupDetails != null) {
            groupName.setText(groupDetails.getGroupName());
            // The current photo is loaded only when the image string is non-null and non-empty;
            // otherwise the layout's default avatar stays.
            if (groupDetails.getImage() != null && !groupDetails.getImage().equals("")) {
                CommonUtil.imageRoundLoad(GroupDetailsActivity.this, groupDetails.getImage(), avatar);
            }
        } else if (groupUser != null) {
            groupName.setText(groupUser.getGroupName());
            if (groupUser.getImage() != null && !groupUser.getImage().equals("")) {
                CommonUtil.imageRoundLoad(GroupDetailsActivity.this, groupUser.getImage(), avatar);
            }
        }
        // Both the avatar and the camera icon start the same permission-then-pick flow.
        avatar.setOnClickListener(view -> getStoragePermissions());
        cameraBtn.setOnClickListener(view -> getStoragePermissions()
        );
        cancelBtn.setOnClickListener(view -> {
            if (!isFinishing()) {
                dialog.dismiss();
            }
        });
        // The name is read at the moment of the click, so edits typed in the dialog are what get
        // sent.
        completeBtn.setOnClickListener(view -> updateGroupApi(groupName.getText().toString()));
        dialog.show();
    }

    /**
     * @param name :For update user group name and group image
     *             by REST Api
     *             params:  group name, image(if available) , token ,user id
     */
    private void updateGroupApi(String name) {
        // Without a connection an alert is shown and nothing is sent.
        if (CommonUtil.isConnected(getApplicationContext())) {
            Observable<CreateGroupResponse> responseObserable;
            String userId = MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getId();
            // An empty name shows a toast and sends nothing; the progress loader starts only after
            // this check.
            if (!name.isEmpty()) {
                CommonUtil.showprogressDialog(GroupDetailsActivity.this, AllConstants.loaderMessage);
                // With a new photo the request is multipart: text/plain parts for user, group and
                // name, plus the file wrapped in ProgressRequestBody, which reports upload
                // progress back to this activity's UploadCallbacks methods.
                if (!imagepath.isEmpty()) {
                    File file = new File(imagepath);
                    String textPlain = getString(R.string.text_plain);
                    ProgressRequestBody requestBody = new ProgressRequestBody(file, this);
                    MultipartBody.Part photo = MultipartBody.Part.createFormData(getString(R.string.image), file.getName(), requestBody);
                    RequestBody groupnameRequestBody = RequestBody.create(MediaType.parse(textPlain), name);
                    RequestBody groupIdRequestBody = RequestBody.create(MediaType.parse(textPlain), groupId);
                    RequestBody userReqestBody = RequestBody.create(MediaType.parse(textPlain), userId);
                    responseObserable = appService.updateGroup
                            (userReqestBody, groupIdRequestBody, groupnameRequestBody, photo, MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken());
                } else {
                    // Without a new photo the plain-field overload of updateGroup is used.
                    responseObserable = appService.updateGroup(userId, groupId, name, MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken());
                }
                // The request runs on a new thread and its result is delivered on the main thread,
                // so the views below can be touched directly.
                compositeDisposable.add(responseObserable.observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(response -> {
                            // On RESULT_ONE the name returned by the server is written into
                            // whichever source objects exist, and the title is updated from them.
                            if (response.getSuccess().equals(AllConstants.RESULT_ONE)) {
                                if (groupDetails != null) {
                                    groupDetails.setGroupName(response.getMessage().getGroupName());
                                    groupNameText.setText(groupDetails.getGroupName());
                                }
                                if (groupUser != null) {
                                    groupUser.setGroupName(response.getMessage().getGroupName());
                                    groupNameText.setText(groupUser.getGroupName());
                                }
                                hideKey();
                                if (!isFinishing()) {
                                    dialog.dismiss();
                                }
                                CommonUtil.cancelProgress();
                            } else if (response.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) || response.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                                CommonUtil.cancelProgress();
                                CommonUtil.logoutAlert(GroupDetailsActivity.this, response.getMsg());
                            } else {
                                CommonUtil.cancelProgress();
                                CommonUtil.alertDisplay(mBackBtn, GroupDetailsActivity.this, response.getMsg());
                            }
                        }, throwable -> {
                            //  Display error message.
                            Toast.makeText(GroupDetailsActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            CommonUtil.cancelProgress();

                        }));
            } else {
                Toast.makeText(GroupDetailsActivity.this, getString(R.string.please_enter_group_name), Toast.LENGTH_SHORT).show();
            }
        } else {
            CommonUtil.alertDisplay(mBackBtn, GroupDetailsActivity.this, AllConstants.interCheckMessage);
        }
    }

    /**
     * When update group name, We hide key for updated.
     */
    private void hideKey() {
        // Uses groupNameText's window token, which is the activity window, not the dialog's.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(groupNameText.getWindowToken(), 0);
    }

    /**
     * @description : When user press on mute button or unmute button then call this method.
     */
    private void madeMuteGroup() {
        // Sends the opposite of the last state loaded by getParticipant or sent here, and keeps
        // the value sent, so a second tap sends the opposite again. Before the first load the
        // switch shows unmuted, so a tap mutes.
        String value = isMuteString;
        if ("1".equals(value)) {
            value = "0";
        } else {
            value = "1";
        }
        isMuteString = value;
        if (CommonUtil.isConnected(GroupDetailsActivity.this)) {
            // The response is ignored. Only a failure is shown, and isMuteString keeps the value
            // already sent.
            compositeDisposable.add(appService.muteGroup(groupId, value, MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(response -> {
                        //response for mute/ unmute.
                    }, throwable ->
                            CommonUtil.alertDisplay(groupNameText, GroupDetailsActivity.this, getString(R.string.something_went_wrong))));
        } else {
            CommonUtil.alertDisplay(groupNameText, GroupDetailsActivity.this, AllConstants.interCheckMessage);
        }
    }

    /**
     * @description : For confirm with user before left the group.
     */
    private void leaveGroup() {
        // Not cancelable, so the user must answer yes or no.
        new AlertDialog.Builder(GroupDetailsActivity.this)
                .setCancelable(false)
                .setTitle(getString(R.string.alert_title))
                .setMessage(getString(R.string.are_you_sure_you_want_to_left))
                .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                    // Connectivity is checked only after the user confirms.
                    if (CommonUtil.isConnected(GroupDetailsActivity.this)) {
                        dialog.dismiss();
                        compositeDisposable.add(appService.leaveGroup(groupId, MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.newThread())
                                .subscribe(response -> {
                                    // Only "1" has left the group.
                                    if (!CommonUtil.isSuccessAnswer(response, groupNameText, GroupDetailsActivity.this)) {
                                        return;
                                    }
                                    // After leaving, the task is cleared and MainActivity starts
                                    // fresh with LEAVEGROUP set to "1", so this screen and the
                                    // chat behind it are not reachable with back.
                                    Intent mainActivityIntent = new Intent(getApplicationContext(), MainActivity.class);
                                    mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    mainActivityIntent.putExtra(AllConstants.LEAVEGROUP, "1");
                                    startActivity(mainActivityIntent);
                                    finish();
                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                }, throwable ->
                                        CommonUtil.alertDisplay(groupNameText, GroupDetailsActivity.this, getString(R.string.something_went_wrong))));
                    } else {
                        CommonUtil.alertDisplay(groupNameText, GroupDetailsActivity.this, AllConstants.interCheckMessage);
                    }
                })
                .setNegativeButton(getString(R.string.no), (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * When update group name in group details screen and click on Back button.
     */
    @Override
    public void onBackPressed() {
        // Always hands back the name shown on screen with RESULT_OK, whether or not it was
        // changed, so the caller can refresh its title.
        Intent intent = new Intent();
        intent.putExtra(AllConstants.GROUPNAME, groupNameText.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so returning from SelectMemberActivity shows newly added members.
        getParticipant(); //Call to get participant's in GroupDetailsActivity.
        super.onResume();
    }

    /**
     * Creates the adapter once, then only notifies it of changes to membersLists.
     */
    private void bindData() {
        if (chatMemberItemAdpater == null) {
            chatMemberItemAdpater = new GroupMemberItemAdpater(GroupDetailsActivity.this, membersLists);
            memberListRecycler.setAdapter(chatMemberItemAdpater);
        } else {
            chatMemberItemAdpater.notifyDataSetChanged();
        }

    }

    /**
     * @description : for get Participant.
     */
    private void getParticipant() {
        if (CommonUtil.isConnected(GroupDetailsActivity.this)) {
            compositeDisposable.add(appService.getGroupMembersList(groupId, MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(response -> {
                        if (response != null && AllConstants.RESULT_ONE.equals(response.getSuccess())) {
                            // The old entries are cleared before the new ones are added, so
                            // repeated resumes do not duplicate members. The adapter is notified
                            // of the empty list before the refill.
                            if (membersLists != null && !membersLists.isEmpty() && chatMemberItemAdpater != null) {
                                membersLists.clear();
                                chatMemberItemAdpater.notifyDataSetChanged();
                            }
                            membersLists.addAll(response.getLists());
                            bindData();
                            // The switch is set from the server value; any value other than "1"
                            // shows unmuted.
                            isMuteString = response.getIsMute();
                            if ("1".equals(isMuteString))
                                mMuteSwitch.setChecked(true);
                            else
                                mMuteSwitch.setChecked(false);
                        } else if (response.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) || response.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                            CommonUtil.logoutAlert(GroupDetailsActivity.this, response.getMsg());
                        } else {
                            CommonUtil.alertDisplay(groupNameText, GroupDetailsActivity.this, response.getMsg());
                        }
                    }, throwable ->
                            CommonUtil.alertDisplay(groupNameText, GroupDetailsActivity.this, getString(R.string.something_went_wrong))));
        } else {
            CommonUtil.alertDisplay(groupNameText, GroupDetailsActivity.this, AllConstants.interCheckMessage);
        }
    }

    @Override
    public void onDestroy() {
        // Disposing cancels pending requests, so their callbacks do not touch views after the
        // activity is gone.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * @description : Asks for storage and camera permissions before picking a group photo.
     */
    private void getStoragePermissions() {
        try {
            // Both storage and camera must be granted before the picker opens; if either is
            // missing, both are requested together.
            if (ActivityCompat.checkSelfPermission(GroupDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(GroupDetailsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(GroupDetailsActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        100);
            } else {
                selectImage();
            }
        } catch (Exception e) {
            // Any failure while checking or requesting is only logged; no picker opens.
            Log.e(getString(R.string.error), e.getMessage());
        }

    }

    /**
     * @description : Handles the result of the storage and camera permission request.
     * @param requestCode  :Take value of permission code to get proper action.
     * @param permissions  :Permission of camera and storage access.
     * @param grantResults :Grant results of the requested permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100: {
                // Index 0 is storage and index 1 is camera, matching the order of the array
                // requested above. Both must be granted to continue; an interrupted request
                // comes back with both arrays empty.
                boolean storage = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean camera = grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED;
                // Example: grantResults {GRANTED, DENIED} gives storage true and camera false, so
                // the picker does not open.
                if (grantResults.length > 0 && storage && camera) {
                    selectImage();
                } else {
                    // Runtime rationale exists only from Marshmallow on. When it returns false for
                    // the storage permission after a denial (the user chose not to be asked
                    // again), the app settings page is the only way left to grant it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //Show permission explanation dialog...
                        if (permissions.length > 0 && !shouldShowRequestPermissionRationale(permissions[0])) {
                            AlertDialog alert = new AlertDialog.Builder(GroupDetailsActivity.this).create();
                            alert.setTitle(getString(R.string.permissions));
                            alert.setMessage(getString(R.string.storage_permissions_are_required));
                            alert.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.grant),
                                    (dialog, which) -> {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // Builds the app-details URI from a scheme string resource
                                        // and this app's package name.
                                        final Uri uri = Uri.fromParts(getString(R.string.package_), getPackageName(), null);
                                        intent.setData(uri);
                                        // onActivityResult acts only on the gallery and camera
                                        // codes, so coming back from settings does nothing until
                                        // the avatar is tapped again.
                                        startActivityForResult(intent, AllConstants.RESULT_ACTIVITY);
                                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                    });
                            alert.show();
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * @param requestCode :Request code of the gallery or camera request.
     * @param resultCode  :get the result code for the particular process.
     * @param data        :get the required data from gallery or camera.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture leaves the previous photo and imagepath unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == AllConstants.PICK_FROM_GALLERY) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == AllConstants.CAMERA_REQUEST) {
                onCaptureImageResult(data);
            }
        }
    }

    /**
     * Set image with dialog.
     *
     * @param data : get data from gallery when we choose it from dialog.
     */
    private void onSelectFromGalleryResult(Intent data) {
        if (data != null) {
            try {
                // Decodes the full chosen image into memory from the returned content URI.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            } catch (Exception e) {
                Log.e(getString(R.string.error), e.getMessage());
                return;
            }
        } else {
            return;
        }
        // A pick without data or that cannot be decoded returned above, keeping the earlier image.
        uri = getImageUri(bitmap);
        imagepath = getRealPathFromUri(uri);
        if (imagepath != null) {
            // The colour filter is cleared so the new photo is not drawn tinted.
            avatar.setColorFilter(null);
            CommonUtil.imageRoundLoad(GroupDetailsActivity.this, imagepath, avatar);
        }
    }

    /**
     * Get image from camera
     *
     * @param data : get data from  camera when we choose it from dialog.
     */
    private void onCaptureImageResult(Intent data) {
        try {
            // No EXTRA_OUTPUT is set in cameraIntent, so the camera app returns the picture as a
            // Bitmap extra; its key comes from a string resource.
            bitmap = (Bitmap) data.getExtras().get(getString(R.string.data));
            uri = getImageUri(bitmap);
            imagepath = getRealPathFromUri(uri);
            if (imagepath != null) {
                avatar.setColorFilter(null);
                CommonUtil.imageRoundLoad(GroupDetailsActivity.this, imagepath, avatar);
            }
        } catch (Exception e) {
            // Any failure, such as missing extras, is only logged, and the avatar keeps its
            // earlier image.
            Log.e(getString(R.string.error), e.getMessage());
        }
    }

    /**
     * Each call adds a new entry titled from the string resource to the device image store and
     * returns its content URI.
     */
    private Uri getImageUri(Bitmap inImage) {
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), inImage, getString(R.string.title), null);
        return Uri.parse(path);
    }

    /**
     * Looks up the DATA column of the first row, which holds the file path of the stored image.
     * The cursor is closed in finally even when the lookup throws.
     */
    private String getRealPathFromUri(Uri uri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * @description : Lets the user choose between camera and gallery for the group image.
     */
    private void selectImage() {
        final CharSequence[] items = {getString(R.string.take_photo), getString(R.string.choose_from_library),
                getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(GroupDetailsActivity.this);
        builder.setTitle(getString(R.string.add_photo_title));
        builder.setItems(items, (dialog, item) -> {
            // Choices are matched by their displayed text, not by index.
            if (items[item].equals(getString(R.string.take_photo))) {
                cameraIntent();
            } else if (items[item].equals(getString(R.string.choose_from_library))) {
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
     * @description : Opens the gallery to pick an image.
     */
    private void galleryIntent() {
        // Lets the user pick any image type through a chooser; the result arrives under
        // PICK_FROM_GALLERY.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), AllConstants.PICK_FROM_GALLERY);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * @description : Opens the first camera app found to take a picture.
     */
    private void cameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The first app that handles ACTION_IMAGE_CAPTURE is taken; without one nothing opens.
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities
                (takePictureIntent, 0);
        if (resInfoList.isEmpty()) return;
        // Pins the intent to the first matching camera app, so no chooser appears.
        takePictureIntent.setPackage(resInfoList.get(0).activityInfo.packageName);
        startActivityForResult(takePictureIntent, AllConstants.CAMERA_REQUEST);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    @Override
    public void onProgressUpdate(int percentage) {
        // At 100 the dialog is dismissed and then given its final value.
        if (percentage == 100) {
            pd.dismiss();
        }
        pd.setProgress(percentage);
    }

    @Override
    public void onError() {
        // onError and onFinish both close the dialog only if it is still showing, so calling both
        // is harmless.
        if (pd.isShowing()) {
            pd.dismiss();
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
        // A new determinate 0 to 100 bar is made for each upload and cannot be cancelled, so the
        // user waits for the upload.
        pd = new ProgressDialog(GroupDetailsActivity.this);
        pd.setTitle(getString(R.string.group_creating_message));
        pd.setMessage(getString(R.string.please_wait));
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMax(100);
        pd.setCancelable(false);
        pd.setIndeterminate(false);
        pd.show();
    }
}
