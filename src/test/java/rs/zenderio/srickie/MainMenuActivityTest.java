/*
 * Drives the main menu under Robolectric through Host, pressing buttons by their labels and
 * reading the window on top. It covers starting play, the settings dialog and its toggles,
 * clearing and showing high scores, the about dialog and leaving. start resets the singletons and
 * builds a new menu. One test calls it again midway to check what a new start reads back.
 */
package rs.zenderio.srickie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {
    private MainMenuActivity menu;

    @Before
    public void start() throws Exception {
        Host.freshSingletons();
        menu = Robolectric.setupActivity(MainMenuActivity.class);
    }

    @Test
    public void startShowsMenuAndStartButtonOpensGame() {
        assertNotNull(menu.findViewById(R.id.SettingsButton));
        assertNotNull(menu.findViewById(R.id.HighScoreButton));

        // Robolectric records the started intent instead of opening the play screen, so the test
        // checks which activity the intent names.
        assertTrue(Host.press(menu, "Igraj"));

        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(GamePlayActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void settingsTogglesSayWhatTheySwitchAndAreKeptAfterARestart() throws Exception {
        // Each toggle's label shows its current state, and pressing it shows a toast with the new
        // one. Help is switched off and back on, so only sound and vibration end up off.
        Host.press(menu, "Podešavanja");
        assertTrue(Host.press(menu, "Zvuk: uključen"));
        assertEquals("Zvuk je isključen", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.press(menu, "Vibracija: uključena"));
        assertEquals("Vibracija je isključena", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.press(menu, "Uputstvo: uključeno"));
        assertEquals("Uputstvo je isključeno", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.press(menu, "Uputstvo: isključeno"));
        assertEquals("Uputstvo je uključeno", ShadowToast.getTextOfLatestToast());

        // A second start drops the singletons, so the dialog's toggles show what was saved.
        start();
        Host.press(menu, "Podešavanja");
        View settings = Host.topWindow(menu);
        assertFalse(((ToggleButton) settings.findViewById(R.id.SoundToggleButton)).isChecked());
        assertFalse(((ToggleButton) settings.findViewById(R.id.VibrationToggleButton)).isChecked());
        assertTrue(((ToggleButton) settings.findViewById(R.id.HelpToggleButton)).isChecked());
    }

    @Test
    public void clearingHighScoresRestoresTheDefaults() {
        // A player entry is added first so that clearing has something to undo.
        HighScoreManager.getInstance(menu).insertHighScore(new HighScoreItem("Ana", 4500));
        Host.press(menu, "Podešavanja");

        assertTrue(Host.press(menu, "Obriši rezultate"));

        assertEquals("Najbolji rezultati su obrisani", ShadowToast.getTextOfLatestToast());
        assertEquals("[Srickie 5000, Srickie 4000, Srickie 3000, Srickie 2000, Srickie 1000]",
                HighScoreManagerTest.scores(HighScoreManager.getInstance(menu)));
    }

    @Test
    public void highScoresAreRankedAndCloseLetsTheNextOpeningShowNewOnes() {
        Host.press(menu, "Najbolji rezultati");
        // The list shows rank, name and score for each of the five places.
        assertEquals("Najbolji rezultati\n1\nSrickie\n5000\n2\nSrickie\n4000\n3\nSrickie\n3000\n"
                + "4\nSrickie\n2000\n5\nSrickie\n1000\n[Zatvori]\n", Host.screen(menu));

        // The entry is added while the list is open. After closing and opening again, it shows in
        // second place, under 5000.
        HighScoreManager.getInstance(menu).insertHighScore(new HighScoreItem("Ana", 4500));
        Host.press(menu, "Zatvori");
        Host.press(menu, "Najbolji rezultati");

        assertTrue(Host.screen(menu), Host.screen(menu).contains("1\nSrickie\n5000\n2\nAna\n4500\n3\nSrickie\n4000\n"));
    }

    @Test
    public void menuKeyShowsAboutWithTheVersion() {
        // The menu key opens the about dialog, whose last lines are the app name, the version and
        // its button.
        Host.key(menu, KeyEvent.KEYCODE_MENU);

        assertTrue(Host.screen(menu), Host.screen(menu).endsWith("Srickie\nVerzija: 1.0\n[OK]\n"));
    }

    @Test
    public void backAsksBeforeLeaving() {
        // Each back press opens a question. No leaves the menu open, and Yes finishes it.
        Host.key(menu, KeyEvent.KEYCODE_BACK);
        assertTrue(Host.press(menu, "Ne"));
        assertFalse(menu.isFinishing());

        Host.key(menu, KeyEvent.KEYCODE_BACK);
        assertTrue(Host.press(menu, "Da"));
        assertTrue(menu.isFinishing());
    }
}
