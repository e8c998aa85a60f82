// Stand-in for the ad SDK, which no registry serves: a plain, empty view in the ad's place. It
// serves no ad and calls no listener method.
package com.guohead.sdk;

import android.content.Context;
import android.widget.LinearLayout;

public class GuoheAdLayout extends LinearLayout {

	public GuoheAdLayout(Context context) {
		super(context);
	}

	public void setListener(GuoheAdStateListener listener) {
	}
}
