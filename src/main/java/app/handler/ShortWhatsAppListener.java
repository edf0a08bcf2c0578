/*
 * Calls downloadVideo for the video at player.position, passing 1 as the second argument along
 * with the app package and label written in this call.
 */
package app.handler;

import android.view.View;

import com.evnora.makerapp.All_Activities.Activity_ShortPlayer;

public class ShortWhatsAppListener implements View.OnClickListener {

    public final Activity_ShortPlayer player;

    public ShortWhatsAppListener(Activity_ShortPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        player.downloadVideo(player.videos.get(player.position).contentUrl,
                1, "com.whatsapp", "Whatsapp");
    }
}
