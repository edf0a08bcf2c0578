/*
 * Handles a Retrofit answer by turning the body back into JSON text with Gson, reading each
 * entry's url from its data array into a FeedItem, and appending the items to
 * FeedManager.funnyItems. The outcome goes into slot 0 of the shared failedFlags array. The
 * listener stored in FeedManager is then told once and cleared.
 */
package app.feed;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for feed API responses. Parses the "data" array of feed items and appends them to
 * FeedManager.funnyItems, then notifies the stored FeedCallback listener.
 */
public final class FeedLoadCallback implements Callback {

    /**
     * Slot 0 is shared with the creator of this callback; it becomes false only after a full
     * parse, and onFailure reports it unchanged.
     */
    public final boolean[] failedFlags;

    public FeedLoadCallback(boolean[] failedFlags) {
        this.failedFlags = failedFlags;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            try {
                // The body is serialized back to text so org.json can read it; a body without a
                // data array throws JSONException.
                String body = new Gson().toJson(response.body());
                try {
                    JSONObject obj = new JSONObject(body);
                    JSONArray arr = obj.getJSONArray("data");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject item = arr.getJSONObject(i);
                        FeedItem feedItem = new FeedItem();
                        // One url fills both thumbnail and content.
                        String url = item.getString("url");
                        feedItem.thumbnailUrl = url;
                        feedItem.contentUrl = url;
                        // Items are appended to funnyItems, not to loadedFeeds.
                        FeedManager.funnyItems.add(feedItem);
                    }
                    failedFlags[0] = false;
                } catch (JSONException e) {
                    // A parse error leaves failedFlags[0] at its earlier value, and items added
                    // before the bad entry stay in the list.
                    e.printStackTrace();
                }
            } catch (Exception e) {
                failedFlags[0] = true;
            }
        } else {
            failedFlags[0] = true;
        }

        FeedManager.FeedCallback listener = FeedManager.listener;
        if (listener != null) {
            listener.onFeedLoaded(failedFlags[0]);
            // Clearing the listener means a later answer finds null and notifies nobody.
            FeedManager.listener = null;
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        FeedManager.FeedCallback listener = FeedManager.listener;
        if (listener != null) {
            listener.onFeedLoaded(failedFlags[0]);
            FeedManager.listener = null;
        }
    }
}
