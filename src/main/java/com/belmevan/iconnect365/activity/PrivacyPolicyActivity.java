/*
 * Shows the privacy policy web page in a WebView under a theme-tinted back button. Going back
 * closes the screen with a slide animation.
 */
package com.belmevan.iconnect365.activity;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;

public class PrivacyPolicyActivity extends AppCompatActivity {

    @BindView(R.id.mBackBtn)
    public ImageView mBackBtn;

    @BindView(R.id.mTitle)
    public TextView mTitle;

    @BindView(R.id.menuItem)
    public ImageView menuItem;

    @BindView(R.id.mWebView)
    public WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy_new);
        ButterKnife.bind(this);
        int color = ThemePreferences.getThemeColor(this);

        mTitle.setText(getString(R.string.privacy_policy));
        mBackBtn.setOnClickListener(view -> onBackPressed());
        ImageViewCompat.setImageTintList(mBackBtn, ColorStateList.valueOf(color));

        // JavaScript is enabled before the page loads so that the page's scripts can run; the
        // matching lint warning is suppressed on onCreate.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Loads a fixed remote page each time the screen is created.
        mWebView.loadUrl("https://customer-portal.example/privacy_policy.html");
    }

    @Override
    public void onBackPressed() {
        // Only finishes the screen; the animation override makes it slide out the way other
        // screens do.
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
