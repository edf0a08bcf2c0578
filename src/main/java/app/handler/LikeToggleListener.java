/*
 * Toggles the favorite state of the current video in FeedManager. The liked icon is shown when
 * toggleFavorite returns true and the unliked icon otherwise; the current video is the one at
 * player.index, which FunnyPagerListener sets on each page change.
 */
package app.handler;

import android.view.View;
import android.widget.ImageView;

import com.evnora.makerapp.All_Activities.Activity_FunnyPlayer;
import com.evnora.makerapp.R;

import app.feed.FeedManager;

public class LikeToggleListener
        implements View.OnClickListener {

    public final Activity_FunnyPlayer player;

    public LikeToggleListener(Activity_FunnyPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        if (FeedManager.getInstance().toggleFavorite(player.videos.get(player.index), player.activity))
            player.likeButton.setImageResource(R.drawable.ic_like);
        else
            player.likeButton.setImageResource(R.drawable.ic_unlike);
    }
}
