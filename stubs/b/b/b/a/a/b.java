package b.b.b.a.a;

/**
 * Stand-in for the ad SDK's ad listener, which no registry serves under this name. The
 * interstitial calls a() when the ad it showed is closed.
 */
public class b {

    public void a() {
    }
}
