/*
 * Drives the play screen end to end under Robolectric. startPlay builds GamePlayActivity and
 * brings its surface up through Host. Each test then steps through the game's dialogs by pressing
 * their buttons, and reads what the game drew from the last frame that ShadowGameSurface kept.
 * awaitPlaceName and tapOn together make a correct guess: the first reads the target's name off
 * the frame, and the second looks its coordinates up in places.xml and touches the screen point
 * that the shared Map gives for them. Every test resets the singletons first and tells the view
 * its surface is gone afterwards.
 */
package rs.zenderio.srickie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.EditText;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

import rs.zenderio.srickie.gui.GameOverChooseDialog;
import rs.zenderio.srickie.gui.GuessResultDialog;
import rs.zenderio.srickie.gui.LevelInfoDialog;
import rs.zenderio.srickie.gui.Map;
import rs.zenderio.srickie.gui.NewHighScoreDialog;
import rs.zenderio.srickie.gui.StartInfoDialog;

/** Play, from GamePlayActivity as the main menu's Start button opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameSurface.class)
public class GamePlayTest {
    private GamePlayActivity play;
    private GamePlayView view;

    @Before
    public void freshStart() throws Exception {
        // Settings and the high-score list live in singletons that outlive a test. Dropping them
        // makes each test read them anew, so turning help off in one test can't skip the help
        // dialog in another.
        Host.freshSingletons();
    }

    @After
    public void surfaceGoes() {
        // view stays null when a test fails before surfaceUp. Otherwise the surface callbacks sent
        // at the start get their closing counterpart, as on a device when the screen goes.
        if (view != null) {
            view.surfaceDestroyed(view.getHolder());
        }
    }

    private void startPlay() {
        play = Robolectric.setupActivity(GamePlayActivity.class);
        // setupActivity sends no surface callbacks, so Host sends them with ShadowGameSurface's
        // 480 x 720 size.
        view = Host.surfaceUp(play);
    }

    /** Through the help and the level intro to the first guess. */
    private String startFirstGuess() {
        startPlay();
        // With help on, as SettingsManager starts, the help dialog comes before the level intro.
        // Each closes through a button with the same label.
        Host.await(play, StartInfoDialog.class);
        Host.press(play, "Počni");
        Host.await(play, LevelInfoDialog.class);
        Host.press(play, "Počni");
        return awaitPlaceName();
    }

    /** The name that the info strip shows once a guess is on, before the target flag is drawn. */
    private String awaitPlaceName() {
        // Polls up to 500 rounds of at least 20 ms each, some ten seconds, since the game thread
        // draws on its own time.
        for (int i = 0; i < 500; i++) {
            Host.settle(20);
            ShadowCanvas frame = shadowOf(((ShadowGameSurface.FrameHolder) view.getHolder()).lastFrame);
            // A frame with exactly two texts and no flag is taken as one where a guess is running,
            // and its first text is taken as the place name.
            if (frame.getTextHistoryCount() == 2 && !frame.getDescription().contains("game_flag")) {
                return frame.getDrawnTextEvent(0).text;
            }
        }
        throw new AssertionError("no place named: " + Host.screen(play));
    }

    /** Touches the map where the place lies, as its entry in the app's places.xml gives it. */
    private void tapOn(String place) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        try (InputStream places = context.getAssets().open("places.xml")) {
            Matcher entry = Pattern.compile("name=\"" + place + "\".*latitude=\"(.*)\" longitude=\"(.*)\"")
                    .matcher(new String(places.readAllBytes(), StandardCharsets.UTF_8));
            // Group 1 holds the latitude and group 2 the longitude. Both are read as floats and
            // turned into screen points by Map's single instance, the one getInstance hands out.
            assertTrue(place, entry.find());
            Map map = Map.getInstance(context);
            Host.tap(view, map.Longitude2ScreenX(Float.parseFloat(entry.group(2))),
                    map.Latitude2ScreenY(Float.parseFloat(entry.group(1))));
        }
    }

    @Test
    public void helpComesFirstThenTheLevelIntro() {
        startPlay();
        Host.await(play, StartInfoDialog.class);
        // The help dialog holds only its text and one button.
        assertEquals("Dodirni mapu tamo gde je zadato mesto\n[Počni]\n", Host.screen(play));

        Host.press(play, "Počni");

        Host.await(play, LevelInfoDialog.class);
        // After the level's own lines, the intro shows 7 and 3000: the last guess of a level and
        // the level target that GameRulesTest checks.
        assertEquals("Prvi nivo\nGrad\nVeoma laka\n7\n3000\n[Počni]\n", Host.screen(play));
    }

    @Test
    public void aTouchOnThePlaceScoresForClosenessAndSpeed() throws IOException {
        String place = startFirstGuess();
        String frame = Host.screen(play);
        // Before the touch, the frame shows the background, the map, a zero score and the clock
        // arc that Host lists as Clock.
        assertTrue(frame, frame.contains("game_background") && frame.contains("game_map")
                && frame.contains("Text \"Poeni: 0\"") && frame.contains("Clock of "));

        tapOn(place);
        Host.settle(100);
        frame = Host.screen(play);
        // Right after the touch, the frame holds both the mark of the touch and the target's flag.
        assertTrue(frame, frame.contains("game_x_frame") && frame.contains("game_flag_frame"));

        Host.await(play, GuessResultDialog.class);
        String[] result = Host.screen(play).split("\n");
        // A tap on the place itself shows 0 on the dialog's second line. The third line is the
        // time taken, in seconds.
        assertEquals("0", result[1]);
        int score = Integer.parseInt(result[3]);
        // The expected score is 900 + 200 + (4000 - ms) / 10, with 5 points of slack for rounding.
        // For example, a touch after 1.5 s gives 1100 + 250 = 1350.
        assertEquals(900 + 200 + (4000 - Math.round(Float.parseFloat(result[2]) * 1000)) / 10, score, 5);
        // The remaining lines are guess 1 of 7, the guess score, the 3000 target, the total so far
        // (equal to the guess score) and the button.
        assertEquals("1 7 " + score + " 3000 " + score + " [Dalje]",
                String.join(" ", result[4], result[5], result[6], result[7], result[8], result[9]));

        Host.press(play, "Dalje");
        // The next guess names a different place, since a level never repeats one.
        assertNotEquals(place, awaitPlaceName());
    }

    @Test
    public void noTouchInTimeScoresNothing() {
        startFirstGuess();

        // Without a touch, the guess clock runs out and the result dialog comes up anyway.
        Host.await(play, GuessResultDialog.class);

        String[] result = Host.screen(play).split("\n");
        // With no touch, --- stands where the tap on the place showed 0, and the guess scores
        // nothing.
        assertEquals("---", result[1]);
        assertEquals("0", result[3]);
    }

    @Test
    public void aLevelBelowItsTargetEndsTheGameAndAHighScoreAsksForAName() throws IOException {
        tapOn(startFirstGuess());
        // Guesses 2 to 7 are touched in the bottom-left corner instead of on the place. The test
        // relies on these misses to keep the level total near the first score, at most about 1500
        // and so below 3000.
        for (int guess = 2; guess <= 7; guess++) {
            Host.await(play, GuessResultDialog.class);
            Host.press(play, "Dalje");
            awaitPlaceName();
            Host.tap(view, 1, ShadowGameSurface.HEIGHT - 1);
        }
        Host.await(play, GuessResultDialog.class);
        // The ninth line of the last result is the game total.
        String total = Host.screen(play).split("\n")[8];
        Host.press(play, "Dalje");

        // The first guess alone scores over 1000, beating the lowest default entry, so the name
        // dialog comes up already filled in with Srickie.
        Host.await(play, NewHighScoreDialog.class);
        assertEquals("Novi rekord!\n<Srickie>\nVaš rezultat: " + total + "\n[Sačuvaj]\n", Host.screen(play));
        Host.find(Host.topWindow(play), EditText.class, null).setText("Ana");
        Host.press(play, "Sačuvaj");

        Host.await(play, GameOverChooseDialog.class);
        assertEquals("Kraj igre\nUkupno poena: " + total + "\n(image game_srickie_bad)\n[Nova igra]\n[Glavni meni]\n",
                Host.screen(play));
        // Saving keeps the typed name as the player name and puts the total last in the list,
        // since it beats only the 1000 entry.
        assertEquals("Ana", PreferenceManager.getDefaultSharedPreferences(play).getString("player_name", null));
        assertTrue(HighScoreManagerTest.scores(HighScoreManager.getInstance(play)).endsWith("Ana " + total + "]"));

        Host.press(play, "Glavni meni");
        // Waits so that what was posted to the main looper runs before the check.
        Host.settle(200);
        assertTrue(play.isFinishing());
    }

    @Test
    public void backAsksAndOnlyYesLeavesTheGame() {
        // With help off, play opens straight on the level intro.
        SettingsManager.getInstance(RuntimeEnvironment.getApplication()).setHelpEnabled(false);
        startPlay();
        Host.await(play, LevelInfoDialog.class);

        Host.key(play, KeyEvent.KEYCODE_BACK);
        // Back asks both over the level intro and during a guess. No closes only the question, and
        // the game goes on.
        assertTrue(Host.screen(play), Host.screen(play).contains("Prekid igre\nDa li želite da prekinete igru?\n"));
        Host.press(play, "Ne");
        Host.press(play, "Počni");
        awaitPlaceName();

        Host.key(play, KeyEvent.KEYCODE_BACK);
        assertTrue(Host.screen(play), Host.screen(play).contains("Prekid igre\nDa li želite da prekinete igru?\n"));
        Host.press(play, "Da");
        Host.settle(200);
        assertTrue(play.isFinishing());
    }
}
