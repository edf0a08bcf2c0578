/*
 * Same steps as ShuffleClickListener. Nothing else changes, so player.position and the like icon
 * keep their values until the next page change.
 */
package app.handler;

import android.view.View;

import com.evnora.makerapp.All_Activities.Activity_ShortPlayer;

import java.util.Collections;

/**
 * OnClickListener that re-shuffles the video list and refreshes the pager.
 */
public class ShuffleRefreshListener implements View.OnClickListener {

    public final Activity_ShortPlayer player;

    public ShuffleRefreshListener(Activity_ShortPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        Collections.shuffle(player.videos);
        player.adapter.notifyDataSetChanged();
    }
}
