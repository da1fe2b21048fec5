/*
 * Tints a check box's button with the theme colour; every constructor chains to the three-argument
 * one, which registers with a new ThemeLibrary and applies the current colour once.
 */
package com.belmevan.android.themelibrary.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.belmevan.android.themelibrary.OnThemeChangeListener;
import com.belmevan.android.themelibrary.ThemeLibrary;

/**
 * A check box whose box is tinted with the stored theme colour, and again whenever it changes.
 */
public class ThemeCheckbox extends AppCompatCheckBox implements OnThemeChangeListener {

    public ThemeCheckbox(Context context) {
        this(context, null);
    }

    public ThemeCheckbox(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public ThemeCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ThemeLibrary themeLibrary = new ThemeLibrary(getContext());
        themeLibrary.attachToView(this);
        themeLibrary.addThemeChangeListener(this);
        // Applied by hand once, because the listener is only told of later changes.
        onThemeChange(themeLibrary.getCurrentThemeColor());
    }

    @Override
    public void onThemeChange(int themeColor) {
        // valueOf gives one colour for every state, so checked and unchecked boxes share the tint.
        CompoundButtonCompat.setButtonTintList(this, ColorStateList.valueOf(themeColor));
    }
}
