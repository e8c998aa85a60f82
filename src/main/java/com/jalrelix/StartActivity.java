/*
 * Shows an animated GIF splash screen in portrait, then opens Main. A worker thread sleeps 500 ms
 * once and then 20 ms per tick, calling updateApp each time. updateApp lowers alpha by 5 and posts
 * a message so the handler redraws the GIF on the UI thread. After 51 ticks alpha reaches 0, Flag
 * becomes 2, Main starts and this activity finishes.
 */
package com.jalrelix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.ant.liao.GifView;

public class StartActivity extends Activity {

	private GifView gv;
	private Handler mHandler = new Handler();
	int alpha=255;
	/**
	 * Volatile because onDestroy writes it on the UI thread while the worker thread reads and
	 * writes it.
	 */
	volatile int Flag=0;
	private ImageView imageview = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main2);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		
		FirstRun();
		
	}

	@Override
	protected void onDestroy() {
		Flag=2;
		super.onDestroy();
	}

	public void FirstRun() {
		gv = (GifView) findViewById(R.id.gif);
		gv.setGifImage(R.drawable.imim2);
		gv.setGifImageType(GifView.GifImageType.COVER);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Flag 0 means the first 500 ms pause is pending and 1 means the fade is running.
				// updateApp sets 2 to end the loop, and so does onDestroy when the user leaves first.
				while (Flag<2) {
					try {
						if(Flag==0)
						{
							Thread.sleep(500);
							// Rechecked after the sleep so that a 2 set by onDestroy during the
							// pause is not overwritten.
							if(Flag==0)Flag=1;
						}
						else
						{
							Thread.sleep(20);
						}
						updateApp();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
		// 信息处理器
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				gv.invalidate();
			}
		};

	}

	public void updateApp() {
		alpha=alpha-5;
		// The Flag check stops Main from starting once onDestroy has already ended the loop.
		if(alpha<=0&&Flag<2)
		{
			Flag=2;
			Intent in=new Intent(this,Main.class);
			startActivity(in);
			finish();
		}
		mHandler.sendMessage(mHandler.obtainMessage());
	}

}
