// Stands in for the cocos2d-android engine (no registry serves it): the director, with no OpenGL.
// About 60 frames a second, timed by the main Looper, each run on the director's own thread while
// the UI thread waits for it: the scene switches, queued touches reach the menus and layers, and
// the running scene's actions and scheduled selectors step.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCDirector {
	private static final CCDirector director = new CCDirector();

	private final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "CCDirector");
		t.setDaemon(true);
		return t;
	});
	private final List<MotionEvent> touches = new ArrayList<MotionEvent>();
	private Handler handler;
	private CCGLSurfaceView view;
	private CCScene runningScene, nextScene;
	private CCMenuItemImage pressed;
	private long lastFrame;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			handler.postDelayed(this, 16);
			try {
				thread.submit(CCDirector.this::mainLoop).get();
			} catch (ExecutionException e) {
				throw new RuntimeException(e.getCause());
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	};

	public static CCDirector sharedDirector() {
		return director;
	}

	public void attachInView(CCGLSurfaceView v) {
		view = v;
		runningScene = nextScene = null;
		pressed = null;
		touches.clear();
		handler = new Handler(Looper.getMainLooper());
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, 16);
	}

	public Activity getActivity() {
		return (Activity) view.getContext();
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void runWithScene(CCScene scene) {
		nextScene = scene;
	}

	public void replaceScene(CCScene scene) {
		nextScene = scene;
	}

	/** A view point, origin top left, to the engine's point, origin bottom left. */
	public CGPoint convertToGL(CGPoint p) {
		return CGPoint.ccp(p.x, view.getHeight() - p.y);
	}

	/** Keeps a touch of the view for the next frame. */
	public void queueMotionEvent(MotionEvent event) {
		synchronized (touches) {
			touches.add(MotionEvent.obtain(event));
		}
	}

	private void mainLoop() {
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastFrame) / 1000f;
		lastFrame = now;
		if (nextScene != null) {
			runningScene = nextScene;
			nextScene = null;
		}
		if (runningScene == null)
			return;
		List<MotionEvent> events;
		synchronized (touches) {
			events = new ArrayList<MotionEvent>(touches);
			touches.clear();
		}
		for (MotionEvent event : events)
			dispatch(event);
		((CCNode) runningScene).tick(dt);
	}

	/** A touch that starts on a menu item belongs to it, which fires when the touch ends. */
	private void dispatch(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN)
			pressed = itemAt(runningScene, convertToGL(CGPoint.make(event.getX(), event.getY())));
		if (pressed == null) {
			touchLayers(runningScene, event, action);
		} else if (action == MotionEvent.ACTION_UP) {
			CCMenuItemImage item = pressed;
			pressed = null;
			item.activate();
		}
	}

	private CCMenuItemImage itemAt(CCNode node, CGPoint p) {
		if (!node.getVisible())
			return null;
		List<CCNode> children = node.getChildren();
		if (node instanceof CCMenu && ((CCMenu) node).isTouchEnabled()) {
			CGPoint local = CGPoint.ccp(p.x - node.getPosition().x, p.y - node.getPosition().y);
			for (CCNode item : children)
				if (item.getVisible() && CGRect.containsPoint(item.getBoundingBox(), local))
					return (CCMenuItemImage) item;
		}
		for (int i = children.size() - 1; i >= 0; i--) {
			CCMenuItemImage item = itemAt(children.get(i), p);
			if (item != null)
				return item;
		}
		return null;
	}

	private void touchLayers(CCNode node, MotionEvent event, int action) {
		for (CCNode child : new ArrayList<CCNode>(node.getChildren()))
			touchLayers(child, event, action);
		if (node instanceof CCLayer && ((CCLayer) node).isTouchEnabled()) {
			CCLayer layer = (CCLayer) node;
			if (action == MotionEvent.ACTION_DOWN)
				layer.ccTouchesBegan(event);
			else if (action == MotionEvent.ACTION_MOVE)
				layer.ccTouchesMoved(event);
			else if (action == MotionEvent.ACTION_UP)
				layer.ccTouchesEnded(event);
		}
	}
}
