/*
 * A plain dialog built from the custom_dialog layout with no title bar, whose one OK button takes
 * the theme colour and closes the dialog.
 */
package com.belmevan.iconnect365.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;

/**
 * Tells a member who logged in that the account is not active yet; OK closes it.
 */
public class CustomDialogClass extends Dialog {

    public CustomDialogClass(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android throws once content has been added
        // to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        Button ok = findViewById(R.id.btn_ok);
        ok.setTextColor(ThemePreferences.getThemeColor(getContext()));
        ok.setOnClickListener(v -> dismiss());
    }
}
