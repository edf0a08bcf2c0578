/*
 * Tests the funny-video player: it opens from the start screen over FeedManager.funnyItems, plays
 * one page at a time, likes, reorders, opens liked videos, downloads, shares and rebinds recycled
 * holders. openFromStart fills the funny list through the same request and callback the app uses,
 * then launches the player with the intent the start screen's button produced. Swipe, video and
 * icon helpers come from ShortPlayerTest, so both players are driven the same way.
 */
package com.evnora.makerapp;

import static com.evnora.makerapp.ShortPlayerTest.icon;
import static com.evnora.makerapp.ShortPlayerTest.swipe;
import static com.evnora.makerapp.ShortPlayerTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.VideoView;

import com.evnora.makerapp.All_Activities.Activity_FunnyPlayer;
import com.evnora.makerapp.All_Activities.Activity_Shortmod;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.feed.FeedItem;
import app.feed.FeedLoadCallback;
import app.feed.FeedManager;
import app.network.ApiClient;
import app.network.ApiService;

public class FunnyPlayerTest extends AppTestBase {

    /** Loads the funny feed as the splash does and opens the player from the start screen. */
    private Activity_FunnyPlayer openFromStart() throws Exception {
        // The request is sent straight through ApiClient, and the test waits until its callback
        // has put all 12 items into funnyItems.
        ApiClient.getRetrofit().create(ApiService.class).fetchPath(FeedManager.funnyUrl)
                .enqueue(new FeedLoadCallback(new boolean[]{true}));
        waitFor(() -> FeedManager.funnyItems.size() == 12);
        Activity_Shortmod start = Robolectric.buildActivity(Activity_Shortmod.class).setup().get();
        start.findViewById(R.id.btn_funnyvideo).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        // Built from the intent the button started, so any extras the start screen sets reach the
        // player.
        Activity_FunnyPlayer player = Robolectric.buildActivity(Activity_FunnyPlayer.class, intent).setup().get();
        idleFor(100);
        // The player works on the shared list itself, so later shuffles and likes change
        // FeedManager.funnyItems.
        assertSame(FeedManager.funnyItems, player.videos);
        return player;
    }

    @Test
    public void funnyPagerPlaysLikesShufflesAndOpensLikedVideos() throws Exception {
        Activity_FunnyPlayer player = openFromStart();
        VideoView first = video(player.recyclerView);
        assertEquals(FeedManager.funnyItems.get(0).contentUrl, shadowOf(first).getVideoURIString());
        // With no favorites yet, the liked-videos button only shows a toast.
        player.findViewById(R.id.btn_likevideo).performClick();
        assertEquals("No Videos found", ShadowToast.getTextOfLatestToast());

        // One swipe moves to index 1: the first page's video is stopped and the new page's video
        // started.
        swipe(player.recyclerView, 1);
        assertEquals(1, player.index);
        assertEquals(ShadowVideoView.STOP, shadowOf(first).getCurrentVideoState());
        assertEquals(ShadowVideoView.START, shadowOf(video(player.recyclerView)).getCurrentVideoState());
        player.likeButton.performClick();
        // Liking stores the same item object in favorites, and the icon turns to the liked
        // drawable.
        assertSame(FeedManager.funnyItems.get(1), FeedManager.favorites.get(0));
        assertEquals(R.drawable.ic_like, icon(player.likeButton));

        // Tapping the play control on the shown page pauses its video.
        player.recyclerView.getChildAt(0).findViewById(R.id.img_play).performClick();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video(player.recyclerView)).getCurrentVideoState());

        // Each button must leave the list in a different order; the copy taken before it is what
        // it is compared against.
        List<FeedItem> before = new ArrayList<>(player.videos);
        player.trendButton.performClick();
        assertNotEquals(before, player.videos);
        before = new ArrayList<>(player.videos);
        player.popularButton.performClick();
        assertNotEquals(before, player.videos);

        // Now that a favorite exists, the button opens another player over FeedManager.favorites
        // with the bottom bar hidden.
        player.findViewById(R.id.btn_likevideo).performClick();
        Intent liked = shadowOf(player).getNextStartedActivity();
        Activity_FunnyPlayer likedPlayer = Robolectric.buildActivity(Activity_FunnyPlayer.class, liked).setup().get();
        assertSame(FeedManager.favorites, likedPlayer.videos);
        assertEquals(View.GONE, likedPlayer.findViewById(R.id.Llbottom).getVisibility());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void funnySaveAndShareDownloadTheCurrentVideo() throws Exception {
        Activity_FunnyPlayer player = openFromStart();
        // Saving writes into the Funny video folder in external storage and leaves the progress
        // text at 100 %.
        player.downloadButton.performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Image save at:"));
        File saved = player.downloadedFile;
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Funny video"), saved.getParentFile());
        assertEquals("100 %", FeedManager.getInstance().downloadText.getText().toString());

        // Share sends a chooser whose inner intent carries a stream URI from the app's file
        // provider.
        player.shareButton.performClick();
        waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.evnora.makerapp.provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        // WhatsApp is not installed in the test environment, so its button shows a toast instead.
        player.whatsappButton.performClick();
        waitFor(() -> "Please Install Whatsapp".equals(ShadowToast.getTextOfLatestToast()));

        // Pointing the current item at a file the server lacks makes the next download fail with a
        // toast.
        player.videos.get(player.index).contentUrl = server.base() + "media/missing.mp4";
        player.downloadButton.performClick();
        waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPageHolderThatThePagerBindsAgainPlaysItsNewItem() throws Exception {
        Activity_FunnyPlayer player = openFromStart();
        Activity_FunnyPlayer.VideoAdapter.VideoHolder shown = (Activity_FunnyPlayer.VideoAdapter.VideoHolder)
                player.recyclerView.getChildViewHolder(player.recyclerView.getChildAt(0));
        // A second holder is created first, then the shown holder is bound to item 3; the shown
        // page must switch its video to that item's URL.
        player.adapter.createViewHolder(player.recyclerView, 0);
        player.adapter.bindViewHolder(shown, 3);
        assertEquals(player.videos.get(3).contentUrl, shadowOf(video(player.recyclerView)).getVideoURIString());
    }
}
