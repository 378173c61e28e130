/*
 * Shows a dialog that lists the devices named in Fragment_LED.DeviceName, one row per device with
 * an icon and a label, and highlights the row at Fragment_LED.DeviceSelectIndex. onCreate builds
 * the rows in code, separated by grey divider views. One shared touch listener tracks the press on
 * a row and, on release inside it, stores the chosen index, sends command 1005 with "03" plus the
 * index and closes the dialog. Row i sits at container child 2*i because every row but the last is
 * followed by a divider.
 */
package com.telvevel.gamingapp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Dialog_ControlDevice  extends Dialog
{
    /**
     * Set by ACTION_DOWN inside a row and cleared when the finger leaves it; a drag out and back
     * in leaves it false, so the release then selects nothing.
     */
    private boolean IsPressed = false;
    /**
     * Holds the measured size of row 0, which the touch listener uses as the bounds for every row.
     */
    private int LimitWidth = 0;
    private int LimitHeight = 0;

    private LinearLayout LinearLayout_ControlDevice = null;

    private LinearLayout[] LinearLayout_Device = null;
    private ImageView[] ImageView_Device = null;
    private TextView[] TextView_Device = null;
    private View[] Divider_Device = null;
    /**
     * Pixel sizes scaled from 10 and 2 density units in onCreate; at density 2.0 they are 20 and 4
     * pixels.
     */
    private int Offset = 0;
    private int Divider_Offset = 0;

    public Dialog_ControlDevice(Context context)
    {
        super(context);
    }

    @Override
    public void dismiss()
    {
        // The dialog is closed first and the row views are released afterwards; any exception
        // while clearing is ignored.
        super.dismiss();

        try
        {
            for (int i = 0; i < LinearLayout_Device.length; i++)
            {
                LinearLayout_Device[i] = null;
                ImageView_Device[i] = null;
                TextView_Device[i] = null;
                // Divider_Device holds one entry fewer than the rows, so the last index has no
                // divider to clear.
                if(i < LinearLayout_Device.length - 1)
                {
                    Divider_Device[i] = null;
                }
            }

            LinearLayout_ControlDevice = null;
        }
        catch (Exception e)
        {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.led_controldevice_content);

        Offset = (int)(10 * Class_MSI_API.Density());
        Divider_Offset = (int)(2 * Class_MSI_API.Density());

        LinearLayout_ControlDevice = findViewById(R.id.LinearLayout_ControlDevice);

        // ControlDeviceCounts must be at least 1, because the divider array is one entry shorter
        // and row 0 is measured below.
        LinearLayout_Device = new LinearLayout[Fragment_LED.ControlDeviceCounts];
        ImageView_Device = new ImageView[Fragment_LED.ControlDeviceCounts];
        TextView_Device = new TextView[Fragment_LED.ControlDeviceCounts];
        Divider_Device = new View[Fragment_LED.ControlDeviceCounts - 1];

        LinearLayout.LayoutParams LayoutParams_LinearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutParams_LinearLayout.setMargins(Divider_Offset, Divider_Offset, Divider_Offset, Divider_Offset);

        // With the row's weight sum of 1.0, the icon takes a fifth of the width and the label
        // takes the rest, less its left margin.
        LinearLayout.LayoutParams LayoutParams_ImageView = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.2f);
        LinearLayout.LayoutParams LayoutParams_TextView_Main = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.8f);
        LayoutParams_TextView_Main.setMargins(Offset, 0, 0, 0);
        LinearLayout.LayoutParams LayoutParams_Divider = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Divider_Offset);
        LayoutParams_Divider.setMargins(Offset, 0, Offset, 0);

        for (int i = 0; i < Fragment_LED.ControlDeviceCounts; i++)
        {
            LinearLayout_Device[i] = new LinearLayout(DataCenter.MainContext);
            LinearLayout_Device[i].setLayoutParams(LayoutParams_LinearLayout);
            LinearLayout_Device[i].setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout_Device[i].setPadding(Offset, Offset, Offset, Offset);
            LinearLayout_Device[i].setWeightSum(1.0f);

            //Set ImageView
            ImageView_Device[i] = new ImageView(DataCenter.MainContext);
            ImageView_Device[i].setLayoutParams(LayoutParams_ImageView);
            ImageView_Device[i].setAdjustViewBounds(true);

            //Set Image Resource Via Device Name
            switch (Fragment_LED.DeviceName[i].toLowerCase())
            {
                case "mb logo":
                    ImageView_Device[i].setImageResource(R.drawable.led_imagebutton_mb_logo);
                    break;
                case "mb mos":
                    ImageView_Device[i].setImageResource(R.drawable.led_imagebutton_mb_mos);
                    break;
                case "mb audio":
                    ImageView_Device[i].setImageResource(R.drawable.led_imagebutton_mb_audio);
                    break;
                case "mb pcie":
                    ImageView_Device[i].setImageResource(R.drawable.led_imagebutton_mb_pcie);
                    break;
                case "mb extend":
                case "mb extend led":
                    ImageView_Device[i].setImageResource(R.drawable.led_imagebutton_mb_extend);
                    break;
                case "mb function led":
                    ImageView_Device[i].setImageResource(R.drawable.led_imagebutton_mb_function);
                    break;
                case "mb gaming led":
                    ImageView_Device[i].setImageResource(R.drawable.led_imagebutton_mb_gaming);
                    break;
                case "mb io cover":
                    ImageView_Device[i].setImageResource(R.drawable.led_imagebutton_mb_io_cover);
                    break;
                case "mb left track":
                    ImageView_Device[i].setImageResource(R.drawable.led_imagebutton_mb_left_track);
                    break;
                case "mb right track":
                    ImageView_Device[i].setImageResource(R.drawable.led_imagebutton_mb_right_track);
                    break;
                case "mb mystic light":
                    ImageView_Device[i].setImageResource(R.drawable.led_imagebutton_mb_mystic);
                    break;
                default:
                    ImageView_Device[i].setImageResource(R.drawable.led_device_null);
                    break;
            }
            ImageView_Device[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            //Set TextView
            TextView_Device[i] = new TextView(DataCenter.MainContext);
            TextView_Device[i].setLayoutParams(LayoutParams_TextView_Main);
            // The label drops the "_NoIcon" suffix, so "MB Logo_NoIcon" is shown as "MB Logo".
            TextView_Device[i].setText(Fragment_LED.DeviceName[i].replace("_NoIcon", "")); //Set Text
            TextView_Device[i].setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT); //Set Gravity
            TextView_Device[i].setTextColor(Color.WHITE);  //Set TextColor
            // setTextSize with a float uses scaled pixels; a TextBaseSize of 42 gives 14.
            TextView_Device[i].setTextSize(DataCenter.TextBaseSize / 3);  //Set TextSize

            LinearLayout_Device[i].addView(ImageView_Device[i]);
            LinearLayout_Device[i].addView(TextView_Device[i]);
            // The tag carries the row index, which the touch listener uses both to find the row
            // (child 2*tag) and as the selected device index.
            LinearLayout_Device[i].setTag(i);
            LinearLayout_Device[i].setOnTouchListener(ControlDevice_LED_OnTouchListener);
            LinearLayout_ControlDevice.addView(LinearLayout_Device[i]);

            if (i != Fragment_LED.ControlDeviceCounts - 1)
            {
                Divider_Device[i] = new View(DataCenter.MainContext);
                Divider_Device[i].setLayoutParams(LayoutParams_Divider);
                Divider_Device[i].setBackgroundColor(Color.parseColor("#808080"));
                LinearLayout_ControlDevice.addView(Divider_Device[i]);
            }
        }

        //Set Highlight Item
        if (Fragment_LED.DeviceSelectIndex > -1)
        {
            LinearLayout_ControlDevice.getChildAt(Fragment_LED.DeviceSelectIndex * 2).setBackgroundColor(0xFFCA2329);
            LinearLayout_ControlDevice.getChildAt(Fragment_LED.DeviceSelectIndex * 2).setPressed(true);
        }

        //Set Touch Limit Width And Height
        ViewTreeObserver viewTreeObserver = LinearLayout_Device[0].getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                LimitWidth = LinearLayout_Device[0].getMeasuredWidth();
                LimitHeight = LinearLayout_Device[0].getMeasuredHeight();

                LinearLayout_Device[0].getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    View.OnTouchListener ControlDevice_LED_OnTouchListener = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // Touch coordinates are relative to the touched row, so leaving its bounds clears that
            // row's highlight, even when it is the preselected one.
            if (event.getX() < 0|| event.getX() > LimitWidth || event.getY() < 0 || event.getY() > LimitHeight)
            {
                IsPressed = false;
                LinearLayout_ControlDevice.getChildAt((int)v.getTag() * 2).setBackgroundColor(Color.TRANSPARENT);
                LinearLayout_ControlDevice.getChildAt((int)v.getTag() * 2).setPressed(false);
            }
            else
            {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    LinearLayout_ControlDevice.getChildAt((int)v.getTag() * 2).setBackgroundColor(0xFFCA2329);
                    LinearLayout_ControlDevice.getChildAt((int)v.getTag() * 2).setPressed(true);
                    IsPressed = true;
                }
                else if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    if(IsPressed)
                    {
                        Fragment_LED.DeviceSelectIndex = (int) v.getTag();
                        DataCenter.SendCommandCode(1005, 4, "03" + Fragment_LED.DeviceSelectIndex);
                        dismiss();
                    }
                }
            }

            // Consuming every event keeps the move and up events of the gesture coming to this
            // row.
            return true;
        }
    };
}
