// Stands in for the cocos2d-android engine (no registry serves it): calls a method of a target
// with the node that runs the action.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCCallFuncN extends CCAction {
	private final Object callee;
	private final String selector;

	private CCCallFuncN(Object callee, String selector) {
		super(0);
		this.callee = callee;
		this.selector = selector;
	}

	public static CCCallFuncN action(Object target, String selector) {
		return new CCCallFuncN(target, selector);
	}

	@Override
	protected void update(float t) {
		CCNode.invoke(callee, selector, Object.class, target);
	}
}
