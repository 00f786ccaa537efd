package watch.face;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.common.ads.AdController;

/**
 * The clock face as a view, redrawn every second while shown. In editMode a drag moves the clock;
 * otherwise taps speak the time as the saved switches say.
 */
public class ViewClock extends View {

    public FaceSettings settings = new FaceSettings();
    public boolean editMode = false;

    private final GestureDetector gestureDetector;
    private float downX, downY;
    private int downDx, downDy;

    public ViewClock( Context context, AttributeSet attrs ) {
        super( context, attrs );
        // The face is centred on the canvas, so it gets one of the view's own size.
        setLayerType( LAYER_TYPE_SOFTWARE, null );
        gestureDetector = new GestureDetector( context, new TapListener( context, settings ) );
    }

    @Override
    protected void onDraw( Canvas canvas ) {
        settings.ensureBitmap( getWidth(), getHeight() );
        FaceRenderer.drawFace( canvas, settings, getContext() );
        // The second hand moves, so the face is drawn again in a second.
        postInvalidateDelayed( 1000 );
    }

    @Override
    public boolean onTouchEvent( MotionEvent event ) {
        if( !editMode ) {
            gestureDetector.onTouchEvent( event );
            return true;
        }

        switch( event.getActionMasked() ) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downDx = settings.dx;
                downDy = settings.dy;
                break;
            case MotionEvent.ACTION_MOVE:
                settings.ensureBitmap( getWidth(), getHeight() );
                BaseActivity activity = (BaseActivity) getContext();
                activity.beforeChange();
                // The inverse of FaceRenderer: dx and dy are percents of half the free space.
                settings.dx = offset( downDx, event.getX() - downX, getWidth() );
                settings.dy = offset( downDy, event.getY() - downY, getHeight() );
                activity.afterChange();
                break;
        }
        return true;
    }

    private int offset( int start, float moved, int length ) {
        int free = Math.max( 1, length - settings.getFaceSize() );
        return Math.max( -100, Math.min( 100, start + (int) ( moved * 200 / free ) ) );
    }

    /** Speaks on a tap or a double tap, as the switches in settings say. */
    public static class TapListener extends GestureDetector.SimpleOnGestureListener {

        private final Context context;
        private final FaceSettings settings;

        public TapListener( Context context, FaceSettings settings ) {
            this.context = context;
            this.settings = settings;
        }

        @Override
        public boolean onDown( MotionEvent e ) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed( MotionEvent e ) {
            if( settings.ttsTap )
                AdController.speakTime( context );
            return true;
        }

        @Override
        public boolean onDoubleTap( MotionEvent e ) {
            if( settings.ttsDoubleTap )
                AdController.speakTime( context );
            return true;
        }
    }
}
