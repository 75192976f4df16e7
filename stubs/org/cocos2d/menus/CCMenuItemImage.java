// Stands in for the cocos2d-android engine (no registry serves it): a menu item of a normal and a
// pressed image, sized by the normal one, that calls its target's selector with itself.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCSprite {
	private final CCSprite selectedImage;
	private final Object target;
	private final String selector;

	private CCMenuItemImage(String normal, String selected, Object target, String selector) {
		super(normal);
		selectedImage = CCSprite.sprite(selected);
		this.target = target;
		this.selector = selector;
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		return new CCMenuItemImage(normal, selected, target, selector);
	}

	public void activate() {
		CCNode.invoke(target, selector, Object.class, this);
	}
}
