// Stand-in for the outside GifView library, which no registry serves: a small working
// replacement that shows the image it is given, at once and without animation.
package com.ant.liao;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {

	public enum GifImageType {
		COVER
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGifImage(int resId) {
		setImageResource(resId);
	}

	// The image is shown whole at once, so every type is drawn the same way.
	public void setGifImageType(GifImageType type) {
	}
}
