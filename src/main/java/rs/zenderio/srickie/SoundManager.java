/*
 * Loads five sound effects into a SoundPool once, through a shared instance, and plays one by its
 * SOUND_* index. Each play first asks SettingsManager whether sound is enabled, so turning sound
 * off silences later calls with no reload. getInstance must set the static context before the
 * first construction, because the field initializers and the constructor both read it.
 */
package rs.zenderio.srickie;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundManager {
	
	private static Context context;
	
	public static SoundManager getInstance(Context c)
	{
		context = c;
		if(instance == null)
			instance = new SoundManager();
		
		return instance;
	}
	
	public static void Initialize(Context c){
		getInstance(c);
	}
	
	private static SoundManager instance = null;

	/**
	 * Field initializers run before the constructor body, so the static context must already be
	 * set by getInstance at this point.
	 */
	private SettingsManager settingsManager = SettingsManager.getInstance(context);
	/**
	 * Sized for indexes 0 to 4, matching the five SOUND_* constants below.
	 */
	private int[] soundIds = new int[5];
	/**
	 * Allows at most four sounds to play at once on the music stream.
	 */
	private SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
	
	public static final int SOUND_BUTTON_PRESSED = 0;
	public static final int SOUND_GUESS_BAD = 1;
	public static final int SOUND_GUESS_AVERAGE = 2;
	public static final int SOUND_GUESS_GOOD = 3;	
	public static final int SOUND_HIGHSCORE_APPLAUSE = 4;

	public SoundManager() {
		//Loading sounds
		soundIds[SOUND_BUTTON_PRESSED] = soundPool.load(context, R.raw.sound_button_pressed, 1);
		soundIds[SOUND_GUESS_BAD] = soundPool.load(context, R.raw.sound_guess_bad, 1);
		soundIds[SOUND_GUESS_AVERAGE] = soundPool.load(context, R.raw.sound_guess_average, 1);
		soundIds[SOUND_GUESS_GOOD] = soundPool.load(context, R.raw.sound_guess_good, 1);
		soundIds[SOUND_HIGHSCORE_APPLAUSE] = soundPool.load(context, R.raw.soung_highscore_applause, 1);
	}
	
	/**
	 * sound_type must be one of the SOUND_* constants; a value outside 0 to 4 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void Play(int sound_type){
		if(settingsManager.getSoundEnabled()) {
			// Plays at 80% volume on both channels, priority 1, no looping (0), at normal speed
			// (1.0).
			soundPool.play(soundIds[sound_type], 0.8f, 0.8f, 1, 0, 1.0f);
		}
	}
}
