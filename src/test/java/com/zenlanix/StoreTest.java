/*
 * Checks the character store, the diamond store and its purchases, the leaderboard hand-off, the
 * exit dialog, muting on focus loss, score sharing and interstitial reloading. Billing runs
 * through the activity's IabHelper, which succeeds only for products a test adds to paid and posts
 * its answers to the main looper. So each purchase is followed by frames or a dialog click before
 * stored values are read.
 */
package com.zenlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;

import com.google.android.gms.ads.InterstitialAd;

import java.util.List;
import java.util.Map;

import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

/** The two stores, leaderboard, exit, focus, share and the ad calls. */
public class StoreTest extends PlayerTest {
	NewItemScene characterStore(int diamonds) {
		launch(0, diamonds, 0);
		tap(Global.g_lMainLayer.m_mMore);
		return (NewItemScene) layer();
	}

	String message() {
		return shadowOf(dialog()).getMessage().toString();
	}

	@Test
	public void aCharacterIsBoughtWithDiamondsOrTheDiamondStoreIsOffered() {
		// With 500 diamonds the 400 price leaves 100, sets character 2 and starts a round.
		tap(characterStore(500).m_m400);
		assertTrue(layer() instanceof GameScene);
		assertEquals(100, stored("DIAMOND"));
		assertEquals(2, stored("CHARACTER"));
		assertEquals(2, Global.g_nCharacter);

		((GameScene) layer()).gameEnd();
		tap(Global.g_lGameEndLayer.m_mMenu);
		tap(Global.g_lMainLayer.m_mMore);
		// Back at 100 diamonds, the 150 price is refused with a dialog whose positive button opens
		// the diamond store.
		tap(((NewItemScene) layer()).m_m150);
		assertEquals("You have to buy more diamonds", message());
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(layer() instanceof AboutScene);

		tap(((AboutScene) layer()).m_mBack);
		tap(((NewItemScene) layer()).m_mEarn);
		assertTrue(layer() instanceof AboutScene);
		tap(((AboutScene) layer()).m_mBack);
		tap(((NewItemScene) layer()).m_mMenu);
		assertTrue(layer() instanceof MainScene);
	}

	@Test
	public void aPriceNeedsMoreDiamondsThanItself() {
		NewItemScene store = characterStore(150);
		tap(store.m_m150);
		assertSame(store, layer());
		assertEquals(150, stored("DIAMOND"));

		// Only the stored value changes, yet the next tap pays with 151, leaving 1 and choosing
		// character 1.
		PreferenceConnector.writeInteger(activity, "DIAMOND", 151);
		tap(store.m_m150);
		assertTrue(layer() instanceof GameScene);
		assertEquals(1, stored("DIAMOND"));
		assertEquals(1, stored("CHARACTER"));
	}

	@Test
	public void theDiamondStoreSellsPacksThatArePaid() {
		tap(characterStore(0).m_mEarn);
		AboutScene store = (AboutScene) layer();
		// The 50 button credits at once, with no purchase flow.
		tap(store.m_m50);
		assertEquals(50, stored("DIAMOND"));

		// 600 is not in paid, so the flow ends in an error dialog and nothing is added.
		tap(store.m_m600);
		assertEquals("Do you want to buy 600 Diamonds", message());
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(message().startsWith("Error: Error purchasing"));
		assertEquals(50, stored("DIAMOND"));

		// With 1500 in paid the purchase succeeds: 50 + 1500 = 1550.
		activity.mHelper.paid.add(Global.IAP_DIAMOND_1500);
		tap(store.m_m1500);
		assertEquals("Do you want to buy 1500 Diamonds", message());
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1550, stored("DIAMOND"));

		// The pack stays owned until Restore consumes and credits it, once.
		tap(store.m_mRestore);
		// 1550 + 1500 = 3050; the repeat finds nothing owned, so the count holds.
		assertEquals(3050, stored("DIAMOND"));
		tap(store.m_mRestore);
		assertEquals(3050, stored("DIAMOND"));

