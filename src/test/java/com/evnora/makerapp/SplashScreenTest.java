package com.evnora.makerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evnora.makerapp.All_Activities.Activity_Shortmod;
import com.evnora.makerapp.All_Activities.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdConfig;
import app.feed.FeedManager;

public class SplashScreenTest extends AppTestBase {

    @Test
    public void withoutNetworkItToastsAndStays() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what SplashScreen's connectivity check sees as offline; it must
        // be set before the activity is built, or the check has already passed.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idleFor(3000);

        assertEquals("Check Your Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // A null remoteConfig field is the test's check that no config fetch was begun once the
        // network check failed.
        assertNull(splash.remoteConfig);
    }

    @Test
    public void configSetsHostsAndAdsLoadsFunnyFeedAndOpensStartScreen() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The wait ends only when both signals are in place, so the asserts below never see a
        // half-applied config. These are a non-empty interstitial id (ad ids applied) and exactly
        // twelve funny items (feed parsed).
        waitFor(() -> AdConfig.interstitialAdUnitId.length() > 0 && FeedManager.funnyItems.size() == 12);

        assertEquals(server.base() + "my/", FeedManager.myHost);
        assertEquals("/list", FeedManager.myPath);
        assertEquals(server.base() + "hot/", FeedManager.hotHost);
        assertEquals("feed", FeedManager.hotPath);
        assertEquals(server.base() + "funny", FeedManager.funnyUrl);
        assertEquals("native-unit-1", AdConfig.nativeAdUnitId);
        assertEquals("banner-unit-1", AdConfig.bannerAdUnitId);
        assertEquals("interstitial-unit-1", AdConfig.interstitialAdUnitId);
        assertEquals("3", AdConfig.adFrequency);
        // The first item's contentUrl resolves to the server's media path, which shows that item
        // links are taken relative to the same server.
        assertEquals(server.base() + "media/red.mp4", FeedManager.funnyItems.get(0).contentUrl);
        // Right after the load nothing has been started yet: the move to the start screen is
        // delayed, not triggered by the load itself.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // After 2000 ms of idling the delayed step has run, opening Activity_Shortmod and
        // finishing the splash.
        idleFor(2000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Activity_Shortmod.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void forceUpdateShowsDialogWhoseButtonsUpdateOrExit() throws Exception {
        // The default server is closed and replaced by one serving config-update.json. Port 0 lets
        // the system pick a free port, so the property below must be reset to the new configUrl
        // before the activity is built.
        server.close();
        server = new standin.StandInServer(0, "config-update.json");
        System.setProperty("remoteconfig.url", server.configUrl());

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The test waits until the latest dialog is an AlertDialog, since other dialogs may be
        // shown before the update prompt.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("A new version is out. Please update to keep watching.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // The positive button opens the store listing through ACTION_VIEW on a market link, and
        // the splash is left open rather than finished.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        Intent update = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("market://details?id=com.evnora.makerapp", update.getDataString());
        assertFalse(splash.isFinishing());

        // Even after 2000 ms no start screen opens, so a forced update blocks the normal path on.
        idleFor(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // A second splash is built because the first dialog's positive button is spent. The wait
        // compares by identity so it ends only on the new dialog, whose negative button must
        // finish that second splash.
        SplashScreen second = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        assertTrue(second.isFinishing());
    }

    @Test
    public void configServerDownToastsAndGoesOnWithTheValuesItHas() throws Exception {
        // The first run loads the config while the server is up, so the static fields hold known
        // values before the server goes down.
        SplashScreen first = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitFor(() -> AdConfig.interstitialAdUnitId.equals("interstitial-unit-1"));
        // Idling lets the first splash finish its delayed step, so its intent does not mix with
        // the second splash's.
        idleFor(2000);
        String host = FeedManager.hotHost;
        // Closing the server makes the second splash's config fetch fail.
        server.close();

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitFor(() -> "You Have Slow Internet Connection !!".equals(ShadowToast.getTextOfLatestToast()));
        // FeedManager and AdConfig are static, so the values from the first run survive the failed
        // fetch and must be unchanged.
        assertEquals(host, FeedManager.hotHost);
        assertEquals("interstitial-unit-1", AdConfig.interstitialAdUnitId);
        // A failed fetch still leads on to the start screen after the same delay.
        idleFor(2000);
        assertEquals(Activity_Shortmod.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
