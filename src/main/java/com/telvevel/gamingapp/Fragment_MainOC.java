/*
 * Shows a page with main-board and GPU clock readouts, three mode buttons (OC, Gaming, Silent) and
 * two switches, and turns clicks on them into message codes. onCreateView inflates the layout and
 * caches its views in static fields. Each click handler sets DataCenter.LockControl and then
 * either sends a code to DataCenter.Handler or opens a Class_AlertBox dialog that carries the
 * code. The static UpdateView reads static state set elsewhere (support and function modes,
 * current mode, clocks, performance, VRMode) and redraws the page. UpdateView dereferences the
 * cached views, so it may run only after onCreateView and before onDestroyView clears them.
 */
package com.telvevel.gamingapp;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Every field is static, so all instances and every caller of UpdateView share one copy, and a
 * second onCreateView overwrites the views cached by the first.
 */
public class Fragment_MainOC extends Fragment {
	
	/**
	 * Each cached view is set in onCreateView and set back to null in onDestroyView.
	 */
	static TextView						 TextView_MB_Clock = null;
	static TextView						 TextView_MB_MHZ = null;
	static TextView						 TextView_GPU_Clock = null;
	static TextView						 TextView_GPU_MHZ = null;
	
	static ImageButton					 ImageButton_Mode_OC = null;
	static ImageButton					 ImageButton_Mode_Gaming = null;
	static ImageButton					 ImageButton_Mode_Silent = null;
	
	static ImageButton					 ImageButton_MB_Switch = null;
	static ImageButton					 ImageButton_GPU_Switch = null;
	
	static ImageView					 ImageView_MB_Performance = null;
	static ImageView					 ImageView_GPU_Performance = null;
	
	/** SupportMode
		0 = NULL
		1 = MB switch only
		2 = GPU switch only
		3 = MB and GPU switch */
	static int							 SupportMode = 0;
	/**
	 * These two flags decide whether a handler sends its code at once or first asks for
	 * confirmation in a reboot dialog.
	 */
	static boolean 						 MB_SupportOC = false;
	static boolean 						 MB_OCGenieStatus = false;
	
	
	/**
	 * The clocks are shown as plain numbers, and the performance values are turned into an image
	 * index in UpdateView.
	 */
	static int							 Current_MB_Clock = 0;
	static int							 Current_GPU_Clock = 0;
	static int							 Current_MB_Performance = 0;
	static int							 Current_GPU_Performance = 0;
	
	/**
	 * Values are 1 = OC, 2 = Gaming, 3 = Silent, and each mode button ignores clicks while its own
	 * mode is current.
	 */
	static int							 CurrentMode = 0;
	
	/** FunctionMode
		0 = NULL
		1 = Switch UP
		2 = Switch dGPU
		3 = Switch dGPU & UP */
	static int							 CurrentFunctionMode = 0;
	static boolean						 VRMode = false;
	/**
	 * Holds a mode number: the GPU switch handler compares it with CurrentMode, and the Gaming and
	 * Silent handlers compare it with 2 and 3.
	 */
	static int							 GPU_NotSupport = 0;
	
	static View							 View_MainOC = null;
	
	@Override
	public void onDestroyView ()
	{
		super.onDestroyView();
		// Once these are null, a call to UpdateView throws NullPointerException until onCreateView
		// runs again.
		View_MainOC = null;
		TextView_GPU_MHZ = null;
		TextView_GPU_Clock = null;
		TextView_MB_MHZ = null;
		TextView_MB_Clock = null;
		
		ImageButton_Mode_Silent = null;
		ImageButton_Mode_Gaming = null;
		ImageButton_Mode_OC = null;
		
		ImageButton_GPU_Switch = null;
		ImageButton_MB_Switch = null;
		
		ImageView_GPU_Performance = null;
		ImageView_MB_Performance = null;
	}
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		View_MainOC = inflater.inflate(R.layout.fragment_mainoc, container, false);
		
