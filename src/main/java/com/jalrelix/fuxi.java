/*
 * Lets the user review the marked questions kept by Main, one per screen, and clear each one by
 * answering it correctly. onCreate reads the style and font settings, then either reports an empty
 * list through Dialog3 or asks in Dialog1 where to start. Every move goes through timu, which
 * saves the index, rebuilds the layout, binds the views, fills the text, hides unused choices,
 * attaches the answer listener and adds an ad banner. The field jindu holds the shown index and is
 * shared by the answer listener and the previous and next buttons, which call timu again with it.
 */
package com.jalrelix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.guohead.sdk.GuoheAdLayout;
import com.guohead.sdk.GuoheAdStateListener;

public class fuxi extends Activity {

	private MyToast mtoast = null;
	private TextView QuestionTV = null;
	private ImageView QuestionPicture = null;
	private RadioGroup RadioGroup = null;
	private RadioButton RB1 = null;
	private RadioButton RB2 = null;
	private RadioButton RB3 = null;
	private RadioButton RB4 = null;
	private ImageButton NextQuestion = null;
	private ImageButton FormerQuestion = null;
	private ImageButton TrueOrFalse = null;
	Dialog dialog, dialog1, dialog3;
	ProgressDialog myDialog;
	/**
	 * Index of the shown question within Main's marked list; Dialog1 and the navigation buttons
	 * set it before calling timu, and the answer listener reads it to choose what to show after a
	 * correct answer.
	 */
	int jindu;
	
	int background = 1;// 1黑色 2绿色 3蓝色
	int textsize = 1;// 1小号 2中号 3大号
	
	int Mark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Slots 11 and 12 hold the style and font written by the settings screen; they are read
		// only here, so a change made there shows after this screen is created again.
		background = Main.getJindu(11);
		textsize = Main.getJindu(12);

		// The marked list ends with the sentinel question text "lastlastlast", so finding it at
		// index 0 means there is nothing to review.
		if(Main.GetMarkQuestion(0).equals("lastlastlast")){
			// 没有错题
			Dialog3();
		}else {
			Dialog1();
		}

