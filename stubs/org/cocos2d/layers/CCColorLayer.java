// Stands in for the cocos2d-android engine (no registry serves it): a layer of one colour. It
// draws nothing, so the colour is not kept.
package org.cocos2d.layers;

import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCLayer {
	public static CCColorLayer node(ccColor4B color) {
		return new CCColorLayer();
	}
}
