package rs.zenderio.srickie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

/**
 * Play screen Activity: hosts GamePlayView, whose GameThread runs the Game.
 */
public class GamePlayActivity extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.srickie_play);

		gamePlayView = (GamePlayView) findViewById(R.id.GamePlayView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks, as the game dialogs do, and leaves the game only through the confirm button.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.game_exit_title);
			builder.setMessage(R.string.game_exit_text);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setPositiveButton(R.string.game_exit_button_yes,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							gamePlayView.ExitGame();
						}
					});
			builder.setNegativeButton(R.string.game_exit_button_no, null);
			builder.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private GamePlayView gamePlayView;
}
