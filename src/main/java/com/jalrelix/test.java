/*
 * Runs a 100-question multiple-choice test inside one activity and rebuilds the whole screen for
 * each question. onCreate picks one question id per slot into myListTitle. timu then inflates the
 * layout and wires the views, text, visible options and answer listener for the current slot.
 * Picking an option records it, scores it and moves straight to the next slot; after the last
 * slot, or on the submit button, a score dialog offers a review mode. Review steps only through
 * slots marked wrong, using wrong_progress instead of progress. Question text, answer keys, types
 * and display settings all come from Main's static getters.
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

public class test extends Activity{	
	private TextView QuestionTV;
	private LinearLayout mylayout;
	private ImageView QuestionPicture;
	private MyToast mtoast=null;
	private RadioGroup RadioGroup=null;
	private RadioButton RB1=null;
	private RadioButton RB2=null;
	private RadioButton RB3=null;
	private RadioButton RB4=null;
	private ImageButton NextQuestion;
	private ImageButton FormerQuestion;
	private ImageButton TrueOrFalse;
	
	int Mark;
	int numOfMark=0;
	Dialog dialog;
	/**
	 * Current 1-based slot while answering; row 0 of myListTitle is never used.
	 */
	int progress=1;
	/**
	 * 0 while answering, 1 once the score dialog's confirm button starts review; it switches the
	 * button listeners, the navigation and which row formerIsClick reads.
	 */
	int reviewmode=0;
	int wrong_progress=0;
	int background=1;
	int textsize=1;
	/**
	 * Set to 1 by the ad click callback, after which timu stops adding an ad to each rebuilt
	 * screen.
	 */
	int adclick=0;
	/**
	 * Rows 1..100 are slots: column 1 holds the question id passed to Main, column 2 is 1 when
	 * answered correctly and 0 otherwise, and column 3 holds the chosen option 1..4, or 0 for
	 * none.
	 */
	int [][] myListTitle;
	ProgressDialog myDialog;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	background=Main.getJindu(11);
	    textsize=Main.getJindu(12);
	    // Sized 101 so slots can be indexed 1..100 directly.
	    myListTitle = new int[101][5];
    	// Every slot starts as not correct and unanswered, so a skipped slot counts as wrong in
    	// both scoring and review.
    	for(int i=1;i<=100; i++)
		{
			myListTitle[i][2]=0;
		}
    	for(int i=1;i<=100; i++)
		{
			myListTitle[i][3]=0;
		}
        // CF must run before timu, because timu reads the question id from column 1.
        CF();
        timu(myListTitle[progress][1]);
        mtoast = new MyToast(this);
	    
    }
	
	/*------------------------------------广告设置--------------------------------------*/
	private GuoheAdLayout adLayout;
	/**
	 * Attaches a new ad view to the adLayout footer. It has to be repeated after every
	 * setContentView, because that replaces the footer.
	 */
	public void AD(){
		//设置广告布局参数
		RelativeLayout.LayoutParams GuoheAdLayoutParams = new RelativeLayout.LayoutParams(
		 																RelativeLayout.LayoutParams.FILL_PARENT, 
		 																RelativeLayout.LayoutParams.WRAP_CONTENT);
		//获取自定义控件LinearLayout
		LinearLayout footer = (LinearLayout)findViewById(R.id.adLayout);
		//初始化广告对象
		adLayout = new GuoheAdLayout(this);
		adLayout.setListener(new GuoheAdStateListener(){
		public void onFail() {
			Log.v("GuoheAd", "OnFail");	
			DisplayToast("OnFail!");
			}
 		public void onClick(){
	 		Log.v("GuoheAd", "OnClick");	
	 		adclick=1;
			}
 		public void onReceiveAd() {
 			Log.v("GuoheAd", "OnReceiveAd");	
			}
 		public void onRefreshAd() {
 			Log.v("GuoheAd", "OnRefreshAd");	
 			}
		} );
		
		//广告对象添加到自定义控件LinearLayout对象
		footer.addView(adLayout, GuoheAdLayoutParams);
	}
	
	/*-------------------------------------setContent--------------------------------------*/
	public int getRandom()		//获取随机数			
	{
		// Returns 1..6: Math.random() lies in [0,1), so the product lies in [1,7) and the cast
		// truncates it.
		return (int)(Math.random()*6+1);
	}
	
	
	/**
	 * Draws one question id per slot from its own band: slots 1..75 use blocks of 7 ids and slots
	 * 76..100 use blocks of 8 starting after 525, each taking one of its block's first six ids.
	 * For example, slot 1 gets 1..6, slot 75 gets 519..524, slot 76 gets 526..531 and slot 100
	 * gets 718..723.
	 */
	public void CF()
	{
		int buzi=0;
		for(int i=1;i<=75; i++)
		{
			myListTitle[i][1]=getRandom()+buzi;
			buzi=buzi+7;
		}
		int buzis=7*75;
		for(int i=76;i<=100; i++)
		{
			myListTitle[i][1]=getRandom()+buzis;
			buzis=buzis+8;
		}
		
	}
	
	/**
	 * Gives one point per correct slot, so numOfMark ranges 0..100; it is rebuilt from column 2
	 * each time, so answers changed later are counted.
	 */
	public void tongji()
	{
		numOfMark=0;
		for(int i=1;i<=100;i++)
		{
			numOfMark=numOfMark+myListTitle[i][2];
		}
	}
	public void timu(int dxjd)		//上下题的题目显示
	{
		// Each call inflates fresh views, so every field reference and listener is reassigned
		// below.
		setContentView(R.layout.timu);
		if(background==1)
		{
			mylayout= (LinearLayout) findViewById(R.id.timu_layout);
			mylayout.setBackgroundResource(R.drawable.bg1);
		}
		else if(background==2)
		{
			mylayout= (LinearLayout) findViewById(R.id.timu_layout);
			mylayout.setBackgroundResource(R.drawable.bg2);
		}
		else if(background==3)
		{
			mylayout= (LinearLayout) findViewById(R.id.timu_layout);
			mylayout.setBackgroundResource(R.drawable.bg3);
		}
		
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// FindView must run first because the next three calls use the view fields it sets.
		// SetText restores the saved choice through formerIsClick before RadioGroupListener
		// attaches the listener, so restoring a choice does not count as answering and skip ahead.
		FindView(dxjd);
		SetText(dxjd);
		CD(dxjd);
		RadioGroupListener(dxjd);
		if(adclick==0)AD();
		
	}
	
	/**
	 * Type 2 questions show only options A and B; any other type shows all four.
	 */
	public void CD(int jd){		//判断题只显示两个选项
		if(Main.getType(jd)==2)
		{
			RB3.setVisibility(View.GONE);
			RB4.setVisibility(View.GONE);
		}
		else{
			RB3.setVisibility(View.VISIBLE);
			RB4.setVisibility(View.VISIBLE);
		}
	}

	public void FindView(int dxjd)		//查找控件并设置按钮
	{	  
	    //取得
		QuestionTV=(TextView) findViewById(R.id.QuestionTV);
		QuestionPicture =(ImageView) findViewById(R.id.QuestionPicture);
       	// Assumes the picture raw ids are consecutive from kj16682. For example, 203..343 map
       	// to offsets 0..140, 668 maps to kj16682+141, and 677 maps to kj16682+147.
       	if(dxjd<=343&&dxjd>=203)QuestionPicture.setImageResource(R.raw.kj16682+(dxjd-203));
       	else if(dxjd>=668&&dxjd<=673)QuestionPicture.setImageResource(R.raw.kj16682+(dxjd-668)+142-1);
       	else if(dxjd>=677&&dxjd<=686)QuestionPicture.setImageResource(R.raw.kj16682+(dxjd-677)+148-1);
		RadioGroup=(RadioGroup) findViewById(R.id.RadioGroup);
		RB1=(RadioButton) findViewById(R.id.RB1);
		RB2=(RadioButton) findViewById(R.id.RB2);
		RB3=(RadioButton) findViewById(R.id.RB3);
		RB4=(RadioButton) findViewById(R.id.RB4);
		
		//FormerQuestion
		FormerQuestion=(ImageButton) findViewById(R.id.FormerQuestion);
		FormerQuestion.getBackground().setAlpha(0);//设置背景透明 
		FormerQuestion.setOnClickListener(new FormerButtonListener());
		FormerQuestion.setImageResource(R.drawable.up);
		//TrueorFalse
		TrueOrFalse=(ImageButton) findViewById(R.id.TrueOrFalse);
		TrueOrFalse.getBackground().setAlpha(0);//设置背景透明 
		// In review mode the button gets no click listener; it only shows the right or wrong image
		// set by the answer listener.
		if(reviewmode==0){
			TrueOrFalse.setOnClickListener(new SubmitButtonListener());
			TrueOrFalse.setImageResource(R.drawable.jiaojuan);
		}	
		//NextQuestion
		NextQuestion=(ImageButton) findViewById(R.id.NextQuestion);
		NextQuestion.setOnClickListener(new NextButtonListener());
		NextQuestion.getBackground().setAlpha(0);//设置背景透明 
		NextQuestion.setImageResource(R.drawable.dowm);
		
	}
	
	public void SetText(int jd)	//设置文本
	{
		// The number shown is the slot number, not the question id.
		if(reviewmode==0)	QuestionTV.setText("第"+progress+"题："+Main.getQuestion(jd));
		else QuestionTV.setText("第"+wrong_progress+"题："+Main.getQuestion(jd));
		RB1.setText("A:"+Main.getA(jd));
		RB2.setText("B:"+Main.getB(jd));
		RB3.setText("C:"+Main.getC(jd));
		RB4.setText("D:"+Main.getD(jd));
		// Background 1 gets light gray text; backgrounds 2 and 3 get black.
		if(background==1)
		{
		QuestionTV.setTextColor(Color.LTGRAY);
		RB1.setTextColor(Color.LTGRAY);
		RB2.setTextColor(Color.LTGRAY);
		RB3.setTextColor(Color.LTGRAY);
		RB4.setTextColor(Color.LTGRAY);
		}
		else 
		{
			QuestionTV.setTextColor(Color.BLACK);
			RB1.setTextColor(Color.BLACK);
			RB2.setTextColor(Color.BLACK);
			RB3.setTextColor(Color.BLACK);
			RB4.setTextColor(Color.BLACK);
		}
		
		// Setting 1 is smallest, 2 is medium, and any other value gets the largest sizes.
		if(textsize==1)
		{
			QuestionTV.setTextSize(18);
			RB1.setTextSize(17);
			RB2.setTextSize(17);
			RB3.setTextSize(17);
			RB4.setTextSize(17);
		}
		else if(textsize==2)
		{
			QuestionTV.setTextSize(20);
			RB1.setTextSize(18);
			RB2.setTextSize(18);
			RB3.setTextSize(18);
			RB4.setTextSize(18);
		}
		else
		{
			QuestionTV.setTextSize(22);
			RB1.setTextSize(20);
			RB2.setTextSize(20);
			RB3.setTextSize(20);
			RB4.setTextSize(20);
		}
		formerIsClick();
	}
	
	
  	public void RadioGroupListener(final int jd)	//监听RadioGroup
  	{
  		
  		RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

  			public void onCheckedChanged(RadioGroup group, int checkedId) {

  				String key2 = null;
  				// The choice goes to the row on screen: progress when answering, wrong_progress
  				// in review mode, where formerIsClick reads it back.
  				int row = reviewmode==0 ? progress : wrong_progress;
  				if(RB1.getId()== checkedId)
  				{
  					key2 = "A";
  					myListTitle[row][3]=1;
  				}				
  				else if(RB2.getId()== checkedId)
  				{
  					key2 = "B";
  					myListTitle[row][3]=2;
  				}
  				else if(RB3.getId()== checkedId)
  				{
  					key2 = "C";
  					myListTitle[row][3]=3;
  				}			
  				else if(RB4.getId()== checkedId)
  				{
  					key2 = "D";
  					myListTitle[row][3]=4;
  				}

  				// While answering, a correct choice sets column 2 to 1, and a wrong one clears it
  				// and passes -1 to Main.updateMark for that question id. Either way the test
  				// advances at once through next1, so answering slot 100 opens the score dialog.
  				if(reviewmode==0)
  				{
  					if(key2.equals(Main.getKEY(jd)))
  					{
  						myListTitle[progress][2]=1;
  						next1();
  					} 
  					else 
  					{
  						Main.updateMark(jd, -1);
  						myListTitle[progress][2]=0;
  						next1();
  					}
  				}
  				
  				else if (reviewmode==1)
  				{
  					// Review only grades the choice on screen and leaves column 2 alone, so the
  					// set of wrong slots stays fixed during review.
  					if(key2.equals(Main.getKEY(jd)))
  					{
  						TrueOrFalse.setImageResource(R.drawable.itemtrue);	
  					}
  					else TrueOrFalse.setImageResource(R.drawable.itemfalse);
  				}
  			}
        });
  	}
  	
  	/*-------------------------------------绑定Button Listener-----------------------*/

	class SubmitButtonListener implements View.OnClickListener {//交卷按钮
		/**
		 * Lets the user end the test and see the score at any slot.
		 */
		public void onClick(View v) {
			Dialog();
		}
	}
	
  	class FormerButtonListener implements View.OnClickListener {//上一题按钮Listener
    	public void onClick(View v) {
    		if(reviewmode==0)former1();
    		else former2();	  
    	} 	
    }
  	
    class NextButtonListener implements View.OnClickListener {//下一题按钮Listener
    	public void onClick(View v) {
    		if(reviewmode==0)next1();
    		else next2();		
    	} 	
    }
    
