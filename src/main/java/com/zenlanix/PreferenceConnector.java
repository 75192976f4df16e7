/*
 * Wraps one private SharedPreferences file, GAME_PREFERENCES, for integer reads and writes; each
 * call looks the file up again from the Context it is given.
 */
package com.zenlanix;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the game's stored values in the app's SharedPreferences.
 */
public class PreferenceConnector {
	public static final String PREF_NAME = "GAME_PREFERENCES";

	public static void writeInteger(Context context, String key, int value) {
		// commit writes synchronously, so a read right after sees the value.
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public static int readInteger(Context context, String key, int defValue) {
		return getPreferences(context).getInt(key, defValue);
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}
}
