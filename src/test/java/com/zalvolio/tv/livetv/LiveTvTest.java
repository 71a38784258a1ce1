package com.zalvolio.tv.livetv;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvolio.tv.AppHost;
import com.zalvolio.tv.R;
import com.zalvolio.tv.v2.channels.ChannelActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveTvTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.storeUser("ana", "ana123");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void tvButtonOpensChannelsWithGuideAndZaps() {
        ChannelActivity tv = (ChannelActivity) open(R.string.tvs);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Noticias 24", "Canal Uno", "Deportes", "Lista Premium")));
        assertFalse(texts.contains("Noche Roja"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("\\d\\d:\\d\\d - (Noticiero Matutino|Economía Hoy|Entrevista Central|Noticiero Estelar)")));
        assertEquals("Noticias 24", tv.presenter.getChannelSelected().getTitle());

        tv.onClickNextLister();
        run(1000);
        assertEquals("Canal Uno", tv.presenter.getChannelSelected().getTitle());
        tv.presenter.channelPrevious();
        assertEquals("Noticias 24", tv.presenter.getChannelSelected().getTitle());
    }

    private Activity open(int button) {
        host.launch();
        View view = find(host.front.getWindow().getDecorView(), host.app.getString(button));
        while (view.getId() != R.id.dashboard_menu_item)
            view = (View) view.getParent();
        view.performClick();
        run(3000);
        Intent next = shadowOf(host.front).getNextStartedActivity();
        host.front = Robolectric.buildActivity(ChannelActivity.class, next).setup().get();
        run(6000);
        return host.front;
    }

    /** Runs the main looper for the given time (a playing player keeps it busy forever). */
    private static void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            AppHost.sleep(50);
        }
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
