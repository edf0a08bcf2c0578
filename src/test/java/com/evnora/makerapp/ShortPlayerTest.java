package com.evnora.makerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.evnora.makerapp.All_Activities.Activity_ShortPlayer;
import com.evnora.makerapp.Common_Ads.Live_BaseApplication;
import com.greedygame.core.adview.GGAdview;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import app.ads.AdConfig;
import app.feed.FeedItem;
import app.feed.FeedManager;

public class ShortPlayerTest extends AppTestBase {

    /**
     * Loads the first batch if the feed is still empty, then opens the player at the given
     * position, over favorites when liked is set.
     */
    private Activity_ShortPlayer open(int position, boolean liked) throws Exception {
        if (FeedManager.loadedFeeds.isEmpty()) {
            Boolean[] done = {null};
            FeedManager.loadFeed(f -> done[0] = f);
            waitFor(() -> done[0] != null);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_ShortPlayer.class);
        intent.putExtra("position", position);
        if (liked) {
            // Only the key matters to the player, which then shows the favorites list.
            intent.putExtra("islikevideo", "");
        }
        Activity_ShortPlayer player = Robolectric.buildActivity(Activity_ShortPlayer.class, intent).setup().get();
        // Lets the pager lay out and bind the first page before the test looks at it.
        idleFor(100);
        return player;
    }

    /** Drags the pager one page forward or back and lets it settle, as a swipe does. */
    static void swipe(androidx.recyclerview.widget.RecyclerView pager, int direction) {
        // One pager height per call: 1 moves to the next page, -1 to the previous.
        pager.smoothScrollBy(0, direction * pager.getHeight());
        settle();
    }

    /** Runs frame after frame, as the screen does while a scroll or an animation goes on. */
    static void settle() {
        // 120 frames of 16 ms, about 1.9 s of looper time, long enough for a smooth scroll or a
        // fade to finish and the snap to settle.
        for (int i = 0; i < 120; i++) {
            idleFor(16);
        }
    }

    /**
     * Gives the resource id the drawable was made from, so icons can be compared with R.drawable
     * values.
     */
    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static VideoView video(androidx.recyclerview.widget.RecyclerView pager) {
        // The first attached child, which after a settled swipe is the page on screen.
        return pager.getChildAt(0).findViewById(R.id.video_view);
    }

    @Test
    public void pagerOpensAtItsPositionAndEachSwipeMovesPlaybackAndTheLikeIcon() throws Exception {
        // Opened and finished once only to fill the feed, so item 3 exists to be marked as a
        // favorite before the real open.
        open(0, false).finish();
        FeedManager.favorites.add(FeedManager.loadedFeeds.get(3));
        Activity_ShortPlayer player = open(2, false);
        VideoView first = video(player.recyclerView);
        // Opening at 2 shows adapter position 2 and plays that item's URL.
        assertEquals(2, player.recyclerView.getChildAdapterPosition(player.recyclerView.getChildAt(0)));
        assertEquals(2, player.position);
        assertEquals(ShadowVideoView.START, shadowOf(first).getCurrentVideoState());
        assertEquals(FeedManager.loadedFeeds.get(2).contentUrl, shadowOf(first).getVideoURIString());

        // Moving to page 3 stops the previous video and plays the new one; item 3 is a favorite,
        // so the icon reads liked.
        swipe(player.recyclerView, 1);
        assertEquals(3, player.position);
        assertEquals(ShadowVideoView.STOP, shadowOf(first).getCurrentVideoState());
        VideoView second = video(player.recyclerView);
        assertEquals(ShadowVideoView.START, shadowOf(second).getCurrentVideoState());
        assertEquals(R.drawable.ic_like, icon(player.likeButton));

        // Back on page 2 the video shown before is stopped and the icon reads unliked, since item
        // 2 was never liked.
        swipe(player.recyclerView, -1);
        assertEquals(2, player.position);
        assertEquals(ShadowVideoView.STOP, shadowOf(second).getCurrentVideoState());
        assertEquals(R.drawable.ic_unlike, icon(player.likeButton));
        assertEquals(2, player.recyclerView.getChildAdapterPosition(player.recyclerView.getChildAt(0)));
    }

