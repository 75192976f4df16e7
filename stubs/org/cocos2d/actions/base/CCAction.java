// Stands in for the cocos2d-android engine (no registry serves it): an action that a node runs
// over time, stepped by the director's frames.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	protected final float duration;
	protected CCNode target;
	private float elapsed;

	protected CCAction(float duration) {
		this.duration = duration;
	}

	public void start(CCNode node) {
		target = node;
		elapsed = 0;
	}

	/** Advances the action by dt seconds; returns the seconds left over once it is done, else -1. */
	public float step(float dt) {
		elapsed += dt;
		update(duration == 0 ? 1 : Math.min(1, elapsed / duration));
		return elapsed >= duration ? elapsed - duration : -1;
	}

	/** Sets the target to the state at t, from 0 (start) to 1 (end). */
	protected void update(float t) {
	}
}
