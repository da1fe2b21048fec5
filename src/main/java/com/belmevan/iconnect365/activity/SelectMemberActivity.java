/*
 * Shows the user's connected members as a selectable, searchable list and sends the chosen member
 * ids to the server, either to create a new group or to add them to an existing one. The mode
 * comes from an intent extra: "0" (also used when the extra is absent) opens a dialog asking for a
 * group name and an optional picture, and "1" posts the ids together with the group id from the
 * intent. selectedMembersList changes only through addDeleteSelected, and the activity passes
 * itself to the list adapter. A group picture comes from the camera or the gallery once storage
 * and camera permissions are granted; it is written to the media store and uploaded from its file
 * path as a multipart request. Every network call is held in one CompositeDisposable, which
 * onDestroy disposes.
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
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.ImageViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.adapter.SelectMemberItemAdpater;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.model.ConnectMemberDetailPojo;
import com.belmevan.iconnect365.model.CreateGroupResponse;
import com.belmevan.iconnect365.model.GroupMemberResponse;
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
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * This class responsible for displaying member list
 * <p>
 * This <code>activity</code> populates the connected member list so the user can select members.
 * The selected members are either used to create a new group (with a name and an optional image),
 * after which the user is redirected to the group chat, or added to an existing group.
 * </p>
 */

