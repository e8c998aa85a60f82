/*
 * Shows one multiple-choice question at a time from a numbered bank range and checks the picked
 * answer. onCreate reads the display settings and the bank's mark, works out the bank's start and
 * end numbers, then opens a resume dialog. Both dialog buttons set jindu and call Question, which
 * rebuilds the screen for that number. A right answer moves to the next question and saves
 * progress through Main, while a wrong one passes -1 for that question to Main.updateMark. The
 * fields jindu, startjd, endjd and Mark are shared by the listeners and the navigation methods.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.guohead.sdk.GuoheAdLayout;
import com.guohead.sdk.GuoheAdStateListener;

public class sxtest extends Activity{
	private ImageButton FormerQuestion;
	private ImageButton NextQuestion;
	private ImageButton TrueOrFalse;
	private ImageView QuestionPicture;
	private TextView QuestionTV;
	private MyToast mtoast=null;
	private RadioGroup RadioGroup=null;
	private RadioButton RB1=null;
	private RadioButton RB2=null;
	private RadioButton RB3=null;
	private RadioButton RB4=null;
	private LinearLayout mylayout;
	ProgressDialog myDialog;
	/**
	 * The previous and next buttons move jindu by one and never past startjd or endjd.
	 */
	int jindu,startjd,endjd,Mark;//当前进度startjd：当前题库起始编号 endjd当前题库结束编号
	int background=1;
	int textsize=1;
	int adclick=0;//广告是否点击，1：点击
	
	private GuoheAdLayout adLayout;//广告实体类
	Dialog dialog;
	@Override
    protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		background=Main.getJindu(11);
		textsize=Main.getJindu(12);
		// 从Intent中获取题库编号
		// The "mark" extra must be a decimal string. Integer.parseInt throws on anything else.
		Mark=Integer.parseInt(getIntent().getStringExtra("mark"));
		// Both bounds come from the same lookup, so mark 2 gives endjd 343 and startjd 186; a mark
		// outside 1 to 9 gives 0 for both.
		endjd=StartOrEnd(Mark,2);
		startjd=StartOrEnd(Mark,1);
		// No question is shown here; only the dialog buttons call Question. mtoast is created
		// after the dialog opens, but it is set before any button can be pressed.
		Dialog();
    	mtoast = new MyToast(this);
	}
	
	public void AD(){   
		// A new ad view is built on every call and added to the footer of the layout that
		// setContentView has just installed.
		RelativeLayout.LayoutParams GuoheAdLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		//获取广告页的布局文件
		LinearLayout footer = (LinearLayout) findViewById(R.id.adLayout);
		//创建广告实体类
		adLayout = new GuoheAdLayout(this); 
		//监听广告状态
		adLayout.setListener(new GuoheAdStateListener(){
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
			//添加广告实体类到布局
			footer.addView(adLayout, GuoheAdLayoutParams);
	}
	
	public void Question(final int jd){
		// Each question replaces the whole view tree, so every view reference and listener has to
		// be found and attached again below.
		setContentView(R.layout.timu);
		// 设置背景
		if(background==1){
			mylayout = (LinearLayout)findViewById(R.id.timu_layout);
			mylayout.setBackgroundResource(R.drawable.bg1);
		}else if(background==2){
			mylayout = (LinearLayout)findViewById(R.id.timu_layout);
			mylayout.setBackgroundResource(R.drawable.bg2);
		}else if(background==3){
			mylayout = (LinearLayout)findViewById(R.id.timu_layout);
			mylayout.setBackgroundResource(R.drawable.bg3);
		}
		//设置竖屏
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		// FindView has to run first, because SetText, CD and RadioGroupListener use the fields it
		// fills.
		FindView(jd);
		SetText(jd);
		CD(jd);
		RadioGroupListener(jd);
		// 显示广告
		if(adclick==0){
			// Every new question gets a fresh ad until one is clicked; after that, later screens
			// have no ad.
			AD();
		}
	}
	
	class FormerButtonListener implements View.OnClickListener {
		public void onClick(View v) {
			if(jindu>startjd){
				jindu--;
				Question(jindu);
			}else{
				DisplayToast("已经是该类的第一题!");
			}
		}
    }
	
	class NextButtonListener implements View.OnClickListener {
		public void onClick(View v) {
			next();
		}
    }
	
	/**
	 * On the last question jindu stays at endjd and the screen does not change; only the stored
	 * progress goes back to startjd.
	 */
	public void next(){
		if(jindu<endjd){
			jindu++;
			Question(jindu);
		}else{
			DisplayToast("本类题目已经做完！");
			//恢复到开始状态
			Main.updateJindu(Mark, startjd);
		}
    }
	
	/**
	 * SorE 1 returns the start number and any other value returns the end number, so
	 * StartOrEnd(4,1) gives 503 and StartOrEnd(4,2) gives 580.
	 */
	public int StartOrEnd(int markValue,int SorE){
		int startjd =0;
		int endjd = 0;
		if (markValue == 1){
			startjd=1;
			endjd= 185;
		}else if(markValue == 2){ 
			startjd=186;
			endjd=343;
		}else if(markValue == 3){
			startjd=344;
			endjd=502;	
		}else if(markValue == 4){
			startjd=503;
			endjd=580;	
		
		}else if(markValue == 5){
			startjd=581;
			endjd=663;
		
		}else if(markValue == 6){
			startjd=664;
			endjd=701;	
		
		}else if(markValue == 7){
			startjd=702;
			endjd=725;
		
		}else if(markValue == 8){
			startjd=726;
			endjd=781;
		
		}else if(markValue == 9){
			startjd=782;
			endjd=843;
		}
		if(SorE==1){
			return startjd;
		}else{
			return endjd;
		}
	}
	
	public void CD(int jd){
		// A type 2 question shows only options A and B. GONE removes C and D from the layout, not
		// just from view.
		if(Main.getType(jd)==2){
			RB3.setVisibility(View.GONE);
			RB4.setVisibility(View.GONE);
		}else{
			RB3.setVisibility(View.VISIBLE);
			RB4.setVisibility(View.VISIBLE);
		}
	}
	
	public void FindView(int dxjd){
		QuestionTV=(TextView) findViewById(R.id.QuestionTV);
		QuestionTV.setTextColor(Color.BLACK);
		QuestionPicture=(ImageView) findViewById(R.id.QuestionPicture);
		// 题目图片资源按题号连续排列，由起始资源编号加偏移得到
		if(dxjd<=343&&dxjd>=203){
			QuestionPicture.setImageResource(R.raw.kj16682+(dxjd-203));
		}
		else if(dxjd>=668&&dxjd<=673){
			QuestionPicture.setImageResource(R.raw.kj16682+142+(dxjd-668)-1);
		}else if(dxjd>=677&&dxjd<=686){
			QuestionPicture.setImageResource(R.raw.kj16682+148+(dxjd-677)-1);
		}
		RadioGroup=(RadioGroup) findViewById(R.id.RadioGroup);
		RB1=(RadioButton) findViewById(R.id.RB1);
		RB2=(RadioButton) findViewById(R.id.RB2);
		RB3=(RadioButton) findViewById(R.id.RB3);
		RB4=(RadioButton) findViewById(R.id.RB4);
		FormerQuestion=(ImageButton)findViewById(R.id.FormerQuestion);
		// Alpha 0 hides the button's background drawable, so only its image shows.
		FormerQuestion.getBackground().setAlpha(0);//设置图片背景为透明
		FormerQuestion.setOnClickListener(new FormerButtonListener());
		FormerQuestion.setImageResource(R.drawable.up);
		TrueOrFalse=(ImageButton)findViewById(R.id.TrueOrFalse);
		TrueOrFalse.getBackground().setAlpha(0);//设置图片背景为透明
		NextQuestion=(ImageButton)findViewById(R.id.NextQuestion);
		NextQuestion.setOnClickListener(new NextButtonListener());
		NextQuestion.getBackground().setAlpha(0);//设置图片背景为透明
		NextQuestion.setImageResource(R.drawable.dowm);
	}
	
	public void SetText (int jd){
		// The number shown counts from the start of the bank, so jd 190 with startjd 186 appears
		// as question 5.
		QuestionTV.setText("第" + (jd-startjd+1) + "题：" + Main.getQuestion(jd));
		RB1.setText("A:" + Main.getA(jd));
		RB2.setText("B:" + Main.getB(jd));
		RB3.setText("C:" + Main.getC(jd));
		RB4.setText("D:" + Main.getD(jd));
		// This overrides the black set in FindView, giving light gray text on background 1 and
		// black on every other.
		if(background==1){
			QuestionTV.setTextColor(Color.LTGRAY);
			RB1.setTextColor(Color.LTGRAY);
			RB2.setTextColor(Color.LTGRAY);
			RB3.setTextColor(Color.LTGRAY);
			RB4.setTextColor(Color.LTGRAY);
		}else{
			QuestionTV.setTextColor(Color.BLACK);
			RB1.setTextColor(Color.BLACK);
			RB2.setTextColor(Color.BLACK);
			RB3.setTextColor(Color.BLACK);
			RB4.setTextColor(Color.BLACK);
		}
		// textsize 1 uses 18 for the question and 17 for the options, 2 uses 20 and 18, and any
		// other value uses 22 and 20.
		if(textsize==1){
			QuestionTV.setTextSize(18);
			RB1.setTextSize(17);
			RB2.setTextSize(17);
			RB3.setTextSize(17);
			RB4.setTextSize(17);
		}else if(textsize==2){
			QuestionTV.setTextSize(20);
			RB1.setTextSize(18);
			RB2.setTextSize(18);
			RB3.setTextSize(18);
			RB4.setTextSize(18);
		}else{
			QuestionTV.setTextSize(22);
			RB1.setTextSize(20);
			RB2.setTextSize(20);
			RB3.setTextSize(20);
			RB4.setTextSize(20);
		}
	}
	
	public void RadioGroupListener(final int jd){
		// A new listener is set for each question and keeps that question's jd, so each answer is
		// checked against the key of the question on screen.
		RadioGroup.setOnCheckedChangeListener(
		   		new  RadioGroup.OnCheckedChangeListener(){
		   			public void onCheckedChanged(RadioGroup group,int checkedId){
		   				String key2=null;
		   				if(RB1.getId()==checkedId){
		   					key2="A";
		   				}else if(RB2.getId()==checkedId){
		   					key2="B";
		   				}else if(RB3.getId()==checkedId){
		   					key2="C";
		   				}else if(RB4.getId()==checkedId){
		   					key2="D";
		   				}
		   				// next() runs before the save, so the stored progress is the question
		   				// after this one. On the bank's last question next() has already reset
		   				// it to the start, so nothing is saved over that.
		   				if(key2.equals(Main.getKEY(jd))){
		   					DisplayToast("回答正确！");
		   					next();
		   					if(jindu>jd)Main.updateJindu(Mark, jindu);
		   				}else{
		   					// The question stays on screen after a wrong answer, so another option
		   					// can still be picked.
		   					TrueOrFalse.setImageResource(R.drawable.itemfalse);
		   					Main.updateMark(jd, -1);
		   				}
		        	}
		   		});
	}
	
	public void DisplayToast(String message){
    	// One MyToast is reused for every message, with its text replaced before each show.
    	mtoast.setText(message);
    	mtoast.show();
    }
	
	public void Dialog(){
    	dialog  =new AlertDialog.Builder(this)
        .setTitle("进度提示")
        .setMessage("是否继续上次练习？")
        .setPositiveButton("确定",
              new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                            int whichButton)
            {   
            	// Resuming loads the number stored for this mark, while cancelling starts from the
            	// number Main.getStartId gives for it.
            	jindu=Main.getJindu(Mark);
                Question(jindu);
            }
             })
         .setNegativeButton("取消",
              new DialogInterface.OnClickListener()
         {
            public void onClick(DialogInterface dialog,
                            int whichButton)
            { 
            	jindu=Main.getStartId(Mark);
                Question(jindu);
            }
         })
         .setOnCancelListener(new DialogInterface.OnCancelListener()
         {
            public void onCancel(DialogInterface dialog)
            {
            	// Back or a tap outside leaves the screen, which shows no question yet.
            	finish();
            }
         })
         .create();
        dialog.show();
    }
	
}