//--------------------------------------------------提交按钮和Mark计算-------------------------------//
    
  	public void next1()		
  	{
  		 // Moving past slot 100 opens the score dialog instead.
  		 if(progress<100)
  		 {
  			progress++;
  			timu(myListTitle[progress][1]);
  		 }
  		 else Dialog();  
  	}
  	/**
  	 * Jumps to the next slot after wrong_progress whose column 2 is 0, or shows a toast when none
  	 * remain.
  	 */
  	public void next2()		
  	{
  		 if(wrong_progress<100)
  		 {
  			int wp=findnextwrong(wrong_progress);
  			if(wp==-1)DisplayToast("没有下一题!");
  			else {
  	  			wrong_progress=wp;
  	  			timu(myListTitle[wrong_progress][1]);
  	  			}
  		 }
  		 else DisplayToast("没有下一题!");  
  	}
  	/**
  	 * Shows a toast instead of moving below slot 1.
  	 */
  	public void former1()	//上一题
  	{
  		if(progress>1)
  		 {
  			progress--;
  			timu(myListTitle[progress][1]);
  		 }
  		else DisplayToast("这是第一题！");	
  	}
  	/**
  	 * Steps back to the previous wrong slot, or shows a toast when none lies before it.
  	 */
  	public void former2()	//返回错题
  	{
  		if(wrong_progress>0)
  		 {
  			int wp=findformerwrong(wrong_progress);
  			if(wp==-1)DisplayToast("没有前一题!");
  			else {
  	  			wrong_progress=wp;
  	  			timu(myListTitle[wrong_progress][1]);
  	  			}
  		 }
  		else DisplayToast("没有前一题!");	
  	}
  	/**
  	 * Re-checks the saved option on the fresh radio buttons; a column 3 value of 0 leaves none
  	 * checked.
  	 */
  	public void formerIsClick()
  	{
  		if(reviewmode==0)
  		{
  			if(myListTitle[progress][3]==1)	  RB1.setChecked(true);
  			else if(myListTitle[progress][3]==2)  RB2.setChecked(true);
  			else if(myListTitle[progress][3]==3)  RB3.setChecked(true);
  			else if(myListTitle[progress][3]==4)  RB4.setChecked(true);	
  		}
  		
  		if(reviewmode==1)
  		{  
  			if(myListTitle[wrong_progress][3]==1)  RB1.setChecked(true);
  			else if(myListTitle[wrong_progress][3]==2) RB2.setChecked(true);
  			else if(myListTitle[wrong_progress][3]==3) RB3.setChecked(true);
  			else if(myListTitle[wrong_progress][3]==4) RB4.setChecked(true);
  		}
  	}

    
    /**
     * Recomputes the score first so the title is current; confirm enters review and leave closes
     * the activity.
     */
    public void Dialog()
    {
    	tongji();
    	dialog=new AlertDialog.Builder(this)
   	 	.setTitle("成绩：" + numOfMark+"分")
   	 	.setMessage("回顾错题?")
   	 	.setPositiveButton("确定",new DialogInterface.OnClickListener(){
   	 		public void onClick(DialogInterface dialog,int whichButton){
   	 		    review();
   	 		}
   	 	}).setNegativeButton("离开",new DialogInterface.OnClickListener(){
   	 		public void onClick(DialogInterface dialog,int whichButton){
   	 		   	  finish();
   	 		}
   	 	}).create();
    	dialog.show();
    }
    
    /**
     * Starts at the first wrong or unanswered slot, found by scanning from slot 1; if every slot
     * is correct, reviewmode stays 0.
     */
    public void review()	   //判断并返回错误题录
    {
    	wrong_progress=findnextwrong(0);
    	if (wrong_progress==-1)
    	{
    		DisplayToast("全部答对，没有错题!");
    	}
    	else
    	{
    		reviewmode=1;
    		timu(myListTitle[wrong_progress][1]);
    	}
    }
    
    /**
     * Scans forward from start+1 for a slot whose column 2 is 0 and returns it, or -1 once the
     * scan passes 100. For example, start 0 returns 1 when slot 1 is wrong.
     */
    public int findnextwrong(int start)
    {
    	int i;
    	for(i=start+1;i<=100;i++)
	    {
	    	if (myListTitle[i][2]==0)
	    		break;
	    }
    	if(i>100)i=-1;
    	return i;
    }
    
    /**
     * Mirrors findnextwrong going backward from start-1, returning -1 once the scan drops below
     * slot 1.
     */
    public int findformerwrong(int start)
    {
    	int i;
    	for(i=start-1;i>=1;i--)
	    {
	    	if (myListTitle[i][2]==0)
	    		break;
	    }
    	if(i<1)i=-1;
    	return i;
    }
    
    /**
     * Reuses the single MyToast created in onCreate for every message.
     */
    public void DisplayToast(String toast){
 	   mtoast.setText(toast);
 	   mtoast.show();
 	}
}
