// Stands in for the cocos2d-android engine (no registry serves it): moves a node to a point at an
// even speed.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCAction {
	private final CGPoint end;
	private CGPoint begin;

	private CCMoveTo(float t, CGPoint pos) {
		super(t);
		end = CGPoint.ccp(pos.x, pos.y);
	}

	public static CCMoveTo action(float t, CGPoint pos) {
		return new CCMoveTo(t, pos);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		begin = node.getPosition();
	}

	@Override
	protected void update(float t) {
		target.setPosition(CGPoint.ccp(begin.x + (end.x - begin.x) * t, begin.y + (end.y - begin.y) * t));
	}
}
