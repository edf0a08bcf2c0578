package app.feed;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson TypeToken helper for deserializing a list of {@link FeedItem}.
 */
public final class FeedListTypeToken extends TypeToken<ArrayList<FeedItem>> { }
