/*
 * Shuffles the player's video list in place and makes the adapter rebind every page; player.index
 * is left as it was, so it then points at a different video.
 */
package app.handler;

import android.view.View;

import com.evnora.makerapp.All_Activities.Activity_FunnyPlayer;

import java.util.Collections;

public class FunnyShuffleAltListener implements View.OnClickListener {
    public final Activity_FunnyPlayer player;

    public FunnyShuffleAltListener(Activity_FunnyPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        Collections.shuffle(player.videos);
        player.adapter.notifyDataSetChanged();
    }
}
