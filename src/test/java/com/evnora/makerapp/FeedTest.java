package com.evnora.makerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evnora.makerapp.All_Activities.Activity_ShortPlayer;
import com.evnora.makerapp.All_Activities.Activity_Shortmod;
import com.evnora.makerapp.All_Activities.Activity_Shortvideo;
import com.google.gson.JsonSyntaxException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.feed.FeedManager;

public class FeedTest extends AppTestBase {

    /**
     * commit writes synchronously, so the value is already stored when the next activity reads it
     * during setup.
     */
    private static void save(String json) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("MyObject", json).commit();
    }

    @Test
    public void gridRestoresFavoritesLoadsTheOldFeedAndOpensThePlayerOnATap() throws Exception {
        // One saved favorite; the grid must restore it into FeedManager.favorites when it is
        // created.
        save("[{\"thumbnailUrl\":\"t\",\"contentUrl\":\"liked\"}]");
        Activity_Shortvideo grid = Robolectric.buildActivity(Activity_Shortvideo.class).setup().get();
        assertEquals("liked", FeedManager.favorites.get(0).contentUrl);

        RecyclerView list = grid.findViewById(R.id.RvVideoList);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(server.base() + "media/red.png", FeedManager.loadedFeeds.get(0).thumbnailUrl);
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        ImageView thumb = list.getChildAt(0).findViewById(R.id.thumbimage);
        waitFor(() -> thumb.getDrawable() != null);

        // Tapping the second cell opens the player with a position extra equal to that cell's
        // adapter position.
        list.getChildAt(1).performClick();
        Intent open = shadowOf(grid).getNextStartedActivity();
        assertEquals(Activity_ShortPlayer.class.getName(), open.getComponent().getClassName());
        assertEquals(list.getChildAdapterPosition(list.getChildAt(1)), open.getIntExtra("position", -1));
    }

    @Test
    public void bindingTheLastCellLoadsTheNextBatch() throws Exception {
        Activity_Shortvideo grid = Robolectric.buildActivity(Activity_Shortvideo.class).setup().get();
        RecyclerView list = grid.findViewById(R.id.RvVideoList);
        // the first batch's last cell shows in the first screen, so a second batch follows
        waitFor(() -> FeedManager.loadedFeeds.size() == 12 && list.getChildCount() > 0);
        // After two batches the adapter holds all 12; scrolling to the last one binds it and a
        // third batch brings the list to 18.
        assertEquals(12, list.getAdapter().getItemCount());
        list.scrollToPosition(11);
        waitFor(() -> FeedManager.loadedFeeds.size() == 18);
    }

    @Test
    public void savedFavoritesThatAreNotOneJsonListFail() {
        // Truncated JSON fails while the grid starts.
        save("[{\"contentUrl\":");
        assertThrows(JsonSyntaxException.class, () -> Robolectric.buildActivity(Activity_Shortvideo.class).setup());
        // Two lists one after the other also fail, so the stored text has to be exactly one JSON
        // list.
        save("[] []");
        assertThrows(JsonSyntaxException.class, () -> Robolectric.buildActivity(Activity_Shortvideo.class).setup());
    }

    @Test
    public void newApiPostsPageByPageAndAnInFlightLoadOnlyHandsOnItsResult() throws Exception {
        FeedManager.useNewApi = true;
        boolean[] firstCalled = {false};
        boolean[] failed = {true};
        int[] calls = {0};
        // Two loads start back to back; only the second callback runs, and only one page is added,
        // so the in-flight request serves the later caller rather than starting a second request.
        FeedManager.loadFeed(f -> firstCalled[0] = true);
        FeedManager.loadFeed(f -> {
            calls[0]++;
            failed[0] = f;
        });
        waitFor(() -> calls[0] == 1);
        assertFalse(firstCalled[0]);
        assertFalse(failed[0]);
        assertEquals(1, FeedManager.pageCount);
        assertEquals(6, FeedManager.loadedFeeds.size());
        assertEquals(server.base() + "media/red.mp4", FeedManager.loadedFeeds.get(0).contentUrl);

        // A further load asks for page 2 and appends, giving pageCount 2 and 12 items.
        FeedManager.loadFeed(f -> calls[0]++);
        waitFor(() -> calls[0] == 2);
        assertEquals(2, FeedManager.pageCount);
        assertEquals(12, FeedManager.loadedFeeds.size());
    }

    @Test
    public void aLoadThatGetsNoAnswerReportsFailure() throws Exception {
        // With the server gone the request gets no answer, so the callback reports true and
        // nothing is added.
        server.close();
        Boolean[] failed = {null};
        FeedManager.loadFeed(f -> failed[0] = f);
        waitFor(() -> failed[0] != null);
        assertTrue(failed[0]);
        assertTrue(FeedManager.loadedFeeds.isEmpty());
    }

    @Test
    public void aFailedLoadOnEitherApiLetsTheNextLoadSendItsRequest() throws Exception {
        for (boolean newApi : new boolean[]{false, true}) {
            FeedManager.useNewApi = newApi;
            String hotHost = FeedManager.hotHost, myHost = FeedManager.myHost;
            // Both hosts point at a path the server lacks, so whichever API is in use fails;
            // restoring them proves a failed load does not block the next one from sending.
            FeedManager.hotHost = FeedManager.myHost = server.base() + "missing/";
            Boolean[] failed = {null};
            FeedManager.loadFeed(f -> failed[0] = f);
            waitFor(() -> failed[0] != null);
            assertTrue(failed[0]);

            FeedManager.hotHost = hotHost;
            FeedManager.myHost = myHost;
            failed[0] = null;
            FeedManager.loadFeed(f -> failed[0] = f);
            waitFor(() -> failed[0] != null);
            assertFalse(failed[0]);
        }
        // One successful load per API, six items each, gives 12.
        assertEquals(12, FeedManager.loadedFeeds.size());
    }

    @Test
    public void permissionsAreAskedThroughDexterOnlyWhenWriteIsMissing() {
        Activity_Shortmod screen = Robolectric.buildActivity(Activity_Shortmod.class).setup().get();
        // Storage was granted in setup, so no prompt activity starts.
        FeedManager.requestPermissions(screen);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Once write storage is denied, the next request opens Dexter's prompt activity.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeedManager.requestPermissions(screen);
        Intent dexter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(dexter);
        assertEquals("com.karumi.dexter.DexterActivity", dexter.getComponent().getClassName());
    }
}