		mtoast = new MyToast(this);
	

	}

	/**
	 * setContentView replaces every view, so FindView must run before SetText, CD and
	 * RadioGroupListener, which all use the fields it fills, and AD needs the new layout's ad
	 * container.
	 */
	public void timu(int dxjd) {
		Main.updateJindu(10, dxjd);// 保存当前位置，供“继续上次位置”使用
		// UI
		 setContentView(R.layout.timu);
		
		 // Values other than 1 to 3 keep the layout's own background.
		 if (background == 1) {
				mylayout = (LinearLayout) findViewById(R.id.timu_layout);
				mylayout.setBackgroundResource(R.drawable.bg1);
			} else if (background == 2) {
				mylayout = (LinearLayout) findViewById(R.id.timu_layout);
				mylayout.setBackgroundResource(R.drawable.bg2);
			} else if (background == 3) {
				mylayout = (LinearLayout) findViewById(R.id.timu_layout);
				mylayout.setBackgroundResource(R.drawable.bg3);
			}
		
		
		// override screen oritation
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	

		FindView(dxjd);

		SetText(dxjd);


		CD(dxjd);

		RadioGroupListener(dxjd);

		
		AD();
		

	}
	
	private GuoheAdLayout adLayout;

	private LinearLayout mylayout;
	
	/**
	 * Builds a new banner for each question because the previous footer went away with the old
	 * layout; a failed load is also shown as a toast.
	 */
	public void AD() {		 
		RelativeLayout.LayoutParams GuoheAdLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout footer = (LinearLayout) findViewById(R.id.adLayout);
		adLayout = new GuoheAdLayout(fuxi.this);
		adLayout.setListener(new GuoheAdStateListener() {
			public void onFail() {
				Log.v("GuoheAd", "OnFail");
				DisplayToast("OnFail!");
			}

			public void onClick() {
				Log.v("GuoheAd", "OnClick");
			}

			public void onReceiveAd() {
				Log.v("GuoheAd", "OnReceiveAd");
			}

			public void onRefreshAd() {
				Log.v("GuoheAd", "OnRefreshAd");
			}
		});

		footer.addView(adLayout, GuoheAdLayoutParams);
	}

	/**
	 * Questions of mark type 2 show only A and B; any other type shows all four choices.
	 */
	public void CD(int jd) {
		if (Main.GetMarkType(jd) == 2) {
			RB3.setVisibility(View.GONE);
			RB4.setVisibility(View.GONE);
		} else {
			RB3.setVisibility(View.VISIBLE);
			RB4.setVisibility(View.VISIBLE);
		}
	}

	public void FindView(int dx) {

		// Maps the position in the marked list to the question's own id, which decides the
		// picture.
		int dxjd = Main.GetMarkId(dx);

		QuestionTV = (TextView) findViewById(R.id.QuestionTV);
		QuestionTV.setTextColor(Color.BLACK);
		QuestionPicture = (ImageView) findViewById(R.id.QuestionPicture);

		// R.raw.kj16682 is the first question picture
		if (dxjd <= 343 && dxjd >= 203) {
			// Pictures are found by offset from the first raw resource, so the raw IDs must be
			// consecutive in question order: ids 203 to 343 give offsets 0 to 140, for example id
			// 210 gives kj16682 + 7.
			QuestionPicture.setImageResource(R.raw.kj16682 + dxjd - 203);
		} else if (dxjd >= 668 && dxjd <= 673) {
			// Ids 668 to 673 continue at offsets 141 to 146; id 670 gives 670 - 668 + 141 = 143.
			QuestionPicture.setImageResource(R.raw.kj16682 + dxjd - 668 + 142
					- 1);
		} else if (dxjd >= 677 && dxjd <= 686) {
			// Ids 677 to 686 take offsets 147 to 156; any id outside the three ranges keeps the
			// layout's default image.
			QuestionPicture.setImageResource(R.raw.kj16682 + dxjd - 677 + 148
					- 1);
		}

		RadioGroup = (RadioGroup) findViewById(R.id.RadioGroup);
		RB1 = (RadioButton) findViewById(R.id.RB1);
		RB2 = (RadioButton) findViewById(R.id.RB2);
		RB3 = (RadioButton) findViewById(R.id.RB3);
		RB4 = (RadioButton) findViewById(R.id.RB4);
		FormerQuestion = (ImageButton) findViewById(R.id.FormerQuestion);
		// Zero alpha hides the button backgrounds so only their icons show.
		FormerQuestion.getBackground().setAlpha(0);
		FormerQuestion.setOnClickListener(new FormerListener());
		FormerQuestion.setImageResource(R.drawable.up);
		// TrueOrFalse gets no listener; it only displays the right or wrong icon after an answer.
		TrueOrFalse = (ImageButton) findViewById(R.id.TrueOrFalse);
		TrueOrFalse.getBackground().setAlpha(0);
		NextQuestion = (ImageButton) findViewById(R.id.NextQuestion);
		NextQuestion.setOnClickListener(new NextListener());
		NextQuestion.getBackground().setAlpha(0);
		NextQuestion.setImageResource(R.drawable.dowm);
	}

	public void SetText(int jd) {
		// Numbering starts at 1, so index 0 shows as 第1题.
		QuestionTV
				.setText("第" + Integer.toString(jd + 1) + "题："
						+ Main.GetMarkQuestion(jd));
		RB1.setText("A:" + Main.GetMarkA(jd));
		RB2.setText("B:" + Main.GetMarkB(jd));
		RB3.setText("C:" + Main.GetMarkC(jd));
		RB4.setText("D:" + Main.GetMarkD(jd));
		
		// Light gray text goes on the first background, black text on the other two.
		if(background==1){			
			QuestionTV.setTextColor(Color.LTGRAY) ;
			RB1.setTextColor(Color.LTGRAY);
			RB2.setTextColor(Color.LTGRAY);
			RB3.setTextColor(Color.LTGRAY);
			RB4.setTextColor(Color.LTGRAY);
		}else{
			QuestionTV.setTextColor(Color.BLACK) ;
			RB1.setTextColor(Color.BLACK);
			RB2.setTextColor(Color.BLACK);
			RB3.setTextColor(Color.BLACK);
			RB4.setTextColor(Color.BLACK);
		}
		
		// Font setting 1 gives 18 for the question and 17 for the choices, 2 gives 20 and 18, and
		// any other value falls to the largest, 22 and 20.
		if (textsize == 1) {
			QuestionTV.setTextSize(18);		
			RB1.setTextSize(17);
			RB2.setTextSize(17);
			RB3.setTextSize(17);
			RB4.setTextSize(17);
		} else if(textsize == 2){
			QuestionTV.setTextSize(20);
			RB1.setTextSize(18);
			RB2.setTextSize(18);
			RB3.setTextSize(18);
			RB4.setTextSize(18);
		}else {
			QuestionTV.setTextSize(22);
			RB1.setTextSize(20);
			RB2.setTextSize(20);
			RB3.setTextSize(20);
			RB4.setTextSize(20);
		}
	}

	/**
	 * jd is the index captured for this screen and decides which key is checked, while the redraw
	 * after a correct answer uses the shared jindu.
	 */
	public void RadioGroupListener(final int jd) {
		RadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				String key2 = null;
				if (RB1.getId() == checkedId) {
					key2 = "A";
				} else if (RB2.getId() == checkedId) {
					key2 = "B";
				} else if (RB3.getId() == checkedId) {
					key2 = "C";
				} else if (RB4.getId() == checkedId) {
					key2 = "D";
				}
				// A correct answer writes 0 for the question's mark, then redraws index jindu
				// again instead of advancing it; if that index holds the sentinel it wraps to 0,
				// and a sentinel there too ends in Dialog3.
				if (key2.equals(Main.GetMarkKey(jd))) {
					TrueOrFalse.setImageResource(R.drawable.itemtrue);
					Main.updateMark(Main.GetMarkId(jd), 0);					
					if(Main.GetMarkQuestion(jindu).equals("lastlastlast")){
						jindu=0;
						if(Main.GetMarkQuestion(jindu).equals("lastlastlast")){
							 Dialog3();	 
						 }else{
							 DisplayToast("回答正确，自动去除！");
							 timu(jindu);							 
						 }
										 
					}else{
						 DisplayToast("回答正确，自动去除！");
						 timu(jindu);						
						
					}
					
				} else {
					TrueOrFalse.setImageResource(R.drawable.itemfalse);

					// A wrong answer writes -1 and stays on the question, so another choice can be
					// tried.
					Main.updateMark(Main.GetMarkId(jd), -1);
				}
			}
		});
	}

	/**
	 * Resumes at the index timu saved in slot 10, or starts from the first marked question.
	 */
	public void Dialog1() {
		dialog = new AlertDialog.Builder(this).setTitle("提示:")
				.setMessage("继续上次位置?")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						jindu=Main.getJindu(10);
						timu(jindu);
					}
				})
				.setNegativeButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						jindu = 0;
						timu(jindu);

					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Back or a tap outside leaves the screen, which shows no question yet.
						finish();
					}
				}).create();
		dialog.show();		
	}

	

	/**
	 * Shown when the marked list is empty; 返回 and cancelling both close the activity.
	 */
	public void Dialog3() {
		dialog3 = new AlertDialog.Builder(this).setTitle("提示:")
				.setMessage("目前没有错题")
				.setPositiveButton("返回", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				})
				.setNegativeButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Back or a tap outside leaves, as 返回 does.
						finish();
					}
				}).create();
		dialog3.show();
	}

	public void DisplayToast(String message) {
		mtoast.setText(message);
		mtoast.show();
	}

	/**
	 * Steps forward; reaching the sentinel wraps back to index 0 with a toast, so the list is
	 * browsed in a loop.
	 */
	class NextListener implements OnClickListener {
		@Override
		public void onClick(View v) {			              
				jindu++;  
			 if(Main.GetMarkQuestion(jindu).equals("lastlastlast")){
	              DisplayToast("已经是最后一题，自动从新开始!");
	              jindu = 0;
				  timu(jindu);   			 
			  }else{
				 timu(jindu);
			}

		}
	}

	/**
	 * Stops at index 0 with a toast rather than wrapping to the end.
	 */
	class FormerListener implements OnClickListener {
		@Override
		public void onClick(View v) {

			if (jindu == 0) {
				DisplayToast("已经是第一题!");
			} else {
				jindu--;
				timu(jindu);
			}
		}
	}

}