public class SelectMemberActivity extends AppCompatActivity implements ProgressRequestBody.UploadCallbacks {
    @BindView(R.id.mBackBtn)
    public ImageView mBackBtn;
    @BindView(R.id.mTitle)
    public TextView mTitle;
    @BindView(R.id.syncItem)
    public ImageView syncItem;
    @BindView(R.id.menuItem)
    public ImageView menuItem;
    @BindView(R.id.mMemberList)
    public RecyclerView mMemberList;
    @BindView(R.id.swipeContainer)
    public SwipeRefreshLayout swipeContainer;
    @BindView(R.id.listEmpty)
    public TextView listEmpty;
    @BindView(R.id.fab)
    public FloatingActionButton fab;
    /*Variable initialize here*/
    private ApiService appService;
    /**
     * The create-group dialog built by displayDialog; createGroupApi dismisses it when the group
     * is created.
     */
    private Dialog dialog;
    /**
     * Media-store uri of the last picked or captured picture, produced by getImageUri.
     */
    private Uri uri;
    /**
     * File path of the chosen group picture; while it is empty, createGroupApi sends the plain
     * request with no image part.
     */
    private String imagepath = "";
    private Bitmap bitmap;
    private CompositeDisposable compositeDisposable;
    /**
     * Ids of the ticked members in the order they were added; both request paths join them with
     * commas.
     */
    private List<String> selectedMembersList;
    /**
     * Members from the last successful load, with anyone already in groupMembers removed.
     */
    private List<ConnectMemberDetailPojo.ConnectsMembersList> membersLists;
    /**
     * Current members of the group, read from the intent; when it is null or empty, memberListAPI
     * filters nothing out.
     */
    private ArrayList<GroupMemberResponse.MemberList> groupMembers;
    private SelectMemberItemAdpater selectMemberItemAdpater;
    private SearchView mSearchView;
    /**
     * Entries of membersLists that match a group member, gathered so they can be removed after the
     * matching loop ends.
     */
    private List<ConnectMemberDetailPojo.ConnectsMembersList> toRemove;
    private EditText groupName;
    private CircleImageView avatar;
    /**
     * Target group id from the intent, used only by addMembers.
     */
    private String groupId;
    /**
     * Theme color that tints the back button, the fab, the search icon and the refresh spinner.
     */
    private int color;
    /**
     * Upload progress dialog; it exists only after uploadStart has run, and the other upload
     * callbacks depend on that.
     */
    private ProgressDialog pd;
    /**
     * Mode flag: "0" creates a new group and "1" adds members to groupId.
     */
    private String memberUpdateString = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_member_new);
        ButterKnife.bind(this);
        // The color is read first because the tinting calls below and in onCreateOptionsMenu use
        // it.
        color = ThemePreferences.getThemeColor(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        memberUpdateString = getIntent().getStringExtra(AllConstants.ISADDMEMBERSTRING);
        // A missing extra falls back to create mode, so the equals checks in the fab listener
        // never see null.
        if (memberUpdateString == null){
            memberUpdateString = "0";
        }

        groupId = getIntent().getStringExtra(AllConstants.GROUPID);
        // The cast assumes the extra was stored as an ArrayList of MemberList; when absent it
        // stays null.
        groupMembers = (ArrayList<GroupMemberResponse.MemberList>) getIntent().getSerializableExtra(AllConstants.extraMember);
        mTitle.setText(getString(R.string.select_contact_title));
        mBackBtn.setOnClickListener(view -> onBackPressed());
        ImageViewCompat.setImageTintList(mBackBtn, ColorStateList.valueOf(color));
        appService = RestClient.getInstance(this, true).getApiService();
        compositeDisposable = new CompositeDisposable();
        selectedMembersList = new ArrayList<>();
        // In a newly created activity membersLists is still null, so the first load goes through
        // memberListAPI, which calls bindData when it succeeds.
        if (membersLists == null) {
            memberListAPI();
        } else {
            bindData();
        }

        // Pull-to-refresh fetches the whole list again and rebinds it.
        swipeContainer.setOnRefreshListener(this::memberListAPI);
        fab.setBackgroundTintList(ColorStateList.valueOf(color));
        fab.setOnClickListener(view -> {

            // Create mode needs at least two selected ids; for example, one selected member gives
            // the validation toast and no dialog.
            if (memberUpdateString.equals("0")) {
                if (selectedMembersList != null && selectedMembersList.size() > 1) {  //if user select only one member then show toast message
                    displayDialog();
                } else {
                    Toast.makeText(this, getString(R.string.select_more_than_one_validation), Toast.LENGTH_SHORT).show();
                }
            }

            // Add mode accepts a single member; only an empty selection is refused.
            if (memberUpdateString.equals("1")) {
                if (selectedMembersList != null && selectedMembersList.size() > 0) {  //if user select no member then show toast message
                    addMembers();
                } else {
                    Toast.makeText(this, getString(R.string.select_min_member), Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
     * Sends the selected ids, joined by commas, to the server's add-member call for groupId, then
     * closes the screen once the server confirms.
     */
    private void addMembers() {
        if (CommonUtil.isConnected(getApplicationContext())) {


            // For the selection ["12", "15"] the loop builds "12,15,", and removeLastChar trims
            // that to "12,15".
            String ids = "";

            for (int i = 0; i < selectedMembersList.size(); i++) {
                ids += selectedMembersList.get(i) + ",";
            }
            String idsTrimmed = removeLastChar(ids);
            Observable<ResponseBody> responseObservable = appService.addMember(groupId, idsTrimmed, MyApplication.getAppPreference().
                    getUserDetail().
                    getSingleMemberDetail().getToken());
            // The request is subscribed on a new thread and observed on the main thread, so the
            // toasts and finish() run on the UI thread.
            compositeDisposable.add(responseObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                    .subscribe(responseBody -> {
                        // Only "1" added them.
                        if (!CommonUtil.isSuccessAnswer(responseBody, mBackBtn, SelectMemberActivity.this)) {
                            return;
                        }
                        Toast.makeText(this, getString(R.string.member_added_successfully), Toast.LENGTH_SHORT).show();
                        // Returns to the screen that opened this one once the members are added.
                        finish();

                    }, e -> {
                        Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                        CommonUtil.cancelProgress();
                    }));
        } else {
            // No request is sent while offline; the user sees the connection alert instead.
            CommonUtil.alertDisplay(mBackBtn, SelectMemberActivity.this,
                    AllConstants.interCheckMessage);
        }
    }

    /**
     * display dialog
     */
    private void displayDialog() {
        // Each call builds a new dialog and replaces the field, so the groupName and avatar fields
        // always point at the views of the dialog shown last.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because it is not cancelable, only the cancel button or a successful creation closes the
        // dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.create_group_layout);
        TextView cancelBtn = dialog.findViewById(R.id.cancleBtn);
        TextView createBtn = dialog.findViewById(R.id.createBtn);
        // groupName and avatar are stored in fields because createGroupApi, hideKey and the
        // image-result handlers read them after this method returns.
        groupName = dialog.findViewById(R.id.groupName);
        avatar = dialog.findViewById(R.id.avatar);
        ImageView imageView = dialog.findViewById(R.id.imageView);
        // Tapping either the avatar or the camera icon starts the permission check, which leads to
        // the photo source picker.
        avatar.setOnClickListener(v -> getStoragePermissions());
        imageView.setOnClickListener(v -> getStoragePermissions());
        cancelBtn.setOnClickListener(v -> {
            if (!isFinishing()) {
                dialog.dismiss();
            }

        });
        createBtn.setOnClickListener(v -> createGroupApi());
        dialog.show();
    }

    /**
     * This is used for removing last characters from selected string
     * @param str the string to trim
     * @return the string without its last character, or the input itself if it is null or empty
     */
    public String removeLastChar(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }
        // Used to drop the trailing comma from the joined ids; "a,b," becomes "a,b". An empty
        // selection yields "", which is returned unchanged.
        return str.substring(0, str.length() - 1);
    }

    /**
     * This method responsible for creating the group over the API and displaying that if its created or not
     */
    private void createGroupApi() {
        // Validates the group name, then sends the name, the current user's id as creator and the
        // joined member ids, with the picture as a multipart request when one was chosen.
        if (CommonUtil.isConnected(getApplicationContext())) {
            String groupNameText = groupName.getText().toString().trim();
            // The current user's own id goes in the creator field; it is not added to the member
            // id string.
            String createAdmindId = MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getId();
            String memberIdsString = "";
            Observable<CreateGroupResponse> responseObservable;
            for (int i = 0; i < selectedMembersList.size(); i++) {
                memberIdsString += selectedMembersList.get(i) + ",";
            }
            String idsTrimmed = removeLastChar(memberIdsString);


            // The name is trimmed first, so a name made only of spaces is rejected with a toast.
            if (!groupNameText.isEmpty()) {
                // The progress shown here is cancelled on every response path below: success,
                // server error and request failure.
                CommonUtil.showprogressDialog(this, AllConstants.loaderMessage);

                // send a multipart request when a group image was picked
                if (!imagepath.isEmpty()) {
                    String textPlain = getString(R.string.text_plain);
                    File file = new File(imagepath);
                    // The request body gets this activity as its UploadCallbacks receiver, which
                    // is how uploadStart, onProgressUpdate, onFinish and onError are tied to this
                    // upload.
                    ProgressRequestBody requestFile = new ProgressRequestBody(file, this);
                    MultipartBody.Part body = MultipartBody.Part.createFormData(getString(R.string.image), file.getName(), requestFile);
                    // Each text field goes as its own plain-text part next to the file part.
                    RequestBody groupNameBody = RequestBody.create(MediaType.parse(textPlain), groupNameText);
                    RequestBody createAdminId = RequestBody.create(MediaType.parse(textPlain), createAdmindId);
                    RequestBody members = RequestBody.create(MediaType.parse(textPlain), idsTrimmed);
                    responseObservable = appService.
                            createGroup(groupNameBody, createAdminId, members, body, MyApplication.getAppPreference().
                                    getUserDetail().
                                    getSingleMemberDetail().getToken());
                } else {
                    // Without a picture the same fields are sent as plain strings through the
                    // other createGroup overload.
                    responseObservable = appService.
                            createGroup(groupNameText, createAdmindId, idsTrimmed, MyApplication.getAppPreference().
                                    getUserDetail().
                                    getSingleMemberDetail().getToken());

                }

                compositeDisposable.add(responseObservable.observeOn(AndroidSchedulers.mainThread()).
                        subscribeOn(Schedulers.newThread()).subscribe(createGroupResponse -> {
                    // On success getMessage carries the group data passed to GroupChatActivity; on
                    // failure the error text comes from getMsg.
                    if (createGroupResponse.getSuccess().equals(AllConstants.RESULT_ONE)) {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                        // hideKey depends on groupName, which displayDialog set before the create
                        // button could be tapped.
                        hideKey();
                        CommonUtil.cancelProgress();
                        Toast.makeText(SelectMemberActivity.this, getString(R.string.group_created), Toast.LENGTH_SHORT).show();
                        Intent groupChatIntent = new Intent(SelectMemberActivity.this, GroupChatActivity.class);
                        groupChatIntent.putExtra(AllConstants.extraGroup, createGroupResponse.getMessage());
                        startActivity(groupChatIntent);
                        // This screen is closed, so Back from the group chat skips the member
                        // picker.
                        finish();
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    } else {
                        CommonUtil.cancelProgress();
                        // The RESULT_FOUR_TEN and RESULT_FOUR_ELEVEN codes lead to the logout
                        // alert; any other failure code only shows the server's message.
                        if (createGroupResponse.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) || createGroupResponse.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                            CommonUtil.logoutAlert(SelectMemberActivity.this, createGroupResponse.getMsg());
                        } else {
                            CommonUtil.alertDisplay(mBackBtn, SelectMemberActivity.this, createGroupResponse.getMsg());
                        }

                    }
                }, e -> {
                    Toast.makeText(SelectMemberActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                    CommonUtil.cancelProgress();
                }));
            } else {
                Toast.makeText(this, getString(R.string.please_enter_group_name), Toast.LENGTH_SHORT).show();
            }
        } else {
            CommonUtil.alertDisplay(mBackBtn, SelectMemberActivity.this,
                    AllConstants.interCheckMessage);
        }
    }

    @Override
    public void onProgressUpdate(int percentage) {
        // Reaching 100 percent closes the dialog; lower values only move the bar.
        if (percentage == 100) {
            pd.dismiss();
        }
        pd.setProgress(percentage);
    }

    @Override
    public void onError() {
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
        // A new determinate 0 to 100 dialog is built for each upload and cannot be cancelled by
        // the user.
        pd = new ProgressDialog(this);
        pd.setTitle(getString(R.string.group_creating_message));
        pd.setMessage(getString(R.string.please_wait));
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMax(100);
        pd.setCancelable(false);
        pd.setIndeterminate(false);
        pd.show();
    }

    /**
     * This method call after dialog dismiss to hide keyboard.
     */
    private void hideKey() {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // The window token of the dialog's name field is used, because that field is the one
        // holding focus when the group is created.
        inputManager.hideSoftInputFromWindow(groupName.getWindowToken(), 0);
    }

    /**
     * This method add or delete selected member into selected array list.
     */
    public void addDeleteSelected(boolean isAdd, String memberId) {
        // The list is created lazily here too, so a call that arrives before onCreate's
        // initialisation does not fail.
        if (selectedMembersList == null) {
            selectedMembersList = new ArrayList<>();
        }
        if (isAdd) {
            selectedMembersList.add(memberId);
        } else {
            // remove(Object) drops the first matching id; an id that is not in the list is
            // ignored.
            selectedMembersList.remove(memberId);
        }
    }

    /**
     * This method bind selected data into list and set selected adapter.
     */
    private void bindData() {
        // A new adapter replaces the old one on every call, including each refresh;
        // selectedMembersList is not cleared here.
        selectMemberItemAdpater = new SelectMemberItemAdpater(SelectMemberActivity.this, membersLists, this);
        mMemberList.setAdapter(selectMemberItemAdpater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            // The search item is consumed here; expanding and filtering are handled by the
            // SearchView action view.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        mSearchView = (SearchView) MenuItemCompat.getActionView(item);

        // The collapsed search icon inside the SearchView is found by its id and tinted with the
        // theme color.
        ImageView searchButton = mSearchView
                .findViewById(R.id.search_button);
        Drawable drawable = getResources().getDrawable(
                R.drawable.ic_search_icon);
        drawable.setColorFilter(color,
                PorterDuff.Mode.SRC_IN);
        searchButton.setImageDrawable(drawable);

        // The refresh spinner color, the layout manager and the item animator are set here, when
        // the menu is created, not in onCreate.
        swipeContainer.setColorSchemeColors(color);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mMemberList.setLayoutManager(mLayoutManager);
        mMemberList.setItemAnimator(new DefaultItemAnimator());
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filtering goes through the current adapter, which exists only after bindData has
                // run; until the list has loaded there is nothing to filter.
                if (selectMemberItemAdpater != null) {
                    selectMemberItemAdpater.filter(s);
                }
                return true;
            }
        });

        return true;
    }

    /**
     * This method call over the API and get the connect member list and display on ui
     */
    private void memberListAPI() {
        // Loads the user's connections, removes anyone already in the group and binds what is
        // left; an empty string is sent as the second argument.
        String userId = MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getId();
        if (CommonUtil.isConnected(SelectMemberActivity.this)) {
            compositeDisposable.add(appService.getComnnectsMembersList(userId, "", MyApplication.getAppPreference().
                    getUserDetail().
                    getSingleMemberDetail().getToken()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(connectMemberDetailPojo -> {
                        if (connectMemberDetailPojo != null) {
                            // The spinner stops only for a non-null response or on error; the
                            // other branches rely on this line.
                            swipeContainer.setRefreshing(false);
                            if (connectMemberDetailPojo.getSuccess().equals(AllConstants.RESULT_ONE)) {
                                swipeContainer.setVisibility(View.VISIBLE);
                                listEmpty.setVisibility(View.GONE);

                                membersLists = connectMemberDetailPojo.
                                        getConnectsMembersLists();

                                // leave out members that are already in the group
                                if (groupMembers != null && groupMembers.size() != 0) {
                                    toRemove = new ArrayList<>();
                                    // Each group member is compared with every connection by id;
                                    // for example, a group member with userId "7" removes the
                                    // connection whose id is "7".
                                    for (GroupMemberResponse.MemberList member : groupMembers) {
                                        for (ConnectMemberDetailPojo.ConnectsMembersList connectsMember : membersLists) {
                                            if (connectsMember.getId().equals(member.getUserId())) {
                                                toRemove.add(connectsMember);
                                            }
                                        }
                                    }
                                    // removeAll matches the exact objects gathered from this same
                                    // list, so only the matched entries go.
                                    membersLists.removeAll(toRemove);
                                }
                                bindData();
                            } else {
                                if (connectMemberDetailPojo.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) ||
                                        connectMemberDetailPojo.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                                    // The RESULT_FOUR_TEN and RESULT_FOUR_ELEVEN codes log the
                                    // user out; any other failure keeps an earlier loaded list
                                    // visible and shows the empty text only when no list exists.
                                    CommonUtil.logoutAlert(SelectMemberActivity.this, connectMemberDetailPojo.getMessage());
                                } else {
                                    if (membersLists != null && membersLists.size() != 0) {
                                        swipeContainer.setVisibility(View.VISIBLE);
                                        listEmpty.setVisibility(View.GONE);
                                    } else {
                                        swipeContainer.setVisibility(View.GONE);
                                        listEmpty.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else {
                            if (membersLists != null && membersLists.size() != 0) {
                                swipeContainer.setVisibility(View.VISIBLE);
                                listEmpty.setVisibility(View.GONE);
                            } else {
                                swipeContainer.setVisibility(View.GONE);
                                listEmpty.setVisibility(View.VISIBLE);
                            }
                            CommonUtil.alertDisplay(mMemberList, SelectMemberActivity.this, connectMemberDetailPojo.getMessage());
                        }
                    }, e -> {
                        // A failed request stops the spinner and shows a generic error, and the
                        // current list stays as it is.
                        swipeContainer.setRefreshing(false);
                        CommonUtil.alertDisplay(mMemberList, SelectMemberActivity.this,
                                getString(R.string.something_went_wrong));
                    }));

        } else {
            // Offline, the spinner is stopped at once so a pull-to-refresh does not keep spinning.
            swipeContainer.setRefreshing(false);
            CommonUtil.alertDisplay(mMemberList, SelectMemberActivity.this, AllConstants.interCheckMessage);
        }
    }

    @Override
    public void onBackPressed() {
        //close search view if its visible
        if (!mSearchView.isIconified()) {
            // The first Back press only collapses an open search; the next one closes the screen.
            mSearchView.onActionViewCollapsed();
        } else {
            this.finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }
    }

    @Override
    public void onDestroy() {
        // Disposing stops pending requests from calling back into views of a destroyed activity.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }


    /**
     * This method call on click on upload image button and get the storage permission
     */
    private void getStoragePermissions() {
        try {
            // If either permission is missing, both are requested together; the picker opens only
            // when both are already granted.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Request code 100 is the one matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 100);
            } else {
                selectImage();
            }

        } catch (Exception ex) {

            Log.e(getString(R.string.error), ex.getMessage());
        }
    }

    /**
     * This method called on user granting or denial of permission
     *
     * @param requestCode  this the request code
     * @param permissions  permission of the user
     * @param grantResults result of permission
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // grantResults follows the order of the request array: index 0 is storage and
                // index 1 is camera.
                boolean writeStorage = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean cameraPermission = grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (grantResults.length > 0 && writeStorage && cameraPermission) {
                    //all permission granted
                    selectImage();

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions.length > 0
                        && !shouldShowRequestPermissionRationale(permissions[0])) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setTitle(getString(R.string.permissions));
                    alertDialogBuilder.setMessage(getString(R.string.storage_permissions_are_required));
                    alertDialogBuilder.setPositiveButton(getString(R.string.grant), (dialog, which) -> {
                        // Opens this app's details page in system settings, where the user can
                        // grant the permissions by hand.
                        Intent appSettingsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts(getString(R.string.package_), getPackageName(), null));
                        startActivityForResult(appSettingsIntent, AllConstants.RESULT_ACTIVITY);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so the previous picture stays.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AllConstants.PICK_FROM_GALLERY) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == AllConstants.CAMERA_REQUEST) {
                onCaptureImageResult(data);
            }
        }
    }

    /**
     * This method call for select image from gallery.
     */
    private void onSelectFromGalleryResult(Intent data) {
        if (data != null) {
            try {
                // The selected content uri is decoded into a bitmap; if decoding fails, the method
                // returns and imagepath keeps its earlier value.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            } catch (Exception e) {

                Log.e(getString(R.string.error), e.getMessage());
                return;
            }
        } else {
            return;
        }
        /*convert Bitmap image to Uri for selected image*/
        uri = getImageUri(bitmap);
        /*get path of Uri*/
        imagepath = getRealPathFromUri(uri);
        // The avatar is updated only when a path was found; the color filter is cleared so the
        // picture shows untinted.
        if (imagepath != null) {
            //bind profile image with circle imageview
            avatar.setColorFilter(null);
            CommonUtil.imageRoundLoad(this, imagepath, avatar);
        }
    }

    /**
     * This method call for  capture  camera image.
     */
    private void onCaptureImageResult(Intent data) {
        try {
            // The camera result is the bitmap stored in the extras under the key from
            // R.string.data; any failure, such as missing extras, is only logged.
            bitmap = (Bitmap) data.getExtras().get(getString(R.string.data));
            /*convert Bitmap image to Uri for captured image*/
            uri = getImageUri(bitmap);
            /*get path of Uri*/
            imagepath = getRealPathFromUri(uri);
            if (imagepath != null) {
                avatar.setColorFilter(null);
                CommonUtil.imageRoundLoad(this, imagepath, avatar);
            }
        } catch (Exception e) {

            Log.e(getString(R.string.error), e.getMessage());
        }
    }

    /*Stores the image in the media store and returns its uri*/
    private Uri getImageUri(Bitmap inImage) {
        // Each call adds a new entry to the media store and returns its content uri, parsed from
        // the returned string.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), inImage, getString(R.string.title), null);
        return Uri.parse(path);
    }

    /**
     * get real file path of image
     *
     * @param uri this is image path of URI type
     * @return the file path of image
     */
    private String getRealPathFromUri(Uri uri) {
        Cursor cursor = null;
        try {
            // The path comes from the DATA column of the first row for the uri, and the cursor is
            // closed in the finally block.
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {

                cursor.close();
            }
        }
    }

    /**
     * This method displays the dialog where user can select image from camera or upload image
     */
    private void selectImage() {
        final CharSequence[] items = {getString(R.string.take_photo), getString(R.string.choose_from_library),
                getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.add_photo_title));
        builder.setItems(items, (dialog, item) -> {
            // The picked index is matched through its label text, so the branches depend on the
            // labels in items.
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
     * Opens the gallery for selecting the image
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // A chooser lets the user pick any app that returns an image; its result arrives in
        // onActivityResult under PICK_FROM_GALLERY.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), AllConstants.PICK_FROM_GALLERY);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * Opens the camera from where user can take image
     */
    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager packageManager = getPackageManager();
        // The intent is pinned to the first app that can capture images; if there is none, the
        // method returns without any message.
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(intent, 0);
        if (listCam.isEmpty()) return;
        intent.setPackage(listCam.get(0).activityInfo.packageName);
        startActivityForResult(intent, AllConstants.CAMERA_REQUEST);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }
}
