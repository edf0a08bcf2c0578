/*
 * Robolectric tests of the Activity_Shortmod start screen's buttons, each checked through the
 * intent it starts. Every video button must empty FeedManager's loaded feeds, turn useNewApi off
 * and open Activity_FunnyPlayer or Activity_Shortvideo. Share, rate, more apps and policy are
 * checked by their chooser, data and category. The last test turns on activity checking so that
 * only a browser resolves the web store page, proving that rate falls back to it.
 */
package com.evnora.makerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.evnora.makerapp.All_Activities.Activity_FunnyPlayer;
import com.evnora.makerapp.All_Activities.Activity_Shortmod;
import com.evnora.makerapp.All_Activities.Activity_Shortvideo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.ads.AdConfig;
import app.feed.FeedItem;
import app.feed.FeedManager;

public class StartScreenTest extends AppTestBase {
    /**
     * STORE is both the shared text and the rate fallback, so one constant keeps the two tests in
     * step.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=com.evnora.makerapp";

    /**
     * setup() takes the activity through create, start and resume, so its buttons are ready to
     * click.
     */
    private Activity_Shortmod start() {
        return Robolectric.buildActivity(Activity_Shortmod.class).setup().get();
    }

    @Test
    public void videoButtonsResetTheFeedAndOpenTheirScreensThroughTheApplication() {
        Activity_Shortmod screen = start();
        int[] ids = {R.id.btn_tiktokvideo, R.id.btn_Trend_video, R.id.btn_popular_video, R.id.btn_hot_video,
                R.id.btn_funnyvideo};
        for (int id : ids) {
            // Before each click, a feed item is added and useNewApi is set true. The asserts after
            // the click then prove this button reset them, not an earlier one.
            FeedManager.loadedFeeds.add(new FeedItem());
            FeedManager.useNewApi = true;
            screen.findViewById(id).performClick();
            // Only btn_funnyvideo opens Activity_FunnyPlayer; every other video button opens
            // Activity_Shortvideo.
            Class<?> expected = id == R.id.btn_funnyvideo ? Activity_FunnyPlayer.class : Activity_Shortvideo.class;
            assertEquals(expected.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(FeedManager.loadedFeeds.isEmpty());
            assertFalse(FeedManager.useNewApi);
        }
        // adLoad is checked once, after all five clicks, so it reflects the buttons together
        // rather than each one.
        assertEquals(5, AdConfig.adLoad);
    }

    @Test
    public void shareRateMoreAppsAndPolicyOpenTheirPages() {
        Activity_Shortmod screen = start();
        screen.findViewById(R.id.shareapp).performClick();
        // Share goes through a chooser; the ACTION_SEND intent carrying the store link sits inside
        // it as EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));

        screen.findViewById(R.id.rateapp).performClick();
        // Without activity checking every intent starts, so rate's first choice, the market link,
        // is what gets recorded.
        assertEquals("market://details?id=com.evnora.makerapp", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.moreapps).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio",
                shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.policy).performClick();
        Intent policy = shadowOf(screen).getNextStartedActivity();
        // The policy URL comes from the privacy string resource, and the browsable category marks
        // the intent as safe for a browser to open.
        assertEquals(screen.getString(R.string.privacy), policy.getDataString());
        assertTrue(policy.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void rateFallsBackToTheWebPageWhenNoStoreAppTakesIt() {
        // With checkActivities on, Robolectric fails to start any intent that nothing resolves, so
        // the market link, which nothing resolves here, cannot start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // A made-up browser is registered for ACTION_VIEW on STORE only, so the web fallback is
        // the one intent that can start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), browser);
        Activity_Shortmod screen = start();
        screen.findViewById(R.id.rateapp).performClick();
        assertEquals(STORE, shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
