package app.feed;

/**
 * Data model representing a single feed video item with its display metadata.
 */
public class FeedItem {

    /**
     * Non-null defaults, so equals calls on contentUrl never start from a null default.
     */
    public String thumbnailUrl = "";
    public String contentUrl = "";

    public FeedItem() {
    }

}
