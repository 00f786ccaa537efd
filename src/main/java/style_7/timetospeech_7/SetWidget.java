/*
 * Lets the user pick the widget's action from a radio group. The choice is kept as the checked
 * button's index in settings.widgetAction and saved under widget_action when ok is pressed. The
 * help button and the menu item both open WidgetHelp.
 */
package style_7.timetospeech_7;

import app.common.ads.AdController;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import watch.face.FaceSettings;

public class SetWidget extends Activity {

	public FaceSettings settings = new FaceSettings();

	public void onClick( View v ) {
		switch ( v.getId() ) {
			case R.id.ok:
				// save the settings
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences( getApplicationContext() );
				// The local SharedPreferences named settings hides the FaceSettings field, so the
				// field is reached through this.settings.
				settings.edit().putInt( "widget_action", this.settings.widgetAction ).apply();
				AdController.showInterstitial();
				// close the activity
				finish();
				break;
			case R.id.widget_help:
				startActivity( new Intent( this, WidgetHelp.class ) );
				break;
		}
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		setContentView( R.layout.set_widget );
		super.onCreate( savedInstanceState );

		settings.loadPreferences( this );

		RadioGroup rg = (RadioGroup) findViewById( R.id.rg );
		( (RadioButton) rg.getChildAt( settings.widgetAction ) ).setChecked( true );
		rg.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged( RadioGroup group, int checkedId ) {
				View rb = group.findViewById( checkedId );
				settings.widgetAction = group.indexOfChild( rb );
			}
		});

		// disable the third option if the alarm list can't be shown
		Intent showAlarms = new Intent( AlarmClock.ACTION_SHOW_ALARMS ).setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		// The third button, index 2, is disabled below KitKat or when no activity handles
		// ACTION_SHOW_ALARMS.
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || showAlarms.resolveActivity( getPackageManager() ) == null )
			rg.getChildAt( 2 ).setEnabled( false );
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu ) {
		getMenuInflater().inflate( R.menu.help, menu );
		return true;
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		if ( item.getItemId() == R.id.widget_help )
			startActivity( new Intent( this, WidgetHelp.class ) );
		// Returns true for every item, including ones not handled here.
		return true;
	}

}
