/*
 * Signs in, then starts every activity the package manager lists for the app except
 * DetailsActivity and PlayerActivity ones, and records a line for each that throws or leaves
 * android.R.id.content empty. Failures are gathered instead of asserted one by one, so a single
 * run reports all broken screens.
 */
package com.zalvolio.tv.screens;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.zalvolio.tv.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScreensTest {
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
    public void everyActivityOpensFromItsIntentAndShowsItsLayout() throws Exception {
        host.signIn("ana", "ana123");
        // Ends compared with an empty list, so a failure message prints every collected entry.
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : host.app.getPackageManager()
                .getPackageInfo(host.app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // These open only with the content their callers hand them; DetailTest and PlayerTest
            // open them so.
            if (info.name.endsWith("DetailsActivity") || info.name.endsWith("PlayerActivity"))
                continue;
            try {
                // The intent carries only the class name, so each activity must open without
                // extras from a caller.
                Activity activity = host.start(new Intent().setClassName(host.app, info.name));
                ViewGroup content = activity.findViewById(android.R.id.content);
                // No child under the content frame means no layout was set.
                if (content.getChildCount() == 0)
                    failed.add(info.name + ": no layout");
            } catch (Throwable e) {
                failed.add(info.name + ": " + e);
            }
        }
        assertEquals(new ArrayList<String>(), failed);
    }
}
