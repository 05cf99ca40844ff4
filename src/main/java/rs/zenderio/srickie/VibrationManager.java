/*
 * Maps the three VIBRATION_* event types to vibrator calls through one shared instance, doing
 * nothing when SettingsManager reports vibration off. Button and guess events give a single 50 ms
 * buzz; the high score event plays a fixed pattern once.
 */
package rs.zenderio.srickie;

import android.content.Context;
import android.os.Vibrator;

public class VibrationManager {
	
	private static Context context;
	
	public static VibrationManager getInstance(Context c)
	{
		context = c;
		if(instance == null)
			instance = new VibrationManager();
		
		return instance;
	}
	
	public static void Initialize(Context c){
		getInstance(c);
	}
		
	private static VibrationManager instance = null;
	
	private SettingsManager settingsManager = SettingsManager.getInstance(context);
	/**
	 * Dereferences the static context during construction, so getInstance must assign it first or
	 * this throws NullPointerException.
	 */
	private Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	
	public static final int VIBRATION_BUTTON = 0;
	public static final int VIBRATION_GUESS = 1;
	public static final int VIBRATION_HIGHSCORE = 2;
	
	private static final long VIBRATION_BUTTON_LENGTH = 50;
	private static final long VIBRATION_GUESS_LENGTH = 50;
	/**
	 * Read as alternating off/on durations in ms starting with off: no delay, then three 300 ms
	 * pulses, each followed by 300 ms of stillness.
	 */
	private static final long VIBRATION_HIGH_SCORE_PATTERN[] = { 0, 300, 300, 300, 300, 300, 300};
	
	public void Vibrate(int vibration_type){
		if(settingsManager.getVibrationEnabled()) {
			// A type that matches no case is ignored without error.
			switch(vibration_type){
			case VIBRATION_BUTTON:
				vibrator.vibrate(VIBRATION_BUTTON_LENGTH);
				break;
			
			case VIBRATION_GUESS:
				vibrator.vibrate(VIBRATION_GUESS_LENGTH);
				break;
			
			case VIBRATION_HIGHSCORE:
				// -1 plays the pattern once instead of repeating it.
				vibrator.vibrate(VIBRATION_HIGH_SCORE_PATTERN, -1);
				break;
			}
		}
	}
	

}
