/*
 * Holds the static state that the activity and scenes share: screen scale factors, the stored best
 * score, diamonds and character, and the current layers. getX and getY turn design-frame points
 * into engine points, and newSprite and newButton build nodes scaled by the same factors.
 * loadGameInfo and updateGameInfo move the three values between these fields and
 * PreferenceConnector, using MainActivity as the Context, so it has to be set before either runs.
 */
package com.zenlanix;

import android.content.Intent;
import android.net.Uri;

import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 * Game-wide state: the running activity, the screen's scale from the 1590 x 2820 design frame, the
 * stored game info and the newest layers.
 */
public class Global {
	/**
	 * The Context for preferences and for starting the store page; it is null until assigned.
	 */
	public static MainActivity MainActivity;

	public static int G_SWIDTH, G_SHEIGHT;
	public static float G_SCALEX, G_SCALEY;

	public static int g_nMaxScore, g_nDiamond, g_nCharacter;
	public static int g_nads;
	public static boolean g_bRemoveAds;

	public static MainScene g_lMainLayer;
	public static GameScene g_lGameLayer;
	public static GameEndLayer g_lGameEndLayer;

	public static final String IAP_DIAMOND_600 = "diamond_600";
	public static final String IAP_DIAMOND_1500 = "diamond_1500";
	public static final String IAP_DIAMOND_4000 = "diamond_4000";
	public static final String IAP_DIAMOND_7000 = "diamond_7000";
	public static final String IAP_DIAMOND_17000 = "diamond_17000";
	public static final String PUBLIC_KEY = "YOUR_BILLING_PUBLIC_KEY";

	// The design frame is measured from its top left; the engine's origin is at the bottom left.
	public static float getX(float x) {
		return x * G_SCALEX;
	}

	public static float getY(float y) {
		// Worked case: with G_SCALEY 0.5 and G_SHEIGHT 1410, design y 200 becomes 1410 - 100 =
		// 1310.
		return G_SHEIGHT - y * G_SCALEY;
	}

	public static CCSprite newSprite(String name, float x, float y, CCNode parent, int z, int tag) {
		// The position is used as given, not passed through getX or getY, so callers convert it
		// first.
		CCSprite sprite = CCSprite.sprite(name + ".png");
		sprite.setScaleX(G_SCALEX);
		sprite.setScaleY(G_SCALEY);
		sprite.setPosition(CGPoint.ccp(x, y));
		parent.addChild(sprite, z, tag);
		return sprite;
	}

	public static CCMenuItemImage newButton(String name, float x, float y, Object target, String selector,
			boolean bToggle, int tag) {
		// The item is not added to any node; the caller puts it in a menu.
		CCMenuItemImage item = CCMenuItemImage.item(name + "_normal.png", name + "_pressed.png", target, selector);
		item.setScaleX(G_SCALEX);
		item.setScaleY(G_SCALEY);
		item.setPosition(CGPoint.ccp(x, y));
		item.setTag(tag);
		return item;
	}

	public static void loadGameInfo() {
		g_nMaxScore = PreferenceConnector.readInteger(MainActivity, "SCORE", 0);
		g_nDiamond = PreferenceConnector.readInteger(MainActivity, "DIAMOND", 0);
		g_nCharacter = PreferenceConnector.readInteger(MainActivity, "CHARACTER", 0);
	}

	public static void updateGameInfo() {
		PreferenceConnector.writeInteger(MainActivity, "SCORE", g_nMaxScore);
		PreferenceConnector.writeInteger(MainActivity, "DIAMOND", g_nDiamond);
		PreferenceConnector.writeInteger(MainActivity, "CHARACTER", g_nCharacter);
	}

	public static void showRateUs() {
		MainActivity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + MainActivity.getPackageName())));
	}
}
