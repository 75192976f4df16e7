// Stands in for the cocos2d-android engine (no registry serves it): waits.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;

public class CCDelayTime extends CCAction {
	private CCDelayTime(float t) {
		super(t);
	}

	public static CCDelayTime action(float t) {
		return new CCDelayTime(t);
	}
}
