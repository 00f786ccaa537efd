/*
 * Editor for four clock colours. Each button opens a ColorDialog seeded with the current value,
 * and the dialog's OK handler stores the chosen colour in viewClock.settings between beforeChange
 * and afterChange, then retints the buttons. Colour 1, colour 2 and the dial colour need the PRO
 * flag, and without it they open UpgradeToPRO; the background colour is open to all. Nothing is
 * saved until OK writes all four values to the default preferences.
 */
package style_7.timetospeech_7;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import app.common.ads.AdController;

import watch.face.BaseActivity;
import watch.face.ColorDialog;
import watch.face.FaceSettings;

public class SetColor extends BaseActivity {

    /**
     * Tints each compound drawable on the button, and OR-ing in 0xFF000000 forces full alpha, so a
     * stored 0x00FF8800 shows as opaque orange.
     */
    public void applyButtonTint(int buttonId, int color) {
        
        Button b = (Button)findViewById(buttonId);        
        Drawable[] d = b.getCompoundDrawables();
        for(Drawable drawable : d) {
            if(drawable != null)
                drawable.setColorFilter(new PorterDuffColorFilter(0xFF000000 | color, PorterDuff.Mode.SRC_IN));
        }
    }
    
    
    public void refreshColorButtons() {
        
        applyButtonTint(R.id.color1, viewClock.settings.color1);
        applyButtonTint(R.id.color2, viewClock.settings.color2);
        applyButtonTint(R.id.color_back, viewClock.settings.colorBack);        
        applyButtonTint(R.id.color_dial, viewClock.settings.colorDial);
    }

    
    public void onClick(View v) {
        Intent intent;
        
        switch (v.getId()) {
            
            case R.id.color1:
                if(FaceSettings.sEnabled) {
                    // Declared final so the anonymous OK handler can read the chosen colour from
                    // this dialog.
                    final ColorDialog cd = new ColorDialog(this, viewClock.settings.color1, "1");
                    cd.builder.setPositiveButton(
                            android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialogInterface, int which) {
                                    beforeChange();
                                    viewClock.settings.color1 = cd.getColor();
                                    refreshColorButtons();
                                    afterChange();
                                }
                            });
                    cd.builder.show();
                } else {
                    intent = new Intent(this, UpgradeToPRO.class);
                    startActivity(intent);
                }
            break;
            
            case R.id.color2:
                if(FaceSettings.sEnabled) {
                    final ColorDialog cd = new ColorDialog(this, viewClock.settings.color2, "2");
                    cd.builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {
                            beforeChange();
                            viewClock.settings.color2 = cd.getColor();
                            refreshColorButtons();
                            afterChange();
                        }
                    });
                    cd.builder.show();
                } else {
                    intent = new Intent(this, UpgradeToPRO.class);
                    startActivity(intent);
                }
            break;
            
            case R.id.color_back:
                // No PRO check here: the background colour can be changed without PRO.
                final ColorDialog cd = new ColorDialog(this, viewClock.settings.colorBack, getString(R.string.color_back));
                    cd.builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {
                            beforeChange();
                            viewClock.settings.colorBack = cd.getColor();
                            refreshColorButtons();
                            afterChange();
                        }
                    });
                cd.builder.show();
            break;

            case R.id.color_dial:
                if(FaceSettings.sEnabled) {
                    // Named cd4 because cd, declared in the color_back case without braces, is
                    // still in scope for the rest of the switch block.
                    final ColorDialog cd4 = new ColorDialog(this, viewClock.settings.colorDial, getString(R.string.dial));
                    cd4.builder.setPositiveButton(
                            android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialogInterface, int which) {
                                    beforeChange();
                                    viewClock.settings.colorDial = cd4.getColor();
                                    refreshColorButtons();
                                    afterChange();
                                }
                            });
                    cd4.builder.show();
                } else {
                    intent = new Intent(this, UpgradeToPRO.class);
                    startActivity(intent);

                }
            break;
            
            case R.id.ok:
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("color1", viewClock.settings.color1);
                editor.putInt("color2", viewClock.settings.color2);
                editor.putInt("color_back", viewClock.settings.colorBack);
                editor.putInt("color_dial", viewClock.settings.colorDial);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so screens that reload settings next see the new colours.
                editor.apply();
                AdController.showInterstitial();
                finish();
            break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        // The layout is set before super.onCreate, the same order as the other BaseActivity
        // screens.
        setContentView(R.layout.set_color);
        
        super.onCreate(savedInstanceState);
        
        // Reads viewClock.settings, so it has to come after super.onCreate.
        refreshColorButtons();        
    }
}
