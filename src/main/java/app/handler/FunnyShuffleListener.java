/*
 * Reorders player.videos at random in place and has the adapter rebind all pages; the current
 * index is not reset, so it now refers to another video.
 */
package app.handler;

import android.view.View;

import com.evnora.makerapp.All_Activities.Activity_FunnyPlayer;

import java.util.Collections;

public class FunnyShuffleListener implements View.OnClickListener {

    public final Activity_FunnyPlayer player;

    public FunnyShuffleListener(Activity_FunnyPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        Collections.shuffle(player.videos);
        player.adapter.notifyDataSetChanged();
    }
}
