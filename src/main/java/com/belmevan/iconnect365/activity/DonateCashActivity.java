/*
 * Shows a single donation entry, with the screen title and the displayed text both taken from
 * extras on the launching intent. The header back button is tinted with the theme colour, and both
 * it and the system back key leave through onBackPressed.
 */
package com.belmevan.iconnect365.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.utils.AllConstants;

public class DonateCashActivity extends AppCompatActivity {

    @BindView(R.id.mBackBtn)
    public ImageView mBackBtn;
    @BindView(R.id.mTitle)
    public TextView mTitle;
    @BindView(R.id.menuItem)
    public ImageView menuItem;
    @BindView(R.id.mLinksImg)
    public ImageView mLinksImg;
    @BindView(R.id.rlRoundImage)
    public RelativeLayout rlRoundImage;
    @BindView(R.id.mLinksTxt)
    public TextView mLinksTxt;
    @BindView(R.id.mMainLayout)
    public RelativeLayout mMainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate_cash_new);
        ButterKnife.bind(this);

        int colorPrimary = ThemePreferences.getThemeColor(this);
        // The name extra becomes the header title; if it is absent, the title is blank.
        String val = getIntent().getStringExtra(AllConstants.extraName);
        mTitle.setText(val);
        mBackBtn.setOnClickListener(v -> onBackPressed());
        ImageViewCompat.setImageTintList(mBackBtn, ColorStateList.valueOf(colorPrimary));
        // The cash extra is shown as plain text in mLinksTxt, with no parsing or link handling.
        String url = getIntent().getStringExtra(AllConstants.extraCash);
        mLinksTxt.setText(url);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish() so the slide animations replace the default exit transition.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
