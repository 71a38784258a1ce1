/*
 * Covers the login paths against the host's server: a stored user reaching the dashboard from
 * launch, a right password, refused logins, an account bound to another device, and a stored token
 * the server rejects. Each test gets a fresh host and stops it afterwards. Results are read from
 * the class of the front activity, visible error views, the latest dialog, the collected texts and
 * the stored session.
 */
package com.zalvolio.tv.session;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.zalvolio.domain.preference.SessionPrefs;
import com.zalvolio.tv.AppHost;
import com.zalvolio.tv.R;
import com.zalvolio.tv.ui.activity.DashboardActivity;
import com.zalvolio.tv.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SessionTest {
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
    public void storedUserGoesFromSplashToDashboard() {
        // Credentials are stored before launch, so the app starts as a returning user and no login
        // form is filled in.
        host.storeUser("ana", "ana123");
        // Read access is enough: from Android 13 on, the write permission is never granted.
        shadowOf(host.app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(DashboardActivity.class, host.launch().getClass());
    }

    @Test
    public void loginWithRightPasswordReachesDashboard() {
        assertEquals(DashboardActivity.class, host.signIn("ana", "ana123").getClass());
    }

    @Test
    public void loginRefusesEmptyFieldsWrongPasswordsAndExpiredCredit() {
        // An empty password stops on the form: the password error shows and no access token is
        // saved.
        Activity login = host.signIn("ana", "");
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals(View.VISIBLE, login.findViewById(R.id.error_password).getVisibility());
        assertTrue(new SessionPrefs(host.app).getAccessToken().isEmpty());

        // A wrong password is refused by the server; the app stays on LoginActivity and shows the
        // message in a dialog.
        host.signIn("ana", "wrong");
        assertEquals(LoginActivity.class, host.front.getClass());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(host.texts().toString(), host.texts().contains("Usuario o contraseña incorrectos"));

        // This password is right but the account has no credit, so login still ends on
        // LoginActivity with the no-credit message.
        host.signIn("pedro", "pedro123");
        assertEquals(LoginActivity.class, host.front.getClass());
        assertTrue(host.texts().toString(), host.texts().contains("No tienes crédito disponible."));
    }

    @Test
    public void accountOnAnotherDeviceIsDetachedAfterConfirming() {
        // This account is bound to another device, so launch shows the devices dialog.
        host.storeUser("luis", "luis123");
        host.launch();
        assertTrue(host.texts().toString(), host.texts().toString().contains(host.app.getString(R.string.login_user_devices_dialog)));
        // button1 is the dialog's positive button, which confirms detaching the other device.
        host.frontView().findViewById(android.R.id.button1).performClick();
        assertEquals(LoginActivity.class, host.settle().getClass());
        // An empty device id shows the server freed the account.
        assertEquals("", host.server.deviceOf("luis"));
        // Logging in again now binds this device and reaches the dashboard.
        assertEquals(DashboardActivity.class, host.login("luis", "luis123").getClass());
    }

    @Test
    public void tokenTheServerNoLongerKnowsIsRenewed() {
        host.storeUser("ana", "ana123");
        SessionPrefs session = new SessionPrefs(host.app);
        // A token the server never issued, saved before launch so the app starts with it.
        session.setAccessToken("Bearer forgotten");
        session.save();
        assertEquals(DashboardActivity.class, host.launch().getClass());
        // A fresh SessionPrefs reads the stored value, so this checks the renewed token was saved,
        // not only changed in memory.
        assertNotEquals("Bearer forgotten", new SessionPrefs(host.app).getAccessToken());
    }
}
