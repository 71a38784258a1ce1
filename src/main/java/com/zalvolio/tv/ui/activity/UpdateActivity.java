/*
 * Fetches an app update and hands it off for install. onCreate calls checkUpdate, which reads the
 * update URL from the application settings and starts UpdateDowloadApk.getFile with this activity
 * as the callback. A downloaded path goes to installApk, which starts InstallService with it. A
 * failed download, a missing URL or a thrown exception goes through showError, which can swap in a
 * connection message and posts a dialog that cannot be cancelled, whose OK button calls finishApp.
 */
package com.zalvolio.tv.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.zalvolio.tv.MainApplication;
import com.zalvolio.tv.R;
import com.zalvolio.tv.util.update.InstallService;
import com.zalvolio.tv.util.update.UpdateDowloadApk;
import com.zalvolio.tv.util.update.UpdateDownloadCallback;

public class UpdateActivity extends BaseActivity implements UpdateDownloadCallback{

    /**
     * Accepts the path if it contains ".apk" anywhere, not only as a suffix; any other path goes
     * through onDownloadFailure, so the user sees the update error dialog.
     */
    public final void installApk(String pathFile){
        if(pathFile.contains(".apk")){
            try {
                // create Intent and set data to APK file.
                Intent installIntent;
                installIntent = new Intent(this, InstallService.class);
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
                    installIntent.putExtra("apkurl",pathFile);
                else
                    installIntent.putExtra("apkurl","file://"+pathFile);
                startService(installIntent);

            }
            catch (Exception ex){
                // If starting the service throws, the activity stays open with the error dialog
                // instead of finishing.
                showError(getString(R.string.update_error));
                return;
            }
            // This runs only when the service started.
            finish();
        }
        else onDownloadFailure(new Exception(getString(R.string.update_error)));
    }

    /**
     * Back and outside touches cannot dismiss the dialog, so the only way out is OK, which closes
     * the app through finishApp. An exception while building or showing it is swallowed, and then
     * no dialog appears.
     */
    public final void showErrorDialog(String msg) {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogStyle)
                    .setMessage(msg)
                    .setTitle(R.string.alert)
                    .setPositiveButton(R.string.ok, (dialog, which)->{
                        dialog.dismiss();
                        finishApp();
                    });
            dialogBuilder.setCancelable(false);
            AlertDialog alert = dialogBuilder.create();
            alert.setCancelable(false);
            // Button styling is done in the show listener because the dialog's buttons are only
            // available once it is shown.
            alert.setOnShowListener(dialog -> {
                AlertDialog alertDialog = (AlertDialog) dialog;
                Button btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                btnPositive.setBackgroundResource(R.drawable.selector_primary_opaque_round);
                btnPositive.setTextColor(ContextCompat.getColor(UpdateActivity.this,R.color.white));

                Button btnNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                btnNegative.setBackgroundResource(R.drawable.selector_primary_opaque_round);
                btnNegative.setTextColor(ContextCompat.getColor(UpdateActivity.this,R.color.white));
            });
            alert.show();
        } catch (Exception ignored) { }
    }

    /**
     * Can be called from the download callback, hence the hop to the UI thread. A null message, or
     * one containing "Failed to connect", is replaced by the generic connection error text.
     */
    public final void showError(String msg){
        if(msg==null){
            msg = getString(R.string.error_api_connect);
        }
        else if(msg.contains("Failed to connect")){
            msg = getString(R.string.error_api_connect);
        }
        // msg is reassigned above, so it is copied into an effectively final local that the lambda
        // can capture.
        String finalMsg = msg;
        runOnUiThread(()-> showErrorDialog(finalMsg));
    }

    public final void checkUpdate(){
        try {
            MainApplication mainApplication = (MainApplication) getApplication();
            String pathUpdate = mainApplication.getSetting().getUrlUpdate();
            // A null or empty URL shows the update error and no download starts.
            if(pathUpdate==null || pathUpdate.equals("")){
                showError(getString(R.string.update_error));
                return;
            }
            // This activity is both the context and the callback, so the result arrives in
            // onDownloadSuccess or onDownloadFailure.
            UpdateDowloadApk.getFile(this,pathUpdate,this);
        }
        catch (Exception ex){
            // getMessage may return null; showError turns that into the connection error text.
            showError(ex.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        // The update check starts as soon as the layout is set, with no user action first.
        checkUpdate();
    }

    @Override
    public void onDownloadSuccess(String path) {
        installApk(path);
    }

    @Override
    public void onDownloadFailure(Exception ex) {
        showError(ex.getMessage());
    }
}
