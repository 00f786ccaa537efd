/*
 * Runs the clock face as a live wallpaper. Each ClockEngine loads its own FaceSettings, draws
 * through FaceRenderer onto the surface canvas and re-posts itself on a Handler every second while
 * visible; the visibility, surface and destroy callbacks start or cancel that loop. Taps go to
 * ViewClock.TapListener, which holds the same settings object, so a reload also updates the tap
 * switches.
 */
package style_7.timetospeech_7;

import android.graphics.Canvas;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import watch.face.FaceRenderer;
import watch.face.FaceSettings;
import watch.face.ViewClock;

/**
 * The clock as a live wallpaper, drawn every second while visible from the saved settings.
 */
public class WallpaperServiceMy extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new ClockEngine();
    }

    public class ClockEngine extends Engine {

        public FaceSettings settings = new FaceSettings();
        private final Handler handler = new Handler();
        private final Runnable drawRunner = new Runnable() {
            @Override
            public void run() {
                draw();
            }
        };
        private GestureDetector gestureDetector;
        private SurfaceHolder surfaceHolder;
        /**
         * Gates the one-second loop: draw re-posts only while this is true.
         */
        private boolean visible = false;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            this.surfaceHolder = surfaceHolder;
            settings.loadPreferences(WallpaperServiceMy.this);
            gestureDetector = new GestureDetector(WallpaperServiceMy.this, new ViewClock.TapListener(WallpaperServiceMy.this, settings));
            // Without this the engine gets no touch events for the tap listener.
            setTouchEventsEnabled(true);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                // Loaded again, so edits saved meanwhile show.
                settings.loadPreferences(WallpaperServiceMy.this);
                draw();
            } else
                handler.removeCallbacks(drawRunner);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            surfaceHolder = holder;
            draw();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Cleared so a draw run afterwards stops the loop instead of rescheduling.
            visible = false;
            handler.removeCallbacks(drawRunner);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            handler.removeCallbacks(drawRunner);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            gestureDetector.onTouchEvent(event);
        }

        public void draw() {
            // lockCanvas can return null while the surface is not ready; the frame is then
            // skipped, but the loop still goes on.
            Canvas canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {
                // Sizes the face buffer to the surface, which onSurfaceChanged may have resized.
                settings.ensureBitmap(canvas.getWidth(), canvas.getHeight());
                FaceRenderer.drawFace(canvas, settings, WallpaperServiceMy.this);
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
            // draw is called from several callbacks, so removing first keeps at most one tick
            // pending.
            handler.removeCallbacks(drawRunner);
            if (visible)
                handler.postDelayed(drawRunner, 1000);
        }
    }
}
