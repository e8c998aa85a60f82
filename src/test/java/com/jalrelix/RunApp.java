/*
 * Runs the app's start-up path as a test and prints what Main shows.
 */
package com.jalrelix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of the README's start command (mvn -q test -Dtest=RunApp): starts StartActivity
 * as the launcher does, waits out the splash, opens the Main that it starts and prints its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void start() throws InterruptedException {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		System.out.println("StartActivity shows the splash");
		// Unlike the splash test in MainTest, this loop has no limit and waits as long as the
		// splash stays open.
		while (!start.isFinishing()) {
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		// Main is built from the intent the splash started, just as the launcher path would start
		// it.
		Main main = Robolectric.buildActivity(Main.class, shadowOf(start).getNextStartedActivity()).setup().get();
		System.out.println("Main shows:");
		ListAdapter rows = ((ListView) main.findViewById(R.id.MainListView)).getAdapter();
		for (int p = 0; p < rows.getCount(); p++) {
			System.out.println("  " + rows.getItem(p));
		}
	}
}
