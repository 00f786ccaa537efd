/*
 * Settings menu built from R.xml.preferences, where most entries launch their own editor activity.
 * Each click listener returns false, so the preference's default click handling still runs.
 * onCreate removes the entries for features that ApplicationMy found missing. onResume removes the
 * ad category while the PRO flag is on. The action bar's up button finishes the activity.
 */
package style_7.timetospeech_7;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.Menu;
import android.view.MenuItem;

import watch.face.FaceSettings;

public class PreferenceActivityMy extends PreferenceActivity {

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        // Each findPreference call below needs its key in this XML; a missing key returns null,
        // and setting the listener on it would then throw.
        addPreferencesFromResource(R.xml.preferences);        
                
        // Theme
        Preference pref = findPreference("theme");
        pref.setOnPreferenceClickListener(new OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                                
                startActivity(new Intent(getApplicationContext(), SetTheme.class));
                
                // Returning false leaves the click unconsumed, so a preference with its own intent
                // or behaviour would still act on it.
                return false;
            }
        });

        
        // Colors
        pref = findPreference("colors");
        pref.setOnPreferenceClickListener(new OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {

                startActivity(new Intent(getApplicationContext(), SetColor.class));
                
                return false;
            }
        });

        
        // Show/Hide
        pref = findPreference("show");
        pref.setOnPreferenceClickListener(new OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {

                startActivity(new Intent(getApplicationContext(), SetShow.class));
                
                return false;
            }
        });
        
        
        // Time to speech
        pref = findPreference("time_to_speech");
        pref.setOnPreferenceClickListener(new OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {

                startActivity(new Intent(getApplicationContext(), SetTimeToSpeech.class));
                
                return false;
            }
        });
        
        // Upgrade to PRO
        pref = findPreference("upgrade_to_pro");
        pref.setOnPreferenceClickListener(new OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {

                startActivity(new Intent(getApplicationContext(), UpgradeToPRO.class));
                
                return false;
            }
        });        
        
        // Align & size
        pref = findPreference("align_size");
        pref.setOnPreferenceClickListener(new OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {

                startActivity(new Intent(getApplicationContext(), SetAlignSize.class));
                
                return false;
            }
        });
        
        // Set settings for widgets
        pref = findPreference("settings_for_widgets");
        pref.setOnPreferenceClickListener(new OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {

                startActivity(new Intent(getApplicationContext(), SetWidget.class));
                
                return false;
            }
        });        

        // No Live wallpaper support
        if(!ApplicationMy.liveWallpaperSupported)
            getPreferenceScreen().removePreference(findPreference("live_wallpaper"));
        
        // No app widgets support
        if(!ApplicationMy.appWidgetsSupported)
            getPreferenceScreen().removePreference(findPreference("for_widgets_only"));
        
        // getActionBar returns null for themes without an action bar, so the up arrow is enabled
        // only when one exists.
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
        
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items, while the up
        // button still reaches onOptionsItemSelected.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {        
        
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishing returns to whichever screen opened the settings, rather than going to
                // a fixed parent.
                finish(); 
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @SuppressWarnings("deprecation")
    @Override
    public void onResume() {
        super.onResume();
        
        // Checked on every resume, not once in onCreate, so a change to sEnabled made while this
        // screen was hidden takes effect on return.
        if(FaceSettings.sEnabled) {
            
            PreferenceCategory pc = (PreferenceCategory)findPreference("ads");
            PreferenceScreen ps = (PreferenceScreen)findPreference("ps");
                
            // The null checks make later resumes harmless, since once the category has been
            // removed it is no longer found.
            if(pc != null && ps != null)
                ps.removePreference(pc);
        }
    }   
    
}
