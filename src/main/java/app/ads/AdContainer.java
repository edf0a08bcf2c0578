package app.ads;

import android.content.Context;
import android.widget.LinearLayout;

import com.greedygame.core.adview.GGAdview;

/**
 * Holds the context, the container layout and the GGAdview of a banner slot.
 */
public class AdContainer {

    public Context context;
    public LinearLayout container;
    /**
     * The constructor does not set this field. It stays null until a caller assigns it.
     */
    public GGAdview adView;

    public AdContainer(Context context, LinearLayout container) {
        this.context = context;
        this.container = container;
    }
}
