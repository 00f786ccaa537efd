/*
 * Sells the PRO upgrade through BillingStandIn. A reported purchase stores the flag, sets
 * FaceSettings.sEnabled so AdController stops showing interstitials, and closes the screen, while
 * a refusal only shows a toast.
 */
package style_7.timetospeech_7;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import app.common.billing.BillingStandIn;

import watch.face.FaceSettings;

/**
 * The PRO offer: every colour, the logo text and no ads. Only a purchase turns PRO on.
 */
public class UpgradeToPRO extends Activity {

    /**
     * Default-preferences key of the stored PRO flag.
     */
    public static final String PRO_KEY = "pro";

    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.buy:
                // The product id is the package name with .pro appended.
                BillingStandIn.purchase(this, getPackageName() + ".pro", new BillingStandIn.PurchaseListener() {

                    @Override
                    public void onPurchaseResult(boolean purchased) {
                        if (purchased) {
                            // The preference keeps PRO across restarts, and sEnabled takes effect
                            // at once in this process.
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean(PRO_KEY, true).apply();
                            FaceSettings.sEnabled = true;
                            finish();
                        } else
                            Toast.makeText(UpgradeToPRO.this, R.string.not_purchased, Toast.LENGTH_LONG).show();
                    }
                });
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_to_pro);
    }
}
