/*
 * Robolectric tests that drive the TV dashboard and its settings screens the way a remote would,
 * then check what the screen shows. Each test gets a new AppHost in setUp and stops it in
 * tearDown. open or settings first signs a stored user in and brings the dashboard or the settings
 * activity to the front. The helpers at the end turn a visible label into a click: press searches
 * the front view tree for a shown TextView with that exact text, moving down with D-pad keys while
 * it is missing, then clicks the nearest clickable ancestor or list item. click also lets the host
 * settle. returnToDashboard passes a finished settings activity's result back to the dashboard by
 * hand.
 */
package com.zalvolio.tv.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvolio.domain.preference.ParentalControlPrefs;
import com.zalvolio.domain.preference.SettingPrefs;
import com.zalvolio.tv.AppHost;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.model.enumeration.OptionId;
import com.zalvolio.tv.player.PlayerActivity;
import com.zalvolio.tv.ui.activity.BrowseActivity;
import com.zalvolio.tv.ui.activity.DashboardActivity;
import com.zalvolio.tv.ui.activity.LoginActivity;
import com.zalvolio.tv.ui.activity.RadioActivity;
import com.zalvolio.tv.ui.activity.SettingActivity;
import com.zalvolio.tv.v2.channels.ChannelActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 960x540 dp landscape television screen at xhdpi, so layouts and resources resolve as they
 * would on a TV box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DashboardTest {
    private AppHost host;
    /**
     * The dashboard from the latest open call. returnToDashboard delivers results to it, while the
     * lookup helpers read host.front instead.
     */
    private Activity dashboard;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // A TV has no touch screen: focus moves with the remote.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void dashboardShowsMenuSlideAnnouncementAndCreditNotice() {
        // The credit-notice checks below depend on the server data for marta leaving few days of
        // credit, unlike ana's account in the next test.
        open("marta", "marta123");
        for (int id : new int[]{R.string.movies, R.string.shows, R.string.tvs, R.string.radio,
                R.string.documentaries, R.string.concerts, R.string.preferences, R.string.exit})
            assertShown(s(id));
        // The first button (movies) has the focus: its first slide fills the info panel.
        assertShown("Horizonte Rojo");
        assertShown(s(R.string.premier).toUpperCase());
        // The slide's cover comes from the server's image URL.
        assertNotNull(((ImageView) dashboard.findViewById(R.id.iv_cover)).getDrawable());
        assertShown("Tu crédito vence pronto: recarga para seguir viendo.");
        String notice = ((TextView) dashboard.findViewById(R.id.credit_notify)).getText().toString();
        // The notice must end with the minimum-days string and also be visible; the failure
        // message carries the full notice text.
        assertTrue(notice, notice.endsWith(s(R.string.credit_min_day)) && dashboard.findViewById(R.id.credit_notify).isShown());
        assertTrue(text(R.id.tv_date_expired).startsWith(s(R.string.expires).toUpperCase()));
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        open("ana", "ana123");
        // More than ten days of credit: no notice.
        assertFalse(dashboard.findViewById(R.id.credit_notify).isShown());
        // press, not click: nothing settles, so the dashboard stays in front and the started
        // intent waits in its shadow's queue.
        press(s(R.string.movies));
        Intent browse = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(BrowseActivity.class.getName(), browse.getComponent().getClassName());
        // The -1 default makes a missing OPTION_ID extra fail the check instead of matching.
        assertEquals(OptionId.MOVIE.getValue(), browse.getIntExtra("OPTION_ID", -1));
        press(s(R.string.tvs));
        // Each getNextStartedActivity call takes one intent off the queue, so every press is
        // checked against its own launch.
        assertEquals(ChannelActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        press(s(R.string.radio));
        assertEquals(RadioActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        press(s(R.string.preferences));
        assertEquals(SettingActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAndExitAskBeforeLeaving() {
        open("ana", "ana123");
        key(KeyEvent.KEYCODE_BACK);
        // Settling after BACK lets the confirmation dialog become the front view that the next
        // assertions and clicks search.
        host.settle();
        assertShown(s(R.string.exit_confirm));
        click(s(R.string.no));
        // Answering no removes the question, and the dashboard keeps running.
        assertFalse(host.texts().contains(s(R.string.exit_confirm)));
        assertFalse(dashboard.isFinishing());
        // The exit menu button raises the same confirmation as BACK.
        click(s(R.string.exit));
        assertShown(s(R.string.exit_confirm));
    }

    @Test
    public void settingsMenuListsItsEntriesAndTerms() {
        settings("ana", "ana123");
        for (int id : new int[]{R.string.user, R.string.preference, R.string.parental_control, R.string.tutorial,
                R.string.language})
            assertShown(s(id));
        // Terms opens a page holding the wb_terms web view.
        click(s(R.string.terms));
        assertNotNull(host.frontView().findViewById(R.id.wb_terms));
        // The first back step leaves the terms page; the second closes the settings activity
        // itself.
        click(s(R.string.guidedstep_back));
        click(s(R.string.guidedstep_back));
        assertTrue(host.front.isFinishing());
    }

    @Test
    public void accountPageChangesPasswordOnlyWithTheRightOne() {
        Activity settings = settings("ana", "ana123");
        click(s(R.string.user));
        // The user name, full name, reference and figure come from the server's record for ana.
        for (String shown : new String[]{"ana", "Ana Rodríguez", "REF-1001", "25"})
            assertShown(shown);
        click(s(R.string.password_change));
        // A wrong current password produces an error message and leaves the dialog open, so the
        // fields can be retyped below.
        type(R.id.et_password_current, "wrong");
        type(R.id.et_password_new, "nueva1");
        click(s(R.string.option_dialog_valid));
        assertShown("La contraseña actual no es correcta");
        type(R.id.et_password_current, "ana123");
        click(s(R.string.option_dialog_valid));
        // After a successful change, settings finishes and its result sends the dashboard to the
        // login screen.
        assertEquals(LoginActivity.class, returnToDashboard(settings).getClass());
        // The old password no longer signs in (login stays in front), while the new one reaches
        // the dashboard.
        assertEquals(LoginActivity.class, host.signIn("ana", "ana123").getClass());
        assertEquals(DashboardActivity.class, host.signIn("ana", "nueva1").getClass());
    }

    @Test
    public void detachFromAccountPageReturnsToLogin() {
        Activity settings = settings("ana", "ana123");
        // The server holds a non-empty device for ana before detaching and an empty string
        // afterwards.
        assertTrue(host.server.deviceOf("ana").length() > 0);
        click(s(R.string.user));
        click(s(R.string.detach));
        type(R.id.etPassword, "ana123");
        click(s(R.string.confirm));
        assertEquals(LoginActivity.class, returnToDashboard(settings).getClass());
        assertEquals("", host.server.deviceOf("ana"));
    }

    @Test
    public void parentalControlSwitchesModeBehindThePassword() {
        settings("ana", "ana123");
        click(s(R.string.parental_control));
        // Children mode is chosen with the password-validation option, and OK stores its ordinal.
        click(s(R.string.mode_children));
        click(s(R.string.parental_password_validate));
        click(s(R.string.ok));
        assertEquals(ParentalControlPrefs.Mode.CHILDREN.ordinal(), new ParentalControlPrefs(host.app).getModeSelect());
        // Now the password is asked first; a wrong one keeps the dialog closed.
        click(s(R.string.parental_control));
        type(R.id.etPassword, "nope");
        click(s(R.string.confirm));
        assertFalse(host.texts().contains(s(R.string.mode_adult)));
        click(s(R.string.parental_control));
        type(R.id.etPassword, "ana123");
        click(s(R.string.confirm));
        // Switching back to adult mode with the remove-on-close option stores ADULT.
        click(s(R.string.mode_adult));
        click(s(R.string.parental_remove_on_close));
        click(s(R.string.ok));
        assertEquals(ParentalControlPrefs.Mode.ADULT.ordinal(), new ParentalControlPrefs(host.app).getModeSelect());
        // Relaunching the dashboard shows the stored mode's label in upper case.
        open("ana", "ana123");
        assertEquals(s(R.string.mode_adult).toUpperCase(), text(R.id.tv_adult_mode));
    }

    @Test
    public void startDropsAdultModeMarkedForRemovalAndChildrenSeeOnlyTheirSlides() {
        ParentalControlPrefs prefs = new ParentalControlPrefs(host.app);
        // With the first flag set and ADULT stored, launching the dashboard hides the mode label.
        prefs.Save(true, false, ParentalControlPrefs.Mode.ADULT);
        open("ana", "ana123");
        assertFalse(dashboard.findViewById(R.id.tv_adult_mode).isShown());
        // In children mode the info panel shows the children's slide, and the adult catalog's
        // first slide never appears.
        prefs.Save(false, false, ParentalControlPrefs.Mode.CHILDREN);
        open("ana", "ana123");
        assertEquals(s(R.string.mode_children).toUpperCase(), text(R.id.tv_adult_mode));
        assertShown("Pequeños Exploradores");
        assertFalse(host.texts().contains("Horizonte Rojo"));
    }

    @Test
    public void playbackChoicesAreStoredAndShownAgain() {
        settings("ana", "ana123");
        click(s(R.string.preference));
        click(s(R.string.quality));
        click("DVD");
        click(s(R.string.ok));
        click(s(R.string.audio));
        click(s(R.string.english));
        click(s(R.string.ok));
        click(s(R.string.subtitle));
        // The colour and size radio buttons are clicked as views, looked up by id.
        click(host.frontView().findViewById(R.id.rbGreen));
        click(host.frontView().findViewById(R.id.rbLarge));
        click(s(R.string.ok));
        click(s(R.string.player));
        click(s(R.string.replay_restart));
        click(s(R.string.ok));
        assertEquals("DVD", new SettingPrefs(host.app).getSettingPreference().getQuality());

        // Reopened: subtitle style and resume choice first (closing them with Cancel), as the step's
        // own copy of the settings would write the older subtitle style back with quality or audio.
        click(s(R.string.subtitle));
        assertTrue(((CompoundButton) host.frontView().findViewById(R.id.rbGreen)).isChecked());
        assertTrue(((CompoundButton) host.frontView().findViewById(R.id.rbLarge)).isChecked());
        click(s(R.string.cancel));
        click(s(R.string.player));
        assertTrue(((CompoundButton) host.frontView().findViewById(R.id.rbRestart)).isChecked());
        click(s(R.string.cancel));
        click(s(R.string.quality));
        // checked reads the list's checked row, so the stored quality must be preselected when the
        // dialog reopens.
        assertEquals("DVD", checked(R.id.quality_list));
        click(s(R.string.ok));
        // OK pressed at once, before the dialog marks the stored quality, keeps it.
        press(s(R.string.quality));
        // Only the main looper is idled here, not a full settle, so OK reaches the dialog in its
        // first state.
        shadowOf(Looper.getMainLooper()).idle();
        click(s(R.string.ok));
        assertEquals("DVD", new SettingPrefs(host.app).getSettingPreference().getQuality());
        click(s(R.string.audio));
        assertEquals(s(R.string.english), checked(R.id.language_list));
    }

    @Test
    public void languageSwitchRestartsTheAppInEnglish() {
        Activity settings = settings("ana", "ana123");
        click(s(R.string.language));
        // The app restarts in English, so the labels are checked as literal strings rather than
        // through s().
        click(s(R.string.english));
        click(s(R.string.ok));
        Activity front = returnToDashboard(settings);
        assertEquals(DashboardActivity.class, front.getClass());
        assertShown("Movies");
        assertShown("Live TV");
    }

    @Test
    public void tutorialOpensThePlayerWithTheSettingsVideo() {
        settings("ana", "ana123");
        // StrictMode network detection with a log penalty is installed on the test's thread before
        // the tutorial starts.
        StrictMode.ThreadPolicy guard = new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(guard);
        click(s(R.string.tutorial));
        Activity player = host.settle();
        assertEquals(PlayerActivity.class, player.getClass());
        // The player receives the server's clip URL with the v=tutorial query.
        assertEquals(host.server.baseUrl() + "media/clip.mp4?v=tutorial", player.getIntent().getDataString());
        // The YouTube link was resolved off the main thread, whose network guard stays.
        assertEquals(guard.toString(), StrictMode.getThreadPolicy().toString());
    }

    // --- helpers: what a user does with the remote, read off the screen ---

    private void open(String name, String password) {
        // Signing in must land on the dashboard; any other front activity fails here.
        host.storeUser(name, password);
        dashboard = host.launch();
        assertEquals(DashboardActivity.class, dashboard.getClass());
    }

    private Activity settings(String name, String password) {
        open(name, password);
        press(s(R.string.preferences));
        // settle returns the activity now in front, which must be the settings screen.
        Activity settings = host.settle();
        assertEquals(SettingActivity.class, settings.getClass());
        return settings;
    }

    /** Android hands the finished settings' result back to the dashboard. */
    private Activity returnToDashboard(Activity settings) {
        host.settle();
        assertTrue(settings.isFinishing());
        // The dashboard receives the settings' own start intent with its result code and data. The
        // second settle returns whatever the dashboard opens in response, such as the login screen
        // or a restarted dashboard.
        shadowOf(dashboard).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        return host.settle();
    }

    /** A remote key, through the front window as Android delivers it (the window has the focus). */
    private void key(int keyCode) {
        ViewRootImpl root = host.frontView().getViewRootImpl();
        // The view root only delivers keys to a window that has focus, so focus is granted before
        // each pair.
        root.windowFocusChanged(true);
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // Advancing the clock 500 ms runs posted work due in that time, such as focus moves and
        // list scrolling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private String s(int id) {
        // Strings resolve through the front activity, so after a language switch they follow its
        // locale.
        return host.front.getString(id);
    }

    private String text(int id) {
        return ((TextView) host.front.findViewById(id)).getText().toString();
    }

    private void assertShown(String text) {
        // The failure message lists every text the host reports as shown.
        assertTrue(text + " in " + host.texts(), host.texts().contains(text));
    }

    private String checked(int listId) {
        ListView list = host.frontView().findViewById(listId);
        // The checked item is cast to String, so the list's adapter must hold strings.
        return (String) list.getItemAtPosition(list.getCheckedItemPosition());
    }

    private void type(int id, String text) {
        ((EditText) host.frontView().findViewById(id)).setText(text);
    }

    private void click(String text) {
        press(text);
        host.settle();
    }

    private void click(View view) {
        press(view);
        host.settle();
    }

    private void press(String text) {
        View view = find(host.frontView(), text);
        // Entries below the screen come into view as the remote moves down the list.
        for (int i = 0; view == null && i < 10; i++) {
            key(KeyEvent.KEYCODE_DPAD_DOWN);
            view = find(host.frontView(), text);
        }
        assertNotNull(text + " in " + host.texts(), view);
        press(view);
    }

    private void press(View view) {
        // The loop climbs until it reaches a clickable view or a direct child of an AdapterView.
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView))
            view = (View) view.getParent();
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            // List rows go through performItemClick with their position and id, so the list's item
            // listener fires as it would for a remote select.
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    private static View find(View view, String text) {
        // Hidden subtrees are skipped, so a label on a screen behind the front one is never
        // matched.
        if (!view.isShown())
            return null;
        // contentEquals compares characters, so styled text matches too. The search is depth-first
        // and returns the first match in child order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
