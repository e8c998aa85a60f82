/*
 * Keeps one static database handle that every screen reads and writes through the static methods
 * here, so Main's onCreate must run before any of them is called. On a database whose version is
 * 0, CreateDatabase builds table question from the asset and table jindu with twelve slots, then
 * sets version 1. Questions are read either by id or by position among those marked -1. Every read
 * goes through Query, which returns the first column of the first row, or null when there is none.
 */
package com.jalrelix;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Main screen: one row per practice screen, and the options menu. It opens the app's database,
 * built on first start from the question bank in assets, and the other screens read and write
 * it through the static methods below.
 */
public class Main extends Activity implements OnItemClickListener {
	/**
	 * Row p starts screens[p].
	 */
	private static String[] data = { "分类练习", "随机练习", "模拟考试", "错题复习", "设置" };
	/**
	 * Indexed by the clicked row, so it must stay the same length and in the same order as data.
	 */
	private static Class<?>[] screens = { sxTestOption.class, Suijitest.class, test.class, fuxi.class, setting.class };
	// First question id of banks 1 to 9, as in sxtest.StartOrEnd.
	private static int[] startIds = { 1, 186, 344, 503, 581, 664, 702, 726, 782 };
	/**
	 * Set in onCreate and shared by all the static helpers; until a Main has been created it is
	 * null, and every helper would throw.
	 */
	private static SQLiteDatabase db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// A new file reports version 0, which triggers the build; an existing one keeps its
		// version and its rows.
		db = openOrCreateDatabase("jalrelix.db", MODE_PRIVATE, null);
		if (db.getVersion() == 0) {
			CreateDatabase();
		}
		ShowList();
	}

	/**
	 * Also the way back from the about view, which replaces this whole layout.
	 */
	public void ShowList() {
		setContentView(R.layout.main);
		ListView mainListView = (ListView) findViewById(R.id.MainListView);
		mainListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, data));
		mainListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(new Intent(this, screens[position]));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.about) {
			setContentView(R.layout.about);
			findViewById(R.id.AboutIB).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ShowList();
				}
			});
			return true;
		} else if (item.getItemId() == R.id.exit) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Line n of tiku.txt is question n: type, key, question, A, B, C and D, split by tabs.
	 */
	private void CreateDatabase() {
		db.beginTransaction();
		try {
			// mark defaults to 0; the marked-list queries look only for -1.
			db.execSQL("CREATE TABLE question (id INTEGER PRIMARY KEY, type INTEGER, answer TEXT, question TEXT,"
					+ " a TEXT, b TEXT, c TEXT, d TEXT, mark INTEGER NOT NULL DEFAULT 0)");
			db.execSQL("CREATE TABLE jindu (slot INTEGER PRIMARY KEY, value INTEGER)");
			// The reader is not closed if an insert throws, but the transaction still ends.
			BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("tiku.txt"), "UTF-8"));
			int id = 0;
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				// The -1 limit keeps trailing empty fields, so a line with empty C and D still
				// yields seven fields; without it field[5] would throw.
				String[] field = line.split("\t", -1);
				// id counts from 1, so line n gets id n. A line with fewer than seven fields
				// throws here and rolls back the whole build.
				db.execSQL("INSERT INTO question (id, type, answer, question, a, b, c, d) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
						new Object[] { ++id, field[0], field[1], field[2], field[3], field[4], field[5], field[6] });
			}
			reader.close();
			// Slots 1 to 9 start at their bank's first question, 10 (fuxi's position) at 0, and 11
			// (style) and 12 (font size) at 1.
			for (int slot = 1; slot <= 12; slot++) {
				// For example, slot 3 gets getStartId(3), which is 344, and slot 12 gets 1.
				int value = slot <= 9 ? getStartId(slot) : slot == 10 ? 0 : 1;
				db.execSQL("INSERT INTO jindu (slot, value) VALUES (?, ?)", new Object[] { slot, value });
			}
			// The version change sits inside the transaction, so it is only committed together
			// with the rows, and a failed build leaves version 0 for the next start to retry.
			db.setVersion(1);
			db.setTransactionSuccessful();
		} catch (IOException e) {
			// endTransaction in finally then runs without setTransactionSuccessful, so nothing is
			// committed.
			throw new RuntimeException(e);
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Binds value as text. It returns the first column of the first row, or null if no row
	 * matches, and closes the cursor on both paths.
	 */
	private static String Query(String sql, int value) {
		Cursor cursor = db.rawQuery(sql, new String[] { Integer.toString(value) });
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	private static String Question(String column, int id) {
		// column is pasted into the SQL text, so only the fixed names passed by the getters below
		// belong here.
		return Query("SELECT " + column + " FROM question WHERE id = ?", id);
	}

	/**
	 * Position pos, from 0, in the questions answered wrong (mark -1), in id order.
	 */
	private static String Marked(String column, int pos) {
		// With marks on ids 5 and 301, pos 0 gives 5, pos 1 gives 301, and pos 2 gives no row,
		// hence null.
		return Query("SELECT " + column + " FROM question WHERE mark = -1 ORDER BY id LIMIT 1 OFFSET ?", pos);
	}

	public static String getQuestion(int id) {
		return Question("question", id);
	}

	public static String getA(int id) {
		return Question("a", id);
	}

	public static String getB(int id) {
		return Question("b", id);
	}

	public static String getC(int id) {
		return Question("c", id);
	}

	public static String getD(int id) {
		return Question("d", id);
	}

	public static String getKEY(int id) {
		return Question("answer", id);
	}

	public static int getType(int id) {
		// An id with no row passes null to parseInt, which throws NumberFormatException.
		return Integer.parseInt(Question("type", id));
	}

	public static void updateMark(int id, int value) {
		db.execSQL("UPDATE question SET mark = ? WHERE id = ?", new Object[] { value, id });
	}

	/**
	 * Past the last marked question this gives "lastlastlast".
	 */
	public static String GetMarkQuestion(int pos) {
		// Position pos goes past the end as soon as it reaches the number of marked questions.
		String question = Marked("question", pos);
		return question == null ? "lastlastlast" : question;
	}

	/**
	 * The other GetMark getters give null past the last marked question; GetMarkType and GetMarkId
	 * throw there instead.
	 */
	public static String GetMarkA(int pos) {
		return Marked("a", pos);
	}

	public static String GetMarkB(int pos) {
		return Marked("b", pos);
	}

	public static String GetMarkC(int pos) {
		return Marked("c", pos);
	}

	public static String GetMarkD(int pos) {
		return Marked("d", pos);
	}

	public static String GetMarkKey(int pos) {
		return Marked("answer", pos);
	}

	public static int GetMarkType(int pos) {
		return Integer.parseInt(Marked("type", pos));
	}

	public static int GetMarkId(int pos) {
		return Integer.parseInt(Marked("id", pos));
	}

	public static int getJindu(int slot) {
		// Only slots 1 to 12 exist; any other slot throws on parseInt(null).
		return Integer.parseInt(Query("SELECT value FROM jindu WHERE slot = ?", slot));
	}

	public static void updateJindu(int slot, int value) {
		// An UPDATE on a slot that does not exist changes nothing and raises no error.
		db.execSQL("UPDATE jindu SET value = ? WHERE slot = ?", new Object[] { value, slot });
	}

	public static int getStartId(int mark) {
		// mark runs from 1 to 9; 0 or 10 throws ArrayIndexOutOfBoundsException.
		return startIds[mark - 1];
	}
}
