/*
 * A cocos2d store layer where the player spends a saved diamond balance to pick one of six
 * characters. The constructor draws sprites, builds one menu holding a menu button, an earn button
 * and six price buttons, and shows the balance read from preferences. Every price button shares
 * onClickBuy, which re-reads the balance, checks it against that button's price, and either saves
 * the new character number and reduced balance before opening the game scene, or shows a dialog
 * that can lead to the earn scene. Global.g_nDiamond mirrors the stored "DIAMOND" value, which is
 * reloaded before each use.
 */
package com.zenlanix;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class NewItemScene extends CCLayer {
	/**
	 * Static, so building another instance of this layer replaces the reference held here.
	 */
	public static CCMenu menu;
	CCMenuItemImage m_mMenu;
	CCMenuItemImage m_mEarn;
	/**
	 * The price buttons are told apart in onClickBuy by reference, so each field must hold the
	 * same object that was passed into the menu.
	 */
	CCMenuItemImage m_m150;
	CCMenuItemImage m_m400;
	CCMenuItemImage m_m1000;
	CCMenuItemImage m_m1500;
	CCMenuItemImage m_m2500;
	CCMenuItemImage m_m4000;
	/**
	 * Set once in the constructor; onClickBuy never updates it because a purchase leaves this
	 * scene.
	 */
	CCLabel m_lbtDiamond;
	public NewItemScene() {
		// The z order of -1 keeps the background behind the other sprites and the menu at z 10.
		Global.newSprite("bg", Global.G_SWIDTH/2, Global.G_SHEIGHT/2, this, -1, 0);	
		Global.newSprite("newitem", Global.G_SWIDTH/2, Global.getY(550), this, 1, 1);
		Global.newSprite("diamond", Global.getX(1200), Global.getY(800), this, 1, 0);		
		m_mMenu = Global.newButton("menu", Global.getX(200), Global.getY(250), this, "onClickMenu", false, 0);
		m_mEarn = Global.newButton("earn", Global.getX(1200), Global.getY(200), this, "onClickEarn", false, 0);
		m_m150	 = Global.newButton("150", Global.G_SWIDTH/2, Global.getY(1050), this, "onClickBuy", false, 0);
		m_m400	 = Global.newButton("400", Global.G_SWIDTH/2, Global.getY(1350), this, "onClickBuy", false, 0);
		m_m1000	 = Global.newButton("1000", Global.G_SWIDTH/2, Global.getY(1650), this, "onClickBuy", false, 0);
		m_m1500	 = Global.newButton("1500", Global.G_SWIDTH/2, Global.getY(1950), this, "onClickBuy", false, 0);
		m_m2500	 = Global.newButton("2500", Global.G_SWIDTH/2, Global.getY(2250), this, "onClickBuy", false, 0);
		m_m4000	 = Global.newButton("4000", Global.G_SWIDTH/2, Global.getY(2550), this, "onClickBuy", false, 0);
		// One menu holds all eight buttons; moving it to (0,0) lets the positions given to
		// newButton act as screen coordinates.
		menu = CCMenu.menu(m_mMenu, m_mEarn, m_m150, m_m400, m_m1000, m_m1500, m_m2500, m_m4000);
		menu.setPosition(CGPoint.ccp(0,0));
		addChild(menu, 10);
		// Loaded before the label is built so the label shows the stored count, which is 0 when no
		// value has been saved yet.
		Global.g_nDiamond = PreferenceConnector.readInteger(CCDirector.sharedDirector().getActivity().getApplicationContext(), "DIAMOND", 0);
		m_lbtDiamond = newLabel(String.format("%d", Global.g_nDiamond), 50, ccColor3B.ccc3(255, 255, 0), CGPoint.ccp(Global.getX(1400), Global.getY(800)));
	}
	
	/**
	 * Creates a label in the bundled font, adds it at z 10 and centres it on pt, so the text grows
	 * outward from that point; the caller keeps the returned label.
	 */
	public CCLabel newLabel( String str, int nSize, ccColor3B color, CGPoint pt )
	{
		CCLabel	label = CCLabel.makeLabel( str, "BADABB__.TTF", nSize );
		addChild( label, 10);
		label.setColor( color );
		label.setAnchorPoint( CGPoint.ccp( 0.5f, 0.5f ) );
		label.setPosition( pt );
		return label;
	}
	/**
	 * Replaces the whole scene with a new one holding an AboutScene layer; the Continue button in
	 * showAlert does the same.
	 */
	public void onClickEarn(Object sender) {
		CCScene scene = CCScene.node();
		AboutScene layer = new AboutScene();
		scene.addChild(layer);
		CCDirector.sharedDirector().replaceScene(scene);
	}
	public void onClickMenu(Object sender) {
		CCScene scene = CCScene.node();
		MainScene layer = new MainScene();
		scene.addChild(layer);
		CCDirector.sharedDirector().replaceScene(scene);				
	}
	public void onClickBuy(Object sender) {
		// Re-read from preferences so the check uses the saved balance rather than a value another
		// scene may have left in Global.
		Global.g_nDiamond = PreferenceConnector.readInteger(CCDirector.sharedDirector().getActivity().getApplicationContext(), "DIAMOND", 0);
		if(sender == m_m150) {
			// The check is strict: a balance of exactly 150 shows the alert, while 400 passes,
			// leaves 250 and sets character 1. The other prices follow the same pattern with
			// characters 2 to 6.
			if(Global.g_nDiamond > 150) {
				Global.g_nDiamond -= 150;
				Global.g_nCharacter = 1;
				// Both values are written before the scene change, so the chosen character and the
				// reduced balance stay in step in storage.
				PreferenceConnector.writeInteger(CCDirector.sharedDirector().getActivity().getApplicationContext(), "CHARACTER", Global.g_nCharacter);
				PreferenceConnector.writeInteger(CCDirector.sharedDirector().getActivity().getApplicationContext(), "DIAMOND", Global.g_nDiamond);
				// Sound is paused before the game scene starts.
				SoundEngine.sharedEngine().pauseSound();
				CCScene scene = CCScene.node();
				GameScene layer = new GameScene();
				scene.addChild(layer);
				CCDirector.sharedDirector().replaceScene(scene);	
			}
			else {
				showAlert();
			}
		}
		if(sender == m_m400) {
			if(Global.g_nDiamond > 400) {
				Global.g_nDiamond -= 400;
				Global.g_nCharacter = 2;
				PreferenceConnector.writeInteger(CCDirector.sharedDirector().getActivity().getApplicationContext(), "CHARACTER", Global.g_nCharacter);
				PreferenceConnector.writeInteger(CCDirector.sharedDirector().getActivity().getApplicationContext(), "DIAMOND", Global.g_nDiamond);
				SoundEngine.sharedEngine().pauseSound();
				CCScene scene = CCScene.node();
				GameScene layer = new GameScene();
				scene.addChild(layer);
				CCDirector.sharedDirector().replaceScene(scene);	
			}
			else {
				showAlert();
			}
		}
		if(sender == m_m1000) {
			if(Global.g_nDiamond > 1000) {
				Global.g_nDiamond -= 1000;
				Global.g_nCharacter = 3;
				PreferenceConnector.writeInteger(CCDirector.sharedDirector().getActivity().getApplicationContext(), "CHARACTER", Global.g_nCharacter);
				PreferenceConnector.writeInteger(CCDirector.sharedDirector().getActivity().getApplicationContext(), "DIAMOND", Global.g_nDiamond);
				SoundEngine.sharedEngine().pauseSound();
				CCScene scene = CCScene.node();
				GameScene layer = new GameScene();
				scene.addChild(layer);
				CCDirector.sharedDirector().replaceScene(scene);	
			}
			else {
				showAlert();
			}
		}
		if(sender == m_m1500) {
			if(Global.g_nDiamond > 1500) {
				Global.g_nDiamond -= 1500;
				Global.g_nCharacter = 4;
				PreferenceConnector.writeInteger(CCDirector.sharedDirector().getActivity().getApplicationContext(), "CHARACTER", Global.g_nCharacter);
				PreferenceConnector.writeInteger(CCDirector.sharedDirector().getActivity().getApplicationContext(), "DIAMOND", Global.g_nDiamond);
				SoundEngine.sharedEngine().pauseSound();
				CCScene scene = CCScene.node();
				GameScene layer = new GameScene();
				scene.addChild(layer);
				CCDirector.sharedDirector().replaceScene(scene);	
			}
			else {
				showAlert();
			}
		}
		if(sender == m_m2500) {
			if(Global.g_nDiamond > 2500) {
				Global.g_nDiamond -= 2500;
				Global.g_nCharacter = 5;
				PreferenceConnector.writeInteger(CCDirector.sharedDirector().getActivity().getApplicationContext(), "CHARACTER", Global.g_nCharacter);
				PreferenceConnector.writeInteger(CCDirector.sharedDirector().getActivity().getApplicationContext(), "DIAMOND", Global.g_nDiamond);
				SoundEngine.sharedEngine().pauseSound();
				CCScene scene = CCScene.node();
				GameScene layer = new GameScene();
				scene.addChild(layer);
				CCDirector.sharedDirector().replaceScene(scene);	
			}
			else {
				showAlert();
			}
		}
		if(sender == m_m4000) {
			if(Global.g_nDiamond > 4000) {
				Global.g_nDiamond -= 4000;
				Global.g_nCharacter = 6;
				PreferenceConnector.writeInteger(CCDirector.sharedDirector().getActivity().getApplicationContext(), "CHARACTER", Global.g_nCharacter);
				PreferenceConnector.writeInteger(CCDirector.sharedDirector().getActivity().getApplicationContext(), "DIAMOND", Global.g_nDiamond);
				SoundEngine.sharedEngine().pauseSound();
				CCScene scene = CCScene.node();
				GameScene layer = new GameScene();
				scene.addChild(layer);
				CCDirector.sharedDirector().replaceScene(scene);	
			}
			else {
				showAlert();
			}
		}
	}
	public void showAlert() {
		// Android dialogs must be built on the activity's UI thread, not the thread that delivers
		// cocos2d menu callbacks, so the builder runs inside runOnUiThread.
		Global.MainActivity.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder ad = new AlertDialog.Builder
				(
					Global.MainActivity
				).setIcon(
					R.drawable.ic_launcher
				).setTitle(
					"Store"
				).setMessage(
						"You have to buy more diamonds"
					).setNegativeButton(
						"No",
						new DialogInterface.OnClickListener() {
							// No does nothing beyond the dialog's own dismissal, so the player
							// stays in the store.
							public void onClick(DialogInterface dialog, int which) {				
							}
						}
					).setPositiveButton(
						"Continue",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// Continue sends the player to the same scene as the earn button;
								// any exception raised while switching is caught and only printed.
								try {
									CCScene scene = CCScene.node();
									AboutScene layer = new AboutScene();
									scene.addChild(layer);
									CCDirector.sharedDirector().replaceScene(scene);
								}
								catch(Exception e) {
									System.out.println("Error!");
								}							
							}
						}
					);
					ad.create().show();
				}								
			}
		);
	}
}
