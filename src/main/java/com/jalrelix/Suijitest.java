/*
 * Runs a random-question quiz. onCreate reads the background and text-size settings from Main and
 * picks a question from 1 to 841. timu rebuilds the whole screen for that question: background,
 * views, texts, the C/D options, the answer listener and, until an ad has been clicked, the ad
 * banner. A correct choice shows a toast and loads a new random question. A wrong one shows the
 * false icon, calls Main.updateMark(jd,-1) and leaves the question on screen. The next button also
 * draws a new question, and each draw is independent, so questions can repeat.
 */
package com.jalrelix;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.guohead.sdk.GuoheAdLayout;
import com.guohead.sdk.GuoheAdStateListener;

public class Suijitest extends Activity {
    private ImageButton FormerQuestion;// 上一题按钮
	private ImageButton NextQuestion;// 下一题按钮
	private MyToast mtoast = null;// 弹出层
	private RadioGroup RadioGroup = null;// 选项按钮组
	private RadioButton RB1 = null;// A
	private RadioButton RB2 = null;// B
	private RadioButton RB3 = null;// C
	private RadioButton RB4 = null;// D
	private LinearLayout mylayout=null;//布局
	int background=1;//设置类信息
	int textsize=1;
	/**
	 * Set to 1 by the ad click callback, after which timu no longer calls AD for later questions.
	 */
	int adclick=0;
	private ImageButton TrueOrFalse;
	
	private TextView QuestionTV;
	private ImageView QuestionPicture;
	ProgressDialog myDialog;
	Dialog dialog;
	int Mark;
	int num;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 读取背景和字号设置
		background=Main.getJindu(11);
		textsize=Main.getJindu(12);
		// Stored in num so the answer listener and the next button can replace it with a new draw.
		num=getRandom();
		timu(num);