		tap(store.m_mBack);
		assertTrue(layer() instanceof NewItemScene);
	}

	@Test
	public void eachPackIsCreditedByItsProductId() {
		launch(0, 0, 0);
		// Map.of has no fixed order, so each pack is checked against the count just before it.
		Map<String, Integer> packs = Map.of(Global.IAP_DIAMOND_600, 600, Global.IAP_DIAMOND_1500, 1500,
				Global.IAP_DIAMOND_4000, 4000, Global.IAP_DIAMOND_7000, 7000, Global.IAP_DIAMOND_17000, 17000);
		for (Map.Entry<String, Integer> pack : packs.entrySet()) {
			int before = stored("DIAMOND");
			activity.mHelper.paid.add(pack.getKey());
			// Called directly; one frame runs the answer the helper posts.
			activity.pleasePurchase(pack.getKey());
			frames(1);
			assertEquals(before + pack.getValue(), stored("DIAMOND"));
		}
	}

	@Test
	public void theLeaderboardGetsTheNewBestScore() {
		launch(12, 0, 0);
		tap(Global.g_lMainLayer.m_mPlay);
		((GameScene) layer()).m_iScore = 15;
		((GameScene) layer()).gameEnd();
		tap(Global.g_lGameEndLayer.m_mMenu);
		tap(Global.g_lMainLayer.m_mScore);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The Intent the score button sent builds FirstActivity, which submits the best score, 15,
		// under its leaderboard and opens the boards screen for a result.
		FirstActivity board = Robolectric.buildActivity(FirstActivity.class, intent).setup().get();
		assertEquals(List.of(15L), board.getGamesClient().submittedScores.get(board.getString(R.string.leaderboard)));
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS",
				shadowOf(board).getNextStartedActivityForResult().intent.getAction());
		board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(board.isFinishing());
	}

	@Test
	public void theBackKeyAsksBeforeExiting() {
		launch(0, 0, 0);
		// Back on the game asks first; the negative button dismisses the dialog and play goes on.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("Exit the Game?", shadowOf(dialog()).getTitle().toString());
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog().isShowing());
		assertFalse(activity.isFinishing());
		tap(Global.g_lMainLayer.m_mPlay);
		assertTrue(layer() instanceof GameScene);
	}

	@Test
	public void losingFocusMutesTheGame() {
		launch(0, 0, 0);
		activity.onWindowFocusChanged(false);
		// Music and effect volumes sum to 0 without focus and to 2 once it is back.
		assertEquals(0, SoundEngine.sharedEngine().soundVolume + SoundEngine.sharedEngine().effectsVolume, 0);
		activity.onWindowFocusChanged(true);
		assertEquals(2, SoundEngine.sharedEngine().soundVolume + SoundEngine.sharedEngine().effectsVolume, 0);
	}

	@Test
	public void theScoreIsSharedWithAnInstalledApp() throws Exception {
		launch(0, 0, 0);
		// With no app yet handling an image/png send, nothing starts.
		activity.sendEmailAttatch("/score.png", 42);
		assertNull(shadowOf(activity).getNextStartedActivity());

		ShadowPackageManager pm = shadowOf(activity.getPackageManager());
		// Each registered package takes ACTION_SEND for image/png, so all three could accept the
		// share.
		for (String app : new String[] { "mail", "facebook", "twitter" }) {
			ComponentName component = new ComponentName("com.example." + app, "com.example." + app + ".ShareActivity");
			pm.addActivityIfNotPresent(component);
			IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
			filter.addDataType("image/png");
			pm.addIntentFilterForActivity(component, filter);
		}
		activity.sendEmailAttatch("/score.png", 42);
		Intent sent = shadowOf(activity).getNextStartedActivity();
		// Email goes to the mail package alone, with the score in the text and the path in the
		// stream; one send starts one activity.
		assertEquals("com.example.mail", sent.getComponent().getPackageName());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(" 42points on "));
		assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/score.png"));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Facebook and Twitter sends reach the packages registered under those names.
		activity.sendFacebookAttach("/score.png", 42);
		assertEquals("com.example.facebook", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
		activity.sendTwitterAttach("/score.png", 42);
		assertEquals("com.example.twitter", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void showInterstitialShowsTheLoadedAdAndLoadsTheNext() {
		launch(0, 0, 0);
		InterstitialAd shown = activity.interstitial;
		// Showing marks the loaded ad shown and puts a new, loaded one in its place.
		activity.showInterstitial();
		assertTrue(shown.shown);
		assertNotSame(shown, activity.interstitial);
		assertTrue(activity.interstitial.loaded);
	}
}
