/*
 * Runs the app's UI reactions and device protocol on the handler's thread. A message with no obj
 * is an internal code: pop-menu animation steps, lock release, app close, command sends,
 * screen-mask toggles and the two disconnect paths. A message carrying a
 * DataCenter.Struct_RequestData is a device reply. Its parameter is split on "%" and acted on only
 * while connected and unlocked, except scan replies ("1001"), which are always taken. Any parse
 * failure ends in message 100902, which tears the connection down and returns to Fragment_Paired.
 */
package com.telvevel.gamingapp;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

class Class_Handler extends Handler
{	
	/**
	 * Last raw LED payload applied; new "1004" replies are compared against it.
	 */
	public static String LastLEDStatus ="";
	
	@Override
	public  void handleMessage(Message msg) {
		super.handleMessage(msg);	
		
		// Every message, of either kind, uses up one lock count, never going below zero; replies
		// are refused until the count reaches zero.
		DataCenter.LockControlCounts--;
		if(DataCenter.LockControlCounts<0)
		{
			DataCenter.LockControlCounts=0;
		}
		
		if (msg.obj == null) {
			switch (msg.what) {
			// One expand step: shows the menu and mask and pins the content to the bottom at
			// CurrentPopMenuHeight. The animation ends once that height reaches
			// PopMenuTouchHeight.
			case 4097:
				MainLayout.ImageButton_PopMenu.setVisibility(View.GONE);
				MainLayout.View_Mask.setVisibility(View.VISIBLE);
				MainLayout.LinearLayout_PopMenu_Content.setVisibility(View.VISIBLE);
				DataCenter.RelativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,DataCenter.CurrentPopMenuHeight);
				DataCenter.RelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				MainLayout.LinearLayout_PopMenu_Content.setLayoutParams(DataCenter.RelativeLayoutParams);
				if (DataCenter.CurrentPopMenuHeight >= DataCenter.PopMenuTouchHeight) 
				{
					DataCenter.RunAnimation = false;
				}
				break;
			case 4098:
				// One collapse step of 4 px per message. From 10 the height goes to 6, then 2; the
				// next step finds 2 - 4 <= 0, hides the menu and mask, shows the menu button again
				// and sets the height to 0.
				if (DataCenter.CurrentPopMenuHeight - 4 <= 0) 
				{
					MainLayout.LinearLayout_PopMenu_Content.setVisibility(View.INVISIBLE);
					MainLayout.View_Mask.setVisibility(View.GONE);
					MainLayout.ImageButton_PopMenu.setVisibility(View.VISIBLE);
					DataCenter.RelativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,DataCenter.PopMenuTouchHeight);
					DataCenter.RelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					MainLayout.LinearLayout_PopMenu_Content.setLayoutParams(DataCenter.RelativeLayoutParams);
					DataCenter.CurrentPopMenuHeight = 0;
					DataCenter.RunAnimation = false;
				} 
				else 
				{
					DataCenter.CurrentPopMenuHeight -= 4;
					DataCenter.RelativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,DataCenter.CurrentPopMenuHeight);
					DataCenter.RelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					MainLayout.LinearLayout_PopMenu_Content.setLayoutParams(DataCenter.RelativeLayoutParams);
				}
				break;
			case 0:
				DataCenter.LockControl = false;
				break;
			case 1:
				Class_MSI_API.CloseAPP();
				break;			
			// Each of these cases masks the screen and sends command 1003 with the message code's
			// last two digits as the parameter, so 100312 sends "12".
			case 100312:
				MainLayout.SetMask(true);
				DataCenter.SendCommandCode(1003, 2, "12");
				break;
			case 100311:
				MainLayout.SetMask(true);
				DataCenter.SendCommandCode(1003, 2, "11");
				break;			
			case 100323:
				MainLayout.SetMask(true);
				DataCenter.SendCommandCode(1003, 2, "23");
				break;
			case 100322:
				MainLayout.SetMask(true);
				DataCenter.SendCommandCode(1003, 2, "22");
				break;
			case 100321:
				// OC is taken as the current mode once its command goes out, not on the press.
				Fragment_MainOC.CurrentMode = 1;
				MainLayout.SetMask(true);
				DataCenter.SendCommandCode(1003, 2, "21");
				break;		
			case 100802://Monitor OFF
			case 100801://Monitor ON	
				// Monitor_Mask flips and SetMask runs only on a real change, so repeated 100802
				// messages from Class_Monitor while unmasked do nothing.
				if( (msg.what == 100801 && !DataCenter.Monitor_Mask) || (msg.what == 100802 && DataCenter.Monitor_Mask) )
				{
					DataCenter.Monitor_Mask = !DataCenter.Monitor_Mask;
					MainLayout.SetMask(DataCenter.Monitor_Mask);							
				}				
				break;	
			// Disconnect: clears the LED cache, page name, dialogs and connection info, releases
			// the lock and returns to the paired list, with the screen masked throughout.
			case 100901:
				LastLEDStatus =  "";
				MainLayout.SetMask(true);
				DataCenter.CurrentPageName = "";				
				if (DataCenter.Dialog_MyDialog != null)
					DataCenter.Dialog_MyDialog.dismiss();				
				DataCenter.Dialog_MyDialog = null;
				DataCenter.AlertDialogBuilder = null;
				DataCenter.alertDialog = null;	
				DataCenter.ClearConnectInfo();
				DataCenter.StartConnect = false;
				DataCenter.LockControl = false;
				DataCenter.FragmentTransfer( R.id.FrameLayout_Main,new Fragment_Paired());
				MainLayout.SetMask(false);	
				break;
			// Same teardown as 100901 plus a connection-failed alert; monitor timeouts, parse
			// errors and "9001" replies all end here.
			case 100902: // connect wrong
				LastLEDStatus =  "";
				MainLayout.SetMask(true);
				DataCenter.CurrentPageName = "";				
				if (DataCenter.Dialog_MyDialog != null)
					DataCenter.Dialog_MyDialog.dismiss();				
				DataCenter.Dialog_MyDialog = null;
				DataCenter.AlertDialogBuilder = null;
				DataCenter.alertDialog = null;	
				DataCenter.ClearConnectInfo();
				DataCenter.StartConnect = false;
				DataCenter.LockControl = false;
				DataCenter.FragmentTransfer( R.id.FrameLayout_Main,new Fragment_Paired());
				Class_AlertBox.ShowMessage(" \r\n" + DataCenter.MainContext.getString(R.string.T_ConnectWrong) + " \r\n");
				MainLayout.SetMask(false);	
				break;
			default:
				break;
			}
		} else {
			try {
				// A non-null obj of another type throws ClassCastException here and takes the
				// 100902 path.
				DataCenter.Struct_RequestData RequestData = (DataCenter.Struct_RequestData) msg.obj;
				String[] Array_Parameter = RequestData.Parameter.split("%");
				
				// Scan replies bypass the gate so devices can be found before any connection
				// exists.
				if ((DataCenter.StartConnect && !DataCenter.LockControl && DataCenter.LockControlCounts==0)
						|| RequestData.CommandCode.equals("1001"))// Connection
				{
					DataCenter.LockControl = true;
					switch (RequestData.CommandCode) {
					case "1001"://掃描
						// Expects name%version%extended functions. Replies below RequirementVC are
						// not added, and an IP already in the list returns early without a
						// refresh, releasing LockControl as the end of the switch does.
						if (Array_Parameter.length == 3) {
							if (Integer.parseInt(Array_Parameter[1]) >= DataCenter.RequirementVC) {
								for (int i = 0; i < DataCenter.List_DeviceInfo.size(); i++) {
									if (DataCenter.List_DeviceInfo.get(i).TargetIP.equals(RequestData.Remote_IPAddress))									
									{
										DataCenter.LockControl = false;
										return;									
									}
								}
								DataCenter.DeviceInfo Item = new DataCenter.DeviceInfo();
								Item.TargetIP = RequestData.Remote_IPAddress;
								Item.DeviceName = Array_Parameter[0];
								Item.SupportExternFun = Array_Parameter[2];
								DataCenter.List_DeviceInfo.add(Item);								
							}
							Fragment_Paired.Refresh_DeviceList();
						}
						break;
					case "1002"://獲取效能模式資訊
						// A well-formed reply resets the monitor's miss counter on any page, even
						// one that then ignores it.
						if (Array_Parameter.length == 12) {
							DataCenter.MonitorCounts = 0;
							int Case = -1;
							switch(DataCenter.CurrentPageName)
							{
								case "Fragment_Paired":
									Case = 0;
									break;
								case "Fragment_MainOC":
									Case = 1;
									break;
							}
							switch(Case)
							{
								// On the paired list a reply confirms the connection. The LED
								// button shows only when the second character of
								// ConnectSupportExternFun is "1": "01" shows it, while "00" or a
								// one-character value hides it.
								case 0:																										
									if(DataCenter.ConnectSupportExternFun.length()>=2)
									{
										MainLayout.ImageButton_LED_Home.setVisibility(!(DataCenter.ConnectSupportExternFun.substring(1,2).equals("1"))?View.GONE:View.VISIBLE);
									}
									else
									{
										MainLayout.ImageButton_LED_Home.setVisibility(View.GONE);
									}
									DataCenter.FragmentTransfer( R.id.FrameLayout_Main,new Fragment_MainOC());									
									break;
								case 1:
									// Fields 0 to 11 fill the overclock page state in order; a
									// non-numeric value throws and leads to 100902.
									Fragment_MainOC.SupportMode = Integer.parseInt(Array_Parameter[0]);
									Fragment_MainOC.MB_SupportOC = Array_Parameter[1].equals("1"); // 是否支援MB超頻
									Fragment_MainOC.MB_OCGenieStatus = Array_Parameter[2].equals("1"); // OC Genie狀態
							
									Fragment_MainOC.Current_MB_Clock = Integer.parseInt(Array_Parameter[3]);
									Fragment_MainOC.Current_MB_Performance =Integer.parseInt(Array_Parameter[4]);
									
									Fragment_MainOC.Current_GPU_Clock =Integer.parseInt(Array_Parameter[5]);
									Fragment_MainOC.Current_GPU_Performance =Integer.parseInt(Array_Parameter[6]);
									
									MainLayout.GPUSnow =Integer.parseInt(Array_Parameter[7]);
									Fragment_MainOC.CurrentMode = Integer.parseInt(Array_Parameter[8]);
									Fragment_MainOC.CurrentFunctionMode = Integer.parseInt(Array_Parameter[9]);
									Fragment_MainOC.VRMode =Array_Parameter[10].equals("1");
									Fragment_MainOC.GPU_NotSupport = Integer.parseInt(Array_Parameter[11]);
									Fragment_MainOC.UpdateView();
									MainLayout.SetGPUSnow();									
									break;
							}
						}
						break;				
					
					case "1004":
						// On any other page, or with a field count other than 20, the reply is
						// ignored and MonitorCounts is not reset.
						if (DataCenter.CurrentPageName.equals("Fragment_LED") && Array_Parameter.length == 20) 
						{
							DataCenter.MonitorCounts = 0;
							
							// An identical repeated payload skips parsing and redraw; LastLEDStatus is
							// cleared on disconnect, so the first payload after it always redraws.
							if(!LastLEDStatus.equals(RequestData.Parameter))
							{				
								LastLEDStatus = RequestData.Parameter;
								
								MainLayout.GPUSnow = Integer.parseInt(Array_Parameter[0]);									
								Fragment_LED.AllSwitch = Array_Parameter[1].equals("T");// 特效開關
								Fragment_LED.DeviceName = Array_Parameter[2].split("\\|"); // Device
																		
								Fragment_LED.DeviceSelectIndex = Integer.parseInt(Array_Parameter[3]); // Device
																			
								Fragment_LED.ControlByMSI = Integer.parseInt(Array_Parameter[4]); // LED
																		
								Fragment_LED.LEDEffect =Array_Parameter[5].equals("T");// LED
																		
								Fragment_LED.Array_StylesStatus = Array_Parameter[6]; // Styles
																			
								Fragment_LED.StylesSelectIndex = Integer.parseInt(Array_Parameter[7]); // Styles
																				
								Fragment_LED.Array_MusicStylesStatus = Array_Parameter[8]; // MusicStyles
																					
								Fragment_LED.MusicStylesSelectIndex = Integer.parseInt(Array_Parameter[9]); // MusicStyles
																						
								// Only a four-character music status gives a value, 2 minus the
								// selected index: index 0 gives 2, index 1 gives 1; any other
								// length gives 0.
								Fragment_LED.MusicSwitch = (Fragment_LED.Array_MusicStylesStatus.length() == 4 ? (2 - Fragment_LED.MusicStylesSelectIndex) : 0);
																				
								Fragment_LED.Array_ExtendEffectStatus = Array_Parameter[10];
								Fragment_LED.ExtendEffectSelectIndex = Integer.parseInt(Array_Parameter[11]);
								Fragment_LED.ColorView = Array_Parameter[12]; // Color																			
								Fragment_LED.ColorRGB = Integer.parseInt(Array_Parameter[13]); // Color
								// Field 14 is "R:offset", so "40:0.5" gives CurrentCircleR 40 and
								// BrightnessOffset 0.5.
								Fragment_LED.CurrentCircleR = Integer.parseInt(Array_Parameter[14].split(":")[0]); // BrightnessR
																									
								Fragment_LED.BrightnessOffset = Float.parseFloat(Array_Parameter[14].split(":")[1]); // Brightness																												
								Fragment_LED.GridViewSelectIndex = Integer.parseInt(Array_Parameter[15]); // BrightnessIndex
						
								// Fields 16 to 19 are used only when the selected device is named
								// "DS300"; otherwise those settings are zeroed, and an index of -1
								// takes the zeroing branch without indexing.
								if(Fragment_LED.DeviceSelectIndex  > -1 && 
										Fragment_LED.DeviceName[Fragment_LED.DeviceSelectIndex].equals("DS300"))
								{
									Fragment_LED.LogoSwitch = Integer.parseInt(Array_Parameter[16]);
									Fragment_LED.DPISwitch = Integer.parseInt(Array_Parameter[17]);
									Fragment_LED.Intensity = Integer.parseInt(Array_Parameter[18]);
									Fragment_LED.LightingEffects = Integer.parseInt(Array_Parameter[19]);
								}
								else
								{
									Fragment_LED.LightingEffects = 0;
									Fragment_LED.Intensity = 0;
									Fragment_LED.DPISwitch = 0;
									Fragment_LED.LogoSwitch = 0;										
								}																											
								Fragment_LED.UpdateView();
								MainLayout.SetGPUSnow();
							}				
						} 
						break;
					case "9001":
						Log.d("Gaming App", "9001");
						DataCenter.Handler.sendEmptyMessage(100902);
						break;
					default:
						break;
					}
					// Released after every command, including unknown ones.
					DataCenter.LockControl = false;
				}
			} catch (Exception e) {
				// LockControl stays set on this path; the 100902 teardown that follows clears it.
				Log.d("Gaming App", e.getMessage());
				DataCenter.Handler.sendEmptyMessage(100902);
			}
		}
	}	
}
