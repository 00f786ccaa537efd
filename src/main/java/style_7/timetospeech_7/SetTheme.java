/*
 * Offers two numbered color themes and writes the chosen one into viewClock.settings between
 * beforeChange and afterChange. color1, color2 and colorDial are saved to the default
 * SharedPreferences only when ok is pressed.
 */
package style_7.timetospeech_7;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.common.ads.AdController;
import watch.face.BaseActivity;
import watch.face.FaceSettings;

public class SetTheme extends BaseActivity {

	/**
	 * Index 0 selects the first set of ARGB colors, and every other index selects the second.
	 * color2 is identical in both, so only color1 and colorDial differ.
	 */
	public static void applyTheme( int index, FaceSettings s ) {
		if ( index != 0 ) {
			s.color1 = 0xff404040;
			s.color2 = 0xffff0000;
			s.colorDial = 0xfff0f0f0;
		} else {
			s.color1 = 0xffffffff;
			s.color2 = 0xffff0000;
			s.colorDial = 0xff000000;
		}
	}

	public void onClick( View v ) {
		switch ( v.getId() ) {
			case R.id.ok:
				// save the settings
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences( getApplicationContext() );
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt( "color1", viewClock.settings.color1 );
				editor.putInt( "color2", viewClock.settings.color2 );
				editor.putInt( "color_dial", viewClock.settings.colorDial );
				editor.apply();
				AdController.showInterstitial();
				// close the activity
				finish();
				break;
		}
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		setContentView( R.layout.set_theme );
		super.onCreate( savedInstanceState );

		// create the radio buttons
		RadioGroup rg = (RadioGroup) findViewById( R.id.rg );
		// The buttons are added in order, so indexOfChild in the listener yields 0 or 1. None is
		// checked at start, so the theme changes only when the user taps one.
		for ( int i = 0; i < 2; i++ ) {
			RadioButton rb = new RadioButton( this );
			rb.setText( "" + ( i+1 ) );
			rg.addView( rb );
		}
		rg.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged( RadioGroup group, int checkedId ) {
				beforeChange();
				applyTheme( group.indexOfChild( group.findViewById( checkedId ) ), viewClock.settings );
				afterChange();
			}
		});

	}
}
