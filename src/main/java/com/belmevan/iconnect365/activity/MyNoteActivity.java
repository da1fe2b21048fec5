/*
 * Lets the user see and save a personal note for one event, whose name, speaker, time and id
 * arrive as intent extras. onCreate fills the header from the extras, tints the icons and the Done
 * button with the theme color, then loads any saved note into the edit box. Done sends the trimmed
 * text and, if the save succeeds, reloads the note from the server. Both requests go into one
 * CompositeDisposable, which onDestroy disposes.
 */
package com.belmevan.iconnect365.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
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
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class MyNoteActivity extends AppCompatActivity {

    @BindView(R.id.mBackBtn)
    public ImageView mBackBtn;
    @BindView(R.id.menuItem)
    public ImageView menuItem;
    @BindView(R.id.mTitle)
    public TextView mTitle;
    @BindView(R.id.mNameSermon)
    public TextView mNameSermon;
    @BindView(R.id.mTime)
    public TextView mTime;
    @BindView(R.id.mSpeacker)
    public TextView mSpeacker;
    @BindView(R.id.mNoteEdit)
    public EditText mNoteEdit;
    @BindView(R.id.mDoneBtn)
    public Button mDoneBtn;
    @BindView(R.id.mTimeImg)
    public ImageView mTimeImg;
    @BindView(R.id.mSpeakerImg)
    public ImageView mSpeakerImg;
    public ApiService appService;
    /**
     * Read once in onCreate from the stored user detail and reused by both requests.
     */
    private String userId;
    /**
     * getNotesAPI sets this from the intent. onCreate calls it before attaching the Done listener,
     * so addNoteApi sees the value read by then.
     */
    private String eveId;
    /**
     * Holds every note request, so a single dispose in onDestroy cancels all that are still
     * running.
     */
    private CompositeDisposable compositeDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_note_new);
        ButterKnife.bind(this);
        int color = ThemePreferences.getThemeColor(this);
        mTitle.setText(getString(R.string.my_note));
        mBackBtn.setOnClickListener(v -> onBackPressed());
        ImageViewCompat.setImageTintList(mBackBtn, ColorStateList.valueOf(color));
        String extraName = getIntent().getStringExtra(AllConstants.extraName);
        // The speaker and time extras use string resources as keys, while the name uses a
        // constant.
        String speaker = getIntent().getStringExtra(getString(R.string.speaker));
        String time = getIntent().getStringExtra(getString(R.string.mergeTime));
        appService = RestClient.getInstance(this, false).getApiService();
        userId = MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getId();
        ImageViewCompat.setImageTintList(mTimeImg, ColorStateList.valueOf(color));
        ImageViewCompat.setImageTintList(mSpeakerImg, ColorStateList.valueOf(color));
        // The button background is wrapped so that setTint can apply the theme color to it.
        Drawable buttonDrawable = DrawableCompat.wrap(mDoneBtn.getBackground());
        DrawableCompat.setTint(buttonDrawable, color);
        mDoneBtn.setBackground(buttonDrawable);
        mNameSermon.setText(extraName);
        mSpeacker.setText(speaker);
        mTime.setText(time);
        // This must be created before getNotesAPI, which adds its request to it.
        compositeDisposable = new CompositeDisposable();
        getNotesAPI();
        mDoneBtn.setOnClickListener(v -> addNoteApi());
        // The cursor stays hidden until the field is tapped, and a successful save hides it again.
        mNoteEdit.setCursorVisible(false);
        mNoteEdit.setOnClickListener(v -> mNoteEdit.setCursorVisible(true));
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    // Api of Add Note
    private void addNoteApi() {
        // Because of the trim, text made only of spaces counts as empty and is rejected before any
        // request.
        String noteText = mNoteEdit.getText().toString().trim();
        if (CommonUtil.isConnected(getApplicationContext())) {
            if (noteText.isEmpty()) {
                CommonUtil.alertDisplay(mNameSermon,this,getString(R.string.validation_of_empty_note));
            } else {
               // The request runs on a new thread and its response is handled on the main thread.
               // The userId and eveId it sends were set earlier.
               compositeDisposable.add( appService.addNotesWithFields(userId, eveId, noteText,MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(addNotesPojo -> {
                            if (addNotesPojo != null) {
                                if (addNotesPojo.getSuccess().equals(AllConstants.RESULT_ONE)) {
                                    // The field is reset to the trimmed text that was sent, which
                                    // drops any leading or trailing spaces the user typed.
                                    mNoteEdit.setText(noteText);
                                    Toast.makeText(this, addNotesPojo.getMessage(), Toast.LENGTH_SHORT).show();
                                    mNoteEdit.setCursorVisible(false);
                                    // Reloading after a save shows what the server now holds.
                                    getNotesAPI();
                                } else if (addNotesPojo.getSuccess().equals(AllConstants.RESULT_FOUR_TEN)|| addNotesPojo.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                                    CommonUtil.logoutAlert(MyNoteActivity.this, addNotesPojo.getMessage());
                                } else {
                                    CommonUtil.alertDisplay(mNameSermon,this,addNotesPojo.getMessage());
                                }
                            } else {
                                CommonUtil.alertDisplay(mNameSermon,this,getString(R.string.something_went_wrong));
                            }
                        }, throwable -> CommonUtil.alertDisplay(mNameSermon,this,getString(R.string.something_went_wrong))));
            }
        } else {
            CommonUtil.alertDisplay(mNameSermon,this, AllConstants.interCheckMessage);
        }
    }

    //    API of Get Note.
    private void getNotesAPI() {
        // The event id is read before the connectivity check, so it is set even when the device is
        // offline.
        eveId = getIntent().getStringExtra(getString(R.string.eventId));
        if (CommonUtil.isConnected(getApplicationContext())) {
            compositeDisposable.add(appService.getNotesWithFields(userId, eveId,MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(getNotesPojo -> {
                        if (getNotesPojo != null) {
                            // Only RESULT_ONE fills the box. A code other than the two logout
                            // codes leaves the box as it is and shows no message.
                            if (getNotesPojo.getSuccess().equals(AllConstants.RESULT_ONE)) {
                                mNoteEdit.setText(getNotesPojo.getNotesList().getNotes());
                            }  else if (getNotesPojo.getSuccess().equals(AllConstants.RESULT_FOUR_TEN)||getNotesPojo.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                                CommonUtil.logoutAlert(this,getNotesPojo.getMessage());
                            }
                        } else {
                            CommonUtil.alertDisplay(mNameSermon,this,getString(R.string.something_went_wrong));
                        }
                    }, throwable -> CommonUtil.alertDisplay(mNameSermon,this,getString(R.string.something_went_wrong))));
        } else {
            CommonUtil.alertDisplay(mNameSermon,this,AllConstants.interCheckMessage);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy cancels any note request still running, so its response
        // cannot reach the destroyed views.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }
}
