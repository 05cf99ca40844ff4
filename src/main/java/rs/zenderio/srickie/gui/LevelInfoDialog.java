/*
 * Full-screen dialog that receives the level's details through its constructor; onCreate copies
 * them into the title and text views. The level number is used only to pick the title word, and
 * the other values are shown exactly as passed in. Back opens the game's exit-confirmation dialog
 * instead of closing this one.
 */
package rs.zenderio.srickie.gui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import rs.zenderio.srickie.Game;
import rs.zenderio.srickie.R;

/**
 * Shown before a level starts to list its type, difficulty, question count and target score. The
 * start button moves the game to STATE_PREPAREGUESS.
 */
public class LevelInfoDialog extends Dialog {

	private Game game;
	private int levelNumber;
	private String levelType;
	private String levelDifficulty;
	/**
	 * The question count and target score are only displayed here; nothing in this dialog checks
	 * them.
	 */
	private int levelQuestionNum;
	private int levelTargetScore;
	
	public LevelInfoDialog(Context context, Game currentGame, int lvlNum, 
			String lvlType, String lvlDifficulty, int lvlQuestionNum, int lvlTargetScore) {
    	
        super(context);

        game = currentGame;
        levelNumber = lvlNum;
        levelType = lvlType;
        levelDifficulty = lvlDifficulty;
        levelQuestionNum = lvlQuestionNum;
        levelTargetScore = lvlTargetScore;
    }

    /**
     * Maps levels 1 through 10 to fixed title words. Any other number, such as 0 or 11, keeps the
     * "---" placeholder.
     */
    private String LevelNumToString() {
    
    	String result = "---";
    	
    	switch( levelNumber )
    	{
    	
    	case 1: result = "Prvi";
    		break;
    	case 2: result = "Drugi";
    		break;
    	case 3: result = "Treci";
    		break;
    	case 4: result = "Cetvrti";
    		break;
    	case 5: result = "Peti";
    		break;
    	case 6: result = "Sesti";
    		break;
    	case 7: result = "Sedmi";
    		break;
    	case 8: result = "Osmi";
    		break;
    	case 9: result = "Deveti";
    		break;
    	case 10: result = "Deseti";
    		break;    		
    	}
    	
    	return result;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView( R.layout.level_info );
    	// The title is the word from LevelNumToString followed by " nivo", so level 3 gives "Treci
    	// nivo" and level 11 gives "--- nivo".
    	setTitle( LevelNumToString() + " nivo" );
    	
		// set full screen flag for window
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		
    	// level type
    	TextView levelTypeValueView = (TextView)findViewById( R.id.LevelTypeValue );
    	levelTypeValueView.setText( levelType );
    	
    	// level difficulty
    	TextView levelDifficultyValueView = (TextView)findViewById( R.id.LevelDifficultyValue );
    	levelDifficultyValueView.setText( levelDifficulty );

    	// level question number
    	TextView levelQuestionNumberValueView = (TextView)findViewById( R.id.LevelQuestionNumValue );
    	levelQuestionNumberValueView.setText( String.valueOf( levelQuestionNum ) );
    	
    	// level target score
    	TextView levelTargetScoreValueView = (TextView)findViewById( R.id.LevelTargetScoreValue );
    	levelTargetScoreValueView.setText( String.valueOf( levelTargetScore ) );
    	
    	// create button
        Button startLevelButton = (Button)findViewById( R.id.LevelStartButton );
    	
        startLevelButton.setOnClickListener(new android.view.View.OnClickListener() {
		
			public void onClick(View v) {

				// Dismiss first, then set STATE_PREPAREGUESS so play begins with the dialog gone.
				dismiss();
				game.state = Game.STATE_PREPAREGUESS;
			}
		});
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean result = false;
		// Only the first Back event opens the exit dialog and is consumed. Repeats and other keys
		// get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			
			AlertDialog ad = game.BuildExitGameDialog();
			ad.show();
			result = true;
		}
		else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}
}
