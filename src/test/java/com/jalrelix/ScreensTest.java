/*
 * Drives each practice screen through Robolectric, starting it from Main's rows with the intent
 * Main really sends. Helpers here click list rows, option buttons and dialog buttons, and read
 * back the question text, images and toasts. After each step the tests check both the screen and
 * what the screen wrote to Main's tables: marks and jindu slots.
 */
package com.jalrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.guohead.sdk.GuoheAdLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each practice screen, started as the app starts it: from Main's rows, on Main's database.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private Main main;

	@Before
	public void startMain() {
		// Every test starts from a newly created Main, so its database is open before any screen
		// reads it.
		main = MainTest.startMain();
	}

	private static <T extends Activity> T started(Activity from, Class<T> screen) {
		// Builds the screen from the very intent that was started, so its extras reach it.
		return Robolectric.buildActivity(screen, MainTest.assertStarted(from, screen)).setup().get();
	}

	private <T extends Activity> T row(int position, Class<T> screen) {
		shadowOf((ListView) main.findViewById(R.id.MainListView)).performItemClick(position);
		return started(main, screen);
	}

	/**
	 * Row 0 opens the bank list, and list position mark minus 1 picks bank mark, which is passed
	 * as a string extra.
	 */
	private sxtest bank(int mark) {
		sxTestOption options = row(0, sxTestOption.class);
		shadowOf((ListView) options.findViewById(R.id.SxListView)).performItemClick(mark - 1);
		assertEquals(Integer.toString(mark), shadowOf(options).peekNextStartedActivity().getStringExtra("mark"));
		return started(options, sxtest.class);
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(int button) {
		dialog().getButton(button).performClick();
		// Idles the main looper so work posted by the button runs before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	private static void pick(Activity screen, String key) {
		// Relies on the ids of RB1 to RB4 being consecutive; key A clicks RB1, and key D clicks
		// RB1 plus 3.
		click(screen, R.id.RB1 + "ABCD".indexOf(key));
	}

	private static String wrong(String key) {
		// Works for one-letter keys: any key other than A gives A, and A gives B.
		return key.equals("A") ? "B" : "A";
	}

	private static String question(Activity screen) {
		return ((TextView) screen.findViewById(R.id.QuestionTV)).getText().toString();
	}

	private static int image(Activity screen, int id) {
		// Returns the resource id the shown drawable was made from.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Bank 2 begins at id 186. The negative button starts it over from there. A right answer moves
	 * to 187 and saves 187 in slot 2. A wrong one marks 187. Two steps back pass 186 and hit the
	 * first-question toast.
	 */
	@Test
	public void bankStartsOverAnswersAndStopsAtItsFirstQuestion() {
		sxtest bank = bank(2);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("第1题：占位选择题 186", question(bank));
		pick(bank, Main.getKEY(186));
		assertEquals("回答正确！", ShadowToast.getTextOfLatestToast());
		assertEquals("第2题：占位选择题 187", question(bank));
		assertEquals(187, Main.getJindu(2));
		pick(bank, wrong(Main.getKEY(187)));
		assertEquals(R.drawable.itemfalse, image(bank, R.id.TrueOrFalse));
		assertEquals(187, Main.GetMarkId(0));
		click(bank, R.id.FormerQuestion);
		click(bank, R.id.FormerQuestion);
		assertEquals("已经是该类的第一题!", ShadowToast.getTextOfLatestToast());
		assertEquals("第1题：占位选择题 186", question(bank));
	}

	/**
	 * Slot 2 at 343 is the last of bank 2, since bank 3 starts at 344, and it shows as question
	 * 343 - 186 + 1 = 158. Going past it resets slot 2 to 186, and answering afterwards leaves it
	 * there.
	 */
	@Test
	public void bankResumesSavedQuestionWithItsPictureAndStartsOverAfterItsLast() {
		Main.updateJindu(2, 343);
		sxtest bank = bank(2);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("第158题：占位选择题 343", question(bank));
		assertEquals(R.raw.kj26150, image(bank, R.id.QuestionPicture));
		click(bank, R.id.NextQuestion);
		assertEquals("本类题目已经做完！", ShadowToast.getTextOfLatestToast());
		assertEquals(186, Main.getJindu(2));
		pick(bank, Main.getKEY(343));
		assertEquals(186, Main.getJindu(2));
	}

	/**
	 * num is the shown question id. A wrong pick marks it and stays on it, and a right pick moves
	 * to the new num.
	 */
	@Test
	public void randomPracticeMarksWrongAnswersAndMovesOnWhenRight() {
		Suijitest random = row(1, Suijitest.class);
		assertTrue(((LinearLayout) random.findViewById(R.id.adLayout)).getChildAt(0) instanceof GuoheAdLayout);
		int first = random.num;
		assertTrue(question(random).startsWith("第" + first + "题："));
		pick(random, wrong(Main.getKEY(first)));
		assertEquals(R.drawable.itemfalse, image(random, R.id.TrueOrFalse));
		assertEquals(first, Main.GetMarkId(0));
		pick(random, Main.getKEY(first));
		assertEquals("回答正确！", ShadowToast.getTextOfLatestToast());
		assertTrue(question(random).startsWith("第" + random.num + "题："));
	}

	/**
	 * Row 1 is answered right and row 2 wrong, so the score is 1. Reviewing then shows only rows
	 * not answered right: first row 2, then the unanswered row 3. Row 2 has no earlier row, which
	 * gives the toast.
	 */
	@Test
	public void examScoresAndReviewsTheRowsNotAnsweredRight() {
		test exam = row(2, test.class);
		pick(exam, Main.getKEY(exam.myListTitle[1][1]));
		pick(exam, wrong(Main.getKEY(exam.myListTitle[2][1])));
		assertEquals(exam.myListTitle[2][1], Main.GetMarkId(0));
		assertTrue(question(exam).startsWith("第3题："));
		click(exam, R.id.TrueOrFalse);
		assertEquals("成绩：1分", shadowOf(dialog()).getTitle().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("第2题：" + Main.getQuestion(exam.myListTitle[2][1]), question(exam));
		pick(exam, Main.getKEY(exam.myListTitle[2][1]));
		assertEquals(R.drawable.itemtrue, image(exam, R.id.TrueOrFalse));
		click(exam, R.id.FormerQuestion);
		assertEquals("没有前一题!", ShadowToast.getTextOfLatestToast());
		click(exam, R.id.NextQuestion);
		assertTrue(question(exam).startsWith("第3题："));
	}

	/**
	 * Each row's question id is in column 1 of myListTitle. The expected picture id is an offset
	 * from that question id, which relies on consecutive raw resource ids.
	 */
	@Test
	public void examAllRightScoresFullAfterTheLastRowAndLeaves() {
		test exam = row(2, test.class);
		for (int r = 1; r <= 100; r++) {
			int id = exam.myListTitle[r][1];
			if (r == 30) {
				assertEquals(R.raw.kj16682 + id - 203, image(exam, R.id.QuestionPicture));
			} else if (r == 95) {
				assertEquals(R.raw.kj49682 + id - 677, image(exam, R.id.QuestionPicture));
			}
			pick(exam, Main.getKEY(id));
		}
		assertEquals("成绩：100分", shadowOf(dialog()).getTitle().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		// With nothing wrong there is nothing to review. The second dialog's negative button
		// leaves the exam.
		assertEquals("全部答对，没有错题!", ShadowToast.getTextOfLatestToast());
		click(exam, R.id.TrueOrFalse);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(exam.isFinishing());
	}

	/**
	 * With no question marked, the review screen shows the dialog at once and closes on its
	 * positive button.
	 */
	@Test
	public void reviewWithNothingMarkedSaysSoAndCloses() {
		fuxi review = row(3, fuxi.class);
		assertEquals("目前没有错题", shadowOf(dialog()).getMessage().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(review.isFinishing());
	}

	/**
	 * Marks on 30, 10 and 21 are listed in id order as 10, 21, 30. Question 10 has RB3 hidden,
	 * while 21 is the one shown as a choice question.
	 */
	@Test
	public void reviewWrapsResumesAndClearsRightAnswers() {
		Main.updateMark(30, -1);
		Main.updateMark(10, -1);
		Main.updateMark(21, -1);
		fuxi review = row(3, fuxi.class);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("第1题：占位判断题 10", question(review));
		assertEquals(View.GONE, review.findViewById(R.id.RB3).getVisibility());
		click(review, R.id.FormerQuestion);
		assertEquals("已经是第一题!", ShadowToast.getTextOfLatestToast());
		pick(review, wrong(Main.getKEY(10)));
		assertEquals(R.drawable.itemfalse, image(review, R.id.TrueOrFalse));
		click(review, R.id.NextQuestion);
		click(review, R.id.NextQuestion);
		assertEquals("第3题：占位判断题 30", question(review));
		click(review, R.id.NextQuestion);
		// Stepping past the third question wraps back to the first.
		assertEquals("已经是最后一题，自动从新开始!", ShadowToast.getTextOfLatestToast());
		assertEquals("第1题：占位判断题 10", question(review));
		// This step lands on the second question, the position the reopened review resumes from on
		// its positive button.
		click(review, R.id.NextQuestion);

		review = row(3, fuxi.class);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("第2题：占位选择题 21", question(review));
		pick(review, Main.getKEY(21));
		// A right answer clears the mark, so 30 moves up to second place. Answering 30 then wraps
		// to 10, and answering 10 empties the list.
		assertEquals("回答正确，自动去除！", ShadowToast.getTextOfLatestToast());
		assertEquals("第2题：占位判断题 30", question(review));
		pick(review, Main.getKEY(30));
		assertEquals("第1题：占位判断题 10", question(review));
		pick(review, Main.getKEY(10));
		assertEquals("lastlastlast", Main.GetMarkQuestion(0));
		assertEquals("目前没有错题", shadowOf(dialog()).getMessage().toString());
	}

	/**
	 * RB2 stores 2 in slot 11 and RB7 stores 3 in slot 12. Reopening the settings checks both
	 * buttons again, and the random screen applies them to its background, its text colour and its
	 * size.
	 */
	@Test
	public void settingsAreStoredCheckedAgainAndApplied() {
		setting settings = row(4, setting.class);
		click(settings, R.id.setting_RB2);
		click(settings, R.id.setting_RB7);
		assertEquals(2, Main.getJindu(11));
		assertEquals(3, Main.getJindu(12));
		settings = row(4, setting.class);
		assertTrue(((RadioButton) settings.findViewById(R.id.setting_RB2)).isChecked());
		assertTrue(((RadioButton) settings.findViewById(R.id.setting_RB7)).isChecked());
		Suijitest random = row(1, Suijitest.class);
		assertEquals(R.drawable.bg2, shadowOf(random.findViewById(R.id.timu_layout).getBackground()).getCreatedFromResId());
		TextView question = (TextView) random.findViewById(R.id.QuestionTV);
		assertEquals(Color.BLACK, question.getCurrentTextColor());
		assertEquals(22f * main.getResources().getDisplayMetrics().scaledDensity, question.getTextSize(), 0.01f);
	}
}
