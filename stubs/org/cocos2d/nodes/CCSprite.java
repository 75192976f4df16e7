// Stands in for the cocos2d-android engine (no registry serves it): a sprite whose size is read
// from its asset image. It draws nothing.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
	private int opacity = 255;
	private boolean flipX;

	protected CCSprite() {
	}

	protected CCSprite(String filepath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(filepath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		setContentSize(options.outWidth, options.outHeight);
	}

	public static CCSprite sprite(String filepath) {
		return new CCSprite(filepath);
	}

	public int getOpacity() {
		return opacity;
	}

	public void setOpacity(int o) {
		opacity = o;
	}

	public boolean getFlipX() {
		return flipX;
	}

	public void setFlipX(boolean f) {
		flipX = f;
	}

	/** Nothing is drawn, so the colour is not kept. */
	public void setColor(ccColor3B c) {
	}
}
