/*
 * Full-screen end-of-game dialog that shows the final score together with one of four images
 * chosen by score thresholds, then returns control to the Game. The new-game button calls
 * StartGame and the main-menu button calls EndGame, and each then dismisses the dialog. The first
 * Back press opens the game's exit-confirmation dialog on top of this one instead of closing it.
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
import android.widget.ImageView;
import android.widget.TextView;

import rs.zenderio.srickie.Game;
import rs.zenderio.srickie.R;

public class GameOverChooseDialog extends Dialog {
	
	/**
	 * The thresholds are checked from the highest down with a strict greater-than, so a score
	 * equal to a threshold falls into the tier below it.
	 */
	private static final long SCORE_FANTACTIC = 15000;
	private static final long SCORE_GREAT = 10000;
	private static final long SCORE_AVERAGE = 5000;

	private int gameScore;
	private Game game;
	
	public GameOverChooseDialog(Context context, int score, Game currentGame) {
		super(context);
		gameScore = score;
		game = currentGame;
	
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView( R.layout.game_over );
    	setTitle( R.string.game_over_title );
    	
		// set full screen flag for window
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );

    	TextView gameScoreTextView = (TextView)findViewById( R.id.GameScoreLabel );
    	
    	gameScoreTextView.setText( getContext().getString( R.string.game_over_result ) + 
    			String.valueOf( gameScore ) );
    	
    	ImageView scrickieImageView = (ImageView)findViewById( R.id.SrickieGameOverImage );
    	scrickieImageView.setImageResource( SrickiImageFromScore( gameScore ) );
    	
        Button newGameButton = (Button)findViewById( R.id.NewGameButton );
        newGameButton.setOnClickListener(new android.view.View.OnClickListener() {
		
			public void onClick(View v) {
				game.StartGame();
				dismiss();
			}
		});
        
        Button mainMenuButton = (Button)findViewById( R.id.MainMenuButton );
        mainMenuButton.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				game.EndGame();
				dismiss();
			}
		});

    }
    
    /**
     * For example, 15000 is not above SCORE_FANTACTIC but is above SCORE_GREAT, so it gets the
     * great image. 10000 gets the average image. 5000 or anything lower, including negative
     * scores, gets the bad image.
     */
    private int SrickiImageFromScore (long srickiScore) {
    	
    	return (srickiScore > SCORE_FANTACTIC) 
    		? R.drawable.game_srickie_fantastic  
    		: (srickiScore > SCORE_GREAT) 
    		? R.drawable.game_srickie_great   
    		: (srickiScore > SCORE_AVERAGE)
    		? R.drawable.game_srickie_average
    		: R.drawable.game_srickie_bad;	
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean result = false;
		// Only the first Back event (repeat count 0) opens the exit dialog and is consumed.
		// Auto-repeats from holding the key, and all other keys, go to the default Dialog
		// handling.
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