		mtoast = new MyToast(Suijitest.this);
	}
	/**
	 * 
	 * guohead-sdk-start
	 */
	private GuoheAdLayout adLayout;
	int jindu,jinduNext;
	// 获取广告视图
	public void AD() {
	    RelativeLayout.LayoutParams GuoheAdLayoutParams = new RelativeLayout.LayoutParams(
	    RelativeLayout.LayoutParams.FILL_PARENT,
	    RelativeLayout.LayoutParams.WRAP_CONTENT);
		// timu calls setContentView each time, so this footer belongs to the current question's
		// layout and the banner is added to it afresh.
		LinearLayout footer = (LinearLayout) findViewById(R.id.adLayout);

		adLayout = new GuoheAdLayout(this);
		adLayout.setListener(new GuoheAdStateListener() {

			@Override
			public void onFail() {
				Log.v("GuoheAd", "OnFail");
			}

			@Override
			public void onClick() {
				Log.v("GuoheAd", "OnClick");
				adclick=1;
			}

			@Override
			public void onReceiveAd() {
				Log.v("GuoheAd", "OnReceiveAd");

			}

			@Override
			public void onRefreshAd() {
				Log.v("GuoheAd", "OnRefreshAd");
			}
		});
		footer.addView(adLayout,GuoheAdLayoutParams);
	}
	/**
	 *  随机数
	 */
	public int getRandom()
	{
		// Math.random() is in [0,1), so the product is below 841 and the cast gives 0..840; adding
		// 1 makes 1..841. For example, 0.5 gives 420 + 1 = 421.
		return (int) (Math.random() * 841) + 1;//随机出第几题
	}
	/**
	 *  题目布局
	 */
	public void timu(int dxjd) {
		// Replacing the content view discards the previous question's views and listeners, so
		// every field below must be looked up again after this call.
		setContentView(R.layout.timu);
		// Background values other than 1, 2 or 3 keep the layout's own background and leave
		// mylayout unset.
		if(background==1)
		{mylayout=(LinearLayout)findViewById(R.id.timu_layout);
		mylayout.setBackgroundResource(R.drawable.bg1);}
		else if(background==2)
		{mylayout=(LinearLayout)findViewById(R.id.timu_layout);
		mylayout.setBackgroundResource(R.drawable.bg2);}
		else if(background==3)
		{mylayout=(LinearLayout)findViewById(R.id.timu_layout);
		mylayout.setBackgroundResource(R.drawable.bg3);}
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		FindView(dxjd);// 获得题目中的各控件实例
		SetText(dxjd);
		// CD must run after FindView because it uses RB3 and RB4 as found in the new layout.
		CD(dxjd);
		RadioGroupListener(dxjd);// 此监视器监听单选组中的四个按钮，用户选择某一个RadioButton的时候触发
		if(adclick==0){AD();}
	}
	public void CD(int jd) {// 是否显示CD
		// Type 2 questions use only A and B.
		if (Main.getType(jd)==2) {
			RB3.setVisibility(View.GONE);
			RB4.setVisibility(View.GONE);
		} else {
			RB3.setVisibility(View.VISIBLE);
			RB4.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 此方法为实例化题目中的各种控件，并设置进入软件后显示的初始的字体大小和颜色
	 */
	public void FindView(int dxjd) {
		QuestionTV = (TextView) findViewById(R.id.QuestionTV);
		QuestionTV.setTextColor(Color.BLACK);// 初始字体颜色为黑色
		QuestionPicture = (ImageView) findViewById(R.id.QuestionPicture);
		// R.raw.kj16682 is 0x7f040000, the first R.raw id, and the picture is chosen by offset from
		// it, so the raw ids must stay consecutive. Questions 203..343 map to offsets 0..140,
		// 668..673 to 141..146 and 677..686 to 147..156 (686 gives 0x7f04009c). Other questions
		// keep the layout's picture.
		if(dxjd<=343&&dxjd>=203){
QuestionPicture.setImageResource(R.raw.kj16682+dxjd-203);// 根据题号设置题目图片
}else if(dxjd>=668&&dxjd<=673)
{
	QuestionPicture.setImageResource(R.raw.kj16682+(dxjd-668)+142-1);// 根据题号设置题目图片
}
else if(dxjd>=677&&dxjd<=686)
{
	QuestionPicture.setImageResource(R.raw.kj16682+(dxjd-677)+148-1);// 根据题号设置题目图片
}
		RadioGroup = (RadioGroup) findViewById(R.id.RadioGroup);
		RB1 = (RadioButton) findViewById(R.id.RB1);
		RB2 = (RadioButton) findViewById(R.id.RB2);
		RB3 = (RadioButton) findViewById(R.id.RB3);
		RB4 = (RadioButton) findViewById(R.id.RB4);
		FormerQuestion = (ImageButton) findViewById(R.id.FormerQuestion);// 实例化上一题、下一题、对错图标，并将其设置为透明
		// Only the background drawable is made transparent; the image set on the button still
		// shows. The previous button is hidden with GONE, so it also takes no space.
		FormerQuestion.getBackground().setAlpha(0);
		FormerQuestion.setVisibility(View.GONE);
		TrueOrFalse = (ImageButton) findViewById(R.id.TrueOrFalse);
		TrueOrFalse.getBackground().setAlpha(0);
		NextQuestion = (ImageButton) findViewById(R.id.NextQuestion);
		// A new listener is attached on each rebuild, because the button is a new view each time.
		NextQuestion.setOnClickListener(new NextButtonListener());
		NextQuestion.getBackground().setAlpha(0);
		NextQuestion.setImageResource(R.drawable.dowm);
	}

	/**
	 * 根据题号设置题目及答案
	 */
	public void SetText(int jd) {
		QuestionTV.setText("第"+Integer.toString(jd)+"题："+Main.getQuestion(jd));// 随机读出题目
		RB1.setText("A:" + Main.getA(jd));
		RB2.setText("B:" + Main.getB(jd));
		RB3.setText("C:" + Main.getC(jd));
		RB4.setText("D:" + Main.getD(jd));// 设置选项
		// Background 1 gets light gray text; every other value, including 2 and 3, gets black.
		if (background == 1) {
			QuestionTV.setTextColor(Color.LTGRAY);
			RB1.setTextColor(Color.LTGRAY);
			RB2.setTextColor(Color.LTGRAY);
			RB3.setTextColor(Color.LTGRAY);
			RB4.setTextColor(Color.LTGRAY);
		} else {
			QuestionTV.setTextColor(Color.BLACK);// 题目颜色
			RB1.setTextColor(Color.BLACK);
			RB2.setTextColor(Color.BLACK);
			RB3.setTextColor(Color.BLACK);
			RB4.setTextColor(Color.BLACK);
		}
		// setTextSize(float) uses sp. Setting 1 gives 18/17, 2 gives 20/18 and any other value
		// gives 22/20 for the question and the options.
		if (textsize == 1) {
			QuestionTV.setTextSize(18);
			RB1.setTextSize(17);
			RB2.setTextSize(17);
			RB3.setTextSize(17);
			RB4.setTextSize(17);
		} else if (textsize == 2) {
			QuestionTV.setTextSize(20);
			RB1.setTextSize(18);
			RB2.setTextSize(18);
			RB3.setTextSize(18);
			RB4.setTextSize(18);
		} else {
			QuestionTV.setTextSize(22);
			RB1.setTextSize(20);
			RB2.setTextSize(20);
			RB3.setTextSize(20);
			RB4.setTextSize(20);
		}
}
	// RadioButton单选按钮的监视器，当用户在这组RadioButton对象中选择某一个时发生
	public void RadioGroupListener(int jd) {
		// The listener keeps jd, the number the screen was built for, and uses it to check the
		// answer and to update the mark.
		RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				String key2 = null;
				// 得到的字符串与读取到的答案对比
				if (RB1.getId() == checkedId) {
					key2 = "A";// 将A的字符串赋给key2
				} else if (RB2.getId() == checkedId) {
					key2 = "B";// 将B的字符串赋给key2
				} else if (RB3.getId() == checkedId) {
					key2 = "C";// 将C的字符串赋给key2
				} else if (RB4.getId() == checkedId) {
					key2 = "D";// 将D的字符串赋给key2
				}
				// The letter is compared exactly with Main.getKEY(jd), so the key must be an
				// uppercase A to D to match.
				if (key2.equals(Main.getKEY(jd))) {// 正确答案
					DisplayToast("回答正确！");
					num=getRandom();
					// The rebuild creates a fresh, unchecked radio group for the next question.
					timu(num);
				} else {
					TrueOrFalse.setImageResource(R.drawable.itemfalse);
					// The question stays on screen, so each different wrong option picked
					// afterwards calls updateMark again. Picking the already checked option does
					// not fire the listener.
					Main.updateMark(jd,-1);
				}
			}
		});
	}

	// 弹出层函数
	public void DisplayToast(String str) {
		mtoast.setText(str);// 设置str
		mtoast.show();
	}

	/**
	 * Uses the outer activity's num and timu, so a click draws and shows a new question just as a
	 * correct answer does.
	 */
	class NextButtonListener implements View.OnClickListener {
		public void onClick(View v) {
		num=getRandom();
		timu(num);	
		}
	}
}
