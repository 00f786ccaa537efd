package b.b.b.a.f.a;

import android.content.Context;

/**
 * Stand-in for the ad SDK's start-up entry point, which no registry serves under this name. There
 * is no ad service to start, so initialising does nothing.
 */
public class s42 {

    private static final s42 instance = new s42();

    public static s42 a() {
        return instance;
    }

    public void a(Context context, String appId, Object settings) {
    }
}
