package io.quaretro.csiro;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void firstLaunchListsTheGroupsEvents() {
        SplashOneActivity splash = Robolectric.buildActivity(SplashOneActivity.class).setup().get();
        FirstActivityNew first = AppTestSupport.follow(splash, FirstActivityNew.class, 10000);
        Activity a = first;
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(a.getWindow().getDecorView())
                .contains("Open Science Day 2031"), 15000));
    }
}
