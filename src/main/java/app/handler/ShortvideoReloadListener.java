/*
 * VideoListAdapter uses this when its last item is bound. After the feed load, it makes the list
 * adapter rebind, whatever the loaded flag says.
 */
package app.handler;

import com.evnora.makerapp.All_Activities.Activity_Shortvideo;

import app.feed.FeedManager;

public class ShortvideoReloadListener
        implements FeedManager.FeedCallback {

    public final Activity_Shortvideo shortvideo;

    public ShortvideoReloadListener(Activity_Shortvideo shortvideo) {
        this.shortvideo = shortvideo;
    }

    @Override
    public void onFeedLoaded(boolean loaded) {
        shortvideo.adapter.notifyDataSetChanged();
    }
}
