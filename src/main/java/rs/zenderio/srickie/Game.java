/*
 * Runs a map guessing game as a state machine. A caller invokes Process repeatedly, and each call
 * moves the current state forward by at most one step, while ScreenTouchUp records the touched
 * point during the guess window. States that need the player post a dialog to the view's UI thread
 * and park the machine until a callback such as ResultDialogClosed or PrepareGameParameters moves
 * it on. The public flagDraw fields, score fields, infoText and placeToGuess are what a renderer
 * reads to decide what to paint each frame.
 */
package rs.zenderio.srickie;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import rs.zenderio.srickie.db.PlaceItem;
import rs.zenderio.srickie.gui.GameOverChooseDialog;
import rs.zenderio.srickie.gui.GuessResultDialog;
import rs.zenderio.srickie.gui.LevelInfoDialog;
import rs.zenderio.srickie.gui.Map;
import rs.zenderio.srickie.gui.NewHighScoreDialog;
import rs.zenderio.srickie.gui.StartInfoDialog;

public class Game {
    private Context context;

    /**
     * Starts idle, so nothing advances until StartGame or another call changes state; guessX and
     * guessY of -1 mean no touch has been recorded yet.
     */
    public Game(Context ctx, GamePlayView gpView) {
        gamePlayView = gpView;
        context = ctx;

        state = Game.STATE_INACTIVE;

        gameScore = 0;
        gameLevel = 0;
        placeToGuess = null;
        infoText = null;

        guessStartTime = 0;
        guessEndTime = 0;
        guessX = -1;
        guessY = -1;

        guessScore = 0;

        levelGuess = 0;

        SetDrawingFlags(Game.FLAGS_CLEAR);

        levelFactory = new LevelFactory(context);

        vibrationManager = VibrationManager.getInstance(context);

        soundManager = SoundManager.getInstance(context);
}

    /**
     * Process does nothing in STATE_INACTIVE, STATE_GUESSRESULT, STATE_LEVELINFO, STATE_GAMERESULT
     * and STATE_NEW_HIGHSCORE, so in those only an outside call moves the game on.
     */
    public static final int STATE_INACTIVE = 1;
    public static final int STATE_GAMESTART = 2;
    public static final int STATE_PREPAREGUESS = 3;
    public static final int STATE_GUESSTIME = 4;
    public static final int STATE_GUESSREVISION = 5;
    public static final int STATE_GUESSRESULT = 6;
    public static final int STATE_GAMERESULT = 7;
    public static final int STATE_GAMEOVER = 8;
    public static final int STATE_LEVELINFO = 9;
    public static final int STATE_PREPARELEVEL = 10;
    public static final int STATE_PROCESS_GAMEOVER = 11;

    public static final int STATE_ENDGAME = 12;
    public static final int STATE_NEW_HIGHSCORE = 13;

    /**
     * Written by Process, ScreenTouchUp and the public entry methods; its value decides what the
     * next Process call does.
     */
    public int state;

    private GamePlayView gamePlayView;

    /**
     * Configuration codes for SetDrawingFlags rather than bit masks: each code selects one
     * complete set of layer flags.
     */
    public static final int FLAGS_CLEAR = 0;
    public static final int FLAGS_STARTGAME = 1;
    public static final int FLAGS_STARTLEVEL = 2;
    public static final int FLAGS_GUESSTIME = 3;
    public static final int FLAGS_GUESSREVISION = 4;
    public static final int FLAGS_GUESSRESULT = 5;
    public static final int FLAGS_GAMERESULT = 6;
    public static final int FLAGS_GAMEOVER = 7;
    public static final int FLAGS_UNCHANGED = 8;

    public boolean flagDrawBackground;
    public boolean flagDrawGuess;
    public boolean flagDrawTarget;
    public boolean flagDrawResultDialog;
    public boolean flagDrawMap;
    public boolean flagDrawInfoText;
    public boolean flagDrawTime;
    public boolean flagDrawScore;
    public boolean flagDrawStartGame;
    public boolean flagDrawGameover;
    public boolean flagDrawLevel;

    /**
     * True when the guess window expired without a touch; UpdateScore reads it to award zero.
     */
    public boolean guessTimeRunOut;

