/*
 * Runs one round of a catch game on a cocos2d layer. The player drags a basket along a fixed row
 * while waves of balls and diamonds move from Global.getY(-100) toward Global.getY(2250). The
 * first touch removes the ready sprite and calls startGame, whose seed sprite triggers
 * makeNewCharacter. Each wave then schedules the next through a callback on its last sprite, and
 * waves get faster as m_iWaveCnt grows. Update runs every frame, scores sprites that touch the
 * basket and ends the round on the first missed ball. Pause and gameEnd both stop Update and the
 * sprite actions; a later touch resumes from pause, while gameEnd opens a GameEndLayer.
 */
package com.zenlanix;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class GameScene extends CCLayer{
	
	CCSprite m_sBacketSprite;
	CCMenuItemImage m_mPause;
	CCMenu menu;
	
	CCSprite m_sReadySprite;
	
	/**
	 * Every live falling sprite, balls tagged 200 and diamonds tagged 100. Update, pause and
	 * gameEnd walk this list, so a sprite taken off the scene must also leave the list.
	 */
	ArrayList<CCSprite> m_aCharacter = new ArrayList<CCSprite>();
	int m_iScore;
	int m_iWaveCnt;
	/**
	 * Diamonds placed in the wave being built, capped at 5 per wave and reset before and after
	 * each wave.
	 */
	int m_iDiamond;
	/**
	 * Half the sprite count of a wave: 6 gives 12 sprites, and it grows by 2 every fourth wave.
	 */
	int m_iBall;
	CCColorLayer m_lColorLayer;
	CCLabel m_lbtPause;
	
	/**
	 * Each pair sits at the same spot: the larger red label is added first and drawn behind the
	 * white or yellow one, giving it a red rim, so both must be updated together.
	 */
	CCLabel m_lbtScore;
	CCLabel m_lbtScore1;
	
	CCLabel m_lbtDiamond;
	CCLabel m_lbtDiamond1;
	
	GameEndLayer m_lGameEndLayer;
	/**
	 * createBackground must run first, because the Update scheduled in initVariable reads the
	 * basket and the labels it creates.
	 */
	public GameScene(){
		setIsTouchEnabled(true);
		createBackground();
		initVariable();
	}
	
	public void initVariable(){
		// Global reference to the running layer, cleared again in dealloc.
		Global.g_lGameLayer = this;
		m_iScore = 0;
		m_iWaveCnt = 0;
		m_iDiamond = 0;
		m_iBall = 6;
		// Update runs from here on, even before the first touch; with m_aCharacter empty it does
		// nothing.
		schedule("Update");
		Global.MainActivity.showBanner();
	}
	
	public void createBackground(){
		Global.newSprite("bg", Global.G_SWIDTH/2, Global.G_SHEIGHT/2, this, -1, 0);
		Global.newSprite("diamond", Global.getX(1200), Global.getY(200), this, -1, 0);
		
		m_sBacketSprite = Global.newSprite("backet", Global.G_SWIDTH/2, Global.getY(2250), this, -1, 0);
		
		m_sReadySprite = Global.newSprite("ready", Global.G_SWIDTH/2, Global.G_SHEIGHT/2, this, -1, 0);

		// Black at alpha 150 of 255, placed at z 5, dims play during pause and at game end, while
		// the pause button and labels at z 10 stay above it.
		m_lColorLayer = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 150));
		this.addChild(m_lColorLayer, 5);
		m_lColorLayer.setVisible(false);
		
		m_mPause = Global.newButton("pause", Global.getX(200), Global.getY(200), this, "onClickPause", false, 2);
		menu = CCMenu.menu(m_mPause);
		menu.setPosition(CGPoint.ccp(0 ,0));
		this.addChild(menu, 10);
		
		// The stored character index picks the "character"+n and "character_dead"+n images.
		Global.g_nCharacter = PreferenceConnector.readInteger(CCDirector.sharedDirector().getActivity().getApplicationContext(), "CHARACTER", 0);
		Global.g_nDiamond = PreferenceConnector.readInteger(CCDirector.sharedDirector().getActivity().getApplicationContext(), "DIAMOND", 0);
		
		m_lbtScore1 = newLabel("0", 85, ccColor3B.ccc3(255, 0, 0), CGPoint.ccp(Global.G_SWIDTH/2, Global.getY(200)));
		m_lbtScore = newLabel("0", 80, ccColor3B.ccc3(255, 255, 255), CGPoint.ccp(Global.G_SWIDTH/2, Global.getY(200)));
		m_lbtDiamond1 = newLabel(String.format("%d", Global.g_nDiamond), 50, ccColor3B.ccc3(255, 0, 0), CGPoint.ccp(Global.getX(1400), Global.getY(200)));
		m_lbtDiamond = newLabel(String.format("%d", Global.g_nDiamond), 45, ccColor3B.ccc3(255, 255, 0), CGPoint.ccp(Global.getX(1400), Global.getY(200)));
		
		m_lbtPause = newLabel("PAUSE", 48, ccColor3B.ccc3(255, 255, 255), CGPoint.ccp(Global.G_SWIDTH/2, Global.getY(800)));
		m_lbtPause.setScale(5.0f*Global.G_SCALEX);
		m_lbtPause.setVisible(false);
	}
	
	public CCLabel newLabel(String szText, int nFont, ccColor3B color, CGPoint pos){
		CCLabel label = CCLabel.makeLabel(szText, "BADABB__.TTF", nFont);
		addChild(label, 10);
		label.setColor(color);
		label.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
		label.setPosition(pos);
		return label;
	}
	
	public void startGame(Object sender){
		this.removeChild(m_sReadySprite, true);
		CCSprite sprite;

		// The seed x is random in [100, G_SWIDTH-100) before getX. Its action calls
		// makeNewCharacter at once with this sprite as sender.
		sprite = Global.newSprite("character"+Global.g_nCharacter,  Global.getX((float) Math.random()*(Global.G_SWIDTH - 200)+100), Global.getY(-100), this, 1, 1);
		
		CCAction action = CCCallFuncN.action(this, "makeNewCharacter");
		sprite.runAction(action);
		m_aCharacter.add(sprite);
	}
	
	public void makeNewCharacter(Object sender){
		m_iDiamond = 0;
		// Only the sender's x is used, as the start of this wave's zigzag; y is reset below.
		CCSprite startSprite = (CCSprite)sender;
		CCSprite sprite = null;
			
		float addInterval = 0.0f;
		
		CCAction action;
		CGPoint position = CGPoint.zero();
		CGPoint moveDis = CGPoint.zero();
		CGPoint startPos = CGPoint.zero();
		
		float waveInterval = 0.4f;
		float sped = 1.0f;
		
		startPos = startSprite.getPosition();
		// A sender hidden with opacity 0 instead of removed is dropped from the list and the scene
		// here.
		if(startSprite.getOpacity() == 0){
			m_aCharacter.remove(startSprite);
			startSprite.removeFromParentAndCleanup(true);
		}
		// Worked example: at wave 4 the gap is 0.4-0.1=0.3s and the move takes 0.9s. The gap
		// reaches its 0.1 floor at wave 12, and the move time reaches its 0.5 floor at wave 20.
		waveInterval = Math.max((float)(waveInterval - m_iWaveCnt/40.0), 0.1f);
		sped = Math.max((float)(sped - m_iWaveCnt/40.0), 0.5f);

		// every fourth wave starts later and adds two more balls
		if(m_iWaveCnt > 0 && m_iWaveCnt%4 == 0){
			addInterval = 1.5f;
			m_iBall+=2;
		}
		
		int[] directs = {-1, 0, 1};
		int direct = directs[(int)(Math.random()*10)%2];
		// One horizontal step for the whole wave, between getX(150) and getX(300).
		moveDis.x = (float) Math.random()*Global.getX(150)+Global.getX(150);
		
		float time = 0;
		startPos.y = Global.getY(-100);		
		for(int i = 1; i <= m_iBall*2; i++){
			// nRand 0-3 steps left, 5 stays in place, and 4 or 6-9 steps right.
			int nRand = (int)(Math.random()*10);
			
			if(nRand < 4)
				direct = -1;
			else if (nRand > 4 && nRand < 6)
				direct = 0;
			else
				direct = 1;
			
			position.x = startPos.x + direct*moveDis.x;
			
			// A step that would pass within one sprite width of either edge is turned the other
			// way.
			if(direct == -1 && position.x < startSprite.getBoundingBox().size.width){
				direct = 1;
				position.x = startPos.x + direct*moveDis.x;
			}
			else if (direct == 1 && position.x > Global.G_SWIDTH - startSprite.getBoundingBox().size.width){
				direct = -1;
				position.x = startPos.x + direct*moveDis.x;
			}
			startPos.x = position.x;
			// (int)(random*7+1) is 1..7, so the value 5 gives a diamond with a chance of 1 in 7,
			// at most 5 per wave.
			if(((int) (Math.random()*7+1))%5 == 0 && m_iDiamond < 5){
				m_iDiamond++;
				sprite = Global.newSprite("diamond", startPos.x, startPos.y, this, 1, 1);
				sprite.setTag(100);
			}
			else
			{
				sprite = Global.newSprite("character"+Global.g_nCharacter, startPos.x, startPos.y, this, 1, 1);
				sprite.setTag(200);
			}
			
			m_aCharacter.add(sprite);
			// Sprites start one interval apart: at wave 0 the 12 delays are 0, 0.4, … 4.4s. Each
			// then moves straight down in sped seconds, keeping its x.
			action = CCSequence.actions(CCDelayTime.action(time+addInterval), 
					CCMoveTo.action(sped, CGPoint.ccp(sprite.getPosition().x, Global.getY(2250))));
			sprite.runAction(action);
			
			time += waveInterval;
		}
		
		m_iWaveCnt++;
		m_iDiamond = 0;
		// The last sprite also carries the next-wave call, fired one interval after its own move
		// starts, so waves chain without a timer.
		action = CCSequence.actions(CCDelayTime.action(time+addInterval),
				CCCallFuncN.action(this, "makeNewCharacter"));
		sprite.runAction(action);
	}
	
	/**
	 * Visibility of m_lbtPause marks the paused state; ccTouchesBegan checks it to resume.
	 */
	public void onClickPause(Object sender){
		m_lColorLayer.setVisible(true);
		m_lbtPause.setVisible(true);
		unschedule("Update");
		
		for(int i = 0; i < m_aCharacter.size(); i++){
			CCSprite sprite = m_aCharacter.get(i);
			sprite.pauseSchedulerAndActions();
		}
	}
	
	public void gameEnd(){
		unschedule("Update");
		for(int i = 0; i < m_aCharacter.size(); i++){
			CCSprite sprite = m_aCharacter.get(i);
			// Stopping actions also cancels the pending makeNewCharacter callback on the last
			// sprite, so no further waves spawn.
			sprite.stopAllActions();
		}
		
		setIsTouchEnabled(false);
		menu.setIsTouchEnabled(false);
		
		m_lColorLayer.setVisible(true);
		
		m_lGameEndLayer = new GameEndLayer();
		m_lGameEndLayer.setScore(m_iScore);
		addChild(m_lGameEndLayer, 100);
		
		// The end panel grows from 0.1 to full size over 0.3s.
		m_lGameEndLayer.setScale(0.1f);
		m_lGameEndLayer.runAction(CCScaleTo.action(0.3f, 1));
	}
	
	public void Update(float dt){
		for(int i = 0; i < m_aCharacter.size(); i++){
			CCSprite sprite = m_aCharacter.get(i);
			// Sprites hidden with opacity 0 are skipped.
			if(sprite.getOpacity() != 0){
				if(CGRect.intersects(sprite.getBoundingBox(), m_sBacketSprite.getBoundingBox())){
					if(sprite.getTag() == 100){
						Global.g_nDiamond++;
						SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.diamond);
					}
					else if (sprite.getTag() == 200)
					{
						m_iScore++;
						SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.ball);
					}
					
					m_lbtScore1.setString(String.format("%d", m_iScore));
					m_lbtScore.setString(String.format("%d", m_iScore));
					m_lbtDiamond1.setString(String.format("%d", Global.g_nDiamond));
					m_lbtDiamond.setString(String.format("%d", Global.g_nDiamond));
					// With tags 100 and 200, tag%100 is 0, so caught sprites take the removal
					// branch.
					if(sprite.getTag()%100 == 1){
						sprite.setOpacity(0);
					}
					else
					{
						m_aCharacter.remove(sprite);
						sprite.removeFromParentAndCleanup(true);
					}
				}
				else if(sprite.getPosition().y < Global.getY(2200)){
					// A missed diamond is only dropped; a missed ball ends the game.
					if(sprite.getTag() != 100)
						Global.newSprite("character_dead"+Global.g_nCharacter, sprite.getPosition().x, sprite.getPosition().y, this, 2, 1);
					
					m_aCharacter.remove(sprite);
					sprite.removeFromParentAndCleanup(true);
					
					if(sprite.getTag() != 100)
						gameEnd();
				}
			}
		}
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// convertToGL turns Android's top-left origin into cocos2d's bottom-left coordinates.
		CGPoint touchLocation = CGPoint.make(event.getX(), event.getY());
		touchLocation = CCDirector.sharedDirector().convertToGL(touchLocation);
		// Only x follows the finger; the basket keeps its row.
		m_sBacketSprite.setPosition(CGPoint.ccp(touchLocation.x, m_sBacketSprite.getPosition().y));
		
		// The first touch starts play; nulling the field keeps later touches from starting again.
		if(m_sReadySprite != null){
			startGame(null);
			m_sReadySprite = null;
		}
		
		// A touch while paused hides the overlay, reschedules Update and resumes every sprite.
		if(m_lbtPause.getVisible()){
			m_lbtPause.setVisible(false);
			m_lColorLayer.setVisible(false);
			
			schedule("Update");
			
			for(int i = 0; i < m_aCharacter.size(); i++){
				CCSprite sprite = m_aCharacter.get(i);
				sprite.resumeSchedulerAndActions();
			}
		}
		return super.ccTouchesEnded(event);
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		CGPoint touchLocation = CGPoint.make(event.getX(), event.getY());
		touchLocation = CCDirector.sharedDirector().convertToGL(touchLocation);
		
		// The basket faces by screen half: unflipped on the left, flipped on the right.
		if(touchLocation.x < Global.G_SWIDTH/2){
			m_sBacketSprite.setFlipX(false);
		}
		else
		{
			m_sBacketSprite.setFlipX(true);
		}
		m_sBacketSprite.setPosition(CGPoint.ccp(touchLocation.x, m_sBacketSprite.getPosition().y));
		return super.ccTouchesMoved(event);
	}
	
	public void dealloc(){
		// Clears the global reference set in initVariable.
		Global.g_lGameLayer = null;
	}
}
