/*
 * Checks the app's update flow. A signed-in user for whom a newer version exists gets the APK
 * written into the app's Download folder and exactly one outgoing ACTION_VIEW intent with the
 * package-archive type. An update URL the server cannot serve leaves UpdateActivity in front with
 * the alert text and no outgoing intent.
 */
package com.zalvolio.tv.update;

import android.content.Intent;

import com.zalvolio.tv.AppHost;
import com.zalvolio.tv.MainApplication;
import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.activity.UpdateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpdateTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() {
        host.signIn("sofia", "sofia123");
        // The sleep and settle give the download time to finish before the results are read.
        AppHost.sleep(500);
        host.settle();
        // Exactly one intent left the app: the request to install.
        assertEquals(1, host.outside.size());
        Intent install = host.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The folder and file name the app saves the download under; a non-empty file shows bytes
        // were written.
        File apk = new File(host.app.getExternalFilesDir("Download"), "zalvolio-tv.apk");
        assertTrue(apk.length() > 0);
    }

    @Test
    public void failedDownloadShowsTheError() {
        ((MainApplication) host.app).getSetting().setUrlUpdate(host.server.baseUrl() + "update/missing.apk");
        host.start(new Intent(host.app, UpdateActivity.class));
        AppHost.sleep(500);
        host.settle();
        assertEquals(UpdateActivity.class, host.front.getClass());
        assertTrue(host.texts().toString(), host.texts().contains(host.app.getString(R.string.alert)));
        // No install intent is sent when the download fails.
        assertTrue(host.outside.isEmpty());
    }
}
