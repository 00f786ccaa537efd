/*
 * Home screen that shows the BaseActivity clock preview, plus an options menu that leads to other
 * screens and system actions. onResume reloads the saved settings but forces zero offsets and size
 * 97, so the preview here ignores what SetAlignSize stored. Before each external intent starts, it
 * is resolved against the package manager, so a missing handler is skipped or answered with a
 * toast instead of raising an exception. Widget entries pin directly when the launcher allows it
 * and otherwise open a help screen.
 */
package style_7.timetospeech_7;

import app.common.ads.AdController;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import watch.face.BaseActivity;

public class Main extends BaseActivity {

    @Override
    public void onResume() {
        super.onResume();
        
        // Reloaded on every resume, so changes saved in the settings screens show when the user
        // comes back.
        viewClock.settings.loadPreferences(this);
        viewClock.settings.dx = 0;
        viewClock.settings.dy = 0;
        // These overrides come after loadPreferences; without them the preview would use the saved
        // offsets and size.
        viewClock.settings.size = 97;
        updateClock();
    }
    
    public void onClick(View v) {
        
        switch (v.getId()) {

            case R.id.ok:
                startActivity(new Intent(this, PreferenceActivityMy.class));
            break;
        }
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same order as the other BaseActivity screens: the layout first, then super.onCreate, so
        // the base setup runs against views that already exist.
        setContentView(R.layout.main);        
        
        super.onCreate(savedInstanceState);
    }
    

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        
        switch (item.getItemId()) {

            case R.id.full_screen:
                intent = new Intent(this, ActivityFullScreen.class);
                startActivity(intent);
            break;

            case R.id.set_as_wallpaper:
                if(ApplicationMy.liveWallpaperSupported) {

                  // First tries the screen that opens this app's wallpaper service directly; if
                  // nothing handles that action, falls back to the generic live wallpaper chooser,
                  // and then to a toast.
                  intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                  if(intent.resolveActivity(getPackageManager()) != null) {

                      intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(this, WallpaperServiceMy.class));
                      startActivity(intent);

                  } else {

                      intent = new Intent();
                      intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                      if(intent.resolveActivity(getPackageManager()) != null)
                          startActivity(intent);
                      else
                          Toast.makeText(this, R.string.not_supported, Toast.LENGTH_LONG).show();
                  }

                  // Runs after either branch, including when only the "not supported" toast was
                  // shown.
                  AdController.showInterstitial();
                } else
                    Toast.makeText(this, R.string.not_supported, Toast.LENGTH_LONG).show();

            return true;

            case R.id.set_widget_standard_white:
                
                // pinAppWidgetSupported is only set on API 26 and up, so the inner version check
                // repeats that condition and is what guards the call to requestPinAppWidget.
                if (ApplicationMy.pinAppWidgetSupported) {
                     
                     if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                         
                         AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
                         ComponentName componentName = new ComponentName("style_7.timetospeech_7", AppWidgetProviderStandardWhite.class.getName());
                         // With null extras and a null callback, the launcher shows its own
                         // confirmation and nothing is reported back to this activity.
                         appWidgetManager.requestPinAppWidget(componentName, null, null);
                     } 
                 } else {
                     
                     // Without pin support, the user gets a help screen that explains how to add
                     // the widget by hand.
                     intent = new Intent(this, WidgetHelp.class);
                     startActivity(intent);
                 }
            return true;
            
            case R.id.set_widget_standard_black:
                
                if (ApplicationMy.pinAppWidgetSupported) {
                     
                     if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                         
                         AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
                         ComponentName componentName = new ComponentName("style_7.timetospeech_7", AppWidgetProviderStandardBlack.class.getName());
                         appWidgetManager.requestPinAppWidget(componentName, null, null);
                     } 
                 } else {
                     
                     intent = new Intent(this, WidgetHelp.class);
                     startActivity(intent);
                 }
            return true;
            
            case R.id.privacy_policy:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url)));
                if(intent.resolveActivity(getPackageManager()) != null)
                    startActivity(intent);
            break;
            
            case R.id.rate_us:
                // Opens this app's store page by package name; nothing happens if no store app is
                // installed.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                if(intent.resolveActivity(getPackageManager()) != null)
                    startActivity(intent);
            break;
            
            case R.id.share:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // The shared text is the app name followed by its store web link, built from the
                // package name.
                intent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.app_name) + ", https://play.google.com/store/apps/details?id=" + getPackageName());
                if(intent.resolveActivity(getPackageManager()) != null)
                    startActivity(intent);
            break;
        }
        // Every id, even an unknown one, is reported as handled, and super is never called.
        return true;
    }
    
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {      
        
        // Runs each time the menu is shown, and hides the widget entry on devices without the app
        // widget feature.
        menu.findItem(R.id.set_widget).setVisible(ApplicationMy.appWidgetsSupported);
        
        return super.onPrepareOptionsMenu(menu);
    }   


}
