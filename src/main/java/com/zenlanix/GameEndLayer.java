/*
 * Builds the game-over layer: it plays the over sound, draws the background and title, and offers
 * Retry, Rate and Menu buttons in one menu. The constructor also counts finished games for ads and
 * registers the layer in Global.g_lGameEndLayer. The score is not known at construction, so
 * setScore, called separately, updates the stored best, saves diamonds and character, and draws
 * the labels. Retry and Menu hide the banner and replace the scene with GameScene or MainScene.
 */
package com.zenlanix;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class GameEndLayer extends CCLayer
{
	CCMenuItemImage      m_mRetry, m_mMenu, m_mRate;
	int m_iScore;
	CCMenu menu;
	public GameEndLayer(){
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.over);
		this.setIsTouchEnabled(true);
		createBackground();

		initVariable();
		
		Global.g_lGameEndLayer = this;
	} 
	public void initVariable()
	{
		// Global.g_nads counts game ends across layers. On every third end (the counter going 1,
		// 2, 3), showRewardedADS runs unless Global.g_bRemoveAds is set. The counter then resets
		// to 0 whether or not an ad was shown.
		Global.g_nads++;
		
		if(Global.g_nads % 3 == 0)
		{
			if(!Global.g_bRemoveAds)
				Global.MainActivity.showRewardedADS();   
			Global.g_nads = 0;
		}
	}
	//----------------------------------------------------------------------
	public void setScore(int _iScore)
	{
		// The stored best is read with 0 as default, so the first game stores its own score.
		// Example: stored 120 and score 90 keeps 120; score 150 replaces it with 150.
		int nMaxScore = PreferenceConnector.readInteger( CCDirector.sharedDirector().getActivity().getApplicationContext(), "SCORE", 0 );
		if (nMaxScore < _iScore)
			nMaxScore = _iScore;
		// FirstActivity submits Global.g_nMaxScore to the leaderboard, so it must hold the best
		// before that screen opens.
		Global.g_nMaxScore = nMaxScore;
		
		PreferenceConnector.writeInteger( CCDirector.sharedDirector().getActivity().getApplicationContext(), "SCORE", nMaxScore );

		// The diamond and character globals are saved here too, so they persist each time setScore
		// runs.
		PreferenceConnector.writeInteger( CCDirector.sharedDirector().getActivity().getApplicationContext(), "DIAMOND", Global.g_nDiamond );
		PreferenceConnector.writeInteger( CCDirector.sharedDirector().getActivity().getApplicationContext(), "CHARACTER", Global.g_nCharacter);
		
		m_iScore = _iScore;
		// Each value is drawn twice at the same point, first in red at size 75 and then in white
		// at size 70. Later children draw on top, so the white text shows a red edge. Each call
		// adds four more labels.
		newLabel(String.format("%d", _iScore), 75, ccColor3B.ccc3(255, 	0, 	0), CGPoint.ccp(Global.getX(500), Global.getY(1450)));
		newLabel(String.format("%d", nMaxScore), 75, ccColor3B.ccc3(255, 	0, 	0), CGPoint.ccp(Global.getX(1070), Global.getY(1450)));

		newLabel(String.format("%d", _iScore), 70, ccColor3B.ccc3(255, 	255, 	255), CGPoint.ccp(Global.getX(500), Global.getY(1450)));
		newLabel(String.format("%d", nMaxScore), 70, ccColor3B.ccc3(255, 	255, 	255), CGPoint.ccp(Global.getX(1070), Global.getY(1450)));
		
		
	}
	//----------------------------------------------------------------------
	public void createBackground() {
		Global.newSprite("end_bg", Global.G_SWIDTH/2, Global.G_SHEIGHT/2, this, -1, 0);

		Global.newSprite("gameover", Global.G_SWIDTH/2, Global.getY(550), this, 1,1);

		m_mRetry = Global.newButton("retry", Global.G_SWIDTH/2, Global.getY(1900), this, "onClickRetry", false, 0);
		m_mRate = Global.newButton("rate", Global.G_SWIDTH/2, Global.getY(2200), this, "onClickRate", false, 0);
		m_mMenu = Global.newButton("menu1", Global.G_SWIDTH/2, Global.getY(2500), this, "onClickMenu", false, 0);

		// Placing the menu at 0,0 keeps the items at the absolute coordinates passed to newButton.
		menu = CCMenu.menu(m_mRetry, m_mMenu, m_mRate);
		menu.setPosition(CGPoint.ccp(0,0));
		addChild(menu, 10);
	}
	//----------------------------------------------------------------------
	public CCLabel newLabel(String _sText, int _iFont, ccColor3B _color, CGPoint _point) {
		// The font is named by file each time; anchor 0.5,0.5 centres the text on _point.
		CCLabel pLabel = CCLabel.makeLabel(_sText, "BADABB__.TTF", _iFont);
		this.addChild(pLabel);
		pLabel.setColor(_color);
		pLabel.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		pLabel.setPosition(_point);
		return pLabel;
	}
	//----------------------------------------------------------------------
	public void onClickRetry(Object sender) {
		// Each button hides the banner before acting.
		Global.MainActivity.hideBanner();
		CCScene scene = CCScene.node();
		scene.addChild(new GameScene());
		CCDirector.sharedDirector().replaceScene(scene);
	}
	//----------------------------------------------------------------------
	public void onClickRate(Object sender){
		Global.MainActivity.hideBanner();
		
		// Rate leaves this scene in place; only Retry and Menu replace it.
		Global.showRateUs();
	}
	//----------------------------------------------------------------------
	public void onClickMenu(Object sender) {
		Global.MainActivity.hideBanner();
		CCScene scene = CCScene.node();
		scene.addChild(new MainScene());
		CCDirector.sharedDirector().replaceScene(scene);
	}
	
}
