/*
 * Runs an activity on BaseGameActivity that signs the player in to Google Play games services and
 * shows the leaderboards. On create it opens the leaderboards at once if already signed in, and
 * otherwise starts sign-in. A successful sign-in calls back into onShowLeaderboard, which submits
 * Global.g_nMaxScore and then launches the all-leaderboards screen. The Back key closes the
 * activity.
 */
package com.zenlanix;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.google.example.games.basegameutils.BaseGameActivity;

public class FirstActivity extends BaseGameActivity{
    private static final String PACKAGENAME = "com.org.zenlanix";
    // TAG for debug output.
    private static final String TAG = "Chartboost";

    // Request codes for started activities
    final int RC_RESOLVE = 5000;
    final int RC_UNUSED = 5001;
    
    // Enables debug output
    final boolean ENABLE_DEBUG = true;
    public boolean bShowLeaderboard=false;
    //--------------------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the setting is in place when the base class sets itself up.
		enableDebugLog(ENABLE_DEBUG, TAG);
		
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// When not yet signed in, the leaderboards open later from onSignInSucceeded.
		if(isSignedIn()) {
			onShowLeaderboard();
		}
		else {
    		SignIn();
		}
    }
	
     @Override
     public boolean onKeyDown(int keyCode, KeyEvent event)
     {
               // Back finishes the activity and returns false, so the superclass handler never
               // sees that key.
               if(keyCode == KeyEvent.KEYCODE_BACK){
                  finish();
                  return false;
                }
            else
                     return super.onKeyDown(keyCode, event);
    
     }
	//----------------------------------------------------------------------------------
	public void onShowLeaderboard() {
    	if(isSignedIn()) {
    		// The score goes in before the leaderboard screen opens, so the list can include the
    		// current best.
    		onSubmitScore(Global.g_nMaxScore);
	        startActivityForResult(getGamesClient().getAllLeaderboardsIntent(), RC_UNUSED);
    	}
    	else {
    		// Not signed in: the inherited showAlert shows the signing-in text and a new
    		// user-initiated sign-in starts.
    		showAlert(getString(R.string.signing_in));
    		SignIn();
    	}
    }

	public void onSubmitScore(int _score) {
    	if(isSignedIn()) {
    		getGamesClient().submitScore(getString(R.string.leaderboard), _score);
    	}
    	else {
    		showAlert(getString(R.string.signing_in));
    		SignIn();
    	}
    }

    //--------------------------------------------------------------------------------------------
    boolean verifyPlaceholderIdsReplaced() {
        final boolean CHECK_PKGNAME = true;  // set to false to disable check
        boolean checksPassed = true;
        
        // Only package names beginning with com.google.example. fail; any other package passes.
        if (CHECK_PKGNAME && getPackageName().startsWith("com.google.example.")) {
        	Log.e(TAG, "*** Sample setup problem: " +
                "package name cannot be com.google.example.*. Use your own " +
                "package name.");
        	checksPassed = false;
        }
        return checksPassed;
    }
    //----------------------------------------------------------------------------------
    public void SignIn(){
        // When the check fails, sign-in is never started and only the alert appears.
        if (!verifyPlaceholderIdsReplaced()) {
            showAlert("Sample not set up correctly. See README.");
        }
        else {
        	beginUserInitiatedSignIn();
        }
    }
    @Override
    public void onSignInFailed() {
    	System.out.println("SignIn Failed!");
    }
    @Override
    public void onSignInSucceeded() {
    	System.out.println("SignIn Successed!");
    	
    	// Completes the path begun in onCreate or in the not-signed-in branches.
    	onShowLeaderboard();
    }
}
