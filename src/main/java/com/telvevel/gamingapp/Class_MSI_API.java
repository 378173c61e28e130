/*
 * Static helpers shared across the app, all working through DataCenter.MainContext. They cover a
 * Wi-Fi check that sends the user to settings, screen density, MD5 hex digests, toasts, app
 * shutdown and loading downscaled drawables by name.
 */
package com.telvevel.gamingapp;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class Class_MSI_API extends Application
{	
	/**
	 * Returns true only when Wi-Fi is on and has an IP address; otherwise it opens the Wi-Fi
	 * settings screen and shows a toast. With a null MainContext it returns false and shows
	 * nothing.
	 */
	public static boolean CheckWifiConnected()
	{				
		boolean WifiConnect = false;
		if(DataCenter.MainContext != null)
		{
			//檢查WiFi有沒有被連接中
			WifiManager wifiManager = (WifiManager) DataCenter.MainContext.getSystemService(Context.WIFI_SERVICE);
			if(wifiManager.isWifiEnabled()) //Wifi is ON
			{
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				if(wifiInfo.getIpAddress() != 0)				
					WifiConnect = true; //Have IP
			}
			
			//如果沒被開啟則開啟WiFi設定
			if(!WifiConnect)
			{
				DataCenter.MainContext.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
				Class_MSI_API.ShowToast(DataCenter.MainContext.getString(R.string.T_EnableWifi));
			}
		}
		return WifiConnect;
	}
	
	public static float Density()
	{	
		return DataCenter.MainContext.getResources().getDisplayMetrics().density;
	}
	
	/**
	 * Builds lowercase hex with two characters per byte: 0x0A gives "a", which is padded to "0a",
	 * for 32 characters in all. On any exception it logs and returns "".
	 */
	public static String GetMD5(String In_String)
	{
		String Result = "";
		try
		{
			MessageDigest md5Hash = MessageDigest.getInstance("MD5");		
			md5Hash.update(In_String.getBytes());
			byte[] data = md5Hash.digest();
			String Char;
			StringBuffer hexString = new StringBuffer();
			for (int i=0; i < data.length; i++) 
			{
				Char = Integer.toHexString(0xff & data[i]);
				while(Char.length()<2)//fill zero if length < 2
				{
					Char = "0" + Char;
				}
				hexString.append(Char);
			}
			Result =  hexString.toString();
		}
		catch(Exception exception)
		{
			Log.d("Gaming APP","GetMD5 Crash : ");
			Log.d("Gaming APP",exception.getMessage());			
		}
		return Result;		
	}
	
	public static void Init_MultiLang()
	{
		DataCenter.MainContext.getResources().getConfiguration();
	}
	
	public static void ShowToast(String In_Content)
	{
		Toast.makeText(DataCenter.MainContext, In_Content, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Stops the UDP server and the monitor loop, then ends the process outright.
	 */
	public static void CloseAPP()
	{
		Class_UDP_Server.Stop();
		Class_Monitor.Stop();
		System.gc();
		System.runFinalization();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public static Bitmap ParseImage(String ResourceString)
	{
		// getIdentifier returns 0 for an unknown name, and opening resource 0 throws
		// Resources.NotFoundException.
		return getLocalBitmap(DataCenter.MainContext, DataCenter.MainContext.getResources().getIdentifier(ResourceString, "drawable", DataCenter.MainContext.getPackageName()));
	}
	
	
	//讀取圖片資源
	public static Bitmap getLocalBitmap(Context context,int ResourceId) 
	{
        InputStream stream = context.getResources().openRawResource(ResourceId);
        // A sample size of 2 halves width and height, so a 400×300 drawable decodes as 200×150.
        Bitmap bmp = BitmapFactory.decodeStream(stream, null, getBitmapOptions(2));
        try
        {
            // A failed close is ignored and the decoded bitmap is still returned.
            stream.close();
        }
        catch (IOException e)
        {
        }
        return bmp;
    }
	
	public static BitmapFactory.Options getBitmapOptions(int scale) 
	{
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inSampleSize = scale;
        return options;
    }
}
