/*
 * Full-screen dialog shown after each guess. It reads the guess and level results straight from
 * public Game fields and level factory getters in onCreate, so it shows the values as they were at
 * that moment. Its only button dismisses it and sets game.state to the next step, chosen from the
 * guess count and the level score. Back opens the game's exit-confirmation dialog instead.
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

import java.text.DecimalFormat;

import rs.zenderio.srickie.Game;
import rs.zenderio.srickie.R;

public class GuessResultDialog extends Dialog {

    
	private Game game;
	private DecimalFormat timeFormatter;
	private DecimalFormat distanceFormatter;
	
	public GuessResultDialog(Context context, Game currentGame) {
        super(context);
        game = currentGame;
    	// "#0.0" keeps one decimal place, so 4.567 seconds shows as "4.6". "##0" shows whole
    	// numbers only, so a distance of 123.6 becomes "124".
    	timeFormatter = new DecimalFormat("#0.0");
    	distanceFormatter = new DecimalFormat("##0");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView( R.layout.guess_result );
    	setTitle( R.string.guess_result_title );
    	
		// set full screen flag for window
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );

		String guessDistance;
		
    	// guess distance
    	if( game.guessDistance < 0.0f )
    	{
    		guessDistance = "---";
    	}
    	else
    	{
    		guessDistance = distanceFormatter.format( game.guessDistance );
    	}
        TextView guessDistanceValueView = (TextView)findViewById( R.id.GuessDistanceValue );
    	guessDistanceValueView.setText( guessDistance );
    	
    	// guess time    	
    	TextView guessTimeValueView = (TextView)findViewById( R.id.GuessTimeValue );
    	// The difference is divided by 1000.0, which treats the times as milliseconds: a start of
    	// 12000 and an end of 16567 give 4.567, shown as "4.6".
    	guessTimeValueView.setText(
    			timeFormatter.format( ( game.guessEndTime - game.guessStartTime )/1000.0 ) );

    	// guess score
    	TextView guessScoreValueView = (TextView)findViewById( R.id.GuessScoreValue );
    	guessScoreValueView.setText( String.valueOf( game.guessScore ) );
    	
    	// level current question num
    	TextView levelCurrentQuestionNumValueView = (TextView)findViewById( R.id.LevelCurrentQuestionNumValue );
    	levelCurrentQuestionNumValueView.setText( String.valueOf( game.levelGuess ) );
        
    	// level total question num
    	TextView levelTotalQuestionNumValueView = (TextView)findViewById( R.id.LevelTotalQuestionNumValue );
    	levelTotalQuestionNumValueView.setText( String.valueOf( game.levelFactory.LevelGuessNumber() ) );
    	
    	// level score
    	TextView levelScoreValueView = (TextView)findViewById( R.id.LevelScoreValue );
    	levelScoreValueView.setText( String.valueOf( game.levelScore ) );
    	
    	// level target score
    	TextView levelTargetScoreValueView = (TextView)findViewById( R.id.LevelTargetScoreValue );
    	levelTargetScoreValueView.setText( String.valueOf( game.levelFactory.GetScoreTarget() ) );
    	
    	// game total score
    	TextView gameTotalScoreValueView = (TextView)findViewById( R.id.GameTotalScoreValue );
    	gameTotalScoreValueView.setText( String.valueOf( game.gameScore ) );
    	
    	// create button
        Button startLevelButton = (Button)findViewById( R.id.GuessNextButton );
    	
        startLevelButton.setOnClickListener(new android.view.View.OnClickListener() {
		
			public void onClick(View v) {

				dismiss();
				
				// After the level's last guess, the level score is compared with the target.
				// Reaching it exactly counts as success (STATE_PREPARELEVEL), falling short gives
				// STATE_PROCESS_GAMEOVER, and any earlier guess gives STATE_PREPAREGUESS, the same
				// state LevelInfoDialog sets to start play.
				if( game.levelGuess == game.levelFactory.LevelGuessNumber() )
				{
					// The comparison is greater-or-equal, so any level score at or above the
					// target passes. With a target of 5000, both 5000 and 5200 lead to
					// STATE_PREPARELEVEL.
					if( game.levelScore >= game.levelFactory.GetScoreTarget() )
					{
						game.state = Game.STATE_PREPARELEVEL;
					}
					else
					{
						game.state = Game.STATE_PROCESS_GAMEOVER;
					}
				}
				else
				{
					game.state = Game.STATE_PREPAREGUESS;
				}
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
