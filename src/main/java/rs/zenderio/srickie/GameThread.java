package rs.zenderio.srickie;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import rs.zenderio.srickie.gui.Background;
import rs.zenderio.srickie.gui.InfoBox;
import rs.zenderio.srickie.gui.Map;
import rs.zenderio.srickie.gui.StopWatch;

/**
 * Render loop: each frame runs one Game.Process step and one draw while holding the SurfaceHolder
 * lock. pause, restore, ResultDialogClosed, ExitGame, setSurfaceSize and the touch in
 * processTouchEvent take the same lock, so they never land midway through a frame.
 */
public class GameThread extends Thread {
    private boolean m_runGame;
    private boolean m_graphicsPositioned;
    private SurfaceHolder m_surfaceHolder;
    private Context m_context;

    private Game m_game;
    private GamePlayView m_gamePlayView;

    private InfoBox m_infoBox;
    private Background m_background;
    private Map m_map;
    private StopWatch m_stopWatch;

    private Paint m_backgroundPaint;

    private int m_canvasWidth = 1;						//	width of the canvas
    private int m_canvasHeight = 1;						//	height of the canvas

    public static final float SCREEN_INFO_HEIGHT_PART = 1.0f / 12.0f;
    public static final float SCREEN_MAP_HEIGHT_PART = 11.0f / 12.0f;

    public GameThread(SurfaceHolder surfaceHolder, Context context, GamePlayView gamePlayView) {
        //set the game panel reference
        m_gamePlayView = gamePlayView;
        m_game = new Game(context, m_gamePlayView);

        m_runGame = false;
        m_graphicsPositioned = false;

        m_surfaceHolder = surfaceHolder;
        m_context = context;
        m_infoBox = InfoBox.getInstance();
        m_background = Background.getInstance(m_context);
        m_map = Map.getInstance(m_context);
        m_stopWatch = StopWatch.getInstance(m_context);

        m_backgroundPaint = new Paint();
        m_backgroundPaint.setColor(Color.WHITE);

        // Puts the game in GAMESTART before the first frame runs.
        m_game.StartGame();
    }

    public void run() {
        Canvas canvas;
        while (m_runGame) {
            canvas = null;
            try {
                canvas = m_surfaceHolder.lockCanvas(null);

                synchronized (m_surfaceHolder) {
                    m_game.Process();
                    doDraw(canvas);
                }
            } finally {
                // Done in finally, so the canvas is released even if Process or drawing throws.
                if (canvas != null) {
                    m_surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }

        // Runs once, after setRunGame(false) has ended the loop.
        m_game.ClearGameResources();
    }

    /**
     * Draw order is paint order, so later layers cover earlier ones. Nothing is drawn until
     * setSurfaceSize has positioned the pieces.
     */
    private void doDraw(Canvas canvas) {
        if (m_graphicsPositioned) {
            if (m_game.flagDrawBackground) {
                m_background.Draw(canvas);
            }

            if (m_game.flagDrawInfoText) {
                m_infoBox.DrawInfo(canvas, m_game.infoText);
            }

            if (m_game.flagDrawMap) {
                m_map.DrawMap(canvas);
            }

            if (m_game.flagDrawTime) {
                // Shows the remaining time as a percentage: 1000 ms into a 4000 ms guess gives 75.
                m_stopWatch.Draw(canvas, 100.0f * (m_game.guessStartTime + Game.GUESS_TIME -
                        System.currentTimeMillis()) / (float) Game.GUESS_TIME);
            }

            if (m_game.flagDrawScore) {
                m_map.DrawScore(canvas, "Poeni: " + m_game.gameScore);
            }

            if (m_game.flagDrawGuess) {
                m_map.DrawGuessXY(canvas, m_game.guessX, m_game.guessY);
            } else {
                m_map.ResetGuessImageFrame();
            }

            if (m_game.flagDrawTarget) {
                m_map.DrawTargetLL(canvas,
                        m_game.placeToGuess.getLatitude(),
                        m_game.placeToGuess.getLongitude());
            }
        }
    }

    /**
     * Used to signal the thread whether it should be running or not.
     * Passing true allows the thread to run; passing false will shut it
     * down if it's already running. Calling start() after this was most
     * recently called with false will result in an immediate shutdown.
     *
     * @param runGame true to run, false to shut down
     */
    public void setRunGame(boolean runGame) {
        m_runGame = runGame;
    }

    /**
     * Sets the game panel's surface size.
     *
     * @param width  width of the surface
     * @param height height of the surface
     */
    public void setSurfaceSize(int width, int height) {
        // synchronized to make sure these all change atomically
        synchronized (m_surfaceHolder) {
            m_canvasWidth = width;
            m_canvasHeight = height;

            m_background.SetPosition(0, 0, m_canvasWidth, m_canvasHeight);

            // quick & dirty visual layout for "map" and "info" background

            int infoBoxHeight = Math.round(m_canvasHeight * SCREEN_INFO_HEIGHT_PART);
            // The top 1/12 is the info strip and the map fills the rest below it. A height of 1200
            // gives a 100-pixel strip and an 1100-pixel map offset by 100.
            m_infoBox.SetPosition(width, infoBoxHeight);

            m_map.SetPosition(width, m_canvasHeight - infoBoxHeight, infoBoxHeight, 0);

            // On a 720x1200 surface the stopwatch is 120 wide, at x 480 and y 200.
            int stopWatchWidth = width / 6;
            int stopWatchX = width * 2 / 3;
            int stopWatchY = height / 6;
            m_stopWatch.SetPosition(stopWatchX, stopWatchY, stopWatchWidth);

            m_graphicsPositioned = true;
        }
    }

    public boolean processTouchEvent(MotionEvent me) {
        // Only the lift-off is acted on and reported as handled.
        if (me.getAction() == MotionEvent.ACTION_UP) {
            synchronized (m_surfaceHolder) {
                m_game.ScreenTouchUp(me.getX(), me.getY());
            }

            return true;
        }

        return false;
    }

    /**
     * Passes a pause on to the game.
     */
    public void pause() {
        synchronized (m_surfaceHolder) {
            m_game.PauseGame();
        }
    }

    public void ResultDialogClosed() {
        synchronized (m_surfaceHolder) {
            m_game.ResultDialogClosed();
        }
    }

    /**
     * Resumes from a pause.
     */
    public void restore() {
        synchronized (m_surfaceHolder) {
            m_game.ResumeGame();
        }
    }

    public void ExitGame() {
        synchronized (m_surfaceHolder) {
            m_game.EndGame();
        }
    }
}
