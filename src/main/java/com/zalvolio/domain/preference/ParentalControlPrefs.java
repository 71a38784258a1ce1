package com.zalvolio.domain.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Parental control. The mode is stored as a Mode ordinal.
 */
public class ParentalControlPrefs {

    public enum Mode {
        NORMAL,
        CHILDREN,
        ADULT;

        /**
         * An unknown value gives NORMAL.
         */
        public static Mode FromValue(int value) {
            for (Mode mode : values()) {
                if (mode.ordinal() == value)
                    return mode;
            }
            return NORMAL;
        }
    }

    private final SharedPreferences prefs;
    private int modeSelect;
    private boolean specialContent;
    private boolean parentalControlRemove;
    private boolean passwordValidate;

    public ParentalControlPrefs(Context context) {
        prefs = context.getSharedPreferences("ParentalControlPrefs", Context.MODE_PRIVATE);
        modeSelect = prefs.getInt("modeSelect", Mode.NORMAL.ordinal());
        specialContent = prefs.getBoolean("specialContent", false);
        parentalControlRemove = prefs.getBoolean("parentalControlRemove", true);
        passwordValidate = prefs.getBoolean("passwordValidate", false);
    }

    public int getModeSelect() {
        return modeSelect;
    }

    public void setModeSelect(int modeSelect) {
        this.modeSelect = modeSelect;
    }

    public boolean isSpecialContent() {
        return specialContent;
    }

    public void setSpecialContent(boolean specialContent) {
        this.specialContent = specialContent;
    }

    /**
     * True when adult mode is to be dropped the next time the dashboard opens.
     */
    public boolean isParentalControlRemove() {
        return parentalControlRemove;
    }

    public void setParentalControlRemove(boolean parentalControlRemove) {
        this.parentalControlRemove = parentalControlRemove;
    }

    /**
     * True when the user's password must be confirmed before these settings open.
     */
    public boolean isPasswordValidate() {
        return passwordValidate;
    }

    public void Save() {
        edit().apply();
    }

    /**
     * Stores the dialog choices together with the special-content flag set before; true when
     * written.
     */
    public boolean Save(boolean parentalControlRemove, boolean passwordValidate, Mode mode) {
        this.parentalControlRemove = parentalControlRemove;
        this.passwordValidate = passwordValidate;
        this.modeSelect = mode.ordinal();
        return edit().commit();
    }

    private SharedPreferences.Editor edit() {
        return prefs.edit()
                .putInt("modeSelect", modeSelect)
                .putBoolean("specialContent", specialContent)
                .putBoolean("parentalControlRemove", parentalControlRemove)
                .putBoolean("passwordValidate", passwordValidate);
    }
}
