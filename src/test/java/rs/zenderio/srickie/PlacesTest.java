/*
 * Checks the places database that levels draw from. LevelFactory picks places for each of eleven
 * levels, and SrickieDatabase answers a random pick by difficulty and type. Each test closes what
 * it opened at its end.
 */
package rs.zenderio.srickie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rs.zenderio.srickie.db.PlaceItem;
import rs.zenderio.srickie.db.SrickieDatabase;

@RunWith(RobolectricTestRunner.class)
public class PlacesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyLevelDrawsAsManyDistinctPlacesOfItsKindAsItHasGuesses() {
        // For each level, the drawn places match the level's type and difficulty and lie strictly
        // inside the map bounds that GameRulesTest checks.
        LevelFactory levels = new LevelFactory(context);
        for (int level = 1; level <= 11; level++) {
            levels.SetLevel(level);
            Set<String> names = new HashSet<>();
            for (int guess = 0; guess < levels.LevelGuessNumber(); guess++) {
                PlaceItem place = levels.GetNextPlace();
                assertEquals(levels.GetCurrentLevelType(), place.getType());
                assertEquals(levels.GetCurrentDifficulty(), place.getDifficulty());
                assertTrue(place.toString(), place.getLatitude() > 41.88308f && place.getLatitude() < 46.23724f
                        && place.getLongitude() > 18.79048f && place.getLongitude() < 23.08762f);
                names.add(place.getName());
            }
            // The count of distinct names equals the guess count only when no place comes twice in
            // a level.
            assertEquals(levels.LevelGuessNumber(), names.size());
        }
        levels.Close();
    }

    @Test
    public void aRandomPlaceMatchesItsDifficultyAndTypeOrIsNull() {
        SrickieDatabase places = new SrickieDatabase(context);

        // A difficulty 3 monument exists, while no village has difficulty 1, so that pick is null.
        // Passing null for both filters picks from all places.
        PlaceItem monument = places.GetRandomPlace(3, PlaceItem.TYPE_MONUMENT);
        assertEquals(3, monument.getDifficulty());
        assertEquals(PlaceItem.TYPE_MONUMENT, monument.getType());
        assertNull(places.GetRandomPlace(1, PlaceItem.TYPE_VILLAGE));
        assertNotNull(places.GetRandomPlace(null, null));

        places.close();
    }
}
