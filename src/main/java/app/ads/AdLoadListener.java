/*
 * Logs each listener callback under the GGADS tag and, in l, makes the owning AdContainer's layout
 * visible. It reads owner.container at call time, so that field must be set before the callback
 * fires.
 */
package app.ads;

import android.util.Log;
import android.view.View;

/**
 * Listener for GGAdview ad lifecycle events. Shows the banner container on successful ad load.
 */
public class AdLoadListener implements f.d.b.i.h.a_2 {

    public final AdContainer owner;

    public AdLoadListener(AdContainer owner) {
        this.owner = owner;
    }

    @Override
    public void a(f.d.b.i.i.a_2 error) {
        Log.d("GGADS", "Ad Load Failed " + error);
    }

    @Override
    public void b() {
        Log.d("GGADS", "Uii Opened");
    }

    @Override
    public void c() {
        Log.d("GGADS", "Ad Ready for refresh");
    }

    @Override
    public void d() {
        Log.d("GGADS", "Uii closed");
    }

    @Override
    public void l() {
        owner.container.setVisibility(View.VISIBLE);
        Log.d("GGADS", "Ad Loaded");
    }
}
