// Stands in for the cocos2d-android engine (no registry serves it): runs actions one after
// another, handing the time that one leaves over to the next.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCAction {
	private final CCAction[] actions;
	private int current;

	private CCSequence(CCAction[] actions) {
		super(0);
		this.actions = actions;
	}

	public static CCSequence actions(CCAction... actions) {
		return new CCSequence(actions);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		current = 0;
		actions[0].start(node);
	}

	@Override
	public float step(float dt) {
		while ((dt = actions[current].step(dt)) >= 0) {
			if (++current == actions.length)
				return dt;
			actions[current].start(target);
		}
		return -1;
	}
}
