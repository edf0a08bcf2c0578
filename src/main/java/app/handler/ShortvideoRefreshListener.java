/*
 * Refreshes the short-video list adapter after each feed load, ignoring the loaded flag, so the
 * list redraws from whatever items it holds at that moment.
 */
package app.handler;

import com.evnora.makerapp.All_Activities.Activity_Shortvideo;

import app.feed.FeedManager;

public class ShortvideoRefreshListener
        implements FeedManager.FeedCallback {

    public final Activity_Shortvideo shortvideo;

    public ShortvideoRefreshListener(Activity_Shortvideo shortvideo) {
        this.shortvideo = shortvideo;
    }

    @Override
    public void onFeedLoaded(boolean loaded) {
        shortvideo.adapter.notifyDataSetChanged();
    }
}