    @Test
    public void aPageHolderThatThePagerBindsAgainPlaysItsNewItem() throws Exception {
        Activity_ShortPlayer player = open(0, false);
        Activity_ShortPlayer.VideoPagerAdapter.VideoViewHolder shown = (Activity_ShortPlayer.VideoPagerAdapter.VideoViewHolder)
                player.recyclerView.getChildViewHolder(player.recyclerView.getChildAt(0));
        // a later page's holder is made, then the shown holder is bound again, as when pages recycle
        player.adapter.createViewHolder(player.recyclerView, 0);
        // Binding the shown holder to item 3 has to swap its video to item 3's URL rather than
        // keep the old one.
        player.adapter.bindViewHolder(shown, 3);
        assertEquals(player.videos.get(3).contentUrl, shadowOf(video(player.recyclerView)).getVideoURIString());
    }

    @Test
    public void leavingTheScreenPausesTheShownPageAndComingBackPlaysIt() throws Exception {
        Activity_ShortPlayer player = open(0, false);
        // Five swipes from page 0 land on page 5, the last of the first six.
        for (int i = 0; i < 5; i++) {
            swipe(player.recyclerView, 1);
        }
        // the last page loads more, so the pager makes a page beyond the shown one
        waitFor(() -> FeedManager.loadedFeeds.size() == 12);
        // The pause and resume calls are made directly, and each must reach the shown page's
        // video.
        player.onPause();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video(player.recyclerView)).getCurrentVideoState());
        player.onResume();
        assertEquals(ShadowVideoView.START, shadowOf(video(player.recyclerView)).getCurrentVideoState());
    }

    @Test
    public void aFailedDownloadIsReportedAndNeitherSavedNorShared() throws Exception {
        Activity_ShortPlayer player = open(0, false);
        // The item now points at a file the server lacks, so the download fails with one toast.
        player.videos.get(0).contentUrl = server.base() + "media/missing.mp4";
        player.downloadButton.performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        // Share downloads first, so it fails the same way, starts no activity and leaves the
        // progress dialog closed.
        player.shareButton.performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(player).getNextStartedActivity());
        assertFalse(FeedManager.getInstance().progressDialog.isShowing());
    }

    @Test
    public void playControlTogglesPlaybackAndTheOverlayHidesOncePrepared() throws Exception {
        Activity_ShortPlayer player = open(0, false);
        View page = player.recyclerView.getChildAt(0);
        VideoView videoView = page.findViewById(R.id.video_view);
        // the play icon is what the listener fades: in while paused, out while playing
        ImageView playIcon = page.findViewById(R.id.img_play);
        // Zero alpha at the start means the video opens playing.
        assertEquals(0f, playIcon.getAlpha(), 0.01);
        // Each tap flips playback, and settle lets the fade animation reach its end value.
        page.findViewById(R.id.img_play).performClick();
        settle();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(videoView).getCurrentVideoState());
        assertEquals(1f, playIcon.getAlpha(), 0.01);
        page.findViewById(R.id.img_play).performClick();
        settle();
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
        assertEquals(0f, playIcon.getAlpha(), 0.01);

        assertEquals(View.VISIBLE, player.progressLayout.getVisibility());
        // Preparing the video hides the loading overlay.
        shadowOf(videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(View.GONE, player.progressLayout.getVisibility());
        // Shown again so the rendering-start event can be checked on its own; the listener is read
        // from VideoView's mOnInfoListener field by reflection.
        player.progressLayout.setVisibility(View.VISIBLE);
        MediaPlayer mediaPlayer = new MediaPlayer();
        ReflectionHelpers.<MediaPlayer.OnInfoListener>getField(videoView, "mOnInfoListener")
                .onInfo(mediaPlayer, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        assertEquals(View.GONE, player.progressLayout.getVisibility());
        // The same event turns looping on for the player it gets.
        assertTrue(mediaPlayer.isLooping());
    }

    @Test
    public void likeTogglesTheSavedFavoriteAndLikedVideosOpenOnlyWhenThereAreSome() throws Exception {
        Activity_ShortPlayer player = open(1, false);
        // No favorites yet, so the liked-videos button only shows a toast.
        player.findViewById(R.id.btn_likevideo).performClick();
        assertEquals("No Videos found", ShadowToast.getTextOfLatestToast());

        // Liking item 1 adds that object to favorites, saves the list under MyObject with its URL,
        // and shows the liked icon.
        player.likeButton.performClick();
        FeedItem liked = FeedManager.loadedFeeds.get(1);
        assertEquals(1, FeedManager.favorites.size());
        assertSame(liked, FeedManager.favorites.get(0));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(player).getString("MyObject", "")
                .contains(liked.contentUrl));
        assertEquals(R.drawable.ic_like, icon(player.likeButton));

        // With one favorite the button opens a player over the favorites list, with the like
        // controls and bottom bar hidden.
        player.findViewById(R.id.btn_likevideo).performClick();
        Intent likedIntent = shadowOf(player).getNextStartedActivity();
        assertTrue(likedIntent.hasExtra("islikevideo"));
        Activity_ShortPlayer likedPlayer = Robolectric.buildActivity(Activity_ShortPlayer.class, likedIntent).setup().get();
        idleFor(100);
        assertSame(FeedManager.favorites, likedPlayer.videos);
        assertEquals(View.GONE, likedPlayer.findViewById(R.id.btn_likevideo).getVisibility());
        assertEquals(View.GONE, likedPlayer.likeButton.getVisibility());
        assertEquals(View.GONE, likedPlayer.findViewById(R.id.Llbottom).getVisibility());
        // Opening the liked player loaded nothing more; the feed still holds one batch.
        assertEquals(6, FeedManager.loadedFeeds.size());

        // A second tap on the first player removes the favorite and saves an empty list.
        player.likeButton.performClick();
        assertTrue(FeedManager.favorites.isEmpty());
        assertEquals("[]", PreferenceManager.getDefaultSharedPreferences(player).getString("MyObject", ""));
        assertEquals(R.drawable.ic_unlike, icon(player.likeButton));
    }

    @Test
    public void trendAndPopularShuffleTheList() throws Exception {
        Activity_ShortPlayer player = open(0, false);
        // Each button must reorder the list: same size, same items, different order.
        for (int id : new int[]{R.id.trend, R.id.popular}) {
            List<FeedItem> before = new ArrayList<>(player.videos);
            player.findViewById(id).performClick();
            assertNotEquals(before, player.videos);
            assertEquals(before.size(), player.videos.size());
            assertTrue(player.videos.containsAll(before));
        }
    }

    @Test
    public void bindingTheLastPageLoadsMore() throws Exception {
        // Opening at page 5 binds the last page of the first batch, which loads another six; the
        // adapter shows the same list.
        Activity_ShortPlayer player = open(5, false);
        waitFor(() -> FeedManager.loadedFeeds.size() == 12);
        assertSame(FeedManager.loadedFeeds, player.videos);
        assertEquals(12, player.adapter.getItemCount());
    }

    @Test
    public void saveDownloadsWithProgressIntoFunnyVideoThenShowsTheAd() throws Exception {
        // An interstitial id is set and the ad loaded before the download, so the ad can appear
        // when it ends.
        AdConfig.interstitialAdUnitId = "interstitial-unit-1";
        ((Live_BaseApplication) RuntimeEnvironment.getApplication()).loadAds();
        Activity_ShortPlayer player = open(2, false);
        player.downloadButton.performClick();
        // The progress dialog is shown as soon as the download starts.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TextView progress = FeedManager.getInstance().downloadText;
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Image save at:"));

        // The bytes saved match the served media file, and the toast names the saved path.
        assertEquals("100 %", progress.getText().toString());
        File saved = player.videoFile;
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Funny video"), saved.getParentFile());
        assertEquals("Image save at:" + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(Paths.get("stubs/data/media/blue.mp4")),
                Files.readAllBytes(saved.toPath())));
        // The progress dialog closes, and the latest dialog is now the ad holding the ad view.
        assertFalse(FeedManager.getInstance().progressDialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content))
                .getChildAt(0) instanceof GGAdview);
    }

    @Test
    public void shareSendsTheDownloadedFileThroughTheProviderOrAsksToInstallTheApp() throws Exception {
        Activity_ShortPlayer player = open(0, false);
        // Share downloads the current video, then starts a chooser.
        player.shareButton.performClick();
        waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The inner intent sends the downloaded file as video/mp4 through the app's provider, with
        // a path ending in that file's name.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.evnora.makerapp.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(player.videoFile.getName()));
        assertEquals("video/mp4", share.getType());

        // WhatsApp is absent, so its button only shows a toast.
        player.whatsappButton.performClick();
        waitFor(() -> "Please Install Whatsapp".equals(ShadowToast.getTextOfLatestToast()));

        // Once Facebook's package is installed, its button's chooser targets that package;
        // Instagram is still absent and gets a toast.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        player.facebookButton.performClick();
        waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
        Intent toFacebook = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", toFacebook.getPackage());
        player.instagramButton.performClick();
        waitFor(() -> "Please Install Instagram".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void backGoesThroughTheApplication() throws Exception {
        // Starts the count at 7; the back press counts once, reaching 8, and the empty frequency
        // means no ad shows.
        AdConfig.adLoad = 7;
        Activity_ShortPlayer player = open(0, false);
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertEquals(8, AdConfig.adLoad);
    }
}
