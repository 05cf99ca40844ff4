/*
 * Full-screen dialog that asks for a player name for a new high score, prefilled with the last
 * name saved in the default shared preferences. Confirming saves the typed name as the new default
 * and inserts a HighScoreItem with that name and the score into HighScoreManager. It then
 * dismisses the dialog and sets game.state to STATE_GAMEOVER. Back opens the game's
 * exit-confirmation dialog instead.
 */
package rs.zenderio.srickie.gui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import rs.zenderio.srickie.Game;
import rs.zenderio.srickie.HighScoreItem;
import rs.zenderio.srickie.HighScoreManager;
import rs.zenderio.srickie.R;

public class NewHighScoreDialog extends Dialog {

	private final String PLAYER_NAME_PREFERENCE_KEY = "player_name";
	private int highScore;
	private Game game;
	
	public NewHighScoreDialog(Context context, int  score, Game currentGame) {
		
		super( context );
		highScore = score;
		game = currentGame;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView( R.layout.high_score_input );
    	setTitle( R.string.highscore_input_title );
    	
		// set full screen flag for window
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		
		// get last saved player name
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( getContext() );
		// If no name has been saved yet, a fixed default name fills the box.
		String savedPlayerName = preferences.getString( PLAYER_NAME_PREFERENCE_KEY, "Srickie" );
		
		// player name text box
		EditText playerNameTextBox = (EditText)findViewById( R.id.PlayerNameTextBox );
		playerNameTextBox.setText( savedPlayerName );
		
    	TextView gameScoreTextView = (TextView)findViewById( R.id.GameScoreLabel );
    	
    	gameScoreTextView.setText( getContext().getString( R.string.highscore_input_result ) + 
    			String.valueOf( highScore ) );
    	
    	Button setHighScoreButton = (Button)findViewById( R.id.SetHighScoreButton );
    	
        setHighScoreButton.setOnClickListener(new android.view.View.OnClickListener() {
		
			public void onClick(View v) {
				
				// get player name
				EditText playerNameTextBox = (EditText)findViewById( R.id.PlayerNameTextBox );
				String newPlayerName = playerNameTextBox.getText().toString();
				
				// save as default name
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( getContext() );
				// commit() writes synchronously, so the name is stored before the score entry is
				// inserted, and the next dialog is prefilled with it.
				preferences.edit().putString( PLAYER_NAME_PREFERENCE_KEY, newPlayerName ).commit();
				
				// save in high score database
				HighScoreManager highScoreManager = HighScoreManager.getInstance( getContext() );
				HighScoreItem highScoreItem = new HighScoreItem( newPlayerName, highScore );
				highScoreManager.insertHighScore( highScoreItem );
				
				dismiss();
				
				// show high score list
				game.state = Game.STATE_GAMEOVER;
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
