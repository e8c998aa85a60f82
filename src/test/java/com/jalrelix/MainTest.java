/*
 * Runs Main under Robolectric on its real database and checks four things: the splash hand-off,
 * the row-to-screen mapping, the menu, and the static query helpers. Test assets are expected to
 * hold placeholder questions.
 */
package com.jalrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * setup() runs onCreate through onResume, so the database is open and built before the helpers
	 * are used.
	 */
	static Main startMain() {
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	static Intent assertStarted(Activity from, Class<?> screen) {
		// getNextStartedActivity removes the intent it returns, so each call checks a new start.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void splashFadesIntoMain() throws InterruptedException {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Polls at most 100 times 50 ms, about five seconds, for the splash to finish.
		for (int i = 0; i < 100 && !start.isFinishing(); i++) {
			Thread.sleep(50);
		}
		// Runs the work posted to the main looper, which is needed before the start of Main can be
		// seen.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(start.isFinishing());
		assertStarted(start, Main.class);
	}

	@Test
	public void eachRowStartsItsScreen() {
		Main main = startMain();
		ListView list = (ListView) main.findViewById(R.id.MainListView);
		// A copy of Main's private order, so it must change along with Main.screens.
		Class<?>[] screens = { sxTestOption.class, Suijitest.class, test.class, fuxi.class, setting.class };
		assertEquals(screens.length, list.getAdapter().getCount());
		for (int p = 0; p < screens.length; p++) {
			shadowOf(list).performItemClick(p);
			assertStarted(main, screens[p]);
		}
		assertEquals("占位选择题 1", Main.getQuestion(1));
	}

	@Test
	public void menuShowsAboutAndExits() {
		Main main = startMain();
		shadowOf(main).clickMenuItem(R.id.about);
		assertNotNull(main.findViewById(R.id.AboutTV));
		main.findViewById(R.id.AboutIB).performClick();
		assertNotNull(main.findViewById(R.id.MainListView));
		shadowOf(main).clickMenuItem(R.id.exit);
		assertTrue(main.isFinishing());
	}

	@Test
	public void markedListRunsInIdOrderAndEndsWithMarker() {
		startMain();
		Main.updateMark(301, -1);
		Main.updateMark(5, -1);
		Main.updateMark(20, -1);
		// Setting the mark back to 0 takes id 20 off the list, leaving 5 then 301 in id order.
		Main.updateMark(20, 0);
		assertEquals(5, Main.GetMarkId(0));
		assertEquals(2, Main.GetMarkType(0));
		assertEquals(Main.getKEY(301), Main.GetMarkKey(1));
		assertEquals("占位选择题 301", Main.GetMarkQuestion(1));
		assertEquals("lastlastlast", Main.GetMarkQuestion(2));
	}

	@Test
	public void slotsStartAtDefaultsAndKeepSavedValues() {
		startMain();
		int[] defaults = { 1, 186, 344, 503, 581, 664, 702, 726, 782, 0, 1, 1 };
		for (int slot = 1; slot <= 12; slot++) {
			assertEquals(defaults[slot - 1], Main.getJindu(slot));
		}
		assertEquals(782, Main.getStartId(9));
		Main.updateJindu(3, 400);
		assertEquals(400, Main.getJindu(3));
		assertEquals(344, Main.getStartId(3));
	}

	/**
	 * The second startMain opens the same file, whose version is already 1, so the saved slot and
	 * mark are not rebuilt.
	 */
	@Test
	public void dataLastsWhenMainStartsAgain() {
		startMain();
		Main.updateJindu(12, 3);
		Main.updateMark(42, -1);
		startMain();
		assertEquals(3, Main.getJindu(12));
		assertEquals(42, Main.GetMarkId(0));
	}
}
