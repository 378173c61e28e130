/*
 * Splash screen that computes the app-wide text base size from the screen height, starts the UDP
 * server and the monitor, then opens MainLayout after two seconds and finishes itself. Back and
 * Menu are swallowed while it is shown.
 */
package com.telvevel.gamingapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class Loading extends Activity 
{
	Runnable runnable = new Runnable() 
	{
		@Override
		public void run() 
		{
			// Finishing after starting MainLayout removes the splash screen from the back stack.
			Intent intent = new Intent();
			intent.setClass(Loading.this, MainLayout.class);
			startActivity(intent);
			Loading.this.finish();
		}
	};
	
	/***************************************************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		
		// MainLayout replaces this context with itself in its own onCreate.
		DataCenter.MainContext = this;
		
		// 設定背景
		((ImageView)findViewById(R.id.ImageView_Background)).setImageBitmap(Class_MSI_API.getLocalBitmap(this, R.drawable.bg));
		
		/** 取得螢幕的類別資訊 */
    	DisplayMetrics dm = new DisplayMetrics();
    	WindowManager WM = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    	WM.getDefaultDisplay().getMetrics(dm);
    					
		// 計算出文字的基本大小
		DataCenter.TextBaseSize = (float) (dm.heightPixels/10/1.343/Class_MSI_API.Density());
		
		// A height below 10 pixels makes the integer step zero, so a fixed base of 16 is used
		// instead.
		if (DataCenter.TextBaseSize == 0)
		{
			DataCenter.TextBaseSize = 16;
		}
		
		// 設定全部字體
		((TextView) findViewById(R.id.TextView_Copyright)).setTextSize(TypedValue.COMPLEX_UNIT_SP, ((DataCenter.TextBaseSize/3)));
		((TextView) findViewById(R.id.TextView_Version)).setTextSize(TypedValue.COMPLEX_UNIT_SP, (DataCenter.TextBaseSize/4));
		
		// 其他初始化
		Class_UDP_Server.Start();
		// Both start before the delayed jump, so they are already running when MainLayout appears.
		Class_Monitor.Monitor();
		
		// 停留特定時間後，跳至MainLayout
		DataCenter.Handler.postDelayed(runnable, 2000);
	}

	/***************************************************************************************************/
	
	@Override
	protected void onPause()
	{
		super.onPause();

	}
	
	/***************************************************************************************************/
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	/***************************************************************************************************/
	
	// 按下手機實體按鍵時
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// 獲取硬件按鍵事件
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			// 屏蔽返回键
			return true;
		} 
		else if (keyCode == KeyEvent.KEYCODE_MENU) 
		{
			// 屏蔽Menu键
			return true;
		}
		// Keys other than Back and Menu keep their normal handling.
		return super.onKeyDown(keyCode, event);
	}

}
