/*
 * Checks where the launcher ends up. With no stored user it shows the login form, and on a
 * configuration without the television qualifier it shows the not-supported message. Each test
 * gets a fresh AppHost before the lazily loaded app starts, and tearDown stops its server.
 */
package com.zalvolio.tv;

import android.app.Activity;

import com.zalvolio.tv.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartPathTest {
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
    public void launcherWithNoStoredUserEndsOnLogin() {
        // launch() follows every activity the launcher starts, so front is the screen where the
        // start path settled.
        Activity front = host.launch();
        assertEquals(LoginActivity.class, front.getClass());
        assertTrue(front.findViewById(R.id.etName).isShown());
        assertTrue(front.findViewById(R.id.etPassword).isShown());
        assertTrue(front.findViewById(R.id.btnOk).isShown());
    }

    /**
     * Same screen size as the class configuration but without the television qualifier, so the
     * device does not count as a TV.
     */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    public void deviceThatIsNotATvIsRefused() {
        host.launch();
        // The refusal is one TextView that joins the app name and the not-supported string with a
        // space; texts() gathers the visible texts of the front window and of any showing dialog.
        String expected = host.app.getString(R.string.app_name) + " " + host.app.getString(R.string.devices_not_support);
        assertTrue(host.texts().toString(), host.texts().contains(expected));
    }
}
