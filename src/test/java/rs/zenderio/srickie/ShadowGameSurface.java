package rs.zenderio.srickie;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Test-only stand-in for the device's surface: Robolectric's own holder gives no canvas. This one
 * hands out a canvas on a bitmap about sixty times a second, as a display would, and keeps the
 * last frame posted so that a test can read what was drawn.
 */
@Implements(SurfaceView.class)
public class ShadowGameSurface extends ShadowSurfaceView {
    public static final int WIDTH = 480;
    public static final int HEIGHT = 720;

    private final FrameHolder frameHolder = new FrameHolder();

    @Override
    @Implementation
    protected SurfaceHolder getHolder() {
        return frameHolder;
    }

    public static class FrameHolder extends FakeSurfaceHolder {
        public volatile Canvas lastFrame;

        @Override
        public Canvas lockCanvas(Rect dirty) {
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return new Canvas(Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            lastFrame = canvas;
        }
    }
}
