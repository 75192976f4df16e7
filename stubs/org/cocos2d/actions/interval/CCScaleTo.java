// Stands in for the cocos2d-android engine (no registry serves it): scales a node evenly.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCAction {
	private final float end;
	private float begin;

	private CCScaleTo(float t, float s) {
		super(t);
		end = s;
	}

	public static CCScaleTo action(float t, float s) {
		return new CCScaleTo(t, s);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		begin = node.getScale();
	}

	@Override
	protected void update(float t) {
		target.setScale(begin + (end - begin) * t);
	}
}
