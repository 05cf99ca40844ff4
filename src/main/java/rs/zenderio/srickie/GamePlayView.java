/*
 * Hosts the game on a SurfaceView. The constructor registers the view as its own surface callback
 * and creates the GameThread, which builds the Game. Surface callbacks start the thread, pass on
 * size changes and, on destruction, stop and join the thread before finishing the activity.
 * Touches and focus changes are forwarded to the thread.
 */
package rs.zenderio.srickie;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GamePlayView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Holds the most recently constructed view, assigned at the end of the constructor.
     */
    public static GamePlayView view = null;

    private static final String LOG_TAG = "GamePlayView";

    private GameThread m_gameThread;

    public GamePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        SurfaceHolder holder = getHolder();
        holder.addCallback(this);

        m_gameThread = new GameThread(holder, context, this);

        setFocusable(true);

        view = this;
    }

    public GameThread GetGameThread() {
        return m_gameThread;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return m_gameThread.processTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        Log.i(LOG_TAG, "onWindowFocusChanged() hasFocus=" + hasWindowFocus);

        if (!hasWindowFocus) {
            m_gameThread.pause();
        } else {
            m_gameThread.restore();
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i(LOG_TAG, "surfaceChanged()");

        m_gameThread.setSurfaceSize(width, height);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(LOG_TAG, "surfaceCreated()");

        m_gameThread.setRunGame(true);
        m_gameThread.start();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(LOG_TAG, "surfaceDestroyed()");

        boolean retry = true;
        m_gameThread.setRunGame(false);

        // join is retried after every interrupt, so the activity finishes only after the game loop
        // has exited and released the game's resources.
        while (retry) {
            try {
                m_gameThread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }

        Log.i(LOG_TAG, "Game thread ended and joined to GamePlayView thread. " +
                "Finishing GamePlayActivity");

        // Requires the view's context to be GamePlayActivity.
        GamePlayActivity gamePlayActivity  = (GamePlayActivity) getContext();
        gamePlayActivity.finish();

        Log.i(LOG_TAG, "GamePlayActivity closed.");
    }

    public void ExitGame() {
        m_gameThread.ExitGame();
    }
}
