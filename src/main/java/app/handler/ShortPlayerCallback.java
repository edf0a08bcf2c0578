/*
 * When a feed load finishes, points the player's video list at FeedManager.loadedFeeds and
 * refreshes the player's adapter, whether or not the load reported success.
 */
package app.handler;

import com.evnora.makerapp.All_Activities.Activity_ShortPlayer;

import app.feed.FeedManager;

public class ShortPlayerCallback
        implements FeedManager.FeedCallback {

    public final Activity_ShortPlayer player;

    public ShortPlayerCallback(Activity_ShortPlayer player) {
        this.player = player;
    }

    @Override
    public void onFeedLoaded(boolean loaded) {
        player.videos = FeedManager.loadedFeeds;
        player.adapter.notifyDataSetChanged();
    }
}