		ImageButton_MB_Switch = View_MainOC.findViewById(R.id.ImageButton_MB_Switch);
		ImageButton_GPU_Switch = View_MainOC.findViewById(R.id.ImageButton_GPU_Switch);
		ImageView_MB_Performance = View_MainOC.findViewById(R.id.ImageView_MB_Performance);
		ImageView_GPU_Performance = View_MainOC.findViewById(R.id.ImageView_GPU_Performance);
		
		TextView_MB_Clock = View_MainOC.findViewById(R.id.TextView_MB_Clock);
		// Clock digits use TextBaseSize / 1.66 and unit labels half that; for example, a base of
		// 33.2 gives sizes 20 and 10.
		TextView_MB_Clock.setTypeface(DataCenter.Font_DinPro);
		TextView_MB_Clock.setTextSize(DataCenter.TextBaseSize / 1.66f);
		TextView_MB_MHZ = View_MainOC.findViewById(R.id.TextView_MB_MHZ);
		TextView_MB_MHZ.setTypeface(DataCenter.Font_Roboto);
		TextView_MB_MHZ.setTextSize(DataCenter.TextBaseSize / 3.32f);
		TextView_GPU_Clock = View_MainOC.findViewById(R.id.TextView_GPU_Clock);
		TextView_GPU_Clock.setTypeface(DataCenter.Font_DinPro);
		TextView_GPU_Clock.setTextSize(DataCenter.TextBaseSize / 1.66f);
		TextView_GPU_MHZ = View_MainOC.findViewById(R.id.TextView_GPU_MHZ);
		TextView_GPU_MHZ.setTypeface(DataCenter.Font_Roboto);
		TextView_GPU_MHZ.setTextSize(DataCenter.TextBaseSize / 3.32f);
		
		ImageButton_Mode_OC = View_MainOC.findViewById(R.id.ImageButton_Mode_OC);
		ImageButton_Mode_Gaming = View_MainOC.findViewById(R.id.ImageButton_Mode_Gaming);
		ImageButton_Mode_Silent = View_MainOC.findViewById(R.id.ImageButton_Mode_Silent);
		
