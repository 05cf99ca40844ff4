/*
 * Shows the main menu. From it the player can start the gameplay Activity or open the settings,
 * high-score and about dialogs, and each button press gives a vibration and a sound. onCreate
 * initialises the settings, high-score and vibration singletons and keeps the sound and vibration
 * managers that all listeners use. Dialogs use the Activity's managed-dialog mechanism:
 * onCreateDialog builds each id once and the result is reused. The exception is the high-score
 * dialog, which is removed on close so its list is read again. Pressing Back asks for confirmation
 * before finishing.
 */
package rs.zenderio.srickie;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

/**
 * Main menu Activity of the game.
 */
public class MainMenuActivity extends Activity {
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, which comes a few lines
		// below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.main_menu);
		
		/* Initialize managers */
		SettingsManager.Initialize(this);
		// Creating the singletons here, with this Activity as context, lets later getInstance
		// calls from dialog listeners find existing instances.
		HighScoreManager.Initialize(this);
		VibrationManager.Initialize(this);
		soundManager = SoundManager.getInstance(MainMenuActivity.this);
		vibrationManager = VibrationManager.getInstance(MainMenuActivity.this);
		
		// -------------------------
		// Main Menu Button Handlers
		// -------------------------
		Button gameButton = (Button) findViewById(R.id.StartGameButton);
		gameButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vibrationManager.Vibrate(VibrationManager.VIBRATION_BUTTON);
				soundManager.Play(SoundManager.SOUND_BUTTON_PRESSED);
				
