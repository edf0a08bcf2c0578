/*
 * Passes the current video's content URL to downloadVideo with 0 as the second argument and empty
 * strings for the last two, where the share listeners pass 1.
 */
package app.handler;

import android.view.View;

import com.evnora.makerapp.All_Activities.Activity_FunnyPlayer;

public class SaveFunnyListener implements View.OnClickListener {

    public final Activity_FunnyPlayer player;

    public SaveFunnyListener(Activity_FunnyPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        player.downloadVideo(player.videos.get(player.index).contentUrl, 0, "", "");
    }
}
