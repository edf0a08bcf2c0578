package com.evnora.makerapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.ads.AdConfig;
import app.feed.FeedManager;
import app.network.ApiClient;
import okhttp3.Dispatcher;
import standin.StandInServer;

/** Starts the stand-in server for each test and resets the app's static state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // storage is granted, as after the user's first answer, so no screen asks again
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // configName lets a subclass serve a different config file to the same server.
        server = new StandInServer(0, configName());
        // each test has its own external storage folder, which FileProvider would otherwise keep
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Set before any screen starts, so the app reads its remote config from this test's
        // server.
        System.setProperty("remoteconfig.url", server.configUrl());
        // FeedManager keeps its lists, page count, listener and hosts in static fields that
        // outlive a test, so every one is reset and its URLs aimed at this test's server.
        FeedManager.favorites.clear();
        FeedManager.loadedFeeds.clear();
        FeedManager.funnyItems.clear();
        FeedManager.pageCount = 0;
        FeedManager.listener = null;
        FeedManager.ready = true;
        FeedManager.useNewApi = false;
        FeedManager.instance = null;
        FeedManager.myHost = server.base() + "my/";
        FeedManager.myPath = "/list";
        FeedManager.hotHost = server.base() + "hot/";
        FeedManager.hotPath = "feed";
        FeedManager.funnyUrl = server.base() + "funny";
        ApiClient.retrofit = null;
        // Empty ad ids keep the interstitial from loading, and an empty frequency never parses, so
        // no ad dialog shows unless a test sets these.
        AdConfig.adLoad = 0;
        AdConfig.nativeAdUnitId = "";
        AdConfig.bannerAdUnitId = "";
        AdConfig.interstitialAdUnitId = "";
        AdConfig.adFrequency = "";
    }

    @After
    public void stopServer() throws InterruptedException {
        // a feed request still in flight answers in this test, not into the next test's lists
        Dispatcher dispatcher = ApiClient.clientBuilder.build().dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() == 0);
        // Delivers the callbacks those calls posted to the main thread before the server goes
        // away.
        shadowOf(Looper.getMainLooper()).idle();
        server.close();
    }

    protected String configName() {
        return "config.json";
    }

    /** Runs the main looper until the condition holds, as the device would while waiting. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds of wall time; past that the assertion fails the test with "timed out".
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep gives background threads time to answer, and the idle then runs whatever
            // they posted to the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Advances the paused main looper's clock and runs what becomes due; idleFor(0) runs only
     * tasks already due.
     */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
