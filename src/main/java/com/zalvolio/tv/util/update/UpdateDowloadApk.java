/*
 * Fetches a URL asynchronously with the app's shared OkHttp client. It writes the whole body to a
 * file named after the URL's last path segment in the app-specific external Downloads folder. The
 * OkHttp callbacks run off the main thread, so each result is posted through a main-looper Handler
 * to the UpdateDownloadCallback.
 */
package com.zalvolio.tv.util.update;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.zalvolio.tv.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the update file to the app's download folder and reports its path on the main thread.
 */
public class UpdateDowloadApk {

    public static void getFile(Context context, String url, UpdateDownloadCallback callback) throws Exception {
        Handler main = new Handler(Looper.getMainLooper());
        // The target path is fixed before the request starts, and a file of the same name is
        // overwritten.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), Uri.parse(url).getLastPathSegment());
        MainApplication.getHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onDownloadFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Both the response and the file are closed here. The file is opened, and so
                // created or emptied, before the status is checked.
                try (Response r = response; FileOutputStream out = new FileOutputStream(file)) {
                    if (!r.isSuccessful())
                        throw new IOException(r.message());
                    // bytes() holds the whole body in memory before it is written.
                    out.write(r.body().bytes());
                    main.post(() -> callback.onDownloadSuccess(file.getAbsolutePath()));
                } catch (IOException e) {
                    main.post(() -> callback.onDownloadFailure(e));
                }
            }
        });
    }
}
