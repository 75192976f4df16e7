/*
 * Builds the title menu layer. Its constructor starts the looping menu music, draws the
 * background, logo and three buttons, and registers itself as Global.g_lMainLayer. Each button
 * calls back by method name: start swaps in GameScene, score opens the leaderboard activity, and
 * the third hides the banner and swaps in NewItemScene.
 */
package com.zenlanix;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;

public class MainScene extends CCLayer {
	public MainScene() {
		// The true argument loops the track, which is why onClickStart pauses it before leaving.
		SoundEngine.sharedEngine().playSound(CCDirector.sharedDirector().getActivity().getApplicationContext(),
				R.raw.menu,
				true);
		this.setIsTouchEnabled(true);

		createBackground();
		Global.g_lMainLayer = this;

	}

	CCMenuItemImage m_mPlay;
	CCMenuItemImage m_mScore;
	CCMenuItemImage m_mRate;
	CCMenuItemImage m_mMore;

	CCMenu menu;

	public void createBackground() {

		// The background is centred on the screen at z -1 so the logo and menu draw over it.
		Global.newSprite("bg", Global.G_SWIDTH / 2f, Global.G_SHEIGHT / 2f, this, -1, 0);
		Global.newSprite("logo", Global.G_SWIDTH / 2f, Global.getY(520), this, 1, 1);

		// The string passed to newButton names the callback, so these names must match the public
		// onClick methods below, each taking one Object.
		m_mPlay = Global.newButton("play", Global.G_SWIDTH / 2f, Global.getY(1200), this, "onClickStart", false, 0);
		m_mScore = Global.newButton("score", Global.G_SWIDTH / 2f, Global.getY(1575), this, "onClickScore", false, 0);
		m_mMore = Global.newButton("ball", Global.G_SWIDTH / 2f, Global.getY(1950), this, "onClickBall", false, 0);

		menu = CCMenu.menu(m_mPlay, m_mScore, m_mMore);
		// Placing the menu at the origin makes each item's position an absolute screen coordinate.
		menu.setPosition(CGPoint.ccp(0, 0));
		addChild(menu, 10);
	}

	public void onClickStart(Object sender) {
		SoundEngine.sharedEngine().pauseSound();
		CCScene scene = CCScene.node();
		scene.addChild(new GameScene());
		CCDirector.sharedDirector().replaceScene(scene);
	}

	public void onClickScore(Object sender) {
		Global.MainActivity.onShowLeaderboard();
	}

	public void onClickBall(Object sender) {
		// Hides the banner before entering the item scene; nothing in this class shows it again.
		Global.MainActivity.hideBanner();
		CCScene scene = CCScene.node();
		scene.addChild(new NewItemScene());
		CCDirector.sharedDirector().replaceScene(scene);
	}

}
