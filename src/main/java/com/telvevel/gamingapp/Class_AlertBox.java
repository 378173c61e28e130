/*
 * Shows modal messages on DataCenter.MainContext through one shared dialog that has zero, one or
 * two buttons. Each overload first dismisses any dialog still showing, so at most one is on screen
 * at a time. A button press sends that button's code as an empty message to DataCenter.Handler,
 * which then acts on the user's choice. When MainContext is null, nothing is shown.
 */
package com.telvevel.gamingapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

class Class_AlertBox{
	/**
	 * The button listeners read these codes at click time, not when the dialog is built. They
	 * still match the visible dialog because an older dialog is dismissed before these fields are
	 * overwritten.
	 */
	private static int MessageID_1 = 0;
	private static int MessageID_2 = 0;
	private static AlertDialog.Builder AlertDialog_Builder  = null;
	private static AlertDialog _AlertDialog = null;
	
	/**
	 * Plain message with no buttons; cancelable is left at the builder default, so back or an
	 * outside touch closes it.
	 */
	static void ShowMessage(String Content)
	{
		if(DataCenter.MainContext != null)
		{
			if(_AlertDialog != null && _AlertDialog.isShowing())
				_AlertDialog.dismiss();
			
			AlertDialog_Builder = new AlertDialog.Builder(DataCenter.MainContext);
			AlertDialog_Builder.setMessage(Content);
			_AlertDialog = AlertDialog_Builder.create();
			_AlertDialog.show();	
		}
	}
	
	static void ShowMessage(String Content,String Button_Text, final int In_MessageID)
	{
		if(DataCenter.MainContext != null)
		{
			if(_AlertDialog != null && _AlertDialog.isShowing())
				_AlertDialog.dismiss();
			
			MessageID_1 = In_MessageID;
			
			AlertDialog_Builder = new AlertDialog.Builder(DataCenter.MainContext);
			AlertDialog_Builder.setMessage(Content)
				   .setCancelable(false)
				   .setNegativeButton(Button_Text, new DialogInterface.OnClickListener() 
				   {
		               public void onClick(DialogInterface dialog, int id) 
		               {
		            	   DataCenter.Handler.sendEmptyMessage(MessageID_1);
		               }
		           });
			
			_AlertDialog = AlertDialog_Builder.create();
			_AlertDialog.show();
			// getButton returns a view only after show(), which is why the colouring comes after
			// it.
			_AlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#ED1C24"));
		}
	} 
	
	//example: ShowMessage("T_Save",LEFT_TEXT_ID, LeftMessageID, RIGHT_TEXT_ID, RightMessageID);
	static void ShowMessage(String Content, String Button_LeftText, final int In_MessageID_1, String Button_RightText,final int In_MessageID_2)
	{
		if (DataCenter.MainContext != null) 
		{
			// The "left" text goes on the negative button and the "right" text on the positive
			// one; both get the same colour and size.
			if (_AlertDialog != null && _AlertDialog.isShowing())
				_AlertDialog.dismiss();
			
			MessageID_1 = In_MessageID_1;
			MessageID_2 = In_MessageID_2;
			
			AlertDialog_Builder = new AlertDialog.Builder(DataCenter.MainContext);
			AlertDialog_Builder
					.setMessage(Content)
					.setCancelable(false)
					.setPositiveButton(Button_RightText,new DialogInterface.OnClickListener() 
					{
								public void onClick(DialogInterface dialog,int id) 
								{
									DataCenter.Handler.sendEmptyMessage(MessageID_2);
								}
							})
					.setNegativeButton(Button_LeftText, 
							new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int id) 
						{
							DataCenter.Handler.sendEmptyMessage(MessageID_1);
						}
					});

			_AlertDialog = AlertDialog_Builder.create();
			_AlertDialog.show();
			TextView messageText = _AlertDialog.findViewById(android.R.id.message);
			// 16 × density pixels equals 16 dp, so a density of 2.0 gives 32 px.
			messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * Class_MSI_API.Density());

			_AlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#ED1C24"));
			_AlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#ED1C24"));

			_AlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * Class_MSI_API.Density());
			_AlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * Class_MSI_API.Density());
		}
	} 
}
