/*
 * Shows the devices found by a scan as a selectable list and lets the user enter a password and
 * connect to the chosen one. The static ListView_DeviceList, listItemAdapter and SelectIndex are
 * shared with ListItemAdapter, which reads SelectIndex to highlight a row, and with
 * Refresh_DeviceList, which other code can call to redraw the list when DataCenter.List_DeviceInfo
 * changes. Choosing a row and typing a password each re-run the same test, so the Connect button
 * is enabled only when both are present. Connecting copies the chosen device's details and an MD5
 * of the password into DataCenter, sends a UDP request and shows the main mask.
 */
package com.telvevel.gamingapp;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class Fragment_Paired extends Fragment
{
	// 服务器选择设备
	static ListView ListView_DeviceList = null;
	/**
	 * Index of the chosen row in DataCenter.List_DeviceInfo, with -1 meaning none; it is reset to
	 * -1 on every rescan and every onCreateView so it never points into a list that was cleared.
	 */
	static int SelectIndex = -1;
	
	// 服务器连接码
	EditText EditText_DevicePassword = null;
	ImageView ImageButton_LookPW = null;
	
	// 連線
	Button Button_Connect = null;
	
	// 適配器
	static ListItemAdapter listItemAdapter = null;
	
	// 主介面框架
	View View_Paired = null;
	
	/***************************************************************************************************/
	/**
	 * 銷毀畫面時，釋放所有物件
	 */
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// The static references are cleared so the destroyed views are not held afterwards, unless
		// a newer pairing page, created before this one is destroyed, already holds them.
		// Refresh_DeviceList checks listItemAdapter for null and does nothing once this has run.
		if (ListView_DeviceList == View_Paired.findViewById(R.id.ListView_DeviceList))
		{
			ListView_DeviceList = null;
			listItemAdapter = null;
		}
		EditText_DevicePassword = null;
		ImageButton_LookPW = null;
		Button_Connect = null;
		View_Paired = null;
	}
	
	/***************************************************************************************************/
	/**
	 * 建立Fragment中的畫面，在此初始化所有的物件
	 */
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// MainLayout.Home and LED_Home compare this name to decide whether a page switch is
		// needed.
		DataCenter.CurrentPageName = "Fragment_Paired";
		View_Paired = inflater.inflate(R.layout.fragment_paired, container,false);
		
		// 设定全部字体
		((TextView) View_Paired.findViewById(R.id.TextView_Copyright)).setTextSize(TypedValue.COMPLEX_UNIT_SP, ((DataCenter.TextBaseSize/3)));
		((TextView) View_Paired.findViewById(R.id.TextView_Version)).setTextSize(TypedValue.COMPLEX_UNIT_SP, (DataCenter.TextBaseSize/4));
		((TextView) View_Paired.findViewById(R.id.TextView_PairedDevice_Title)).setTypeface(DataCenter.Font_Roboto);
		((TextView) View_Paired.findViewById(R.id.TextView_PairedDevice_Title)).setTextSize((DataCenter.TextBaseSize/3));
		((TextView) View_Paired.findViewById(R.id.TextView_Password_Title)).setTypeface(DataCenter.Font_Roboto);
		((TextView) View_Paired.findViewById(R.id.TextView_Password_Title)).setTextSize((DataCenter.TextBaseSize/3));
		// Kept as a field because SetConnectButton changes it from the listeners below.
		Button_Connect = View_Paired.findViewById(R.id.Button_Connect);
		Button_Connect.setTypeface(DataCenter.Font_Roboto);
		((Button) View_Paired.findViewById(R.id.Button_Exit)).setTypeface(DataCenter.Font_Roboto);
		((Button) View_Paired.findViewById(R.id.Button_Exit)).setTextSize((DataCenter.TextBaseSize/3));
		
		// 掃描區域
		ListView_DeviceList = View_Paired.findViewById(R.id.ListView_DeviceList);
		// The adapter reads DataCenter.List_DeviceInfo directly, so clearing that list and calling
		// notifyDataSetChanged is enough to empty the view.
		listItemAdapter = new ListItemAdapter(getActivity());
		ListView_DeviceList.setAdapter(listItemAdapter);
		
		// 密碼碼
		EditText_DevicePassword = View_Paired.findViewById(R.id.EditText_DevicePassword);
		EditText_DevicePassword.setTextSize((DataCenter.TextBaseSize/3));
		ImageButton_LookPW = View_Paired.findViewById(R.id.ImageButton_LookPW);
		
		//=============================================================================//
		
		// ListView點下事件
		ListView_DeviceList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The index is stored before notifying so getView redraws the highlight on the new
				// row.
				SelectIndex = position;
				if (listItemAdapter!=null)
				{
					listItemAdapter.notifyDataSetChanged();
				}
				
				// Same rule as afterTextChanged below: picking a row after typing and typing after
				// picking a row both end with the button enabled.
				if (SelectIndex>-1 && EditText_DevicePassword.getText().length()>0)
				{
					SetConnectButton(true);
				}
				else
				{
					SetConnectButton(false);
				}
			}
		});
		
		// 觸發重新掃描
		View_Paired.findViewById(R.id.ImageButton_DeviceScan).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The selection is dropped before the list is cleared, since the old index would
				// no longer match any entry; the adapter is notified before Scan so the empty list
				// shows while scanning.
				SelectIndex = -1;
				SetConnectButton(false);
				Class_MSI_API.CheckWifiConnected();
				DataCenter.List_DeviceInfo.clear();
				listItemAdapter.notifyDataSetChanged();
				Class_Device.Scan();
			}
		});
		
		// 預設隱藏輸入的密碼碼
		EditText_DevicePassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		EditText_DevicePassword.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
			/*************************************************************************************************************************/
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			/*************************************************************************************************************************/
			@Override
			public void afterTextChanged(Editable s)
			{
				// An empty field disables Connect even when a row is chosen.
				if (SelectIndex>-1 && !s.toString().isEmpty())
				{
					SetConnectButton(true);
				}
				else
				{
					SetConnectButton(false);
				}
			}
		});
		
		// 設定密碼碼　可否看見
		ImageButton_LookPW.setOnClickListener(new View.OnClickListener()
		{
			// 當按下這個按鈕時，切換密碼碼的顯示與隱藏
			@Override
			public void onClick(View v)
			{
				// The button's selected state records that the password is currently shown in
				// plain text.
				if (v.isSelected())
				{
					v.setSelected(false);
					EditText_DevicePassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				else
				{
					v.setSelected(true);
					EditText_DevicePassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
			}
		});

		// 离开按钮
		View_Paired.findViewById(R.id.Button_Exit).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Class_MSI_API.CloseAPP();
			}
		});

		// 连接按钮
		((Button) View_Paired.findViewById(R.id.Button_Connect)).setTextSize((DataCenter.TextBaseSize/3));
		View_Paired.findViewById(R.id.Button_Connect).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Nothing happens when Wi-Fi is not connected or no row is chosen; the click is
				// silently ignored.
				if (Class_MSI_API.CheckWifiConnected())
				{
					// 代表已連接上無線網路
					if (SelectIndex > -1)
					{
						// 如果點到正確的項目,把該IP存到連線的IP
						DataCenter.ConnectDeviceIP = DataCenter.List_DeviceInfo.get(SelectIndex).TargetIP;
						
						// 把裝置名稱存入字串
						DataCenter.ConnectDeviceName = DataCenter.List_DeviceInfo.get(SelectIndex).DeviceName;
						
						// 把是否支援額外資料存入字串
						DataCenter.ConnectSupportExternFun = DataCenter.List_DeviceInfo.get(SelectIndex).SupportExternFun;
						
						// 把密碼轉成MD5
						DataCenter.TargetPW = Class_MSI_API.GetMD5(EditText_DevicePassword.getText().toString());

						
						// 觸發連線
						DataCenter.StartConnect = true;

						// 現在的狀態可以控制
						DataCenter.LockControl = false;
						
						// 重置監測次數
						DataCenter.MonitorCounts = 0;

						// 送出連線要求
						Class_UDP_Client.SendData("1002", "");
						
						// 鎖定介面
						MainLayout.SetMask(true);

					}
				}

			}
		});

		// The pop-up menu is hidden on this page and the Home entry is marked as current.
		MainLayout.ImageButton_PopMenu.setVisibility(View.GONE);
		MainLayout.RelativeLayout_PopMenu_TouchZone.setVisibility(View.INVISIBLE);

		MainLayout.ImageButton_PopMenu_Home.setSelected(true);
		MainLayout.ImageButton_LED_Home.setSelected(false);
		
		// Previous connection data and the old device list are cleared before a new scan starts,
		// so rows from an earlier visit never reappear.
		SelectIndex = -1;
		
		// 一開始清除缓存資料
		DataCenter.ClearConnectInfo();
		
		// 清空服务器列表
		DataCenter.List_DeviceInfo.clear();
		
		Class_MSI_API.CheckWifiConnected();
		
		Class_Device.Scan();
		
		return View_Paired;
	}
	
	/***************************************************************************************************/
	/**
	 * 是否可以連線
	 * @param ButtonStatus
	 */
	
	private void SetConnectButton(boolean ButtonStatus)
	{
		// Disabling also greys the text, so the button looks inactive as well as ignoring taps.
		if (ButtonStatus)
		{
			Button_Connect.setEnabled(true);
			Button_Connect.setTextColor(Color.WHITE);
		}
		else
		{
			Button_Connect.setEnabled(false);
			Button_Connect.setTextColor(Color.parseColor("#3F3F3F"));
		}
	}
	/************************************************************************************************************************************************************/
	public static void Refresh_DeviceList()
	{
		// Static so it can be called without a reference to the fragment; it does nothing before
		// the first onCreateView or after onDestroyView has cleared the adapter. The list is
		// disabled while the data is refreshed and enabled again afterwards.
		if (listItemAdapter != null)
		{
			ListView_DeviceList.setEnabled(false);
			listItemAdapter.notifyDataSetChanged();
			ListView_DeviceList.setEnabled(true);
		}
	}
	
}
