/*
 * Shows the loaded feed as a two-column staggered grid and first restores the saved favorites list
 * from shared preferences. Favorites are cleared, then rebuilt from the JSON string stored under
 * MyObject, which is read leniently; an empty document gives no value, and anything after the
 * value is an error. The grid adapter is handed FeedManager.loadedFeeds, and loadFeed is then
 * asked to fill it, with ShortvideoRefreshListener receiving this activity.
 */
package com.evnora.makerapp.All_Activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.evnora.makerapp.Common_Ads.Live_BaseApplication;
import com.evnora.makerapp.R;

import app.ads.AdBannerHolder;
import app.adapter.VideoListAdapter;
import app.feed.FeedItem;
import app.feed.FeedListTypeToken;
import app.feed.FeedManager;
import app.handler.ShortvideoRefreshListener;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class Activity_Shortvideo extends AppCompatActivity {

    // recyclerview variables ////////
    public RecyclerView videoList;
    public Activity activity;
    public VideoListAdapter adapter;
    public VideoListAdapter.ItemClickCallback listener;
    public Live_BaseApplication app;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bar colors can only be set from Lollipop on; the statusbar drawable set as window
        // background shows behind the now transparent bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable background = getResources().getDrawable(R.drawable.statusbar);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
        setContentView(R.layout.activity_videolist);

        AdBannerHolder adBannerHolder = new AdBannerHolder(this, findViewById(R.id.banner_ads));
        adBannerHolder.loadAd();

        app = (Live_BaseApplication) getApplicationContext();
        videoList = findViewById(R.id.RvVideoList);
        activity = this;
        // Emptied first, so a missing preference leaves favorites as an empty list.
        FeedManager.favorites.clear();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        Gson gson = new Gson();
        // The default is returned when the key is absent, and that case skips parsing.
        String json = prefs.getString("MyObject", "");


        // The generic list type the Gson adapter below reads.
        Type type = new FeedListTypeToken().getType();
        if (!json.equals("")) {
            Object object = null;
            StringReader reader = new StringReader(json);
            JsonReader jsonReader = gson.newJsonReader(reader);
            boolean oldLenient = jsonReader.isLenient();
            // Lenient mode accepts non-standard JSON; finally puts the old setting back.
            jsonReader.setLenient(true);
            // stays true while the document is still empty
            boolean emptyDocument = true;

            try {
                // peek throws EOFException when the document holds no value; emptyDocument is
                // still true then, so that case leaves object null without failing.
                jsonReader.peek();
                emptyDocument = false;
                object = gson.getAdapter(TypeToken.get(type)).read(jsonReader);
            } catch (EOFException e) {
                if (!emptyDocument) {
                    throw new JsonSyntaxException(e);
                }
            } catch (IllegalStateException e) {
                // Parse errors become JsonSyntaxException, which is unchecked and propagates out
                // of onCreate.
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonSyntaxException(e);
            } catch (AssertionError e) {
                AssertionError error = new AssertionError("AssertionError (GSON 2.8.6): " + e.getMessage());
                error.initCause(e);
                throw error;
            } finally {
                jsonReader.setLenient(oldLenient);
            }
            // Once a value is read, any token after it, such as a second value, makes the document
            // invalid.
            if (object != null)
                try {
                    if (jsonReader.peek() != JsonToken.END_DOCUMENT)
                        throw new JsonIOException("JSON document was not fully consumed.");
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
            // Replaces the cleared list with the parsed one; the cast is unchecked.
            FeedManager.favorites = (ArrayList<FeedItem>) object;
        }
        // An anonymous callback that overrides nothing.
        listener = new VideoListAdapter.ItemClickCallback() {};
        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videoList.setLayoutManager(gridLayoutManager);
        // The adapter gets FeedManager's list itself, so items loaded into it reach the grid.
        adapter = new VideoListAdapter(this, listener, FeedManager.loadedFeeds);
        videoList.setAdapter(adapter);
        FeedManager.loadFeed(new ShortvideoRefreshListener(this));
    }
}
