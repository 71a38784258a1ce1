package com.zalvolio.tv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The program's start (not part of the test run): the app in its host, from the launcher, with a
 * screenshot of the front window in target/start.png and the texts it shows printed.
 * -Dstart.qualifiers=... starts it on another device (the default is a 1080p Android TV).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Start {
    @Test
    public void start() throws Exception {
        String qualifiers = System.getProperty("start.qualifiers");
        if (qualifiers != null && !qualifiers.isEmpty())
            RuntimeEnvironment.setQualifiers(qualifiers);
        AppHost host = new AppHost();
        try {
            host.launch();
            host.screenshot("target/start.png");
            System.out.println("Front activity: " + host.front.getClass().getName());
            for (String text : host.texts())
                System.out.println("  " + text);
        } finally {
            host.stop();
        }
    }
}
