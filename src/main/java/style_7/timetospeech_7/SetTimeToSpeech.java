/*
 * Edits the spoken-time options: the announcement interval, the allowed hours, and the screen-on,
 * vibrate, tap and double-tap switches. onCreate loads a FaceSettings copy and fills the controls
 * from it. The controls themselves hold the edits, and onClick reads them back, writes them to the
 * default SharedPreferences and reschedules through AlarmBroadcastReceiver. The menu offers a
 * spoken test and opens the store or system page for the text-to-speech engine.
 */
package style_7.timetospeech_7;

import app.common.ads.AdController;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import watch.face.FaceSettings;

public class SetTimeToSpeech extends Activity {

	public FaceSettings settings = new FaceSettings();

	/** time interval values */
	public int[] intervalValues;

	/** time interval labels */
	public String[] intervalLabels;

	/** spinner to choose the time interval */
	public Spinner intervalSpinner;

	/**
	 * Check boxes per row in the three-row hour grid, equal to ttsHours.length/3. With 24 hours
	 * that is 8, so row 2, column 3 is hour 19.
	 */
	public int hoursPerRow;

	/** the hour check boxes are enabled unless the first interval entry is selected */
	public void refreshHourChecks() {
		// Disabled boxes keep their checked state, and onClick still saves them.
		boolean intervalNotNone = intervalSpinner.getSelectedItemPosition() != 0;
		LinearLayout hours = (LinearLayout) findViewById( R.id.hours );
		for ( int row = 0; row < 3; row++ ) {
			LinearLayout layout = (LinearLayout) hours.getChildAt( row );
			for ( int col = 0; col < hoursPerRow; col++ ) {
				( (CheckBox) layout.getChildAt( col ) ).setEnabled( intervalNotNone );
			}
		}
	}

	public void onClick( View v ) {
		switch ( v.getId() ) {
			case R.id.ok:
				// retrieve values from the UI
				int selection = intervalSpinner.getSelectedItemPosition();
				// The spinner position maps straight into intervalValues because the adapter shows
				// intervalLabels in the same order.
				int interval = intervalValues[selection];

				// save the settings
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences( getApplicationContext() );
				SharedPreferences.Editor editor = settings.edit();

				editor.putInt( "tts_by_interval", interval );
				editor.putBoolean( "tts_by_screen_on", ( (Switch) findViewById( R.id.tts_by_screen_on ) ).isChecked() );
				editor.putBoolean( "tts_vibrate", ( (Switch) findViewById( R.id.tts_vibrate ) ).isChecked() );
				editor.putBoolean( "tts_double_tap", ( (Switch) findViewById( R.id.tts_double_tap ) ).isChecked() );
				editor.putBoolean( "tts_tap", ( (Switch) findViewById( R.id.tts_tap ) ).isChecked() );

				LinearLayout hours = (LinearLayout) findViewById( R.id.hours );
				for ( int row = 0; row < 3; row++ ) {
					LinearLayout layout = (LinearLayout) hours.getChildAt( row );
					for ( int col = 0; col < hoursPerRow; col++ ) {
						CheckBox cb = (CheckBox) layout.getChildAt( col );
						// The key number is the hour index; for example, row 1, column 2 with 8
						// per row saves tts_hours_10.
						editor.putBoolean( "tts_hours_"+( hoursPerRow*row+col ), cb.isChecked() );
					}
				}

				editor.apply();
				// Called after apply, so the rescheduling comes after the new values are handed to
				// the preferences.
				AlarmBroadcastReceiver.scheduleAlarm( this );
				AdController.showInterstitial();
				// close the activity
				finish();
				break;
		}
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.set_time_to_speech );

		settings.loadPreferences( this );

		intervalLabels = getResources().getStringArray( R.array.time_interval );
		intervalValues = new int[intervalLabels.length];
		String min = getString( R.string.minutes );
		// Only the first character of the minutes string is kept. An empty string is left as is,
		// so labels then end in a space and a dot.
		if ( min.length() > 0 )
			min = min.substring( 0, 1 );
		int position = 0;
		for ( int i = 0; i < intervalLabels.length; i++ ) {
			// Entry 0 is shown unchanged and keeps value 0 from the new array. Every other label
			// must parse as an integer, so "15" becomes value 15 and the label "15 m." when the
			// minutes string starts with m.
			if ( i != 0 ) {
				intervalValues[i] = Integer.parseInt( intervalLabels[i] );
				intervalLabels[i] = intervalLabels[i] + " " + min + ".";
			}
			// The last entry equal to the saved interval wins; if none matches, position 0 is
			// selected.
			if ( intervalValues[i] == settings.ttsInterval )
				position = i;
		}

		// find the spinner by ID
		intervalSpinner = (Spinner) findViewById( R.id.interval );
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, intervalLabels );
		adapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
		intervalSpinner.setAdapter( adapter );
		// The hour grid is built further down, so the boxes' enabled state is set by the final
		// refreshHourChecks call.
		intervalSpinner.setSelection( position );
		intervalSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected( AdapterView<?> parent, View view, int pos, long id ) {
				refreshHourChecks();
			}

			@Override
			public void onNothingSelected( AdapterView<?> parent ) {
			}
		});

		( (Switch) findViewById( R.id.tts_by_screen_on ) ).setChecked( settings.ttsByScreenOn );
		Switch vibrate = (Switch) findViewById( R.id.tts_vibrate );
		vibrate.setChecked( settings.ttsVibrate );
		Vibrator v = (Vibrator) getSystemService( Context.VIBRATOR_SERVICE );
		// On a device without a vibrator the switch is disabled but keeps, and still saves, its
		// loaded state.
		vibrate.setEnabled( v.hasVibrator() );
		( (Switch) findViewById( R.id.tts_double_tap ) ).setChecked( settings.ttsDoubleTap );
		( (Switch) findViewById( R.id.tts_tap ) ).setChecked( settings.ttsTap );

		LinearLayout hours = (LinearLayout) findViewById( R.id.hours );
		// If ttsHours.length is not a multiple of three, the leftover hours get no check box and
		// are not saved.
		hoursPerRow = settings.ttsHours.length/3;
		for ( int row = 0; row < 3; row++ ) {
			LinearLayout layout = new LinearLayout( this );
			layout.setOrientation( LinearLayout.HORIZONTAL );
			for ( int col = 0; col < hoursPerRow; col++ ) {
				CheckBox cb = new CheckBox( this );
				cb.setText( String.format( "%02d", hoursPerRow*row+col ) );
				cb.setChecked( settings.ttsHours[hoursPerRow*row+col] );
				layout.addView( cb );
			}
			hours.addView( layout );
		}
		refreshHourChecks();
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu ) {
		getMenuInflater().inflate( R.menu.tts, menu );
		return true;
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		Intent intent;
		switch ( item.getItemId() ) {
			case R.id.test:
				// The test uses the switch's current, unsaved vibrate state.
				AdController.speakTime( this, ( (Switch) findViewById( R.id.tts_vibrate ) ).isChecked() );
				break;
			case R.id.install:
				intent = new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=com.google.android.tts" ) );
				// Both the store and settings intents start only if some activity resolves them;
				// otherwise the menu tap does nothing.
				if ( intent.resolveActivity( getPackageManager() ) != null )
					startActivity( intent );
				break;
			case R.id.settings:
				intent = new Intent();
				intent.setAction( "com.android.settings.TTS_SETTINGS" );
				intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
				if ( intent.resolveActivity( getPackageManager() ) != null )
					startActivity( intent );
				break;
		}
		return super.onOptionsItemSelected( item );
	}

}
