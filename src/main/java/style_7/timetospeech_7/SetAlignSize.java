package style_7.timetospeech_7;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import app.common.ads.AdController;

import watch.face.BaseActivity;

/**
 * Full-screen editor for the clock's offset and size. The seek bar sets size, two buttons zero the
 * horizontal or vertical offset, and OK writes size, dx and dy to the default preferences and
 * finishes. Each change is wrapped in BaseActivity's beforeChange and afterChange, and the live
 * values start from savedDx, savedDy and savedSize with the clock in edit mode.
 */
public class SetAlignSize extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Maps seek bar progress onto size so that full progress means size 100; with a max of 70 the
     * offset is 30, and progress 0 to 70 gives sizes 30 to 100.
     */
    public int sizeOffset;
    public SeekBar seekBar;
    
    public void onClick(View v) {
        
        switch (v.getId()) {

            case R.id.center_horizontal:
                beforeChange();
                viewClock.settings.dx = 0;
                afterChange();
            break;
            
            case R.id.center_vertical:
                beforeChange(); 
                viewClock.settings.dy = 0;
                afterChange();
            break;

            case R.id.ok:               
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = pref.edit();
                // The same progress-plus-offset value that onProgressChanged put into
                // settings.size.
                editor.putInt("size", seekBar.getProgress() + sizeOffset);
                editor.putInt("dx", viewClock.settings.dx);
                editor.putInt("dy", viewClock.settings.dy);
                editor.apply();
                AdController.showInterstitial();
                finish();
            break;
        }
        
    }
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        // Window features have to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.set_align_size);
        
        
        super.onCreate(savedInstanceState);
        
        
        // Applied after super.onCreate, so editing starts from the saved position and size.
        viewClock.settings.dx = savedDx;
        viewClock.settings.dy = savedDy;
        viewClock.settings.size = savedSize;
        viewClock.editMode = true;

        
        seekBar = (SeekBar)findViewById(R.id.seekBarSize);        
        sizeOffset = 100 - seekBar.getMax();
        
        seekBar.setOnSeekBarChangeListener(this);
        // Set after the listener is attached, so when this value differs from the bar's current
        // one, onProgressChanged runs once; for example, size 80 with offset 30 gives progress 50.
        seekBar.setProgress(viewClock.settings.size - sizeOffset);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        
        beforeChange();
        // Uses the seekBar field and not the parameter; this listener is only attached to that one
        // bar.
        viewClock.settings.size = this.seekBar.getProgress() + sizeOffset;
        afterChange();
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
                
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
                
    }

}