				Intent i = new Intent(MainMenuActivity.this, GamePlayActivity.class);
				// The menu is not finished, so it stays on the back stack under the game Activity.
				startActivity(i);
			}
		});
		
		Button settingsButton = (Button) findViewById(R.id.SettingsButton);
		settingsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vibrationManager.Vibrate(VibrationManager.VIBRATION_BUTTON);
				soundManager.Play(SoundManager.SOUND_BUTTON_PRESSED);
				// After the first build, the same settings dialog is shown again with whatever
				// toggle states it was left in.
				showDialog(R.id.dialog_settings);
			}
		});
		
		Button highScoreButton = (Button) findViewById(R.id.HighScoreButton);
		highScoreButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vibrationManager.Vibrate(VibrationManager.VIBRATION_BUTTON);
				soundManager.Play(SoundManager.SOUND_BUTTON_PRESSED);
				showDialog(R.id.dialog_high_score);
			}
		});
    }

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
	    // Opens the about dialog every time the options menu is about to be prepared.
	    showDialog(R.id.dialog_about);
		return true;
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
	    Dialog dialog;

	    switch(id) {
	    case R.id.dialog_about:
	        dialog = buildAboutDialog();
	        break;

	    case R.id.dialog_high_score:
	    	dialog = buildHighScoreDialog();
	    	break;
	    	
	    case R.id.dialog_settings:
	    	dialog = buildSettingsDialog();
	    	break;
	    	
	    default:
	        // Unknown ids produce null, so no dialog is shown for them.
	        dialog = null;
	        break;
	    }

	    return dialog;
	}
	
    private Dialog buildAboutDialog()
    {
    	LayoutInflater li = getLayoutInflater();
        View layout = li.inflate(R.layout.about, null, false);
        
        TextView tv = (TextView) layout.findViewById(R.id.version);
        // If the package lookup fails, version stays null and the concatenation below shows it as
        // the text "null".
        String version = null;
        try
        {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e) { }
        tv.setText(getString(R.string.about_version) + version);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.menu_app_title));
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setView(layout);
        // With a null listener, the OK button only dismisses the dialog.
        builder.setPositiveButton(getString(android.R.string.ok), null);
        builder.setCancelable(true);
        return builder.create();
    }

    private Dialog buildSettingsDialog()
    {
    	LayoutInflater li = getLayoutInflater();
        View layout = li.inflate(R.layout.settings_dialog, null, false);
    	
        // Clear High Score Button Handler
        Button clearHighScoreButton = (Button) layout.findViewById(R.id.ClearHighScoreButton);
        clearHighScoreButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vibrationManager.Vibrate(VibrationManager.VIBRATION_BUTTON);
				soundManager.Play(SoundManager.SOUND_BUTTON_PRESSED);
				
				// Fetching the singleton again also replaces its stored context with the view's
				// context. clearScores resets every slot to its default and saves it.
				HighScoreManager hsManager = HighScoreManager.getInstance(v.getContext());
				hsManager.clearScores();
	            Toast t = Toast.makeText(v.getContext(), v.getContext().getString(R.string.settings_highscore_erased), Toast.LENGTH_SHORT);
	            t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
	            t.show();
			}
		});
        
        // Sound Toggle Button handler 
        ToggleButton soundToggleButton = (ToggleButton) layout.findViewById(R.id.SoundToggleButton);
        // The initial state is set before the listener is attached, so building the dialog neither
        // saves the setting again nor shows a toast.
        soundToggleButton.setChecked(SettingsManager.getInstance(MainMenuActivity.this).getSoundEnabled());
        soundToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The new state is stored first, then feedback runs, and the toast reports the
				// state just saved.
				SettingsManager.getInstance(buttonView.getContext()).setSoundEnabled(isChecked);
				int toastMessageId;
				if (isChecked)
					toastMessageId =  R.string.settings_sound_on;
				else
					toastMessageId = R.string.settings_sound_off;

				vibrationManager.Vibrate(VibrationManager.VIBRATION_BUTTON);
				soundManager.Play(SoundManager.SOUND_BUTTON_PRESSED);

	            Toast t = Toast.makeText(buttonView.getContext(), toastMessageId, Toast.LENGTH_SHORT);
	            t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
	            t.show();
			}
		});

        // Vibration Toggle Button handler
        ToggleButton vibrationToggleButton = (ToggleButton) layout.findViewById(R.id.VibrationToggleButton);
        vibrationToggleButton.setChecked(SettingsManager.getInstance(MainMenuActivity.this).getVibrationEnabled());
        vibrationToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Follows the same order as the sound toggle: store the setting, give feedback,
				// then show a toast naming the new state.
				SettingsManager.getInstance(buttonView.getContext()).setVibrationEnabled(isChecked);
				int toastMessageId;
				if (isChecked)
					toastMessageId =  R.string.settings_vibration_on;
				else
					toastMessageId = R.string.settings_vibration_off;
				
				vibrationManager.Vibrate(VibrationManager.VIBRATION_BUTTON);
				soundManager.Play(SoundManager.SOUND_BUTTON_PRESSED);
				
	            Toast t = Toast.makeText(buttonView.getContext(), toastMessageId, Toast.LENGTH_SHORT);
	            t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
	            t.show();
			}
		});
        
        // Help Toggle Button Handler
        ToggleButton helpToggleButton = (ToggleButton) layout.findViewById(R.id.HelpToggleButton);
        helpToggleButton.setChecked(SettingsManager.getInstance(MainMenuActivity.this).getHelpEnabled());
        helpToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The help preference is only stored here; this Activity never reads it.
				SettingsManager.getInstance(buttonView.getContext()).setHelpEnabled(isChecked);
				int toastMessageId;
				if (isChecked)
					toastMessageId =  R.string.settings_help_on;
				else
					toastMessageId = R.string.settings_help_off;

				vibrationManager.Vibrate(VibrationManager.VIBRATION_BUTTON);
				soundManager.Play(SoundManager.SOUND_BUTTON_PRESSED);
				
	            Toast t = Toast.makeText(buttonView.getContext(), toastMessageId, Toast.LENGTH_SHORT);
	            t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
	            t.show();
			}
		});
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        
        builder.setTitle(R.string.settings_title);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setView(layout);
        builder.setPositiveButton(getString(R.string.settings_button), null);
        builder.setCancelable(true);
        return builder.create();
    	
    }
    
    private Dialog buildHighScoreDialog() {
		LinearLayout layout = (LinearLayout) this.getLayoutInflater().inflate(R.layout.high_score_list, null);
		ListView listView = (ListView) layout.findViewById(R.id.score_list);
		// A fresh copy of the high-score list is read each time this dialog is built.
		listView.setAdapter(new HighScoreListAdapter(this,
				HighScoreManager.getInstance(this).getHighScoreList()));

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(R.string.highscore_title);
		builder.setCancelable(true);

		builder.setView(layout);
		// The close button's listener discards the cached dialog, so the next showDialog rebuilds
		// it with current scores.
		builder.setNegativeButton(R.string.dialog_close,
				new HighScoreListener());

		return builder.create();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event opens the prompt, so repeats from a held key do not stack more
		// dialogs.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			AlertDialog alertDialog;

			alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(R.string.srickie_exit_title);
			alertDialog.setMessage(getString(R.string.srickie_exit_text));
			alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
			alertDialog.setButton(
					getString(R.string.srickie_exit_button_yes),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
							// The Activity finishes only after the user confirms.
							finish();
						}
					});
			alertDialog.setButton2(
					getString(R.string.srickie_exit_button_no),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});
			alertDialog.show();
			// Returning true consumes the Back press, so the default handling never closes the
			// Activity here.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private class HighScoreListener implements
	DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int whichButton) {
			// Removing the managed dialog, rather than just dismissing it, makes onCreateDialog
			// run again on the next show.
			removeDialog(R.id.dialog_high_score);
		}
	}
	
    /**
     * Both managers are assigned in onCreate and read by every button and toggle listener, so
     * those listeners depend on onCreate having run.
     */
    private SoundManager soundManager;
    private VibrationManager vibrationManager;
}
