package b.b.b.a.a;

import android.content.Context;

/**
 * Stand-in for the ad SDK's interstitial ad, which no registry serves under this name. No ad
 * service is reached: a load with a unit id set succeeds at once, and a shown ad is closed at once,
 * which its listener hears.
 */
public class h {

    private String unitId;
    private b listener;
    private boolean loaded;

    public h(Context context) {
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    public void a(d request) {
        loaded = unitId != null;
    }

    public void a(b listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded and ready to show. */
    public boolean b() {
        return loaded;
    }

    /** Shows the loaded ad; it is used up and closed at once. */
    public void c() {
        if (!loaded)
            return;
        loaded = false;
        if (listener != null)
            listener.a();
    }
}
