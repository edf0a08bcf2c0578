/*
 * Reacts to the pager's callbacks for Activity_ShortPlayer. On each page change it shows the
 * loading layout, updates the activity's position and sets the like icon from FeedManager's
 * favorites. Once a swipe settles it stops playback in a child view chosen by direction and resets
 * that child's thumbnail and play icon.
 */
package app.handler;

import android.util.Log;
import android.view.View;
import android.widget.VideoView;

import app.feed.FeedItem;
import app.feed.FeedManager;
import app.pager.contract.PagerCallback;
import com.evnora.makerapp.All_Activities.Activity_ShortPlayer;
import com.evnora.makerapp.R;

/**
 * PagerCallback handling swipe, init, and page-settle events.
 */
public class PagerChangeListener implements PagerCallback {

    public final Activity_ShortPlayer activity;

    public PagerChangeListener(Activity_ShortPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onInitComplete() {
        Log.e("ViewPagerActivity", "onInitComplete");
        activity.setupVideoControls();
    }

    @Override
    public void onPageChanged(int position, boolean isNext) {
        // The loading layout stays visible until VideoPreparedListener or VideoInfoListener hides
        // it.
        activity.progressLayout.setVisibility(View.VISIBLE);
        activity.setupVideoControls();
        // position is stored before the favorite lookup below, and LikeClickListener reads it
        // later.
        activity.position = position;
        FeedItem item = activity.videos.get(position);
        boolean isFav = FeedManager.getInstance().isFavorite(item);
        activity.likeButton.setImageResource(isFav ? R.drawable.ic_like : R.drawable.ic_unlike);
    }

    @Override
    public void onPageSettled(boolean isNext, int position) {
        // A forward move takes child 0, a backward one child 1; the chosen child must contain
        // video_view, img_thumb and img_play.
        View view = activity.recyclerView.getChildAt(isNext ? 0 : 1);
        ((VideoView) view.findViewById(R.id.video_view)).stopPlayback();
        view.findViewById(R.id.img_thumb).animate().alpha(1f).start();
        view.findViewById(R.id.img_play).animate().alpha(0f).start();
    }
}
