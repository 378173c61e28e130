/*
 * Supplies the device list rows for Fragment_Paired straight from the shared
 * DataCenter.List_DeviceInfo, so the count and contents always follow that list. Each row shows
 * the device name and IP, and the row whose position equals Fragment_Paired.SelectIndex gets the
 * selected background.
 */
package com.telvevel.gamingapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class ListItemAdapter extends BaseAdapter
{
	/************************************************************************************************************************************************************/
	private LayoutInflater layoutInflater;
	
	/************************************************************************************************************************************************************/
	public ListItemAdapter(Context context)
	{
		this.layoutInflater =  LayoutInflater.from(context);
	}
	
	/************************************************************************************************************************************************************/
	@Override
	public int getCount() 
	{
		// No copy is kept; changes to the shared list show up after the next notifyDataSetChanged.
		return DataCenter.List_DeviceInfo.size();
	}
	
	/************************************************************************************************************************************************************/
	@Override
	public DataCenter.DeviceInfo getItem(int position) 
	{
		return DataCenter.List_DeviceInfo.get(position);
	}
	
	/************************************************************************************************************************************************************/
	@Override
	public long getItemId(int position) 
	{
		// Every row reports id 0, so callers cannot tell rows apart by id and must use the
		// position.
		return 0;
	}
	
	/************************************************************************************************************************************************************/
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// A fresh row is inflated on every call and the recycled view is not reused, so no
		// background or text from another position can carry over.
		convertView = layoutInflater.inflate(R.layout.devicelist_content, null);
		
		// 更新選擇後的背景
		if (position == Fragment_Paired.SelectIndex)
		{
			convertView.findViewById(R.id.RelativeLayout_SelectBackground).setBackgroundResource(R.drawable.paired_listview_selected);
		}
		else
		{
			convertView.findViewById(R.id.RelativeLayout_SelectBackground).setBackgroundResource(R.drawable.paired_listview_default);
		}
		
		((TextView)convertView.findViewById(R.id.TextView_Content_DeviceName)).setText(DataCenter.List_DeviceInfo.get(position).DeviceName);
		((TextView)convertView.findViewById(R.id.TextView_Content_DeviceName)).setTextSize((DataCenter.TextBaseSize/2.5f));
		
		((TextView)convertView.findViewById(R.id.TextView_Content_IP)).setText(DataCenter.List_DeviceInfo.get(position).TargetIP);
		((TextView)convertView.findViewById(R.id.TextView_Content_IP)).setTextSize((DataCenter.TextBaseSize/4f));
		
		return convertView;
	}
	
}
