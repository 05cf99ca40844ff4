/*
 * Serves levels 1 to 10 from parallel tables indexed by level number, with index 0 unused. For the
 * current level it draws random places from SrickieDatabase without repeating a name. Reset and
 * SetLevel choose the level and empty the used-name list, and Close releases the database.
 */
package rs.zenderio.srickie;

import android.content.Context;

import java.util.ArrayList;

import rs.zenderio.srickie.db.PlaceItem;
import rs.zenderio.srickie.db.SrickieDatabase;

public class LevelFactory {

    /**
     * Every getter reads these tables at currentLevel. Level 3, for example, gives difficulty 2,
     * type "Manastir", target 4000 and 8 guesses.
     */
    private final Integer[] LEVELDIFFICULTY = { 0, 1, 2, 2, 3, 3, 4, 4, 5, 5, 5 };
    private final Integer[] LEVELSCORETARGET = { 0, 3000, 3500, 4000, 3500, 4000, 4000, 4000, 4000, 5000, 7000 };
    private final Integer[] LEVELGUESSNUMBER = { 0, 7, 8, 8, 9, 10, 9, 9, 9, 9, 7 };
    public final String[] LEVELTYPE = { "", "Grad", "Mesto", "Manastir", "Znamenitost", "Mesto", "Manastir", "Selo", "Selo", "Selo", "Selo" };
    
    LevelFactory(Context context) {
    	srickieDb = new SrickieDatabase(context);
    	currentLevel = 1;
    	currentLevelPlaces = new ArrayList<String>();
    }
    
    public void Reset() {
    	currentLevel = 1;
    	currentLevelPlaces.clear();
    }
    
    public void SetLevel(int level) {
    	currentLevel = level;
    	// Levels above 10 are clamped to the last table entry.
    	if (currentLevel > 10)
    		currentLevel = 10;
    	currentLevelPlaces.clear();
    }
    
    public int GetCurrentLevel() {
	return currentLevel;
    }
    
    public int GetCurrentDifficulty() {
	return LEVELDIFFICULTY[currentLevel];
    }
    
    public String GetCurrentLevelType() {
	return LEVELTYPE[currentLevel];
    }
    
    public int GetScoreTarget() {
	return LEVELSCORETARGET[currentLevel];
    }
    
    public PlaceItem GetNextPlace() {
    	PlaceItem resultPlaceItem;
    	
    	// Keep drawing until a place not yet used in this level comes up
    	resultPlaceItem = srickieDb.GetRandomPlace(LEVELDIFFICULTY[currentLevel], LEVELTYPE[currentLevel]);
    	// Redraws while the drawn name was already served in this level; a name is recorded only
    	// once it is accepted.
    	while (currentLevelPlaces.contains(resultPlaceItem.getName())) {
    		resultPlaceItem = srickieDb.GetRandomPlace(LEVELDIFFICULTY[currentLevel], LEVELTYPE[currentLevel]);
    	}
    	currentLevelPlaces.add(resultPlaceItem.getName());
    	
    	return resultPlaceItem;
    }
    
    public void Close() {
    	srickieDb.close();
    }
    
    public int LevelGuessNumber() {
    	return LEVELGUESSNUMBER[currentLevel];
    }
    
    private int currentLevel;
	private SrickieDatabase srickieDb;
	private ArrayList<String> currentLevelPlaces;
}
