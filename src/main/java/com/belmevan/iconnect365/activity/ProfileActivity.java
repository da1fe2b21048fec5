/*
 * Shows the signed-in member's stored profile as read-only fields, with a menu icon that opens
 * EditProfileActivity and a row that opens ChangePasswordActivity. onCreate sets the title, the
 * icon tints and the click handlers. The fields are filled in onResume rather than onCreate, so
 * returning from the edit or password screen shows the stored data again. The theme color is kept
 * in a field because onResume also needs it for the avatar placeholder.
 */
package com.belmevan.iconnect365.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.model.ConnectsSingleMemberPoJo;
import com.belmevan.iconnect365.utils.CommonUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileActivity extends AppCompatActivity {

    @BindView(R.id.mBackBtn)
    public ImageView mBackBtn;

    @BindView(R.id.mTitle)
    public TextView mTitle;

    @BindView(R.id.menuItem)
    public ImageView menuItem;

    @BindView(R.id.mCommentsButtonImg)
    public ImageView mCommentsButtonImg;

    @BindView(R.id.mAvatar)
    public CircleImageView mAvatar;

    @BindView(R.id.textView)
    public TextView textView;

    @BindView(R.id.etFirstName)
    public EditText etFirstName;

    @BindView(R.id.etSecondName)
    public EditText etSecondName;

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

    @BindView(R.id.etAddress)
    public EditText etAddress;

    @BindView(R.id.mAddressLayout)
    public TextInputLayout mAddressLayout;

    @BindView(R.id.mChangePasswordLayout)
    public ConstraintLayout mChangePasswordLayout;

    @BindView(R.id.constraintLayout)
    public ConstraintLayout constraintLayout;

    @BindView(R.id.mThirdLineLayuot)
    public LinearLayout mThirdLineLayuot;

    @BindView(R.id.mFirstNameInputLayout)
    public TextInputLayout mFirstNameInputLayout;

    @BindView(R.id.mSecondNameInputLayout)
    public TextInputLayout mSecondNameInputLayout;

    @BindView(R.id.mFirstLineLayuot)
    public LinearLayout mFirstLineLayuot;

    /**
     * Theme color, used for the icon tints in onCreate and as the avatar color filter in onResume.
     */
    private int color;

    /* Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_new);
        ButterKnife.bind(this);
        color = ThemePreferences.getThemeColor(this);

        mTitle.setText(getString(R.string.profile));
        // The menu icon is made visible here and serves as the edit button.
        menuItem.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(view -> onBackPressed());
        ImageViewCompat.setImageTintList(mBackBtn, ColorStateList.valueOf(color));
        ImageViewCompat.setImageTintList(menuItem, ColorStateList.valueOf(color));
        ImageViewCompat.setImageTintList(mCommentsButtonImg, ColorStateList.valueOf(color));

        // This screen stays on the back stack, so onResume refreshes the fields when the user
        // comes back from editing.
        menuItem.setOnClickListener(view -> {
            Intent intent = new Intent(ProfileActivity.this, EditProfileActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        });

        mChangePasswordLayout.setOnClickListener(view -> {
            Intent intent = new Intent(ProfileActivity.this, ChangePasswordActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        });

    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    protected void onResume() {
        super.onResume();

        ConnectsSingleMemberPoJo pojo = MyApplication.getAppPreference().getUserDetail();
        // Without member detail, nothing is changed and the fields keep their earlier contents.
        if (pojo.getSingleMemberDetail() != null) {
            // A non-empty image is loaded as a round picture. The filter is cleared first because
            // an earlier resume may have tinted the placeholder. An empty image leaves the
            // placeholder tinted with the theme color.
            if (!pojo.getSingleMemberDetail().getImage().isEmpty()) {
                mAvatar.setColorFilter(null);
                CommonUtil.imageRoundLoad(this, pojo.getSingleMemberDetail().getImage(), mAvatar);
            } else {
                mAvatar.setColorFilter(color);
            }

            etFirstName.setText(pojo.getSingleMemberDetail().getFirstName());
            etSecondName.setText(pojo.getSingleMemberDetail().getLastName());
            etEmail.setText(pojo.getSingleMemberDetail().getEmail());
            etPhone.setText(pojo.getSingleMemberDetail().getPhone());
            etJoinDate.setText(pojo.getSingleMemberDetail().getJoinDate());
            etAddress.setText(pojo.getSingleMemberDetail().getAddress());

            // The fields are disabled and made non-focusable so they only show values; editing
            // happens in EditProfileActivity.
            etFirstName.setEnabled(false);
            etSecondName.setEnabled(false);
            etEmail.setEnabled(false);
            etPhone.setEnabled(false);
            etJoinDate.setEnabled(false);
            etAddress.setEnabled(false);

            etFirstName.setFocusable(false);
            etSecondName.setFocusable(false);
            etEmail.setFocusable(false);
            etPhone.setFocusable(false);
            etJoinDate.setFocusable(false);
            etAddress.setFocusable(false);
        }


    }
}
