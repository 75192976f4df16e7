/*
 * Plays the game through the engine view and checks the main menu, catching and missing in a
 * round, pause, the game-over layer, saving of the best score and the rewarded ad's timing.
 * startRound launches with a best score of 12, no diamonds and character 0, then taps Play; the 12
 * expected in later checks comes from there.
 */
package com.zenlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;

/** Launch, main menu, a round, pause and game over. */
public class RoundTest extends PlayerTest {
	View banner() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Index 1 is the ad banner, added after the engine view at index 0.
		return content.getChildAt(1);
	}

	GameScene startRound() {
		launch(12, 0, 0);
		tap(Global.g_lMainLayer.m_mPlay);
		return (GameScene) layer();
	}

	/** The falling ball or diamond nearest the basket's line. */
	CCSprite lowest(GameScene game) {
		// Sprites tagged 1 are skipped; null is returned when nothing else is on screen, which the
		// loops allow for.
		CCSprite lowest = null;
		for (CCSprite sprite : game.m_aCharacter)
			if (sprite.getTag() != 1 && (lowest == null || sprite.getPosition().y < lowest.getPosition().y))
				lowest = sprite;
		return lowest;
	}

	@Test
	public void launchRunsTheMainMenu() {
		// Three distinct values show that each one lands in its own Global field.
		launch(7, 320, 2);
		assertEquals(activity, Global.MainActivity);
		assertEquals(7, Global.g_nMaxScore);
		assertEquals(320, Global.g_nDiamond);
		assertEquals(2, Global.g_nCharacter);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertTrue(layer() instanceof MainScene);
		assertEquals(3, Global.g_lMainLayer.menu.getChildren().size());
		SoundEngine sound = SoundEngine.sharedEngine();
		assertEquals(R.raw.menu, sound.sound);
		assertTrue(sound.soundLooping && !sound.soundPaused);
		assertTrue(sound.preloadedEffects.contains(R.raw.over));
		assertTrue(banner() instanceof AdView);
		assertEquals(View.VISIBLE, banner().getVisibility());
		assertTrue(activity.interstitial.loaded);
		assertTrue(activity.myIncent.isAdReadyToDisplay());
	}

	@Test
	public void mainMenuButtonsOpenTheirScreens() {
		launch(0, 0, 0);
		tap(Global.g_lMainLayer.m_mScore);
		assertEquals(FirstActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		tap(Global.g_lMainLayer.m_mMore);
		assertTrue(layer() instanceof NewItemScene);
		assertEquals(View.GONE, banner().getVisibility());

		tap(((NewItemScene) layer()).m_mMenu);
		tap(Global.g_lMainLayer.m_mPlay);
		assertTrue(layer() instanceof GameScene);
		assertTrue(SoundEngine.sharedEngine().soundPaused);
	}

	@Test
	public void aRoundIsPlayedByTouchesUntilABallIsMissed() {
		GameScene game = startRound();
		// Sixty frames without a touch leave the ready sprite up and nothing falling, so play
		// waits for the first touch.
		frames(60);
		assertNotNull(game.m_sReadySprite);
		assertTrue(game.m_aCharacter.isEmpty());

		float y = game.m_sBacketSprite.getPosition().y;
		// The first touch starts play and moves the basket to the touch's x only; its y stays on
		// its line.
		touch(MotionEvent.ACTION_DOWN, 100, 300);
		frames(1);
		assertNull(game.m_sReadySprite);
		assertEquals(100, game.m_sBacketSprite.getPosition().x, 0);
		assertEquals(y, game.m_sBacketSprite.getPosition().y, 0);

		// Follows the lowest ball until two balls are caught.
		for (int i = 0; i < 600 && game.m_iScore < 2; i++) {
			CCSprite ball = lowest(game);
			// Only the x of a touch moves the basket, so y is a fixed 300.
			if (ball != null)
				touch(MotionEvent.ACTION_MOVE, ball.getPosition().x, 300);
			frames(1);
		}
		assertEquals(2, game.m_iScore);
		assertEquals("2", game.m_lbtScore.getString());
		assertEquals(String.valueOf(Global.g_nDiamond), game.m_lbtDiamond.getString());
		assertTrue(SoundEngine.sharedEngine().playedEffects.contains(R.raw.ball));
		assertTrue(game.m_iWaveCnt > 0);

		touch(MotionEvent.ACTION_MOVE, view.getWidth() - 1, 300);
		frames(1);
		assertTrue(game.m_sBacketSprite.getFlipX());
		// Keeps the basket away from the lowest ball until one passes it.
		for (int i = 0; i < 600 && game.m_lGameEndLayer == null; i++) {
			CCSprite ball = lowest(game);
			if (ball != null)
				touch(MotionEvent.ACTION_MOVE, ball.getPosition().x < Global.G_SWIDTH / 2 ? view.getWidth() - 1 : 1, 300);
			frames(1);
		}
		assertNotNull(game.m_lGameEndLayer);
		assertTrue(game.m_lColorLayer.getVisible());
	}

	@Test
	public void pauseFreezesPlayUntilTheNextTap() {
		GameScene game = startRound();
		// The first tap starts play; 30 frames let sprites fall so that lowest finds one.
		tap(100, 300);
		frames(30);
		tap(game.m_mPause);
		assertTrue(game.m_lColorLayer.getVisible() && game.m_lbtPause.getVisible());
		CCSprite ball = lowest(game);
		float y = ball.getPosition().y;
		int sprites = game.m_aCharacter.size(), waves = game.m_iWaveCnt;

		// 120 frames (1920 ms) while paused must leave the position, sprite count and wave count
		// as they were.
		frames(120);
		assertEquals(y, ball.getPosition().y, 0);
		assertEquals(sprites, game.m_aCharacter.size());
		assertEquals(waves, game.m_iWaveCnt);

		// Any tap resumes, and the ball moves down on the same frames.
		tap(100, 300);
		assertFalse(game.m_lColorLayer.getVisible() || game.m_lbtPause.getVisible());
		assertTrue(ball.getPosition().y < y);
	}

	List<String> labels(CCNode layer) {
		List<String> texts = new ArrayList<String>();
		for (CCNode node : layer.getChildren())
			if (node instanceof CCLabel)
				texts.add(((CCLabel) node).getString());
		return texts;
	}

	@Test
	public void gameOverShowsTheScoresAndLeadsOn() {
		GameScene game = startRound();
		tap(100, 300);
		// Setting the score and calling gameEnd directly skips playing to a miss.
		game.m_iScore = 9;
		game.gameEnd();
		frames(30);
		GameEndLayer end = Global.g_lGameEndLayer;
		assertEquals(1, end.getScale(), 0);
		// 9 is this round's score and 12 the stored best, each shown twice.
		assertEquals(List.of("9", "12", "9", "12"), labels(end));

		tap(end.m_mRate);
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.zenlanix", rate.getDataString());

		tap(end.m_mRetry);
		assertNotSame(game, layer());
		assertTrue(layer() instanceof GameScene);
		((GameScene) layer()).gameEnd();
		tap(Global.g_lGameEndLayer.m_mMenu);
		assertTrue(layer() instanceof MainScene);
	}

	@Test
	public void aBallOrDiamondOnTheBasketIsCaughtAndABallBelowItEndsTheRound() {
		GameScene game = startRound();
		tap(100, 300);
		int diamonds = Global.g_nDiamond;
		// Tagged 200 for a ball and 100 for a diamond, as elsewhere here, both sit on the basket's
		// line at x 100, where the first tap put the basket.
		CCSprite ball = Global.newSprite("character0", 100, game.m_sBacketSprite.getPosition().y, game, 1, 200);
		CCSprite diamond = Global.newSprite("diamond", 100, game.m_sBacketSprite.getPosition().y, game, 1, 100);
		game.m_aCharacter.add(0, ball);
		game.m_aCharacter.add(0, diamond);
		frames(2);
		// After the catch the score label reads 1, diamonds rise by one and the caught ball leaves
		// the list.
		assertEquals("1", game.m_lbtScore.getString());
		assertEquals(String.valueOf(diamonds + 1), game.m_lbtDiamond.getString());
		assertFalse(game.m_aCharacter.contains(ball));
		assertNull(game.m_lGameEndLayer);

		// Placed getX(600) to the side of the basket at design y 2210, a diamond is removed
		// without ending the round, while a ball there ends it.
		CCSprite passed = Global.newSprite("diamond", 100 + Global.getX(600), Global.getY(2210), game, 1, 100);
		game.m_aCharacter.add(0, passed);
		frames(1);
		assertFalse(game.m_aCharacter.contains(passed));
		assertNull(game.m_lGameEndLayer);

		CCSprite missed = Global.newSprite("character0", 100 + Global.getX(600), Global.getY(2210), game, 1, 200);
		game.m_aCharacter.add(0, missed);
		frames(1);
		assertNotNull(game.m_lGameEndLayer);
		// The round's score of 1 is below the best of 12, so SCORE stays; the caught diamond is
		// saved.
		assertEquals(12, stored("SCORE"));
		assertEquals(diamonds + 1, stored("DIAMOND"));
	}

	@Test
	public void theBestScoreOnlyRises() {
		GameScene game = startRound();
		// gameEnd runs twice on one scene: 9 leaves the best at 12, and 15 raises both the stored
		// and the Global value.
		game.m_iScore = 9;
		game.gameEnd();
		assertEquals(12, stored("SCORE"));
		assertEquals(12, Global.g_nMaxScore);

		game.m_iScore = 15;
		game.gameEnd();
		assertEquals(15, stored("SCORE"));
		assertEquals(15, Global.g_nMaxScore);
		Global.updateGameInfo();
		assertEquals(15, stored("SCORE"));
	}

	@Test
	public void everyThirdGameOverShowsTheRewardedAdUnlessAdsWereRemoved() {
		// Counted from launch, only the third gameEnd shows the rewarded ad; its listener is then
		// driven by hand.
		GameScene game = startRound();
		int diamonds = Global.g_nDiamond;
		game.gameEnd();
		game.gameEnd();
		assertEquals(diamonds, Global.g_nDiamond);
		game.gameEnd();
		assertEquals(diamonds, Global.g_nDiamond);
		// Declining pays nothing; a verified reward adds the response's amount, 50, and stores it.
		activity.myIncent.rewardListener.userDeclinedToViewAd(null);
		assertEquals(diamonds, Global.g_nDiamond);
		activity.myIncent.rewardListener.userRewardVerified(null, Map.of("currency", "diamonds", "amount", "50"));
		assertEquals(diamonds + 50, Global.g_nDiamond);
		assertEquals(diamonds + 50, stored("DIAMOND"));

		// After updateUi, three more game ends never call show, since the listener cleared here
		// stays null.
		activity.updateUi();
		activity.myIncent.rewardListener = null;
		game.gameEnd();
		game.gameEnd();
		game.gameEnd();
		assertNull(activity.myIncent.rewardListener);
	}
}
