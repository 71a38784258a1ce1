package com.zalvolio.tv.util.update;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands the downloaded update file ("apkurl": a path, or a file:// URI below Android N) to the
 * system installer.
 */
public class InstallService extends IntentService {

    public InstallService() {
        super("InstallService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String apk = intent.getStringExtra("apkurl");
        Uri uri = apk.startsWith("file://")
                ? Uri.parse(apk)
                : FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(apk));
        Intent install = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }
}
