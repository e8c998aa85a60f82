/*
 * Wraps a single Toast so repeated messages reuse it instead of stacking new ones.
 */
package com.jalrelix;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast per screen: each show() puts the last text given to setText on it.
 */
public class MyToast {
	private Toast toast;

	public MyToast(Context context) {
		// Starts with empty text until setText is called.
		toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
	}

	public void setText(String message) {
		toast.setText(message);
	}

	public void show() {
		toast.show();
	}
}
