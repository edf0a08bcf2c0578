/*
 * Toggles the favorite state of the video at player.position, which PagerChangeListener keeps
 * current, and sets the like icon from the result.
 */
package app.handler;

import android.view.View;

import app.feed.FeedManager;
import com.evnora.makerapp.All_Activities.Activity_ShortPlayer;
import com.evnora.makerapp.R;

/**
 * OnClickListener that toggles favorite state and updates the like button icon.
 */
public class LikeClickListener implements View.OnClickListener {

    public final Activity_ShortPlayer player;

    public LikeClickListener(Activity_ShortPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        // toggleFavorite saves the whole favorites list before returning; true means the item was
        // just added, so ic_like is shown.
        boolean isNowFavorite = FeedManager.getInstance()
                .toggleFavorite(player.videos.get(player.position), player.activity);
        player.likeButton.setImageResource(isNowFavorite
                ? R.drawable.ic_like : R.drawable.ic_unlike);
    }
}
