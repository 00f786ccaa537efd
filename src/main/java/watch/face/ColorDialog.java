package watch.face;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A colour picker: one seek bar each for red, green and blue, starting at the given colour. The
 * caller adds its buttons to builder and shows it.
 */
public class ColorDialog {

    public AlertDialog.Builder builder;

    private final SeekBar[] bars = new SeekBar[ 3 ];

    public ColorDialog( Context context, int color, String title ) {
        LinearLayout layout = new LinearLayout( context );
        layout.setOrientation( LinearLayout.VERTICAL );
        int[] parts = { Color.red( color ), Color.green( color ), Color.blue( color ) };
        int[] tints = { 0xffff0000, 0xff00c000, 0xff0000ff };
        for( int at = 0; at < bars.length; ++at ) {
            bars[ at ] = new SeekBar( context );
            bars[ at ].setMax( 255 );
            bars[ at ].setProgress( parts[ at ] );
            bars[ at ].setBackgroundColor( tints[ at ] & 0x40ffffff );
            layout.addView( bars[ at ] );
        }
        builder = new AlertDialog.Builder( context ).setTitle( title ).setView( layout );
    }

    public int getColor() {
        return Color.rgb( bars[ 0 ].getProgress(), bars[ 1 ].getProgress(), bars[ 2 ].getProgress() );
    }
}
