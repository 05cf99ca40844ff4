/*
 * Keeps three on/off settings (sound, vibration, help) in memory and mirrors them to the app's
 * default shared preferences through one shared instance. The first getInstance call loads each
 * value, defaulting to true when it has never been saved. Each setter changes one field and then
 * rewrites all three keys, so the stored copy always matches the cached one. SoundManager and
 * VibrationManager read these flags on every play or vibrate call, so a change takes effect at
 * once.
 */
package rs.zenderio.srickie;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SettingsManager {
	
	/**
	 * Replaced on every getInstance call, but read only by the constructor, so only the context
	 * passed on first creation is used.
	 */
	private static Context context = null;
	
	public static SettingsManager getInstance(Context c)
	{
		// Must be assigned before the constructor runs, because the constructor reads the static
		// context to open the preferences.
		context = c;
		if(instance == null)
			instance = new SettingsManager();
		
		return instance;
	}
	
	public static void Initialize(Context c){
		getInstance(c);
	}
		
	private static SettingsManager instance = null;
		
	private boolean soundEnabled;
	private boolean vibrationEnabled;
	private boolean helpEnabled;

	private static final String PREFERENCE_SOUND_ENABLED = "settings_sound";
	private static final String PREFERENCE_VIBRATION_ENABLED = "settings_vibration";
	private static final String PREFERENCE_HELP_ENABLED = "settings_help";
	
	/**
	 * Created once in the constructor and reused for every later write.
	 */
	private SharedPreferences.Editor editor;
	
	private SettingsManager(){		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		editor = prefs.edit();
		
		// A key that has never been written reads as true, so on a fresh install all three
		// features start enabled.
		soundEnabled = prefs.getBoolean(PREFERENCE_SOUND_ENABLED, true);
		vibrationEnabled = prefs.getBoolean(PREFERENCE_VIBRATION_ENABLED, true);
		helpEnabled = prefs.getBoolean(PREFERENCE_HELP_ENABLED, true);
	}
	
	public void setSoundEnabled(boolean sound)
	{
		soundEnabled = sound;
		UpdateSettings();
	}
	
	public void setVibrationEnabled(boolean vibration)
	{
		vibrationEnabled = vibration;
		UpdateSettings();
	}
	
	public void setHelpEnabled(boolean help)
	{
		helpEnabled = help;
		UpdateSettings();
	}
	
	public boolean getSoundEnabled()
	{
		return soundEnabled;
	}
	
	public boolean getVibrationEnabled()
	{
		return vibrationEnabled;
	}
	
	public boolean getHelpEnabled()
	{
		return helpEnabled;
	}
	
	/**
	 * Writes all three keys, not only the one just changed; commit saves synchronously on the
	 * calling thread.
	 */
	private void UpdateSettings()
	{
		editor.putBoolean(PREFERENCE_SOUND_ENABLED, soundEnabled);
		editor.putBoolean(PREFERENCE_VIBRATION_ENABLED, vibrationEnabled);
		editor.putBoolean(PREFERENCE_HELP_ENABLED, helpEnabled);
		editor.commit();
	}

}