		// Change Device
		View_MainOC.findViewById (R.id.ImageButton_ChangeDevice).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v)
			{
				// The number after each button label is the code tied to that button; Back gets 0
				// and Change Device gets 100901.
				Class_AlertBox.ShowMessage (getString(R.string.T_PairedDevice) + "\r\n     " + DataCenter.ConnectDeviceName + "\r\n", getString(R.string.T_Back), 0, getString(R.string.T_ChangeDevice), 100901);
			}
		});
		
		// Switch MB Press
		ImageButton_MB_Switch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The MB switch only reacts in function modes 2 and 3. LockControl is set only
				// inside this branch, as in the other handlers, so a click that does nothing
				// leaves the polling running.
				if (CurrentFunctionMode == 2 || CurrentFunctionMode == 3)
				{
					DataCenter.LockControl = true;
					// Want to Switch
					v.setSelected(!v.isSelected());
					// In OC mode with function mode 2, support plus status sends 100311 directly,
					// support without status asks first, and no support shows a notice. Outside OC
					// mode the status test is reversed: a true status asks and a false one sends.
					if (CurrentMode == 1)
					{
						if (CurrentFunctionMode == 2)
						{
							// OC Mode
							if (MB_SupportOC)
							{
								if (MB_OCGenieStatus)
								{
									DataCenter.Handler.sendEmptyMessage(100311);
								}
								else
								{
									Class_AlertBox.ShowMessage(getString(R.string.T_Main_FNNeedReboot), getString(R.string.T_OK), 100311, getString(R.string.T_Cancel), 0);
								}
							}
							else
							{
								Class_AlertBox.ShowMessage(getString(R.string.T_Main_FNOnlyGPU), getString(R.string.T_OK), 0);
							}
						}
						else if (CurrentFunctionMode == 3)
						{
							// Press Switch MB
							DataCenter.Handler.sendEmptyMessage(100311);
						}
					}
					else
					{
						// Need Reboot For Switch MB
						if (MB_OCGenieStatus)
						{
							Class_AlertBox.ShowMessage(getString(R.string.T_Main_FNNeedReboot), getString(R.string.T_OK), 100311, getString(R.string.T_Cancel), 0);
						}
						else
						{
							DataCenter.Handler.sendEmptyMessage(100311);
						}
					}
				}
			}
		});
		
		// Switch GPU Press
		ImageButton_GPU_Switch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentFunctionMode == 1 || CurrentFunctionMode == 3)
				{
					DataCenter.LockControl = true;
					// For example, CurrentMode 2 with GPU_NotSupport 2 gives the CPU-only notice;
					// the selection flips only when 100312 is actually sent.
					if (CurrentMode == GPU_NotSupport)
					{
						// GPU does not support the current mode
						Class_AlertBox.ShowMessage(getString(R.string.T_Main_FNOnlyCPU), getString(R.string.T_OK), 0);
					}
					else
					{
						v.setSelected (!v.isSelected());
						DataCenter.Handler.sendEmptyMessage(100312);
					}
				}
			}
		});
		
		// OC Public Mode
		ImageButton_Mode_OC.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentMode != 1)
				{
					// This runs before the function-mode checks, so with CurrentFunctionMode 0 the
					// flag is set and nothing else happens; the Gaming and Silent handlers behave
					// the same way.
					DataCenter.LockControl = true;
					if (CurrentFunctionMode == 1)
					{
						// VGA Preemption Need Reboot
						if (MB_SupportOC)
						{
							Class_AlertBox.ShowMessage(getString(R.string.T_Main_FNNeedReboot), getString(R.string.T_OK), 100321, getString(R.string.T_Cancel), 0);
						}
						else
						{
							Class_AlertBox.ShowMessage(getString(R.string.T_Main_FNNotSupport), getString(R.string.T_OK), 0);
						}
					}
					else if(CurrentFunctionMode == 2)
					{
						DataCenter.Handler.sendEmptyMessage(100321);
					}
					else if(CurrentFunctionMode == 3)
					{
						if (MB_SupportOC)
						{
							if (MB_OCGenieStatus)
							{
								DataCenter.Handler.sendEmptyMessage(100321);
							}
							else
							{
								Class_AlertBox.ShowMessage(getString(R.string.T_Main_FNNeedReboot), getString(R.string.T_OK), 100321, getString(R.string.T_Cancel), 0);
							}
						}
						else
						{
							// Unlike the other notices, this one carries 100321 on its OK button,
							// so confirming it still requests OC mode.
							Class_AlertBox.ShowMessage(getString(R.string.T_Main_FNOnlyGPU), getString(R.string.T_OK), 100321);
						}						
					}
				}
			}
		});
		
		// Gaming Mode
		ImageButton_Mode_Gaming.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentMode != 2)
				{
					DataCenter.LockControl = true;
					// change to Gaming Mode
					if (CurrentFunctionMode == 1 || CurrentFunctionMode == 3)
					{
						// When leaving OC mode, a reboot dialog appears only if the board supports
						// OC and its status is true; otherwise 100322 is sent at once.
						if (CurrentMode == 1)
						{
							// MB OC Mode
							if (MB_SupportOC && MB_OCGenieStatus)
							{
								Class_AlertBox.ShowMessage(getString(R.string.T_Main_FNNeedReboot), getString(R.string.T_OK), 100322, getString(R.string.T_Cancel), 0);
							}
							else
							{
								DataCenter.Handler.sendEmptyMessage(100322);
							}
						}
						else
						{
							if (CurrentFunctionMode == 3)
							{
								// The GPU can not support Gaming Mode
								if (GPU_NotSupport == 2)
								{
									Class_AlertBox.ShowMessage(getString(R.string.T_Main_FNOnlyCPU), getString(R.string.T_OK), 0);
								}
							}
							// This send runs after the warning too, so with function mode 3 and
							// GPU_NotSupport 2 the user sees the notice and 100322 still goes out.
							DataCenter.Handler.sendEmptyMessage(100322);						
						}
					}
					else if (CurrentFunctionMode == 2)
					{
						// In function mode 2 the warning replaces the send, because only the GPU
						// side is switchable here.
						if (GPU_NotSupport == 2)
						{
							// The GPU can not support Gaming Mode
							Class_AlertBox.ShowMessage(getString(R.string.T_Main_FNOnlyCPU), getString(R.string.T_OK), 0);
						}
						else
						{
							DataCenter.Handler.sendEmptyMessage(100322);
						}
					}
				}
			}
		});
		
		// Silent Mode
		ImageButton_Mode_Silent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentMode != 3)
				{
					DataCenter.LockControl = true;
					if (CurrentFunctionMode == 1 || CurrentFunctionMode == 3)
					{
						if (CurrentMode == 1)
						{
							// OC mode
							if (MB_SupportOC && MB_OCGenieStatus)
							{
								Class_AlertBox.ShowMessage(getString(R.string.T_Main_FNNeedReboot), getString(R.string.T_OK), 100323, getString(R.string.T_Cancel), 0);
							}
							else
							{
								DataCenter.Handler.sendEmptyMessage(100323);
							}
							
						}
						else
						{
							// As in the Gaming handler: function mode 3 warns and the board still
							// switches; function mode 1 sends without the warning.
							if (CurrentFunctionMode == 3 && GPU_NotSupport == 3)
							{
								Class_AlertBox.ShowMessage(getString(R.string.T_Main_FNOnlyCPU), getString(R.string.T_OK), 0);
							}
							DataCenter.Handler.sendEmptyMessage(100323);
						}
					}
					else if (CurrentFunctionMode == 2)
					{
						if (GPU_NotSupport == 3)
						{
							// show Warning dialog
							Class_AlertBox.ShowMessage(getString(R.string.T_Main_FNOnlyCPU), getString(R.string.T_OK), 0);
						}
						else
						{
							DataCenter.Handler.sendEmptyMessage(100323);
						}
					}
				}
			}
		});
		
		// The pop menu and its touch zone are shown whenever this page is created.
		MainLayout.ImageButton_PopMenu.setVisibility(View.VISIBLE);
		MainLayout.RelativeLayout_PopMenu_TouchZone.setVisibility(View.VISIBLE);
		
		// Records in DataCenter which page is currently shown.
		DataCenter.CurrentPageName = "Fragment_MainOC";
		return View_MainOC;
	}
	
	/**
	 * Redraws every control from the static state fields without reading any input.
	 */
	public static void UpdateView ()
	{
		// With one supported switch, only its row is shown, and that switch is selected and
		// disabled; SupportMode 0 leaves both rows as inflated.
		if (SupportMode == 1)
		{
			// Only UP
			View_MainOC.findViewById(R.id.LinearLayout_MB_Switch).setVisibility(View.VISIBLE);
			View_MainOC.findViewById(R.id.LinearLayout_GPU_Switch).setVisibility(View.GONE);
			ImageButton_MB_Switch.setEnabled(false);
			ImageButton_MB_Switch.setSelected(true);
		}
		else if(SupportMode == 2)
		{
			View_MainOC.findViewById(R.id.LinearLayout_MB_Switch).setVisibility(View.GONE);
			View_MainOC.findViewById(R.id.LinearLayout_GPU_Switch).setVisibility(View.VISIBLE);
			ImageButton_GPU_Switch.setEnabled(false);
			ImageButton_GPU_Switch.setSelected(true);
		}
		else if (SupportMode == 3)
		{
			View_MainOC.findViewById(R.id.LinearLayout_MB_Switch).setVisibility(View.VISIBLE);
			View_MainOC.findViewById(R.id.LinearLayout_GPU_Switch).setVisibility(View.VISIBLE);
			// Function mode 1 selects only the MB switch, 2 only the GPU switch and 3 both; any
			// other value keeps the current selection.
			if (CurrentFunctionMode == 1)
			{
				ImageButton_MB_Switch.setSelected (true);
				ImageButton_GPU_Switch.setSelected (false);
			}
			else if (CurrentFunctionMode == 2)
			{
				ImageButton_MB_Switch.setSelected (false);
				ImageButton_GPU_Switch.setSelected (true);
			}
			else if(CurrentFunctionMode == 3)
			{
				ImageButton_MB_Switch.setSelected (true);
				ImageButton_GPU_Switch.setSelected (true);
			}
		}
		
		((TextView)View_MainOC.findViewById(R.id.TextView_MB_Clock)).setText(String.valueOf(Current_MB_Clock));
		// The image index is the value divided by 8 with integer division, capped at 11: 50 gives
		// "mainoc_clock6" and 100 gives "mainoc_clock11". A value of 0 keeps the previous image.
		if (Current_MB_Performance != 0)
		{
			if (Current_MB_Performance / 8 > 11)
			{
				ImageView_MB_Performance.setImageBitmap(Class_MSI_API.ParseImage ("mainoc_clock11"));
			}
			else
			{
				ImageView_MB_Performance.setImageBitmap(Class_MSI_API.ParseImage ("mainoc_clock" + Current_MB_Performance / 8));
			}
		}
		((TextView)View_MainOC.findViewById(R.id.TextView_GPU_Clock)).setText(String.valueOf(Current_GPU_Clock));
		if (Current_GPU_Performance != 0)
		{
			if (Current_GPU_Performance / 8 > 11)
			{
				ImageView_GPU_Performance.setImageBitmap(Class_MSI_API.ParseImage ("mainoc_clock11"));
			}
			else
			{
				ImageView_GPU_Performance.setImageBitmap(Class_MSI_API.ParseImage ("mainoc_clock" + Current_GPU_Performance / 8));
			}
		}
		
		/** CurrentMode
			1 = OC
			2 = Gaming
			3 = Silent */
		if (CurrentMode == 1)
		{
			ImageButton_Mode_OC.setSelected(true);
			ImageButton_Mode_Gaming.setSelected(false);
			ImageButton_Mode_Silent.setSelected(false);
		}
		else if (CurrentMode == 2)
		{
			ImageButton_Mode_OC.setSelected(false);
			ImageButton_Mode_Gaming.setSelected(true);
			ImageButton_Mode_Silent.setSelected(false);
		}
		else if (CurrentMode == 3)
		{
			ImageButton_Mode_OC.setSelected(false);
			ImageButton_Mode_Gaming.setSelected(false);
			ImageButton_Mode_Silent.setSelected(true);
		}
		
		// VR Mode; a single supported switch stays disabled as set above.
		ImageButton_MB_Switch.setEnabled(!VRMode && SupportMode != 1);
		ImageButton_GPU_Switch.setEnabled(!VRMode && SupportMode != 2);
		TextView_MB_Clock.setEnabled(!VRMode);
		TextView_MB_MHZ.setEnabled(!VRMode);
		TextView_GPU_Clock.setEnabled(!VRMode);
		TextView_GPU_MHZ.setEnabled(!VRMode);
		ImageView_MB_Performance.setEnabled(!VRMode);
		ImageView_GPU_Performance.setEnabled(!VRMode);
		ImageButton_Mode_OC.setEnabled(!VRMode);
		ImageButton_Mode_Gaming.setEnabled(!VRMode);
		// The Gaming button is selected after the mode block runs, so in VR mode with CurrentMode
		// 1 both OC and Gaming show as selected.
		if (VRMode)
			ImageButton_Mode_Gaming.setSelected(true);
		ImageButton_Mode_Silent.setEnabled(!VRMode);
		// The snow button is only ever disabled here; leaving VR mode does not enable it again in
		// this method.
		if (VRMode)
			MainLayout.ImageButton_MainOC_Snow.setEnabled(!VRMode);
		// Runs at the end of every update, whatever the state.
		MainLayout.SetMask(false);
	}
}
