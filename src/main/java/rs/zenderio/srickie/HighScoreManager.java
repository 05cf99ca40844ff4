/*
 * Keeps a five-slot high-score table in memory and mirrors it to the default shared preferences
 * under "score"+i and "playername"+i for i from 0 to 4. getInstance creates the shared instance
 * lazily. Its constructor loads each slot and writes a default first if the slot is missing.
 * insertHighScore keeps the table sorted from highest to lowest, and UpdateScores writes every
 * slot back after a change. clearScores restores the default ladder.
 */
package rs.zenderio.srickie;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Vector;

public class HighScoreManager {

	
	private static final String LOG_TAG = "HighScoreManager";
	
	/**
	 * The context is stored before the first construction because the constructor reads
	 * preferences through it. Later calls replace the stored context but keep the existing
	 * instance.
	 */
	public static HighScoreManager getInstance(Context context) {
		HighScoreManager.context = context;
		if (instance == null) {
			instance = new HighScoreManager();
		}
		return instance;
	}

	/** Initializes singleton object */
	public static void Initialize(Context context) {
		getInstance(context);
	}
	
	private HighScoreManager() {
		Log.i(LOG_TAG, "Initializing HighScore manager...");
		
		highScores = new Vector<HighScoreItem>(HIGH_SCORE_LIST_SIZE);

		SharedPreferences prefs;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		editor = prefs.edit();

		for (int i = 0; i < HIGH_SCORE_LIST_SIZE; i++)
		{
			if (!prefs.contains("score"+i))
			{
				// Score does not exist - re-init
				editor.putString("playername"+i, "Srickie");
				// Defaults form a descending ladder: slot 0 gets 5000 and slot 4 gets 1000.
				editor.putInt("score"+i, (HIGH_SCORE_LIST_SIZE-i)*1000);
				editor.commit();
			}
			int score = prefs.getInt("score"+i, 0);
			String playerName = prefs.getString("playername"+i, "Srickie");
			HighScoreItem highScore = new HighScoreItem(playerName, score);
			highScores.add(highScore);
		}
	}
	
	public boolean isHighScore(long score) {
		// The last slot holds the lowest score, so a new score must be strictly greater; an equal
		// score does not qualify.
		return (score > highScores.get(HIGH_SCORE_LIST_SIZE-1).getHighScore());
	}
	
	public void insertHighScore(HighScoreItem highScore)
	{
		if (this.isHighScore(highScore.getHighScore()))
		{
			// Lower entries move down while the entry above is strictly smaller. For example,
			// inserting 3500 into 5000,4000,3000,2000,1000 copies 2000 into slot 4 and 3000 into
			// slot 3. It stops at 4000 and writes 3500 into slot 2. The old last entry is
			// overwritten, and equal scores stay above the new one.
			int currentListPosition;
			// Shift high score item in the list until it reaches correct position
			for (currentListPosition = HIGH_SCORE_LIST_SIZE-1;
			currentListPosition > 0 && highScores.get(currentListPosition-1).getHighScore() < highScore.getHighScore();
			currentListPosition--)
			{
				highScores.get(currentListPosition).setHighScore(highScores.get(currentListPosition-1).getHighScore());
				highScores.get(currentListPosition).setPlayerName(highScores.get(currentListPosition-1).getPlayerName());
			}
			
			// Set high score in the list on its new position
			highScores.get(currentListPosition).setHighScore(highScore.getHighScore());
			highScores.get(currentListPosition).setPlayerName(highScore.getPlayerName());
			
			UpdateScores();
		}
	}
	
	public void clearScores()
	{
		for (int currentListPosition = 0; currentListPosition < HIGH_SCORE_LIST_SIZE; currentListPosition++)
		{
			// Set defaults
			highScores.get(currentListPosition).setHighScore((HIGH_SCORE_LIST_SIZE - currentListPosition)*1000);
			highScores.get(currentListPosition).setPlayerName("Srickie");
			
			UpdateScores();
		}
	}
	
	private void UpdateScores()
	{
		for (int i = 0; i < HIGH_SCORE_LIST_SIZE; i++) {
			editor.putString("playername"+i, highScores.get(i).getPlayerName());
			editor.putInt("score"+i, highScores.get(i).getHighScore());	
		}
		editor.commit();
	}
	
	public ArrayList<HighScoreItem> getHighScoreList() {
		// The returned list is new, but its items are the same objects that insertHighScore edits.
		return new ArrayList<HighScoreItem>(highScores);
	}
	
	private static final int HIGH_SCORE_LIST_SIZE = 5;
	private static HighScoreManager instance = null;
	private static Context context = null;
	
	private Vector<HighScoreItem> highScores;
	private SharedPreferences.Editor editor;
}
