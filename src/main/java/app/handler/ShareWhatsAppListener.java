/*
 * Calls downloadVideo for the video at player.index, passing 1 as the second argument and the app
 * package and label written in this call.
 */
package app.handler;

import android.view.View;

import com.evnora.makerapp.All_Activities.Activity_FunnyPlayer;

public class ShareWhatsAppListener implements View.OnClickListener {

    public final Activity_FunnyPlayer player;

    public ShareWhatsAppListener(Activity_FunnyPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        player.downloadVideo(player.videos.get(player.index).contentUrl,
                1, "com.whatsapp", "Whatsapp");
    }
}
