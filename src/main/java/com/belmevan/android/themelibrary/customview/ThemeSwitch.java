/*
 * Tints a switch's thumb and track with the theme colour when checked and with a fixed colour
 * otherwise; the constructors chain to the three-argument one, which registers with a new
 * ThemeLibrary and applies the current colour once.
 */
package com.belmevan.android.themelibrary.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

import com.belmevan.android.themelibrary.OnThemeChangeListener;
import com.belmevan.android.themelibrary.ThemeLibrary;

/**
 * A switch whose thumb and track are tinted with the stored theme colour when on, and again
 * whenever the colour changes.
 */
public class ThemeSwitch extends SwitchCompat implements OnThemeChangeListener {

    public ThemeSwitch(Context context) {
        this(context, null);
    }

    public ThemeSwitch(Context context, AttributeSet attrs) {
        // Uses AppCompat's switchStyle attribute, the default style for SwitchCompat.
        this(context, attrs, android.support.v7.appcompat.R.attr.switchStyle);
    }

    public ThemeSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ThemeLibrary themeLibrary = new ThemeLibrary(getContext());
        themeLibrary.attachToView(this);
        themeLibrary.addThemeChangeListener(this);
        onThemeChange(themeLibrary.getCurrentThemeColor());
    }

    @Override
    public void onThemeChange(int themeColor) {
        // States are matched in order: a checked switch takes themeColor, and the empty state set
        // matches anything else, so an unchecked switch gets 0xFFBDBDBD.
        ColorStateList tint = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{themeColor, 0xFFBDBDBD});
        // Either drawable can be null, and a null one is skipped.
        if (getThumbDrawable() != null) {
            DrawableCompat.setTintList(getThumbDrawable(), tint);
        }
        if (getTrackDrawable() != null) {
            DrawableCompat.setTintList(getTrackDrawable(), tint);
        }
    }
}
