/*
 * Lets the user pick what each clock slot shows and toggle the digital clock, serif font, second
 * hand and logo text, writing each change straight into viewClock.settings between beforeChange
 * and afterChange calls. Slot buttons open a popup through SlotClickListener, whose
 * SlotMenuItemListener stores the chosen label index and calls refreshSlots to relabel them.
 * Nothing is persisted until ok is pressed, which writes all these fields to the default
 * SharedPreferences and closes the activity.
 */
package style_7.timetospeech_7;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import app.common.ads.AdController;
import watch.face.BaseActivity;
import watch.face.FaceSettings;

import java.util.ArrayList;

public class SetShow extends BaseActivity {
	/**
	 * Slot choices, indexed by the values stored in viewClock.settings.slots. Entry 0 is the empty
	 * choice, which SlotMenuItemListener writes into a slot whose element was taken by another
	 * slot. It must be filled before refreshSlots runs.
	 */
	public ArrayList<String> labels = new ArrayList<String>();

	public void refreshSlots() {

		for ( int i = 0; i < viewClock.settings.slots.length; i++ ) {
			// Buttons are found by resource name, so slot 0 uses the view named slot_0, and the
			// layout needs one such view per entry of slots. A slot value of 3 shows
			// labels.get(3), the month label.
			int id = getResources().getIdentifier( "slot_"+i, "id", getPackageName() );
			Button button = (Button) findViewById( id );
			button.setText( labels.get( viewClock.settings.slots[i] ) );
		}
		// Because onCreate also calls refreshSlots, afterChange runs once at creation as well.
		afterChange();
	}

	public void onClick( View v ) {
		switch ( v.getId() ) {
			case R.id.ok:
				// save the settings
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences( getApplicationContext() );
				SharedPreferences.Editor editor = settings.edit();
				for ( int i = 0; i < viewClock.settings.slots.length; i++ ) {
					// Each slot is saved under its own key (slot_0, slot_1 and so on), holding the
					// label index.
					editor.putInt( "slot_"+i, viewClock.settings.slots[i] );
				}
				editor.putBoolean( "show_second_hand", viewClock.settings.showSecondHand );
				editor.putBoolean( "show_digital_clock", viewClock.settings.showDigitalClock );
				editor.putBoolean( "serif_font", viewClock.settings.serifFont );
				// logo_text is written only while FaceSettings.sEnabled holds; otherwise the
				// stored value is left as it was.
				if ( FaceSettings.sEnabled )
					editor.putString( "logo_text", viewClock.settings.logoText );
				editor.apply();
				AdController.showInterstitial();
				// close the activity
				finish();
				break;
		}
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		setContentView( R.layout.set_show );
		super.onCreate( savedInstanceState );

		// set up the slot buttons
		labels.add( "\u2500" ); // nothing, a horizontal line
		labels.add( getString( R.string.day ) );
		labels.add( getString( R.string.battery ) );
		labels.add( getString( R.string.month ) );
		labels.add( getString( R.string.date ) );

		for ( int i = 0; i < viewClock.settings.slots.length; i++ ) {
			int id = getResources().getIdentifier( "slot_"+i, "id", getPackageName() );
			Button button = (Button) findViewById( id );
			// Each listener keeps the button id and slot index, so the popup anchors to this
			// button and writes to this slot.
			button.setOnClickListener( new SlotClickListener( this, id, i ) );
		}
		refreshSlots();

		// set up the digital clock switch
		final CheckBox digitalClock = (CheckBox) findViewById( R.id.digital_clock );
		// The stored state is set before the listener is attached, so loading it neither calls
		// beforeChange nor redraws the preview.
		digitalClock.setChecked( viewClock.settings.showDigitalClock );
		digitalClock.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
				beforeChange();
				viewClock.settings.showDigitalClock = isChecked;
				afterChange();
			}
		});

		// set up the serif font switch
		final CheckBox serifFont = (CheckBox) findViewById( R.id.serif_font );
		serifFont.setChecked( viewClock.settings.serifFont );
		serifFont.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
				beforeChange();
				viewClock.settings.serifFont = isChecked;
				afterChange();
			}
		});

		// set up the second hand switch
		final CheckBox secondHand = (CheckBox) findViewById( R.id.second_hand );
		secondHand.setChecked( viewClock.settings.showSecondHand );
		secondHand.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
				beforeChange();
				viewClock.settings.showSecondHand = isChecked;
				afterChange();
			}
		});

		// set up the logo text
		EditText editText = (EditText) findViewById( R.id.logo_text );
		// The text is filled before the watcher is attached, so loading the stored text triggers
		// no change.
		editText.setText( viewClock.settings.logoText );
		editText.addTextChangedListener( new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// While FaceSettings.sEnabled is false, every edit opens UpgradeToPRO and the
				// typed text is not copied into the settings.
				if ( FaceSettings.sEnabled ) {
					beforeChange();
					viewClock.settings.logoText = s.toString();
					afterChange();
				} else {
					startActivity( new Intent( SetShow.this, UpgradeToPRO.class ) );
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});

	}

}