    /**
     * Times from System.currentTimeMillis: the start is stamped when the place is shown and the
     * end on the touch or the timeout; their difference drives the time bonus and the revision
     * delay.
     */
    public long guessStartTime;
    public long guessEndTime;

    public float guessX;
    public float guessY;
    /**
     * Value returned by Map.GetDistance for the last touch, or -1 after a timeout.
     */
    public float guessDistance;

    public int guessScore;
    public int levelScore;
    /**
     * levelGuess counts guesses in the current level starting from 1; levelScore and gameScore
     * each grow by every guessScore.
     */
    public int levelGuess;

    public int gameScore;
    public int gameLevel;

    /**
     * Painted by the info box while flagDrawInfoText is set; SetNextPlace fills it with the place
     * name.
     */
    public String infoText;

    public PlaceItem placeToGuess;

    public LevelFactory levelFactory;

    private VibrationManager vibrationManager;
    public static final long VIBRATION_GUESS_LENGTH = 50;
    /**
     * Milliseconds: GUESS_TIME is the length of the guess window, and GUESS_REVISION_TIME is how
     * long both markers stay visible before the result dialog opens.
     */
    public static final int GUESS_REVISION_TIME = 1500;
    public static final long GUESS_TIME = 4000;
    public static final long[] VIBRATION_HIGH_SCORE_PATTERN = { 0, 300, 300, 300, 300, 300, 300 };

    private SoundManager soundManager;

    /**
     * Indexed by LevelFactory.GetCurrentDifficulty; index 0 is blank, so only 1 to 5 give a label,
     * and a value above 5 throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] DIFFICULTY = new String[] {
            "",
            "Veoma laka",
            "Laka",
            "Srednje-teška",
            "Teška",
            "Veoma teška"
    };

    /**
     * Chooses which layers doDraw paints. The GUESSREVISION and GUESSRESULT configurations read
     * guessTimeRunOut, so that flag must be set first. After a timeout the guess marker stays
     * hidden, because guessX and guessY hold no touch for this guess. FLAGS_UNCHANGED and unknown
     * values leave every flag as it was.
     */
    private void SetDrawingFlags(int FlagsConfig) {
        switch(FlagsConfig) {
            case Game.FLAGS_CLEAR:
                flagDrawBackground = false;
                flagDrawGuess = false;
                flagDrawTarget = false;
                flagDrawResultDialog = false;
                flagDrawMap = false;
                flagDrawInfoText = false;
                flagDrawTime = false;
                flagDrawScore = false;
                flagDrawStartGame = false;
                flagDrawGameover = false;
                flagDrawLevel = false;
                break;
            // STARTGAME and STARTLEVEL set the same flags: only the background and the map are
            // painted.
            case Game.FLAGS_STARTGAME:
                flagDrawBackground = true;
                flagDrawGuess = false;
                flagDrawTarget = false;
                flagDrawResultDialog = false;
                flagDrawMap = true;
                flagDrawInfoText = false;
                flagDrawTime = false;
                flagDrawScore = false;
                flagDrawStartGame = false;
                flagDrawGameover = false;
                flagDrawLevel = false;
                break;
            case Game.FLAGS_STARTLEVEL:
                flagDrawBackground = true;
                flagDrawGuess = false;
                flagDrawTarget = false;
                flagDrawResultDialog = false;
                flagDrawMap = true;
                flagDrawInfoText = false;
                flagDrawTime = false;
                flagDrawScore = false;
                flagDrawStartGame = false;
                flagDrawGameover = false;
                flagDrawLevel = false;
                break;
            // During the guess window the map, place name, countdown and score are shown, but
            // neither marker.
            case Game.FLAGS_GUESSTIME:
                flagDrawBackground = true;
                flagDrawGuess = false;
                flagDrawTarget = false;
                flagDrawResultDialog = false;
                flagDrawMap = true;
                flagDrawInfoText = true;
                flagDrawTime = true;
                flagDrawScore = true;
                flagDrawStartGame = false;
                flagDrawGameover = false;
                flagDrawLevel = false;
                break;
            case Game.FLAGS_GUESSREVISION:
                flagDrawBackground = true;
                flagDrawGuess = !guessTimeRunOut;
                flagDrawTarget = true;
                flagDrawResultDialog = false;
                flagDrawMap = true;
                flagDrawInfoText = true;
                flagDrawTime = false;
                flagDrawScore = true;
                flagDrawStartGame = false;
                flagDrawGameover = false;
                flagDrawLevel = false;
                break;
            // While the result dialog is up, the name and score are hidden, but the target and any
            // guess marker stay on the map.
            case Game.FLAGS_GUESSRESULT:
                flagDrawBackground = true;
                flagDrawGuess = !guessTimeRunOut;
                flagDrawTarget = true;
                flagDrawResultDialog = false;
                flagDrawMap = true;
                flagDrawInfoText = false;
                flagDrawTime = false;
                flagDrawScore = false;
                flagDrawStartGame = false;
                flagDrawGameover = false;
                flagDrawLevel = false;
                break;
            // Only the background is painted.
            case Game.FLAGS_GAMERESULT:
                flagDrawBackground = true;
                flagDrawGuess = false;
                flagDrawTarget = false;
                flagDrawResultDialog = false;
                flagDrawMap = false;
                flagDrawInfoText = false;
                flagDrawTime = false;
                flagDrawScore = false;
                flagDrawStartGame = false;
                flagDrawGameover = false;
                flagDrawLevel = false;
                break;
            case Game.FLAGS_GAMEOVER:
                flagDrawBackground = true;
                flagDrawGuess = false;
                flagDrawTarget = false;
                flagDrawResultDialog = false;
                flagDrawMap = true;
                flagDrawInfoText = false;
                flagDrawTime = false;
                flagDrawScore = false;
                flagDrawStartGame = false;
                flagDrawGameover = false;
                flagDrawLevel = false;
                break;
            case Game.FLAGS_UNCHANGED:
                break;
        }
    }

