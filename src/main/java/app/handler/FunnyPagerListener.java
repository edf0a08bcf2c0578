/*
 * Reacts to paging in the funny-video player. When a page settles, the page being left is stopped.
 * When the page changes, the loading overlay is shown, the player views are rebound, the new index
 * is recorded and the like icon is set from FeedManager's favorites. onInitComplete binds the
 * views for the first page.
 */
package app.handler;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.evnora.makerapp.All_Activities.Activity_FunnyPlayer;
import com.evnora.makerapp.R;

import app.feed.FeedManager;
import app.pager.contract.PagerCallback;

public class FunnyPagerListener
        implements PagerCallback {

    public final Activity_FunnyPlayer player;

    public FunnyPagerListener(Activity_FunnyPlayer player) {
        this.player = player;
    }

    @Override
    public void onPageSettled(boolean left, int index) {
        // With left false, the second attached child is taken as the page being left, otherwise
        // the first; the settled index is not used here.
        View previousItem = player.recyclerView.getChildAt(!left ? 1 : 0);
        VideoView videoView =
                previousItem.findViewById(R.id.video_view);
        videoView.stopPlayback();
        ImageView thumbImage = previousItem.findViewById(R.id.img_thumb);
        thumbImage.animate().alpha(1).start();

        ImageView playImage = previousItem.findViewById(R.id.img_play);
        playImage.animate().alpha(0).start();
    }

    @Override
    public void onInitComplete() {
        Log.e("ViewPagerActivity", "onInitComplete");

        player.bindPlayerViews();
    }

    @Override
    public void onPageChanged(int index, boolean left) {
        player.progressLayout.setVisibility(View.VISIBLE);
        player.bindPlayerViews();
        // LikeToggleListener and the save and share listeners read this index, so it has to follow
        // the page on screen.
        player.index = index;
        FeedManager feedManager = FeedManager.getInstance();
        if (feedManager.isFavorite(player.videos.get(index)))
            player.likeButton.setImageResource(R.drawable.ic_like);
        else
            player.likeButton.setImageResource(R.drawable.ic_unlike);
    }
}
