/*
 * Base for the Robolectric game tests: launch seeds the stored values, resets shared ad and sound
 * state, builds MainActivity and finds the engine view. The other helpers drive that view by
 * touches, main-looper time and dialog clicks. Those that act end by running frames, so the engine
 * reacts before a test asserts.
 */
package com.zenlanix;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Launches MainActivity as Android's launcher does and plays it by touches on the engine view. */
@RunWith(RobolectricTestRunner.class)
public abstract class PlayerTest {
	MainActivity activity;
	CCGLSurfaceView view;

	void launch(int score, int diamond, int character) {
		// These are written before the activity is built so the game loads them at start.
		PreferenceConnector.writeInteger(RuntimeEnvironment.getApplication(), "SCORE", score);
		PreferenceConnector.writeInteger(RuntimeEnvironment.getApplication(), "DIAMOND", diamond);
		PreferenceConnector.writeInteger(RuntimeEnvironment.getApplication(), "CHARACTER", character);
		// Static fields and the sound engine singleton outlive a test, so each launch resets them.
		Global.g_nads = 0;
		Global.g_bRemoveAds = false;
		SoundEngine.sharedEngine().preloadedEffects.clear();
		SoundEngine.sharedEngine().playedEffects.clear();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		view = (CCGLSurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		frames(2);
	}

	int stored(String key) {
		return PreferenceConnector.readInteger(activity, key, -1);
	}

	void frames(int n) {
		// A frame is 16 ms of looper time, so frames(60) runs 960 ms.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16L * n));
	}

	/** A finger at engine point (x, y), origin bottom left, as the view sees it. */
	void touch(int action, float x, float y) {
		// The view's y grows downward: in a view 1000 tall, engine y 300 becomes 700.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, view.getHeight() - y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(2);
	}

	void tap(CCNode node) {
		tap(node.getPosition().x, node.getPosition().y);
	}

	CCNode layer() {
		// Tests cast this first child to the screen class they expect.
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	void click(int which) {
		dialog().getButton(which).performClick();
		frames(2);
	}
}
