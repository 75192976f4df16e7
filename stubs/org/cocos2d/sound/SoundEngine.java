// Stands in for the cocos2d-android engine (no registry serves it): the sound engine, with no
// audio device. It keeps what plays: the looping sound and whether it is paused, the effects
// played and the two volumes.
package org.cocos2d.sound;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SoundEngine {
	private static final SoundEngine engine = new SoundEngine();

	public final Set<Integer> preloadedEffects = new HashSet<Integer>();
	public final List<Integer> playedEffects = new ArrayList<Integer>();
	public int sound;
	public boolean soundLooping, soundPaused;
	public float soundVolume = 1, effectsVolume = 1;

	public static SoundEngine sharedEngine() {
		return engine;
	}

	public void preloadEffect(Context context, int resId) {
		preloadedEffects.add(resId);
	}

	public void playEffect(Context context, int resId) {
		playedEffects.add(resId);
	}

	public void playSound(Context context, int resId, boolean loop) {
		sound = resId;
		soundLooping = loop;
		soundPaused = false;
	}

	public void pauseSound() {
		soundPaused = true;
	}

	public void setSoundVolume(float volume) {
		soundVolume = volume;
	}

	public void setEffectsVolume(float volume) {
		effectsVolume = volume;
	}
}
