/*
 * Settings screen built from leanback guided steps. onCreate adds the main settings step on first
 * creation only, then stores whether the device is in television mode in a static flag.
 * addCheckedAction reads that flag to decide whether new actions can take focus. Because the flag
 * is static, it keeps its last value across instances.
 */
package com.zalvolio.tv.ui.activity;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import androidx.leanback.app.GuidedStepFragment;
import androidx.leanback.widget.GuidedAction;

import com.zalvolio.tv.ui.fragment.GuidedStepFragment.setting.SettingMainFragment;

import java.util.List;

public class SettingActivity extends BaseActivity {

    public static final int SETTING_ACTIVITY = 5;
    public static final String SETTING_RELOAD = "reload";
    public static final String SETTING_USERNAME = "userName";
    public static final String SETTING_DETACH_DEVICES = "detachDevices";
    /**
     * Shared by every instance and set at the end of onCreate, so it stays false until the first
     * settings screen has been created.
     */
    public static boolean tvMode = false;

    static public void addCheckedAction(List<GuidedAction> actions, long id, int iconResId, Context context, String title, String description, boolean isChecked) {
        GuidedAction action = new GuidedAction.Builder()
                .id(id)
                .title(title)
                .description(description)
                .checkSetId(10)
                .iconResourceId(iconResId, context)
                .build();

        action.setChecked(isChecked);
        action.setFocusable(tvMode);
        actions.add(action);
    }

    public final boolean isTelevisionMode() {
        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    @Override
    public void onBackPressed() {
        // From the main step, back finishes the activity; from any deeper step, default handling
        // pops the fragment back stack to the previous step.
        if (GuidedStepFragment.getCurrentGuidedStepFragment(getFragmentManager()) instanceof SettingMainFragment) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A non-null saved state means the fragment manager restores the existing steps itself,
        // and adding the main step again would stack a duplicate.
        if ((savedInstanceState == null)) {
            GuidedStepFragment.add(getFragmentManager(), SettingMainFragment.newInstance(this));
        }
        tvMode = isTelevisionMode();
    }

}
