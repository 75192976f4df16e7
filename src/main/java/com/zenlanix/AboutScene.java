/*
 * Builds a store screen with a background, a heading sprite, back and restore buttons, and six
 * priced buttons, all in one menu. The first priced button calls showApplovin directly. Each of
 * the other five stores its amount in Purchasetag and opens a confirm dialog on the Android UI
 * thread. That dialog's Continue button maps Purchasetag to one of the Global.IAP_DIAMOND_ ids and
 * calls pleasePurchase. Back replaces the running scene with NewItemScene.
 */
package com.zenlanix;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;

public class AboutScene extends CCLayer
{
	CCMenuItemImage      m_mBack;
	CCMenuItemImage      m_m50, m_m600, m_m1500, m_m4000,m_m7000, m_m17000, m_mRestore;
	/**
	 * Static, so each new AboutScene overwrites the one reference that every instance shares.
	 */
	public static CCMenu	menu;
	/**
	 * Read when the dialog is built on the UI thread and again when Continue is pressed, not at
	 * the moment showAlert is called; it stays 0 until one of the five dialog buttons is pressed.
	 */
	int Purchasetag;
	
	public AboutScene()
	{

		Global.newSprite("bg", Global.G_SWIDTH/2, Global.G_SHEIGHT/2, this, -1, 0);
		
		Global.newSprite("earn", Global.G_SWIDTH/2, Global.getY(550), this, 1,1);

		m_mBack = Global.newButton("back", Global.getX(200), Global.getY(250), this, "onClickBack", false, 0);
		
		m_m50 = Global.newButton("50", Global.G_SWIDTH/2, Global.getY(1150), this, "onClickBuy", false, 0);
		m_m600 = Global.newButton("600", Global.G_SWIDTH/2, Global.getY(1450), this, "onClickBuy", false, 0);
		m_m1500 = Global.newButton("15001", Global.G_SWIDTH/2, Global.getY(1750), this, "onClickBuy", false, 0);
		m_m4000 = Global.newButton("40001", Global.G_SWIDTH/2, Global.getY(2050), this, "onClickBuy", false, 0);
		m_m7000 = Global.newButton("7000", Global.G_SWIDTH/2, Global.getY(2350), this, "onClickBuy", false, 0);
		m_m17000 = Global.newButton("17000", Global.G_SWIDTH/2, Global.getY(2650), this, "onClickBuy", false, 0);

		m_mRestore = Global.newButton("restore", Global.getX(1400), Global.getY(850), this, "onClickRestore", false, 0);
		
		// Buttons only receive touches inside a CCMenu; placing the menu at 0,0 keeps each item at
		// the absolute coordinates passed to newButton rather than offset by the menu's own
		// position.
		menu = CCMenu.menu(m_m50, m_m600, m_m1500, m_m4000, m_m7000, m_m17000, m_mBack, m_mRestore );
		menu.setPosition(CGPoint.ccp(0,0));
		addChild(menu, 10);
	}
	
	public void onClickBack(Object sender) {
    	CCScene scene = CCScene.node();
    	// replaceScene takes a scene, so the layer is wrapped in a fresh CCScene.
    	scene.addChild(new NewItemScene());
    	CCDirector.sharedDirector().replaceScene(scene);
    }

    public void onClickRestore(Object sender) {
    	Global.MainActivity.restoreAds();
    }
    
	/**
	 * Matches sender by identity against each stored button; only one check can match. Example:
	 * tapping m_m4000 shows the dialog and sets Purchasetag to 4000.
	 */
	public void onClickBuy(Object sender) {
		
		if(sender == m_m50)
		{
			Global.MainActivity.showApplovin();		
		}
		if(sender == m_m600)
		{
	    	showAlert(600);
	    	Purchasetag = 600;
		}
		if(sender == m_m1500)
		{
	    	showAlert(1500);
	    	Purchasetag = 1500;
		}
		if(sender == m_m4000)
		{
	    	showAlert(4000);
	    	Purchasetag = 4000;
		}
		if(sender == m_m7000)
		{
	    	showAlert(7000);
	    	Purchasetag = 7000;
		}
		if(sender == m_m17000)
		{
	    	showAlert(17000);
	    	Purchasetag = 17000;
		}
		
    }
	
    public void showAlert(Object amount) {
        
        // Android dialogs must be created on the UI thread, and cocos2d menu callbacks run on the
        // rendering thread, so the dialog work is posted to MainActivity.
        Global.MainActivity.runOnUiThread(new Runnable()  {
            @Override
            public void run() {
            	AlertDialog.Builder builder = new AlertDialog.Builder(Global.MainActivity)
                .setIcon(R.drawable.ic_launcher)
                .setTitle("Store")
                .setMessage("Do you want to buy " + Purchasetag + " Diamonds")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {

                    // Pressing No does nothing beyond the dialog closing itself.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
							// Only the five listed amounts lead to a purchase call; any other
							// value, such as the initial 0, makes Continue do nothing.
							try {
								if (Purchasetag == 600)
									Global.MainActivity.pleasePurchase(Global.IAP_DIAMOND_600);
								if (Purchasetag == 1500)
									Global.MainActivity.pleasePurchase(Global.IAP_DIAMOND_1500);
								if (Purchasetag == 4000)
									Global.MainActivity.pleasePurchase(Global.IAP_DIAMOND_4000);
								if (Purchasetag == 7000)
									Global.MainActivity.pleasePurchase(Global.IAP_DIAMOND_7000);
								if (Purchasetag == 17000)
									Global.MainActivity.pleasePurchase(Global.IAP_DIAMOND_17000);
						} catch (Exception e) {
							// Exceptions from pleasePurchase only print to standard output, so the
							// dialog closes the same way on failure.
							System.out.println("Error!");
						}

                    }
                });
            builder.create().show();	
            }
        });
        
    }
    
}
