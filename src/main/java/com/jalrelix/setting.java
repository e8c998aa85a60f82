/*
 * Lets the user pick a background style and a font size, each from three radio buttons, and stores
 * the choice at once through Main.updateJindu in slots 11 and 12. The review screen reads the same
 * slots when it is created. onCreate binds the views, labels them and checks the buttons that
 * match the saved values before any listener is attached.
 */
package com.jalrelix;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

public class setting extends Activity {

	private TextView settingTV1 = null;
	private RadioGroup settingRadioGroup1 = null;
	private RadioButton settingRB1 = null;
	private RadioButton settingRB2 = null;
	private RadioButton settingRB3 = null;

	private TextView settingTV2 = null;
	private RadioGroup settingRadioGroup2 = null;
	private RadioButton settingRB5 = null;
	private RadioButton settingRB6 = null;
	private RadioButton settingRB7 = null;

	private MyToast mtoast = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mtoast = new MyToast(this);
		FindView();
		SetText();
		// The listeners go on only after SetText, whose call to IsClick checks the saved values;
		// attached earlier, that preselection would reach them and write the same values back.
		RadioGroupListener1();
		RadioGroupListener2();
	}

	public void FindView() {
		settingTV1 = (TextView) findViewById(R.id.setting_TV1);
		settingRadioGroup1 = (RadioGroup) findViewById(R.id.setting_RadioGroup1);
		settingRB1 = (RadioButton) findViewById(R.id.setting_RB1);
		settingRB2 = (RadioButton) findViewById(R.id.setting_RB2);
		settingRB3 = (RadioButton) findViewById(R.id.setting_RB3);

		settingTV2 = (TextView) findViewById(R.id.setting_TV2);
		settingRadioGroup2 = (RadioGroup) findViewById(R.id.setting_RadioGroup2);
		settingRB5 = (RadioButton) findViewById(R.id.setting_RB5);
		settingRB6 = (RadioButton) findViewById(R.id.setting_RB6);
		settingRB7 = (RadioButton) findViewById(R.id.setting_RB7);

	}

	/**
	 * Labels, colors and sizes here are fixed rather than taken from the saved style, so this
	 * screen looks the same under every setting.
	 */
	public void SetText() {
		settingTV1.setText("风格");
		settingRB1.setText("黑色");
		settingRB2.setText("绿色");
		settingRB3.setText("蓝色");
		settingTV1.setTextColor(Color.GRAY);
		settingRB1.setTextColor(Color.GRAY);
		settingRB2.setTextColor(Color.GRAY);
		settingRB3.setTextColor(Color.GRAY);
		settingTV1.setTextSize(20);
		settingRB1.setTextSize(18);
		settingRB2.setTextSize(18);
		settingRB3.setTextSize(18);

		settingTV2.setText("字体");
		settingRB5.setText("小号");
		settingRB6.setText("中号");
		settingRB7.setText("大号");
		settingTV2.setTextColor(Color.GRAY);
		settingRB5.setTextColor(Color.GRAY);
		settingRB6.setTextColor(Color.GRAY);
		settingRB7.setTextColor(Color.GRAY);
		settingTV2.setTextSize(20);
		settingRB5.setTextSize(18);
		settingRB6.setTextSize(18);
		settingRB7.setTextSize(18);

		IsClick();
	}

	/**
	 * 黑色, 绿色 and 蓝色 store 1, 2 and 3, the values the review screen maps to bg1, bg2 and bg3.
	 */
	public void RadioGroupListener1() {
		settingRadioGroup1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (settingRB1.getId() == checkedId) {
					Main.updateJindu(11, 1);
				} else if (settingRB2.getId() == checkedId) {
					Main.updateJindu(11, 2);
				} else if (settingRB3.getId() == checkedId) {
					Main.updateJindu(11, 3);
				}
			}
		});
	}

	/**
	 * 小号, 中号 and 大号 store 1, 2 and 3; the review screen treats any value other than 1 or 2 as the
	 * large size.
	 */
	public void RadioGroupListener2() {
		settingRadioGroup2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (settingRB5.getId() == checkedId) {
					Main.updateJindu(12, 1);
				} else if (settingRB6.getId() == checkedId) {
					Main.updateJindu(12, 2);
				} else if (settingRB7.getId() == checkedId) {
					Main.updateJindu(12, 3);
				}
			}
		});
	}

	/**
	 * A stored value outside 1 to 3 leaves that group with nothing checked.
	 */
	public void IsClick() {
		int backgroundSetting = Main.getJindu(11);
		if (backgroundSetting == 1) {
			settingRB1.setChecked(true);
		} else if (backgroundSetting == 2) {
			settingRB2.setChecked(true);
		} else if (backgroundSetting == 3) {
			settingRB3.setChecked(true);
		}

		int textSizeSetting = Main.getJindu(12);
		if (textSizeSetting == 1) {
			settingRB5.setChecked(true);
		} else if (textSizeSetting == 2) {
			settingRB6.setChecked(true);
		} else if (textSizeSetting == 3) {
			settingRB7.setChecked(true);
		}

	}

	public void DisplayToast(String message) {
		mtoast.setText(message);
		mtoast.show();
	}

	class NextButtonListener implements OnClickListener {
		@Override
		public void onClick(View v) {

		}
	}

}
