/*
 * Calls downloadVideo for the current video's content URL with 1 as the second argument and no
 * target package or label, unlike the app-specific share listeners.
 */
package app.handler;

import android.view.View;

import com.evnora.makerapp.All_Activities.Activity_FunnyPlayer;

public class ShareDefaultListener implements View.OnClickListener {

    public final Activity_FunnyPlayer player;

    public ShareDefaultListener(Activity_FunnyPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        player.downloadVideo(player.videos.get(player.index).contentUrl,
                1, "", "");
    }
}