    /**
     * placeToGuess must be non-null afterwards, because GetGuessDistance and the target drawing
     * read its coordinates.
     */
    private void SetNextPlace() {
        placeToGuess = levelFactory.GetNextPlace();
        infoText = placeToGuess.getName();
    }

    public void Process() {
        switch (state) {
            case Game.STATE_INACTIVE:
                break;
            case Game.STATE_PREPARELEVEL:
                levelScore = 0;
                levelGuess = 0;

                // PrepareGameParameters leaves gameLevel at 0, so a new game's first level becomes
                // 1 before the factory is set to it.
                ++gameLevel;
                levelFactory.SetLevel(gameLevel);

                SetDrawingFlags(Game.FLAGS_STARTLEVEL);
                // The state leaves STATE_PREPARELEVEL before the dialog is posted, so the next
                // call does not raise the level again; the dialog's callback has to move the game
                // on.
                state = Game.STATE_LEVELINFO;

                // post runs the dialog on the view's UI thread rather than on the thread calling
                // Process.
                gamePlayView.post(new Runnable() {
                    public void run() {
                        LevelInfoDialog levelInfoDialog = new LevelInfoDialog(
                                context, Game.this, GetCurrentLevel(), levelFactory.GetCurrentLevelType(),
                                DIFFICULTY[levelFactory.GetCurrentDifficulty()],
                                levelFactory.LevelGuessNumber(), levelFactory.GetScoreTarget());
                        levelInfoDialog.show();
                    }
                });
                break;
            case Game.STATE_GAMESTART:
                // With help enabled, the start dialog is posted once and the state goes idle so
                // later calls do not post it again; otherwise setup runs at once and the next call
                // prepares level 1.
                if (SettingsManager.getInstance(context).getHelpEnabled()) {
                    gamePlayView.post(new Runnable() {
                        public void run() {
                            StartInfoDialog startInfoDialog = new StartInfoDialog(context, Game.this);
                            startInfoDialog.show();
                        }
                    });
                    state = Game.STATE_INACTIVE;
                } else {
                    PrepareGameParameters();
                }
                break;
            case Game.STATE_PREPAREGUESS:
                // The guess is counted before the place is picked, so the first guess of a level
                // has levelGuess 1.
                ++levelGuess;

                SetNextPlace();

                SetDrawingFlags(Game.FLAGS_GUESSTIME);
                // Reset for each guess so the revision flags and UpdateScore see only this guess's
                // timeout.
                guessTimeRunOut = false;

                guessStartTime = System.currentTimeMillis();
                state = Game.STATE_GUESSTIME;
                break;
            case Game.STATE_GUESSTIME:
                // After 4000 ms without a touch, the end time is stamped, the distance is set to
                // -1 and UpdateScore adds 0; guessTimeRunOut is set before the flags so the
                // revision view hides the guess marker.
                if (System.currentTimeMillis() - guessStartTime >= Game.GUESS_TIME) {
                    guessTimeRunOut = true;
                    guessEndTime = System.currentTimeMillis();
                    guessDistance = -1;

                    UpdateScore();

                    vibrationManager.Vibrate(VibrationManager.VIBRATION_GUESS);
                    soundManager.Play(SoundManager.SOUND_GUESS_BAD);

                    SetDrawingFlags(Game.FLAGS_GUESSREVISION);
                    state = Game.STATE_GUESSREVISION;
                }
                break;
            case Game.STATE_GUESSREVISION:
                // Waits until more than 1500 ms after guessEndTime, for a touch or a timeout
                // alike; the score is added here, and after a timeout this second UpdateScore
                // again adds 0.
                if (System.currentTimeMillis() - guessEndTime > GUESS_REVISION_TIME) {
                    UpdateScore();
                    SetDrawingFlags(Game.FLAGS_GUESSRESULT);
                    state = Game.STATE_GUESSRESULT;

                    gamePlayView.post(new Runnable() {
                        public void run() {
                            GuessResultDialog guessResultDialog = new GuessResultDialog(context, Game.this);
                            guessResultDialog.show();
                        }
                    });
                }
                break;
            case Game.STATE_GUESSRESULT:
                break;
            // Applause and the name-entry dialog happen only when HighScoreManager accepts
            // gameScore; otherwise the next call reaches STATE_GAMEOVER, which posts the choice
            // dialog and goes idle.
            case Game.STATE_PROCESS_GAMEOVER:
                SetDrawingFlags(Game.FLAGS_GAMEOVER);

                HighScoreManager dbManager = HighScoreManager.getInstance(context);
                if(dbManager.isHighScore(gameScore)) {
                    soundManager.Play(SoundManager.SOUND_HIGHSCORE_APPLAUSE);
                    vibrationManager.Vibrate(VibrationManager.VIBRATION_HIGHSCORE);
                    gamePlayView.post(new Runnable() {
                        public void run() {
                            NewHighScoreDialog newHighScoreDialog = new NewHighScoreDialog(context, gameScore, Game.this);
                            newHighScoreDialog.show();
                        }
                    });
                    state = Game.STATE_INACTIVE;
                } else {
                    state = Game.STATE_GAMEOVER;
                }
                break;
            case Game.STATE_GAMEOVER:
                gamePlayView.post(new Runnable() {
                    public void run() {
                        GameOverChooseDialog gameOverChooseDialog = new GameOverChooseDialog(
                                context,
                                gameScore,
                                Game.this);
                        gameOverChooseDialog.show();
                    }
                });

                state = Game.STATE_INACTIVE;
                break;
            case Game.STATE_ENDGAME:
                // Requires the constructor's context to be GamePlayActivity; any other Context
                // type throws ClassCastException here.
                GamePlayActivity gamePlayActivity = (GamePlayActivity) context;
                gamePlayActivity.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sets guessScore and adds it to gameScore and levelScore. A timeout or a distance of 100 or
     * more gives 0. Otherwise the score is the remaining milliseconds divided by 10, plus (150 -
     * d) squared, rounded and divided by 25 with integer division, plus 200 when d is under 15.
     * Example: a touch after 1000 ms at d = 20 gives 300 + 16900 / 25 = 300 + 676 = 976; at d = 10
     * it gives 300 + 784 + 200 = 1284.
     */
    private void UpdateScore() {
        guessScore = 0;
        if (guessTimeRunOut) {
            guessScore = 0;
        } else {
            guessScore = 0;

            if (guessDistance < 100) {
                // Skips the time part when the touch came at or after the end of the window, so
                // that part never goes negative.
                if (guessEndTime - guessStartTime < Game.GUESS_TIME) {
                    guessScore = (int)(Game.GUESS_TIME - (guessEndTime - guessStartTime)) / 10;
                }
                guessScore = guessScore + Math.round((150 - guessDistance) * (150 - guessDistance)) / 25;
                if (guessDistance < 15) guessScore += 200;
            }
        }

        gameScore += guessScore;
        levelScore += guessScore;
    }

    /**
     * Totals and level return to 0, timestamps to -1 and the factory is reset; the next Process
     * call prepares level 1.
     */
    public void PrepareGameParameters() {
        gameScore = 0;
        gameLevel = 0;
        guessStartTime = -1;
        guessEndTime = -1;
        levelFactory.Reset();
        state = Game.STATE_PREPARELEVEL;
    }

    /**
     * The first Process call afterwards either shows the start help or sets up the game.
     */
    public void StartGame() {
        SetDrawingFlags(Game.FLAGS_STARTGAME);
        state = Game.STATE_GAMESTART;
    }

    /**
     * Only sets the state; the next Process call finishes the activity.
     */
    public void EndGame() {
        state = Game.STATE_ENDGAME;
    }

    /**
     * The next Process call picks a new place and opens a new guess window.
     */
    public void ResultDialogClosed() {
        state = Game.STATE_PREPAREGUESS;
    }

    /**
     * Only STATE_GAMEOVER, which restarts the game, and STATE_GUESSTIME, which records a guess,
     * react to a touch; all other states ignore it.
     */
    public void ScreenTouchUp(float x, float y) {
        switch (this.state) {
            case Game.STATE_GAMEOVER:
                SetDrawingFlags(Game.FLAGS_STARTGAME);
                state = Game.STATE_GAMESTART;
                break;
            case Game.STATE_GUESSTIME:
                vibrationManager.Vibrate(VibrationManager.VIBRATION_GUESS);
                // The touch stamps the end time and stores the point; scoring waits until Process
                // ends the revision delay.
                guessEndTime = System.currentTimeMillis();
                guessX = x;
                guessY = y;
                guessDistance = GetGuessDistance();

                // The 100 limit for the average sound is also the distance at which UpdateScore
                // stops awarding points.
                if (guessDistance < 30) {
                    soundManager.Play(SoundManager.SOUND_GUESS_GOOD);
                } else if (guessDistance < 100) {
                    soundManager.Play(SoundManager.SOUND_GUESS_AVERAGE);
                } else {
                    soundManager.Play(SoundManager.SOUND_GUESS_BAD);
                }

                SetDrawingFlags(Game.FLAGS_GUESSREVISION);
                state = Game.STATE_GUESSREVISION;
                break;
            default:
                break;
        }
    }

    /**
     * Converts the touched point to latitude (from y) and longitude (from x) through the Map
     * singleton, then measures from the target place.
     */
    public float GetGuessDistance() {
        Map map = Map.getInstance(context);

        return map.GetDistance(
                placeToGuess.getLatitude(),
                placeToGuess.getLongitude(),
                map.ScreenY2Latitude(guessY),
                map.ScreenX2Longitude(guessX));
    }

    public void PauseGame() {
    }

    public void ResumeGame() {
    }

    public int GetCurrentLevel() {
        return levelFactory.GetCurrentLevel();
    }

    public String GetLevelPlaceType() {
        return levelFactory.GetCurrentLevelType();
    }

    public String GetLevelDifficulty() {
        return DIFFICULTY[levelFactory.GetCurrentDifficulty()];
    }

    /**
     * Closes the level factory after the game loop has ended.
     */
    public void ClearGameResources() {
        levelFactory.Close();
    }

    /**
     * Builds the dialog without showing it; "yes" calls EndGame, so the activity finishes on the
     * next Process call, and "no" only dismisses the dialog.
     */
    public AlertDialog BuildExitGameDialog() {

        AlertDialog exitGameDialog = new AlertDialog.Builder(gamePlayView.getContext()).create();

        exitGameDialog.setTitle(R.string.game_exit_title);
        exitGameDialog.setMessage(gamePlayView.getContext().getString(R.string.game_exit_text));

        exitGameDialog.setIcon(android.R.drawable.ic_dialog_alert);

        exitGameDialog.setButton(gamePlayView.getContext().getString(R.string.game_exit_button_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        EndGame();
                        dialog.dismiss();
                    }
                });
        exitGameDialog.setButton2(gamePlayView.getContext().getString(R.string.game_exit_button_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        return exitGameDialog;
    }
}
