// Stands in for Play Games' BaseGameActivity (a sign-in service, not rebuilt here): sign-in signs a
// local player in at once, with no Google account.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.google.android.gms.games.GamesClient;

public abstract class BaseGameActivity extends Activity {
	private final GamesClient gamesClient = new GamesClient();
	private boolean signedIn;
	private String debugTag;

	public void enableDebugLog(boolean enabled, String tag) {
		debugTag = enabled ? tag : null;
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	public void beginUserInitiatedSignIn() {
		signedIn = true;
		if (debugTag != null)
			Log.d(debugTag, "Signed in a local player.");
		onSignInSucceeded();
	}

	public void showAlert(String message) {
		new AlertDialog.Builder(this).setMessage(message).setNeutralButton(android.R.string.ok, null).create().show();
	}

	public GamesClient getGamesClient() {
		return gamesClient;
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
