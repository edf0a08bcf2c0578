/*
 * Robolectric tests for ad placement: banner and native slots fill only when their unit ids are
 * set, and the interstitial appears on every ads_freq-th counted launch or back press. Each test
 * begins with all ad ids and the frequency cleared and the counter at zero, so the first half of a
 * test sees no ads until it sets values in AdConfig.
 */
package com.evnora.makerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.evnora.makerapp.All_Activities.Activity_ShortPlayer;
import com.evnora.makerapp.All_Activities.Activity_Shortmod;
import com.evnora.makerapp.All_Activities.Activity_Shortvideo;
import com.greedygame.core.adview.GGAdview;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.ads.AdConfig;

public class AdsTest extends AppTestBase {

    /**
     * Counts GGAdview children in a slot and folds in visibility: a visible slot returns the
     * count, a hidden one returns -count-1, so -1 means hidden and empty while 0 means shown but
     * empty.
     */
    private static int ads(Activity activity, int slot) {
        ViewGroup container = activity.findViewById(slot);
        int count = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            count += container.getChildAt(i) instanceof GGAdview ? 1 : 0;
        }
        return container.getVisibility() == View.VISIBLE ? count : -count - 1;
    }

    @Test
    public void bannerAndNativeSlotsLoadOnlyWhenTheirIdsAreSet() {
        Activity_Shortmod start = Robolectric.buildActivity(Activity_Shortmod.class).setup().get();
        Activity_Shortvideo grid = Robolectric.buildActivity(Activity_Shortvideo.class).setup().get();
        idleFor(0);
        // With no native id the template slot is hidden and empty, whereas the banner slot stays
        // visible but holds no ad.
        assertEquals(-1, ads(start, R.id.my_template));
        assertEquals(0, ads(grid, R.id.banner_ads));

        // New activities are built after the ids are set, since the slots read the ids as each
        // screen is set up.
        AdConfig.nativeAdUnitId = "native-unit-1";
        AdConfig.bannerAdUnitId = "banner-unit-1";
        start = Robolectric.buildActivity(Activity_Shortmod.class).setup().get();
        grid = Robolectric.buildActivity(Activity_Shortvideo.class).setup().get();
        Activity_ShortPlayer player = Robolectric.buildActivity(Activity_ShortPlayer.class).setup().get();
        idleFor(0);
        assertEquals(1, ads(start, R.id.my_template));
        assertEquals(1, ads(grid, R.id.banner_ads));
        assertEquals(1, ads(player, R.id.banner_ads));
    }

    @Test
    public void interstitialShowsOnEveryAdsFreqthLaunchOrBackPress() {
        AdConfig.interstitialAdUnitId = "interstitial-unit-1";
        AdConfig.adFrequency = "2";
        Activity_Shortmod start = Robolectric.buildActivity(Activity_Shortmod.class).setup().get();
        idleFor(0);
        // First counted navigation: adLoad becomes 1 and 1 % 2 is not 0, so no dialog appears.
        start.findViewById(R.id.btn_hot_video).performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
        Activity_ShortPlayer player = Robolectric.buildActivity(Activity_ShortPlayer.class).setup().get();
        // The back press makes the count 2, a multiple of 2, so the dialog opens holding the ad
        // view as its content's first child.
        player.onBackPressed();
        assertTrue(player.isFinishing());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertTrue(ad.findViewById(android.R.id.content) instanceof ViewGroup);
        assertSame(GGAdview.class, ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).getClass());

        // An empty frequency fails to parse, so the next two clicks raise the count to 4 but leave
        // the earlier dialog as the latest one.
        AdConfig.adFrequency = "";
        start.findViewById(R.id.btn_hot_video).performClick();
        start.findViewById(R.id.btn_hot_video).performClick();
        assertSame(ad, ShadowDialog.getLatestDialog());
        assertEquals(4, AdConfig.adLoad);
        AdConfig.adFrequency = "2";
        // Counts 5 and 6 follow; 6 % 2 == 0, so a fresh dialog is shown.
        start.findViewById(R.id.btn_hot_video).performClick();
        start.findViewById(R.id.btn_hot_video).performClick();
        assertNotSame(ad, ShadowDialog.getLatestDialog());
    }
}
