/*
 * Checks the game's rules one at a time on a Game built directly around the activity's view, with
 * no surface brought up. scoreOf puts a Game into its revision state with chosen timing and
 * distance and runs one Process step. The result and game-over dialogs are shown by hand and
 * answered through Host. The shared Map is set to known sizes to check its conversions and
 * drawing. setUp resets the singletons so that each test gets its own Map and managers.
 */
package rs.zenderio.srickie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rs.zenderio.srickie.gui.GameOverChooseDialog;
import rs.zenderio.srickie.gui.GuessResultDialog;
import rs.zenderio.srickie.gui.Map;

/** The rules that play rests on: scoring, the end of a level, the game-over image and the map. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    private GamePlayActivity activity;
    private Game game;

    @Before
    public void setUp() throws Exception {
        Host.freshSingletons();
        activity = Robolectric.setupActivity(GamePlayActivity.class);
        // The Game is built directly and no surface callbacks are sent, so the test drives each
        // step itself.
        game = new Game(activity, (GamePlayView) activity.findViewById(R.id.GamePlayView));
    }

    /** Once the target has been shown, Process scores a guess that took this long and was this far off. */
    private int scoreOf(long millis, float distance, boolean timeRanOut) {
        // Zeroing the score first makes the returned value this one guess's points.
        game.gameScore = 0;
        // An end time more than GUESS_REVISION_TIME in the past lets Process leave the revision
        // state at once. The start lies millis before the end, so the guess took exactly millis.
        game.guessEndTime = System.currentTimeMillis() - Game.GUESS_REVISION_TIME - 1;
        game.guessStartTime = game.guessEndTime - millis;
        game.guessDistance = distance;
        game.guessTimeRunOut = timeRanOut;
        game.state = Game.STATE_GUESSREVISION;

        game.Process();

        assertEquals(Game.STATE_GUESSRESULT, game.state);
        return game.gameScore;
    }

    @Test
    public void aGuessScoresForSpeedAndClosenessUnderAHundredKilometres() {
        // One second at 50 km gives 700 and at 10 km gives 1284, while 100 km gives nothing. A
        // guess whose time ran out, with distance -1, also scores nothing.
        assertEquals(700, scoreOf(1000, 50, false));
        assertEquals(1284, scoreOf(1000, 10, false));
        assertEquals(0, scoreOf(1000, 100, false));
        assertEquals(0, scoreOf(Game.GUESS_TIME, -1, true));
    }

    @Test
    public void theLastGuessOfALevelGoesOnAtTheTargetAndEndsTheGameBelowIt() {
        // After the seventh guess, a level score of exactly 3000 opens the next level and 2999
        // ends the game. After the sixth guess, 2999 still leads on to the next guess.
        int[][] cases = { { 7, 3000, Game.STATE_PREPARELEVEL }, { 7, 2999, Game.STATE_PROCESS_GAMEOVER },
                { 6, 2999, Game.STATE_PREPAREGUESS } };
        for (int[] guessScoreState : cases) {
            game.levelGuess = guessScoreState[0];
            game.levelScore = guessScoreState[1];
            new GuessResultDialog(activity, game).show();

            Host.press(activity, "Dalje");

            assertEquals(guessScoreState[2], game.state);
        }
    }

    @Test
    public void theGameOverImageFollowsTheScoreAndNewGameStartsAgain() {
        // 15001 gives fantastic and 15000 gives great, so 15000 is the top of great. 10000 gives
        // average and 5000 gives bad.
        int[] scores = { 15001, 15000, 10000, 5000 };
        String[] images = { "fantastic", "great", "average", "bad" };
        for (int i = 0; i < scores.length; i++) {
            new GameOverChooseDialog(activity, scores[i], game).show();
            assertTrue(Host.screen(activity), Host.screen(activity).contains("(image game_srickie_" + images[i] + ")\n"));

            Host.press(activity, "Nova igra");
            assertEquals(Game.STATE_GAMESTART, game.state);
        }
    }

    @Test
    public void theMapTurnsScreenPointsIntoCoordinatesAndMeasuresKilometres() {
        Map map = Map.getInstance(activity);
        // Sets a 480 x 660 map drawn at (0, 60), as the DrawMap check in the next test shows.
        // Together they fill the 480 x 720 screen height.
        map.SetPosition(480, 660, 60, 0);

        // The middle column maps to longitude 20.939, the top edge to latitude 46.237 and the
        // bottom edge to 41.883. These are the bounds that PlacesTest keeps places within.
        assertEquals(20.93905f, map.ScreenX2Longitude(240), 1e-4);
        assertEquals(46.23724f, map.ScreenY2Latitude(60), 1e-4);
        assertEquals(41.88308f, map.ScreenY2Latitude(720), 1e-4);
        // Screen to coordinate and back returns the same pixel within 0.01.
        assertEquals(123f, map.Longitude2ScreenX(map.ScreenX2Longitude(123)), 1e-2);
        assertEquals(456f, map.Latitude2ScreenY(map.ScreenY2Latitude(456)), 1e-2);
        // One degree of latitude along a meridian measures 111.19 km.
        assertEquals(111.19f, map.GetDistance(44f, 20f, 45f, 20f), 0.01);
    }

    @Test
    public void aSmallScreenDrawsTheScoreLargerAndALaterSizeScalesTheOriginalMap() {
        Map map = Map.getInstance(activity);
        // A 240 x 300 map stands for a small screen, and the score text there comes out at 30
        // pixels.
        map.SetPosition(240, 300, 27, 0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(240, 327, Bitmap.Config.ARGB_8888));

        map.DrawScore(canvas, "Poeni: 0");

        assertEquals(30f, shadowOf(canvas).getDrawnTextEvent(0).paint.getTextSize(), 0);

        // After the larger size is set, the last draw on the canvas is game_map scaled straight to
        // 480 x 660, not the copy made for the small screen.
        map.SetPosition(480, 660, 60, 0);
        map.DrawMap(canvas);
        assertTrue(shadowOf(canvas).getDescription(),
                shadowOf(canvas).getDescription().endsWith("drawable/game_map scaled to 480 x 660 with filter true at (0,60)"));
    }
}
