/*
 * Lists nine question categories and opens sxtest for the tapped one, passing its position plus
 * one as the string extra "mark". The order of the data array therefore fixes the value each
 * category sends: the first label sends "1" and the last sends "9". Selection changes are only
 * logged.
 */
package com.jalrelix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

public class sxTestOption extends Activity implements OnItemSelectedListener, OnItemClickListener {
	/**
	 * Position in this array plus one becomes the "mark" extra, so inserting or reordering labels
	 * changes what sxtest receives.
	 */
	private static String[] data = { "交通法规题", "交通信号题", "安全文明题", "高速天气题", "紧急情况题", "检查维护题", "事故自救题", "客车专用题", "货车专用题" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sxlistview);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		ListView lvCommonListView = (ListView) findViewById(R.id.SxListView);
		ArrayAdapter<String> aaData = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, data);
		lvCommonListView.setAdapter(aaData);
		// Places the list at position 6, the seventh label; this opens nothing, since only a tap
		// starts sxtest.
		lvCommonListView.setSelection(6);
		lvCommonListView.setOnItemClickListener(this);
		lvCommonListView.setOnItemSelectedListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			Intent intent = new Intent();
			intent.putExtra("mark", "1");
			intent.setClass(this, sxtest.class);
			startActivity(intent);

		} else if (position == 1) {
			Intent intent = new Intent();
			intent.putExtra("mark", "2");
			intent.setClass(this, sxtest.class);
			startActivity(intent);
		}else if (position == 2){
			Intent intent = new Intent();
			intent.putExtra("mark", "3");
			intent.setClass(this, sxtest.class);
			startActivity(intent);
		}else if (position == 3){
			Intent intent = new Intent();
			intent.putExtra("mark", "4");
			intent.setClass(this, sxtest.class);
			startActivity(intent);
		}else if (position == 4){
			Intent intent = new Intent();
			intent.putExtra("mark", "5");
			intent.setClass(this, sxtest.class);
			startActivity(intent);
		}else if (position == 5){
			Intent intent = new Intent();
			intent.putExtra("mark", "6");
			intent.setClass(this, sxtest.class);
			startActivity(intent);
		}else if (position == 6){
			Intent intent = new Intent();
			intent.putExtra("mark", "7");
			intent.setClass(this, sxtest.class);
			startActivity(intent);
		}else if (position == 7){
			Intent intent = new Intent();
			intent.putExtra("mark", "8");
			intent.setClass(this, sxtest.class);
			startActivity(intent);
		}else if (position == 8){
			Intent intent = new Intent();
			intent.putExtra("mark", "9");
			intent.setClass(this, sxtest.class);
			startActivity(intent);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Log.d("itemselected", "select " + position + " item");
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		Log.d("nothingselected", "nothing selected");

	}

	/**
	 * Shows a long toast at the top of the screen, pushed 220 pixels down from the edge.
	 */
	public void DisplayToast(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP, 0, 220);
		toast.show();
	}

}
