package com.zalvolio.tv.util.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.zalvolio.entity.Setting;
import com.zalvolio.tv.MainApplication;
import com.zalvolio.tv.ui.activity.UpdateActivity;

/**
 * Compares the version that the server's setting names with the installed one.
 */
public class UpdateApp {
    public final Context context;

    public UpdateApp(Context context) {
        this.context = context;
    }

    /**
     * Opens UpdateActivity and returns true when the setting names a newer version.
     */
    public boolean CheckUpdates() {
        Setting setting = ((MainApplication) context.getApplicationContext()).getSetting();
        try {
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            if (setting.getAppVersionCode() <= installed)
                return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        Intent intent = new Intent(context, UpdateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
