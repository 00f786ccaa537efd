/*
 * Draws an analogue clock face with embossed paint onto a canvas. The dial, tick marks, up to four
 * info labels, logo, optional digital time, hour hand and minute hand are rendered into the shared
 * FaceSettings bitmap only when the current minute differs from setting.minuteCache, so most calls
 * reuse that image. Every call then fills the target with the background colour, copies the bitmap
 * shifted by the dx/dy settings and, if enabled, draws the second hand straight onto the target.
 * faceBitmap must exist before drawFace runs, since both paths read its size.
 */
package watch.face;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FaceRenderer {

    /**
     * Horizontal centres of the four info slots, as fractions of the dial radius measured from the
     * centre, two on each side; the gap between the first two (0.33) also sets the width limit for
     * slot text.
     */
    public static final float NUMBER_OFFSETS[] = { -0.62f, -0.29f, 0.29f, 0.62f };

    /***
     * サイズの比率
     **/
    private static final float NUMBER_SIZE = 0.3f;

    /**
     * Shrinks that slot gap so labels keep a margin: 0.33 × 0.94 ≈ 0.31 of the radius.
     */
    private static final float MARK_SIZE_LONG_RATIO = 0.94f;
    /**
     * These and the hand ratios below are fractions of the dial radius sz / 2; MARK_OUTER is where
     * every tick starts, and the two MARK_LENGTH values are the inner radii where long and short
     * ticks end.
     */
    private static final float MARK_OUTER = 0.97f;
    private static final float MARK_LENGTH_LONG = 0.8f;
    private static final float MARK_LENGTH_SHORT = 0.9f;

    /**
     * The hour hand tip is 0.07 wide and its tail, 0.15 past the centre, is 0.09 wide, so the hand
     * widens toward the tail.
     */
    private static final float HOUR_LENGTH = 0.6f;
    private static final float HOUR_WIDTH = 0.07f;
    private static final float HOUR_INCLINE_WIDTH = 0.09f;
    private static final float HOUR_TAIL_LENGTH = 0.15f;
    /**
     * Only the tip uses MINUTE_WIDTH; drawFace gives the minute hand's tail the hour hand's width.
     */
    private static final float MINUTE_LENGTH = 0.85f;
    private static final float MINUTE_WIDTH = 0.05f;
    private static final float MINUTE_TAIL_LENGTH = 0.2f;
    /**
     * The second hand is a plain rectangle running from 0.875 of the radius before the centre to
     * 0.25 beyond it.
     */
    private static final float SECOND_LENGTH = 0.875f;
    private static final float SECOND_TAIL_LENGTH = 0.25f;
    private static final float SECOND_WIDTH = 0.03f;

    private static final float MARK_WIDTH_LONG = 0.045f;

    /**
     * context serves the battery broadcast and the system 24-hour setting; callers force a full
     * repaint of the cached face by setting minuteCache to -1.
     */
    public static void drawFace( Canvas c, FaceSettings setting, Context context ) {
        Calendar cal = Calendar.getInstance();
        // At 10:07 with minuteCache already 7 this block is skipped and only the blit and second
        // hand run; at 10:08 the whole face is repainted.
        if( cal.get( Calendar.MINUTE ) != setting.minuteCache ) {
            setting.minuteCache = cal.get( Calendar.MINUTE );
            // sz is the odd dial diameter from getFaceSize and mid the bitmap centre, so the dial
            // sits centred in the square bitmap with a small margin.
            int sz = setting.getFaceSize();
            float mid = setting.faceBitmap.getHeight() / 2;

            // Clearing to transparent lets the background colour drawn on the target show around
            // the dial.
            setting.faceBitmap.eraseColor( Color.TRANSPARENT );
            Canvas cf = new Canvas( setting.faceBitmap );

            Paint p = new Paint( Paint.ANTI_ALIAS_FLAG );
            p.setColor( 0xff808080 );

            float r0 = sz / 2 * MARK_OUTER;
            float r1 = sz / 2 * MARK_LENGTH_SHORT;
            float r2 = sz / 2 * MARK_LENGTH_LONG;
            float markw1 = sz / 2 * MARK_WIDTH_LONG;

            float shadowSize = sz * 0.003f;
            float shadowRange = 0.5f;
            float shadowLight = 5.0f;

            // Two emboss filters with opposite light directions: mea for marks, text and hands,
            // meb for the dial disc.
            EmbossMaskFilter mea = new EmbossMaskFilter( new float[]{ 1, 1, 1 }, shadowRange, shadowLight, shadowSize );
            EmbossMaskFilter meb = new EmbossMaskFilter( new float[]{ -1, -1, 1 }, shadowRange, shadowLight, shadowSize );

            p.setColor( setting.colorDial );
            p.setMaskFilter( meb );
            cf.drawCircle( mid, mid, sz / 2, p );

            p.setColor( setting.color1 );
            p.setStrokeWidth( markw1 );
            p.setMaskFilter( mea );
            // Sixty ticks at 6° each; angle 0 points up and grows clockwise because x adds sin and
            // y subtracts cos, so at = 15 gives 90° and the point (mid + r0, mid) at 3 o'clock.
            // Every fifth tick runs inward to r2 at width markw1, the rest stop at r1 at a quarter
            // of that.
            for( int at = 0; at < 60; at++ ) {

                float rx1 = r0 * (float)Math.sin( Math.toRadians( at * 6 ) ) + mid;
                float ry1 = mid - r0 * (float)Math.cos( Math.toRadians( at * 6 ) );
                float rx2 = (at % 5 == 0 ? r2 : r1) * (float)Math.sin( Math.toRadians( at * 6 ) ) + mid;
                float ry2 = mid - (at % 5 == 0 ? r2 : r1) * (float)Math.cos( Math.toRadians( at * 6 ) );

                p.setStrokeWidth( (at % 5 == 0) ? markw1 : markw1 / 4 );
                cf.drawLine( rx1, ry1, rx2, ry2, p );

            }

            // Fresh time read used for the labels, the digital time and both hand angles.
            cal = Calendar.getInstance();

            p.setMaskFilter( mea );
            p.setTypeface( Typeface.create( setting.serifFont?Typeface.SERIF:Typeface.SANS_SERIF, Typeface.BOLD ) );
            float textSize = NUMBER_SIZE * (sz / 2);
            p.setTextSize( textSize );
            Rect textBounds = new Rect();
            p.getTextBounds( "0", 0, 1, textBounds );
            p.setTextAlign( Paint.Align.CENTER );
            // With sz = 463, sz / 2 is 231 by integer division, so n_width = 231 × 0.33 × 0.94 ≈
            // 71.7 px and textSize ≈ 69.3 px.
            float n_width = sz/2 * Math.abs( NUMBER_OFFSETS[ 1 ] - NUMBER_OFFSETS[ 0 ] ) * MARK_SIZE_LONG_RATIO ;
            // Slot codes: 1 weekday abbreviation, 2 battery percentage, 3 stand-alone month
            // abbreviation, 4 two-digit day; 0 or below leaves the slot blank, and other values
            // draw empty text.
            for( int i = 0; i < setting.slots.length; ++i ) {
                if( setting.slots[ i ] > 0 ) {
                    String text = "";
                    boolean shorten = false;
                    SimpleDateFormat format = null;
                        switch (setting.slots[ i ]) {
                        case 1:
                            format = new SimpleDateFormat("EEE");
                            break;
                        case 2:
                            int batterylevel = 0;
                            try {
                                // Registering a null receiver returns the last sticky battery
                                // broadcast; the level becomes a whole percentage, e.g. level 45
                                // of scale 50 gives 90, while a zero level or scale, or any
                                // exception such as a missing intent, leaves 0 and shows "0%".
                                Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                                int rawlevel = intent.getIntExtra("level", 0);
                                int scale = intent.getIntExtra("scale", 0);
                                if (rawlevel != 0 && scale != 0) {
                                    batterylevel = rawlevel * 100 / scale;

                                }
                            }catch(Exception e){

                            }
                            text = text + batterylevel + "%";

                            break;
                        case 3:
                            format = new SimpleDateFormat("LLL");

                            break;
                        case 4:
                            format = new SimpleDateFormat("dd");
                            shorten = true;

                            break;
                    }

                    if (format != null) {
                        text = format.format(cal.getTime());
                    }
                    text = text.toUpperCase();
                     // 最後がピリオドはいらんぞ
                    if( text.length() > 0 && text.charAt(text.length() - 1) == '.' ) {
                        text = text.substring( 0, text.length() - 1 );
                    }

                    // The day number keeps the full textSize; other labels start at half size and
                    // shrink in proportion when wider than n_width, e.g. a 90 px label at 34.65 px
                    // is scaled by 71.7 / 90 to about 27.6 px.
                    if ( shorten ) {
                        p.setTextSize(textSize);
                    }else {
                        p.setTextSize(textSize/2);
                        // テキストの横幅の上限を決める
                        float textWidth = p.measureText(text);
                        if (textWidth > n_width) {
                            p.setTextSize(Math.min(p.getTextSize() * (n_width / textWidth ), p.getTextSize()));
                        }
                    }
                    // Measured after sizing, half the height of "A" drops the baseline so each
                    // label is vertically centred on the horizontal centre line.
                    p.getTextBounds( "A", 0, 1, textBounds );
                    drawLabel( cf, text, mid + NUMBER_OFFSETS[ i ] * (sz / 2), mid + textBounds.height() / 2 , p, mea );
                }
            }
            // ロゴを書く
            float logoOffset = 0.4f * (sz / 2);
            // The logo uses a quarter of textSize and is centred 0.4 of the radius above the dial
            // centre.
            String logo = setting.logoText;
            p.setTextSize( 1 / 4.0f * textSize );
            p.getTextBounds("0", 0, 1, textBounds);
            drawLabel( cf, logo, mid, mid - logoOffset + textBounds.height() /2, p, mea );
             if (setting.showDigitalClock) {
                // The digital time follows the system 12/24-hour setting and is centred 0.4 of the
                // radius below the dial centre at full textSize.
                boolean is24format =  DateFormat.is24HourFormat(context);
                 String fstr;
                 if( is24format ) {
                     fstr = "HH:mm";
                 }else {
                     fstr = "hh:mm";
                 }
                 String currentTimeString = new SimpleDateFormat(fstr).format(cal.getTime());
                 p.setTextSize( textSize );

                 p.getTextBounds( currentTimeString, 0, currentTimeString.length(), textBounds );
                 drawLabel( cf, currentTimeString, mid, logoOffset + mid + textBounds.height() /2, p, mea );
                 // In 12-hour mode, AM or PM is drawn at half size and left-aligned from the time
                 // string's right edge (mid plus half its width), led by a narrow no-break space;
                 // the LEFT alignment stays on p, which later path drawing ignores.
                 if( is24format == false ) {
                     String ampm;
                     if( cal.get( Calendar.AM_PM ) == Calendar.AM ) {
                         ampm = "AM";
                     }else {
                         ampm = "PM";
                     }
                     float maxts = p.measureText( currentTimeString );
                     p.setTextSize(p.getTextSize()/2);

                     p.setTextAlign( Paint.Align.LEFT );

                      p.getTextBounds( "A", 0, 1, new Rect() );
                     drawLabel( cf, "\u202F" + ampm, mid + maxts / 2, mid + logoOffset, p, mea );
                 }


             }

            Path p1 = new Path();

            // Calendar.HOUR runs 0–11 and adding minutes / 60 makes the hour hand creep: at 3:30
            // angh is 3.5, rotated 3.5 × 30 = 105°. The minute hand uses whole minutes only (7 →
            // 42°), matching the once-per-minute repaint.
            float angmin = cal.get( Calendar.MINUTE );
            float angh = cal.get( Calendar.HOUR );
            angh += (angmin / 60f);

            float shadowShort = sz * 0.005f;
            float shadowRange2 = sz * 0.008f;

            Matrix m = new Matrix();

            float handlen = HOUR_LENGTH * (sz / 2);
            float handwd = HOUR_WIDTH * (sz / 2);
            float handinc = HOUR_INCLINE_WIDTH * (sz / 2);

            // Each hand is built pointing straight up, tip at mid − handlen and tail past the
            // centre, then rotated about (mid, mid) by the matrix.
            float p1x1 = mid - handwd / 2;
            float p1y1 = mid - handlen;
            float p1x2 = mid + handwd / 2;
            float p1y2 = mid + HOUR_TAIL_LENGTH * (sz / 2);

            p1.reset();
            p1.moveTo( p1x1, p1y1 );
            p1.lineTo( p1x2, p1y1 );
            p1.lineTo( mid + handinc / 2, p1y2 );
            p1.lineTo( mid - handinc / 2, p1y2 );
            p1.close();
            m.setRotate( angh * 360f / 12 , mid, mid);
            p1.transform( m );
            drawHand( cf, p, p1, setting.color1, mea, shadowShort, shadowRange2 );


            handlen = MINUTE_LENGTH * (sz / 2);
            handwd = MINUTE_WIDTH * (sz / 2);

            p1x1 = mid - handwd / 2;
            p1y1 = mid - handlen;
            p1x2 = mid + handwd / 2;
            p1y2 = mid + MINUTE_TAIL_LENGTH * (sz / 2);

            p1.reset();
            p1.moveTo( p1x1, p1y1 );
            p1.lineTo( p1x2, p1y1 );
            // 根元の幅は時針と同じ
            p1.lineTo( mid + HOUR_WIDTH * (sz / 2) / 2, p1y2 );
            p1.lineTo( mid - HOUR_WIDTH * (sz / 2) / 2, p1y2 );
            p1.close();
            m.reset();
            m.setRotate( angmin * 360f / 60, mid, mid);
            p1.transform( m );

            drawHand( cf, p, p1, setting.color1, mea, shadowShort, shadowRange2 );


            // Centre cap over both hand pivots, radius 0.06 of the dial radius.
            drawDot( cf, p, (sz / 2) * 0.06f, mid, mid, setting.color1, mea, shadowShort, shadowRange2 );

        }

        // Each call repaints the whole target, so nothing from the previous frame remains.
        c.drawColor( setting.colorBack );

        int sz = setting.faceBitmap.getHeight();
        // dx and dy shift the centred face by a share of the spare space: with a 480 px canvas and
        // a 463 px face, dx = 100 moves it 17 × 100 / 200 = 8 px right.
        int ddx = ( c.getWidth() - setting.getFaceSize() ) * setting.dx / 200;
        int left = ( c.getWidth() - sz ) / 2 + ddx;
        int ddy = ( c.getHeight() - setting.getFaceSize() ) * setting.dy / 200;
        int top = ( c.getHeight() - sz ) / 2 + ddy;

        Paint p = new Paint();
        p.setAntiAlias( true );
        c.drawBitmap( setting.faceBitmap, new Rect( 0, 0, sz, sz ), new Rect( left, top, left + sz, top + sz ), p );

            if (setting.showSecondHand) {

                sz = setting.getFaceSize();

                // The pivot is the canvas centre plus the same dx/dy shift used for the blit, so
                // the second hand turns on the copied face's centre.
                float mid = c.getWidth() / 2 + ( c.getWidth() - setting.getFaceSize() ) * setting.dx / 200;
                float midb = c.getHeight() / 2 + ( c.getHeight() - setting.getFaceSize() ) * setting.dy / 200;

                cal = Calendar.getInstance();


                float handlen = SECOND_LENGTH * (sz / 2);
                float handwd = SECOND_WIDTH * (sz / 2);

                float shadowShort = sz * 0.005f;
                float shadowRange2 = sz * 0.008f;

                float shadowSize = sz * 0.003f;
                float shadowRange = 0.25f;
                float shadowLight = 5.0f;
                EmbossMaskFilter mea = new EmbossMaskFilter( new float[]{ 1, 1, 1 }, shadowRange, shadowLight, shadowSize );

                Paint handPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
                Path p1 = new Path();

                float p1x1 = mid - handwd / 2;
                float p1y1 = midb - handlen;
                float p1x2 = mid + handwd / 2;
                float p1y2 = midb + SECOND_TAIL_LENGTH * (sz / 2);

                p1.reset();
                p1.moveTo( p1x1, p1y1 );
                p1.lineTo( p1x2, p1y1 );
                p1.lineTo( p1x2, p1y2 );
                p1.lineTo( p1x1, p1y2 );
                p1.close();
                Matrix m = new Matrix();
                // Rotates 6° per whole second, so the hand steps once a second; it is drawn on
                // every call instead of being cached.
                m.setRotate( 6 * cal.get( Calendar.SECOND ), mid, midb  );
                p1.transform( m );

                // Uses its own Paint and a softer emboss (range 0.25) in color2.
                drawHand( c, handPaint, p1, setting.color2, mea, shadowShort, shadowRange2 );
                drawDot( c, handPaint, (sz / 2) * 0.05f, mid, midb, setting.color2, mea, shadowShort, shadowRange2 );
            }

    }
    /**
     * Two passes share the caller's Paint: the first, with no mask filter, paint alpha 0 and a
     * translucent black shadow layer offset by shadowRange2, leaves only the shadow; the second
     * paints the opaque embossed disc over it. The paint ends with mea set and the shadow cleared,
     * which later draws with the same Paint inherit.
     */
    public static void drawDot( Canvas canvas, Paint paint, float dotRadius, float x , float y, int color, EmbossMaskFilter mea, float shadowShort, float shadowRange2 ) {
        paint.setColor( color );
        paint.setMaskFilter(null);

        paint.setShadowLayer( shadowShort, shadowRange2, shadowRange2, Color.argb (64, 0, 0, 0));
        paint.setAlpha( Color.TRANSPARENT );
        canvas.drawCircle( x, y, dotRadius, paint );
        paint.clearShadowLayer();

        paint.setAlpha( 255 );
        paint.setMaskFilter( mea );
        canvas.drawCircle( x, y, dotRadius, paint );
    }

    /**
     * Same shadow-then-emboss pair of passes as drawDot, applied to a closed hand path.
     */
    public static void drawHand( Canvas canvas, Paint paint, Path px, int color, EmbossMaskFilter mea, float shadowShort, float shadowRange2 ) {
        paint.setColor( color );
        paint.setMaskFilter( null );
        paint.setShadowLayer( shadowShort, shadowRange2, shadowRange2, Color.argb (64, 0, 0, 0));
        paint.setAlpha( Color.TRANSPARENT );
        canvas.drawPath( px, paint );
        paint.clearShadowLayer();
        paint.setAlpha( 255 );
        paint.setMaskFilter( mea );
        canvas.drawPath( px, paint );
    }

    /**
     * On API 26 and 27 the text is turned into a path at (x, y) using the paint's size and
     * alignment; other versions draw it directly.
     */
    public static void drawLabel( Canvas canvas, String text, float x, float y, Paint paint, EmbossMaskFilter mes ) {
        paint.setMaskFilter( mes );
        if( Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 ) {
            // Android 8.x ではテキストをパスとして描画する
            Path label = new Path();
            paint.getTextPath( text, 0, text.length(), x, y, label );
            canvas.drawPath( label, paint );
        }else {

            canvas.drawText( text, x, y, paint );
        }
    }
}
