/*
 * Fills a RecyclerView with thumbnail cards for a list of feed items and makes each card open the
 * player. Binding loads the thumbnail with Glide and attaches an ItemClickListener for that
 * position. When the last position is bound, it also asks FeedManager to load more, using a
 * ShortvideoReloadListener that refreshes this adapter through the activity.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.evnora.makerapp.All_Activities.Activity_Shortvideo;
import com.evnora.makerapp.R;

import app.feed.FeedItem;
import app.feed.FeedManager;
import app.handler.ShortvideoReloadListener;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this with its argument, which may be null; getItemCount treats null
     * as zero items.
     */
    public ArrayList<FeedItem> items = new ArrayList<>();
    public Activity_Shortvideo activity;
    public ItemClickCallback itemListener;
    /**
     * Overwritten on every bind, so it holds the last item bound, which need not be the one on
     * screen or the one tapped.
     */
    public FeedItem currentItem;

    public VideoListAdapter(Activity_Shortvideo mainActivity, ItemClickCallback itemListener, ArrayList<FeedItem> list) {
        this.activity = mainActivity;
        this.itemListener = itemListener;
        this.items = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.videolistitem, null);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final VideoViewHolder viewHolder = (VideoViewHolder) holder;
        currentItem = items.get(position);
        Glide.with(activity).load(currentItem.thumbnailUrl).into(viewHolder.thumbImage);

        viewHolder.cardView.setOnClickListener(new ItemClickListener(VideoListAdapter.this, position));

        // Reaching the last item loads more of the feed
        if (position == getItemCount() - 1) {
            // Runs on every bind of the last position, including when the user scrolls back to it;
            // with 10 items, binding position 9 starts a load.
            FeedManager.loadFeed(new ShortvideoReloadListener(activity));
        }
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    public interface ItemClickCallback {
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView thumbImage;

        public VideoViewHolder(View itemView) {
            super(itemView);

            this.thumbImage = itemView.findViewById(R.id.thumbimage);
            this.cardView = itemView.findViewById(R.id.card_view);
        }
    }
}
