// Stands in for the cocos2d-android engine (no registry serves it): a text label in a font from
// the assets. It draws nothing.
package org.cocos2d.nodes;

import android.graphics.Typeface;

public class CCLabel extends CCSprite {
	private final Typeface typeface;
	private String string;

	private CCLabel(String string, String fontname, float fontSize) {
		typeface = Typeface.createFromAsset(CCDirector.sharedDirector().getActivity().getAssets(), fontname);
		this.string = string;
	}

	public static CCLabel makeLabel(String string, String fontname, float fontSize) {
		return new CCLabel(string, fontname, fontSize);
	}

	public String getString() {
		return string;
	}

	public void setString(String s) {
		string = s;
	}
}
