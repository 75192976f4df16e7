// Stands in for the cocos2d-android engine (no registry serves it): a node of the scene tree with
// its place, size, children, actions and scheduled selectors. It draws nothing.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
	private final List<CCNode> children = new ArrayList<CCNode>();
	private final List<CCAction> actions = new ArrayList<CCAction>();
	private final List<String> schedules = new ArrayList<String>();
	private CCNode parent;
	private CGPoint position = CGPoint.zero();
	private CGPoint anchorPoint = CGPoint.ccp(0.5f, 0.5f);
	private CGSize contentSize = CGSize.make(0, 0);
	private float scaleX = 1, scaleY = 1;
	private boolean visible = true, paused;
	private int zOrder, tag;

	/** Calls target's public method named selector with arg. */
	public static void invoke(Object target, String selector, Class<?> type, Object arg) {
		try {
			target.getClass().getMethod(selector, type).invoke(target, arg);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public void addChild(CCNode child) {
		addChild(child, child.zOrder);
	}

	public void addChild(CCNode child, int z) {
		addChild(child, z, child.tag);
	}

	public void addChild(CCNode child, int z, int tag) {
		child.zOrder = z;
		child.tag = tag;
		child.parent = this;
		int i = 0;
		while (i < children.size() && children.get(i).zOrder <= z)
			i++;
		children.add(i, child);
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (children.remove(child)) {
			child.parent = null;
			if (cleanup)
				child.cleanup();
		}
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null)
			parent.removeChild(this, cleanup);
	}

	private void cleanup() {
		actions.clear();
		schedules.clear();
		for (CCNode child : children)
			child.cleanup();
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public CGPoint getPosition() {
		return CGPoint.ccp(position.x, position.y);
	}

	public void setPosition(CGPoint pos) {
		position = CGPoint.ccp(pos.x, pos.y);
	}

	public void setAnchorPoint(CGPoint pos) {
		anchorPoint = CGPoint.ccp(pos.x, pos.y);
	}

	protected void setContentSize(float width, float height) {
		contentSize = CGSize.make(width, height);
	}

	public float getScale() {
		return scaleX;
	}

	public void setScale(float s) {
		scaleX = scaleY = s;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public CGRect getBoundingBox() {
		float w = contentSize.width * scaleX, h = contentSize.height * scaleY;
		return CGRect.make(position.x - anchorPoint.x * w, position.y - anchorPoint.y * h, w, h);
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int t) {
		tag = t;
	}

	public void runAction(CCAction action) {
		actions.add(action);
		action.start(this);
	}

	public void stopAllActions() {
		actions.clear();
	}

	public void pauseSchedulerAndActions() {
		paused = true;
	}

	public void resumeSchedulerAndActions() {
		paused = false;
	}

	public void schedule(String selector) {
		if (!schedules.contains(selector))
			schedules.add(selector);
	}

	public void unschedule(String selector) {
		schedules.remove(selector);
	}

	/** One frame: steps this node's actions, calls its selectors, then does the same for its children. */
	void tick(float dt) {
		// Actions and selectors advance only by this walk down from the running scene, so a node
		// outside that tree never steps; the engine steps them through its action manager and
		// scheduler instead. Pausing stops only this node's own actions and selectors, and its
		// children still tick.
		if (!paused) {
			for (CCAction action : new ArrayList<CCAction>(actions))
				if (actions.contains(action) && action.step(dt) >= 0)
					actions.remove(action);
			for (String selector : new ArrayList<String>(schedules))
				if (schedules.contains(selector))
					invoke(this, selector, float.class, dt);
		}
		for (CCNode child : new ArrayList<CCNode>(children))
			if (child.parent == this)
				child.tick(dt);
	}
}
