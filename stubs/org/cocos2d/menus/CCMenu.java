// Stands in for the cocos2d-android engine (no registry serves it): a layer of menu items, which
// the director hands the touches that start on them.
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;

public class CCMenu extends CCLayer {
	public static CCMenu menu(CCMenuItemImage... items) {
		CCMenu menu = new CCMenu();
		menu.setIsTouchEnabled(true);
		for (CCMenuItemImage item : items)
			menu.addChild(item);
		return menu;
	}
}
