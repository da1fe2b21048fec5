/*
 * Reads and writes the theme colour as one int in a private preferences file, through static
 * helpers only.
 */
package com.belmevan.android.themelibrary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * Stores the theme colour in one preferences file, the one ThemeLibrary listens to.
 */
public class ThemePreferences {
    private static final String PREFERENCES = "theme_library";
    private static final String THEME_COLOR = "theme_color";
    /**
     * Returned whenever no colour has been stored yet.
     */
    private static final int DEFAULT_COLOR = Color.parseColor("#3F51B5");

    private ThemePreferences() {
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static int getThemeColor(Context context) {
        return getSharedPreferences(context).getInt(THEME_COLOR, DEFAULT_COLOR);
    }

    public static void setThemeColor(Context context, int color) {
        // apply() writes to disk in the background but updates memory at once, so a following
        // getThemeColor sees the new value.
        getSharedPreferences(context).edit().putInt(THEME_COLOR, color).apply();
    }
}
