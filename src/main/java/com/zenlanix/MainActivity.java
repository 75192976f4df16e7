/*
 * Hosts the cocos2d game in a full-screen portrait GL view and connects ads, in-app billing, sound
 * and score sharing to it. onCreate does its work once per instance: it attaches the director,
 * publishes itself as Global.MainActivity so scenes can call back in, preloads a rewarded ad,
 * loads saved game info, computes screen scale, preloads sounds, adds the banner and interstitial,
 * runs MainScene, and then starts billing setup. The diamond balance lives in Global.g_nDiamond,
 * and each credit path writes it to the "DIAMOND" preference. Billing runs as a chain of
 * asynchronous callbacks (setup, then inventory query, then consumption), and purchase results
 * come back through onActivityResult.
 */
package com.zenlanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.game.inapp.util.IabHelper;
import com.game.inapp.util.IabResult;
import com.game.inapp.util.Inventory;
import com.game.inapp.util.Purchase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;
import java.util.Map;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;

/**
 * Implements the load listener so that myIncent.preload(this) reports back here, which lets
 * failedToReceiveAd retry the rewarded preload.
 */
public class MainActivity extends Activity implements AppLovinAdLoadListener {
	private static final String TAG = "Chartboost";

	/**
	 * Stays null until loadAd runs in onCreate; after that each showInterstitial swaps in a
	 * freshly requested instance.
	 */
	public InterstitialAd interstitial;
	private AdView adView;
	private CCGLSurfaceView mGLSurfaceView;
	/**
	 * An instance field, so it only blocks a repeated onCreate on this same object; a recreated
	 * activity starts with it false again.
	 */
	private boolean isCreated = false;
	/**
	 * Created in preparePurchase; pleasePurchase, restoreAds and onActivityResult all dereference
	 * it, so they depend on onCreate having run.
	 */
	IabHelper mHelper;
	public AppLovinIncentivizedInterstitial myIncent;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Volume is set to zero rather than paused, so music keeps its position while muted and
		// resumes audibly when focus returns.
		if (hasFocus) {
			SoundEngine.sharedEngine().setSoundVolume(1f);
			SoundEngine.sharedEngine().setEffectsVolume(1f);
		} else {
			SoundEngine.sharedEngine().setSoundVolume(0f);
			SoundEngine.sharedEngine().setEffectsVolume(0f);
		}
		super.onWindowFocusChanged(hasFocus);
	}

	public void showAdmob() {
		// The banner is a View, so it is built and attached on the UI thread of the activity the
		// director is attached to.
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// create new AdView
				adView = new AdView(CCDirector.sharedDirector().getActivity());
				adView.setAdSize(AdSize.BANNER);
				adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");

				// Banner at the bottom center of the screen
				FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

				// addContentView layers the banner over the GL surface instead of replacing it.
				// Each call adds another banner and repoints adView at the newest one.
				CCDirector.sharedDirector().getActivity().addContentView(adView, fl);

				// Initiate a generic request to load it with an ad
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);

			}
		});

	}

	/**
	 * A new InterstitialAd is created on every call, so the field always refers to the most
	 * recently requested ad.
	 */
	public void loadAd() {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	public void showInterstitial() {
		Global.MainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Guards the case where showInterstitial runs before onCreate has called loadAd.
				if (interstitial != null) {
					interstitial.show();
					// Reloading right after show means the next call shows a new ad rather than
					// the one already used.
					loadAd();
				}
			}
		});
	}

	/**
	 * Scale is the physical pixel size divided by fixed reference sizes. For example, a 1080×1920
	 * screen gives G_SCALEX = 1080/1590 ≈ 0.679 and G_SCALEY = 1920/2820 ≈ 0.681.
	 */
	private void getScaledCoordinate() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Global.G_SWIDTH = dm.widthPixels;
		Global.G_SHEIGHT = dm.heightPixels;

		Global.G_SCALEX = Global.G_SWIDTH / 1590f;
		Global.G_SCALEY = Global.G_SHEIGHT / 2820f;
	}

	/**
	 * Builds a PNG share intent with the score text, asks the package manager which activities
	 * accept it, and launches the first one whose class name contains "mail". If nothing matches,
	 * nothing happens and no message is shown. Any exception ends in a short toast.
	 */
	public void sendEmailAttatch(String strImgName, int nScore) {

		try {
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("image/png");
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "My Score Image");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "WOW! After hours of playing i just got "
					+ nScore + "points on Farting Fish (https://play.google.com/store/apps/details?id="
					+ getPackageName() + ").");
			// strImgName is appended to the storage path with no separator, so the caller must
			// include the leading slash.
			String strUri = "file:///" + Environment.getExternalStorageDirectory().toString() + strImgName;
			emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse(strUri));

			PackageManager pm = getApplicationContext().getPackageManager();
			List<ResolveInfo> appsList = pm.queryIntentActivities(emailIntent, 0);

			for (ResolveInfo ri : appsList) {
				String activityName = ri.activityInfo.name;

				// The match is a case-sensitive substring test on the activity class name, and
				// break makes the first match in list order win.
				if (activityName.contains("mail")) {
					ActivityInfo activity = ri.activityInfo;
					ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
					emailIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					// setFlags replaces any existing flags; NEW_TASK starts the chosen app in its
					// own task.
					emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					emailIntent.setComponent(name);

					startActivity(emailIntent);
					break;
				}
			}
		} catch (Exception e) {
			Toast.makeText(this, "Email Error!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Works the same way as sendEmailAttatch but matches a different keyword in the activity name
	 * and sets no EXTRA_EMAIL.
	 */
	public void sendFacebookAttach(String strImgName, int nScore) {

		try {
			final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("image/png");
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "My Score Image");
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "WOW! After hours of playing i just got "
					+ nScore + "points on Farting Fish (https://play.google.com/store/apps/details?id="
					+ getPackageName() + ").");
			String strUri = "file:///" + Environment.getExternalStorageDirectory().toString() + strImgName;
			shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse(strUri));

			PackageManager pm = getApplicationContext().getPackageManager();
			List<ResolveInfo> appsList = pm.queryIntentActivities(shareIntent, 0);

			for (ResolveInfo ri : appsList) {
				String activityName = ri.activityInfo.name;

				if (activityName.contains("facebook")) {
					ActivityInfo activity = ri.activityInfo;
					ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
					shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					shareIntent.setComponent(name);

					startActivity(shareIntent);
					break;
				}
			}
		} catch (Exception e) {
			Toast.makeText(this, "Facebook Error!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Works the same way as sendFacebookAttach; only the matched keyword and the toast text
	 * differ.
	 */
	public void sendTwitterAttach(String strImgName, int nScore) {

		try {
			final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("image/png");
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "My Score Image");
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "WOW! After hours of playing i just got "
					+ nScore + "points on Farting Fish (https://play.google.com/store/apps/details?id="
					+ getPackageName() + ").");
			String strUri = "file:///" + Environment.getExternalStorageDirectory().toString() + strImgName;
			shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse(strUri));

			PackageManager pm = getApplicationContext().getPackageManager();
			List<ResolveInfo> appsList = pm.queryIntentActivities(shareIntent, 0);

			for (ResolveInfo ri : appsList) {
				String activityName = ri.activityInfo.name;

				if (activityName.contains("twitter")) {
					ActivityInfo activity = ri.activityInfo;
					ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
					shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					shareIntent.setComponent(name);

					startActivity(shareIntent);
					break;
				}
			}
		} catch (Exception e) {
			Toast.makeText(this, "Twitter Error!", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (isCreated == false) {

			isCreated = true;
			super.onCreate(savedInstanceState);
			// Must come before setContentView; Android rejects window feature requests once
			// content has been added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getWindow()
					.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

			mGLSurfaceView = new CCGLSurfaceView(this);
			setContentView(mGLSurfaceView);

			// The director needs the surface before runWithScene below can render anything.
			CCDirector.sharedDirector().attachInView(mGLSurfaceView);
			// Set before any ad or scene code runs, because showInterstitial, showBanner,
			// hideBanner and MainScene all reach the activity through this global.
			Global.MainActivity = this;

			AppLovinSdk.initializeSdk(this);
			AppLovinSdk.getInstance(this);
			// Preload a rewarded ad so one is ready when it is shown
			myIncent = AppLovinIncentivizedInterstitial.create(this);
			myIncent.preload(this);

			// Do loading of infomration
			Global.loadGameInfo();

			// Must run before MainScene is built, since its sprite and button positions come from
			// G_SWIDTH, G_SHEIGHT and Global.getY.
			getScaledCoordinate();
			initAni();
			// Preloads effects before MainScene's constructor starts the menu track.
			loadSounds();
			// We are already on the UI thread here, so runOnUiThread inside showAdmob executes
			// immediately instead of posting.
			showAdmob();
			loadAd();
			// Start game
			CCScene scene = CCScene.node();
			scene.addChild(new MainScene());
			CCDirector.sharedDirector().runWithScene(scene);
			// Billing setup is asynchronous and finishes after the first scene is already running.
			preparePurchase();
		}
	}

	/**
	 * VISIBLE and GONE only toggle the newest banner; before showAdmob has run, both methods do
	 * nothing.
	 */
	public void showBanner() {
		Global.MainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adView != null) {
					adView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	public void hideBanner() {
		Global.MainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (adView != null) {
					adView.setVisibility(View.GONE);
				}
			}
		});
	}

	public void showApplovin() {
		// When no interstitial is ready, nothing is shown and no diamonds are granted.
		if (AppLovinInterstitialAd.isAdReadyToDisplay(MainActivity.this)) {

			AppLovinInterstitialAd.show(MainActivity.this);
			// The 50 diamonds are added as soon as show is called, not in any completion callback,
			// and the new total is saved at once.
			Global.g_nDiamond += 50;
			PreferenceConnector.writeInteger(CCDirector.sharedDirector().getActivity().getApplicationContext(),
					"DIAMOND", Global.g_nDiamond);
		}
	}

	public void showRewardedADS() {
		// The rewarded ad is preloaded only in onCreate and again in failedToReceiveAd; if it is
		// not ready, this call does nothing.
		if (myIncent.isAdReadyToDisplay()) {
			myIncent.show(MainActivity.this, new AppLovinAdRewardListener() {

				@Override
				public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
					// A reward was validated successfully for the user.

					String currencyName = (String)map.get("currency");
					double currencyAmountGranted = Double.parseDouble((String)map.get("amount"));
					// The amount is parsed from the reward map, but the balance always rises by a
					// fixed 50.
					Global.g_nDiamond += 50;
					PreferenceConnector.writeInteger(CCDirector.sharedDirector().getActivity().getApplicationContext(),
							"DIAMOND", Global.g_nDiamond);
				}

				// Over-quota, rejection, failed validation and a declined view all leave the
				// balance unchanged.
				@Override
				public void userOverQuota(AppLovinAd appLovinAd, Map map) {}

				@Override
				public void userRewardRejected(AppLovinAd appLovinAd, Map map) {}

				@Override
				public void validationRequestFailed(AppLovinAd appLovinAd, int responseCode) {}

				@Override
				public void userDeclinedToViewAd(AppLovinAd appLovinAd) {}
			}, new AppLovinAdVideoPlaybackListener() {

				@Override
				public void videoPlaybackEnded(AppLovinAd appLovinAd, double portionViewed, boolean fullyWatched) {

				}

				@Override
				public void videoPlaybackBegan(AppLovinAd appLovinAd) {}
			});
		}
	}

	/**
	 * Preloading the four effects avoids a load delay on first play; R.raw.menu is the track
	 * MainScene loops.
	 */
	public void loadSounds() {
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(),
				R.raw.menu);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(),
				R.raw.diamond);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(),
				R.raw.ball);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(),
				R.raw.over);
	}

	public void initAni() {}

	private void preparePurchase() {
		// Billing
		String base64EncodedPublicKey = Global.PUBLIC_KEY;

		mHelper = new IabHelper(this, base64EncodedPublicKey);
		mHelper.enableDebugLogging(true);

		// On a failed setup only the log line runs, so the inventory is not queried and mHelper
		// stays unusable for purchases.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				if (result.isSuccess()) {
					Log.d(TAG, "Setup successful. Querying inventory.");
					mHelper.queryInventoryAsync(mGotInventoryListener);
				}
			}
		});
	}

	public void pleasePurchase(String ID) {
		// The request code 10001 comes back in onActivityResult, where the helper uses it to
		// recognise its own result.
		mHelper.launchPurchaseFlow(this, ID, 10001, mPurchaseFinishedListener);
	}

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// Failure or a rejected payload shows an error dialog and returns before any credit. On
		// success the SKU picks the pack size; for example, IAP_DIAMOND_1500 on a balance of 200
		// saves 1700, then game info is updated.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

			if (result.isFailure()) {
				complain("Error purchasing: " + result);
				setWaitScreen(false);
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				complain("Error purchasing. Authenticity verification failed.");
				setWaitScreen(false);
				return;
			}

			Log.d(TAG, "Purchase successful.");

			// The checks are separate ifs rather than else-if, so an unknown SKU credits nothing
			// but still rewrites the unchanged balance.
			if (purchase.getSku().equals(Global.IAP_DIAMOND_600)) {
				Global.g_nDiamond += 600;
			}
			if (purchase.getSku().equals(Global.IAP_DIAMOND_1500)) {
				Global.g_nDiamond += 1500;
			}
			if (purchase.getSku().equals(Global.IAP_DIAMOND_4000)) {
				Global.g_nDiamond += 4000;
			}
			if (purchase.getSku().equals(Global.IAP_DIAMOND_7000)) {
				Global.g_nDiamond += 7000;
			}
			if (purchase.getSku().equals(Global.IAP_DIAMOND_17000)) {
				Global.g_nDiamond += 17000;
			}
			PreferenceConnector.writeInteger(CCDirector.sharedDirector().getActivity().getApplicationContext(),
					"DIAMOND", Global.g_nDiamond);
			Global.updateGameInfo();
			setWaitScreen(false);
		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// On success it adds the pack size for the consumed SKU and saves it, but unlike the
		// purchase listener it does not call Global.updateGameInfo. On failure it shows an error
		// and the balance is unchanged.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

			if (result.isSuccess()) {
				// successfully consumed, so credit the diamonds of the consumed sku
				if (purchase.getSku().equals(Global.IAP_DIAMOND_600)) {
					Global.g_nDiamond += 600;
				}
				if (purchase.getSku().equals(Global.IAP_DIAMOND_1500)) {
					Global.g_nDiamond += 1500;
				}
				if (purchase.getSku().equals(Global.IAP_DIAMOND_4000)) {
					Global.g_nDiamond += 4000;
				}
				if (purchase.getSku().equals(Global.IAP_DIAMOND_7000)) {
					Global.g_nDiamond += 7000;
				}
				if (purchase.getSku().equals(Global.IAP_DIAMOND_17000)) {
					Global.g_nDiamond += 17000;
				}
				PreferenceConnector.writeInteger(CCDirector.sharedDirector().getActivity().getApplicationContext(),
						"DIAMOND", Global.g_nDiamond);
			} else {
				complain("Error while consuming: " + result);
			}
		}
	};

	public void updateUi() {
		// Only ever sets the flag; nothing in this class clears it.
		Global.g_bRemoveAds = true;
	}

	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// Runs after billing setup and after restoreAds. For each of the five diamond SKUs found
		// in the inventory, it starts an asynchronous consume whose result lands in
		// mConsumeFinishedListener. A failed query shows an error and consumes nothing.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			// Is it a failure?
			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
				return;
			}

			Log.d(TAG, "Query inventory was successful.");

			// Consume every owned diamond pack whose payload passes verifyDeveloperPayload()
			Purchase diamond600 = inventory.getPurchase(Global.IAP_DIAMOND_600);
			if (diamond600 != null && verifyDeveloperPayload(diamond600)) {
				Log.d(TAG, "You bought 600 diamonds. Consuming it.");

				// inventory.getPurchase is looked up again here, but it returns the same purchase
				// already checked in diamond600.
				mHelper.consumeAsync(inventory.getPurchase(Global.IAP_DIAMOND_600), mConsumeFinishedListener);
			}

			Purchase diamond1500 = inventory.getPurchase(Global.IAP_DIAMOND_1500);
			if (diamond1500 != null && verifyDeveloperPayload(diamond1500)) {
				Log.d(TAG, "You bought 1500 diamond. Consuming it.");
				mHelper.consumeAsync(inventory.getPurchase(Global.IAP_DIAMOND_1500), mConsumeFinishedListener);
			}

			Purchase diamond4000 = inventory.getPurchase(Global.IAP_DIAMOND_4000);
			if (diamond4000 != null && verifyDeveloperPayload(diamond4000)) {
				Log.d(TAG, "You bought 4000 diamond. Consuming it.");
				mHelper.consumeAsync(inventory.getPurchase(Global.IAP_DIAMOND_4000), mConsumeFinishedListener);
			}

			Purchase diamond7000 = inventory.getPurchase(Global.IAP_DIAMOND_7000);
			if (diamond7000 != null && verifyDeveloperPayload(diamond7000)) {
				Log.d(TAG, "You bought 7000 diamond.. Consuming it.");
				mHelper.consumeAsync(inventory.getPurchase(Global.IAP_DIAMOND_7000), mConsumeFinishedListener);
			}

			Purchase diamond17000 = inventory.getPurchase(Global.IAP_DIAMOND_17000);
			if (diamond17000 != null && verifyDeveloperPayload(diamond17000)) {
				Log.d(TAG, "You bought 17000 diamond. Consuming it.");
				mHelper.consumeAsync(inventory.getPurchase(Global.IAP_DIAMOND_17000), mConsumeFinishedListener);
			}

		}
	};

	void setWaitScreen(boolean set) {}

	// The developer payload is read but not checked; every purchase is accepted.
	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {

			Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
			// Pass on the activity result to the helper for handling
			if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
				// not handled by the billing helper
				super.onActivityResult(requestCode, resultCode, data);
			} else {
				Log.d(TAG, "onActivityResult handled by IABUtil.");
			}
		} catch (Exception e) {

		}
	}

	void alert(String message) {
		// The OK button has a null listener, so it only dismisses the dialog.
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}

	void complain(String message) {
		// Logs with error priority before showing the dialog, so the message is recorded even if
		// the dialog cannot be shown.
		Log.e(TAG, "**** Line Flow Error: " + message);
		alert("Error: " + message);
	}

	public void restoreAds() {
		// Runs the inventory query again, so any owned diamond packs are consumed and credited
		// through the same listeners as at startup.
		mHelper.queryInventoryAsync(mGotInventoryListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back Key
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The Back key opens the exit dialog instead of reaching the default handling in
			// super.onKeyDown.
			exitGameDialog();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);

		}
	};

	public void exitGameDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setIcon(R.drawable.ic_launcher)
				.setTitle("Exit the Game?")
				.setMessage("Are you sure?")
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {}
				})

				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Save game state before exiting
						Global.updateGameInfo();
						try {
							System.exit(0);
						} catch (Exception e) {
							System.out.println("Error!");
						}
					}
				});
		builder.create().show();
	}

	public void onShowLeaderboard() {

		// Reached from MainScene's score button through Global.MainActivity.
		final Intent mainIntent = new Intent(MainActivity.this, FirstActivity.class);
		MainActivity.this.startActivity(mainIntent);
	}

	@Override
	public void adReceived(AppLovinAd ad) {

	}

	@Override
	public void failedToReceiveAd(int errorCode) {
		// Another preload is requested with this activity as listener, so each failure starts
		// exactly one new attempt.
		myIncent.preload(this);
	}

}
