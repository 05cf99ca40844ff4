package rs.zenderio.srickie.gui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import rs.zenderio.srickie.Game;
import rs.zenderio.srickie.R;

/**
 * 
 *         Dialog which introduces the current level and waits until the user
 *         presses the play button to start the level
 * 
 */
public class StartInfoDialog extends Dialog {

	// Game is needed so that we can call it's functions
	private Game game;

	public StartInfoDialog(Context context, Game currentGame) {
		super(context);
		game = currentGame;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_info);
		setTitle(R.string.game_info_title);

		// Make full-screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Button gameLevelButton = (Button) findViewById(R.id.GameStartButton);

		gameLevelButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// The dialog closes first, then the game prepares the level parameters.
				dismiss();
				game.PrepareGameParameters();
			}
		});
	}

	// Predefine some event handlings. When the user presses the BACK button,a
	// exit dialog will popup and ask the user does he want to exit.
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handle only the first press, not the repeated ones.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// show the exit game dialog if the back button is pressed
			AlertDialog exitGameDialog = game.BuildExitGameDialog();
			exitGameDialog.show();
			// Returning true consumes BACK, so this dialog is not cancelled and stays behind the
			// exit dialog.
			return true;
		} else {
			// Keys other than the first BACK press get the default dialog handling.
			return super.onKeyDown(keyCode, event);
		}

	}
}
