package watch.face;

import app.common.ads.AdController;

import b.b.b.a.a.b;
import b.b.b.a.a.d;

/**
 * Loads the next interstitial once the shown one is closed, so one is ready for the next OK.
 */
public class InterstitialListener extends b {

    @Override
    public void a() {
        AdController.interstitialAd.a( new d.a_2().a() );
    }
}
