/*
 * Checks the high-score list and the settings through their singletons, and that both outlast a
 * fresh start. Host.freshSingletons drops the instances, and the next getInstance must read back
 * what was saved. The default list holds five Srickie entries, from 5000 down to 1000.
 */
package rs.zenderio.srickie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HighScoreManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshStart() throws Exception {
        Host.freshSingletons();
    }

    /**
     * Renders the list as [name score, ...], the form that GamePlayTest and MainMenuActivityTest
     * also compare against.
     */
    static String scores(HighScoreManager manager) {
        List<String> scores = new ArrayList<>();
        for (HighScoreItem item : manager.getHighScoreList()) {
            scores.add(item.getPlayerName() + " " + item.getHighScore());
        }
        return scores.toString();
    }

    @Test
    public void aScoreEqualToTheLastPlaceDoesNotEnter() {
        HighScoreManager manager = HighScoreManager.getInstance(context);
        // A score must beat the lowest entry to enter: 1000 ties it and stays out, while 1001
        // would enter.
        assertFalse(manager.isHighScore(1000));
        assertTrue(manager.isHighScore(1001));

        manager.insertHighScore(new HighScoreItem("Ana", 1000));

        assertEquals("[Srickie 5000, Srickie 4000, Srickie 3000, Srickie 2000, Srickie 1000]", scores(manager));
    }

    @Test
    public void anInsertedScoreShiftsTheLowerOnesDownAndIsKept() throws Exception {
        HighScoreManager manager = HighScoreManager.getInstance(context);
        // 3500 lands between 4000 and 3000, then a second 4000 goes below the one already there.
        // This pushes 2000 and 1000 off the five places.
        manager.insertHighScore(new HighScoreItem("Ana", 3500));
        manager.insertHighScore(new HighScoreItem("Bora", 4000));

        // The new instance must read the list back from storage.
        Host.freshSingletons();

        assertEquals("[Srickie 5000, Srickie 4000, Bora 4000, Ana 3500, Srickie 3000]",
                scores(HighScoreManager.getInstance(context)));
    }

    @Test
    public void settingsStartOnAndAreKept() throws Exception {
        SettingsManager settings = SettingsManager.getInstance(context);
        // Sound, vibration and help all start on. Only help is switched off, and that choice
        // survives the reset.
        assertTrue(settings.getSoundEnabled() && settings.getVibrationEnabled() && settings.getHelpEnabled());

        settings.setHelpEnabled(false);
        Host.freshSingletons();

        settings = SettingsManager.getInstance(context);
        assertTrue(settings.getSoundEnabled() && settings.getVibrationEnabled());
        assertFalse(settings.getHelpEnabled());
    }
}
