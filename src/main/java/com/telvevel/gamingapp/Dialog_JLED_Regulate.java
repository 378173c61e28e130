/*
 * Records the order in which the user taps the red, green and blue buttons and sends it to the
 * device as a command code. Opening sends "8101", and Next sends "8102" and reveals the three
 * colour buttons. Each pick disables its button, appends its letter and calls CheckJLEDSetting,
 * which sends "8103" after the first pick and "8104" after the second. After the third pick it
 * sends one of "8200"–"8205" for the order, then "8105", and turns the button into Finish. Finish
 * sends "8106" and closes, and dismiss sends "8106" on every close.
 */
package com.telvevel.gamingapp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Dialog_JLED_Regulate extends Dialog
{
    private TextView TextView_Directions = null;
    private ImageView ImageView_JLED_Directions = null;
    private Button Button_JLED_Command = null;
    private LinearLayout LinearLayout_JLED_LED = null;
    private ImageButton ImageButton_JLED_Red = null;
    private ImageButton ImageButton_JLED_Green = null;
    private ImageButton ImageButton_JLED_Blue = null;

    private boolean SetRed = false;
    private boolean SetGreen = false;
    private boolean SetBlue = false;
    /**
     * Letters are appended in tap order; each colour button disables itself after one tap, so each
     * letter appears at most once.
     */
    private String JLED_SetValue = "";
    /**
     * 0 until Next is pressed, which sets 1; each colour pick then raises it to 2, 3 and 4.
     */
    private int SetIndex = 0;

    public Dialog_JLED_Regulate(Context context)
    {
        super(context);
    }

    @Override
    public void dismiss()
    {
        super.dismiss();

        // Sent on every close, including cancel and the Finish path, which has already sent "8106"
        // once.
        DataCenter.SendCommandCode(1005, 4, "8106");

        TextView_Directions = null;
        ImageView_JLED_Directions = null;
        Button_JLED_Command = null;
        LinearLayout_JLED_LED = null;
        ImageButton_JLED_Blue = null;
        ImageButton_JLED_Green = null;
        ImageButton_JLED_Red = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.led_jled_regulate);

        DataCenter.SendCommandCode(1005, 4, "8101");

        TextView_Directions = findViewById(R.id.TextView_Directions);
        ImageView_JLED_Directions = findViewById(R.id.ImageView_JLED_Directions);
        Button_JLED_Command = findViewById(R.id.Button_JLED_Command);
        LinearLayout_JLED_LED = findViewById(R.id.LinearLayout_JLED_LED);
        ImageButton_JLED_Red = findViewById(R.id.ImageButton_JLED_Red);
        ImageButton_JLED_Green = findViewById(R.id.ImageButton_JLED_Green);
        ImageButton_JLED_Blue = findViewById(R.id.ImageButton_JLED_Blue);

        TextView_Directions.setText(getContext().getString(R.string.T_LED_JLED_1));
        Button_JLED_Command.setText(getContext().getString(R.string.T_LED_JLED_Command_Next));
        // The tag is the step: 1 means Next, and 2, set after the third colour pick, means Finish.
        Button_JLED_Command.setTag(1);
        Button_JLED_Command.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                switch ((int) Button_JLED_Command.getTag())
                {
                    case 1:
                        // Starting at 1 makes the first colour pick bring CheckJLEDSetting to 2.
                        SetIndex = 1;
                        DataCenter.SendCommandCode(1005, 2, "8102");
                        TextView_Directions.setText(getContext().getString(R.string.T_LED_JLED_2));
                        Button_JLED_Command.setVisibility(View.GONE);
                        ImageView_JLED_Directions.setVisibility(View.GONE);
                        LinearLayout_JLED_LED.setVisibility(View.VISIBLE);

                        break;
                    case 2:
                        DataCenter.SendCommandCode(1005, 2, "8106");
                        dismiss();
                        break;
                }
            }
        });

        ImageButton_JLED_Red.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ImageButton_JLED_Red.setEnabled(false);
                JLED_SetValue += "R";
                CheckJLEDSetting();
            }
        });

        ImageButton_JLED_Green.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ImageButton_JLED_Green.setEnabled(false);
                JLED_SetValue += "G";
                CheckJLEDSetting();
            }
        });

        ImageButton_JLED_Blue.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ImageButton_JLED_Blue.setEnabled(false);
                JLED_SetValue += "B";
                CheckJLEDSetting();
            }
        });
    }

    public void CheckJLEDSetting()
    {
        // Example: tapping G, B, then R sends "8103" at 2 and "8104" at 3; at 4 the value "GBR"
        // sends "8203".
        SetIndex++;

        switch(SetIndex)
        {
            case 2:
                DataCenter.SendCommandCode(1005, 2, "8103");
                break;
            case 3:
                DataCenter.SendCommandCode(1005, 2, "8104");
                break;
            case 4:
                // Only the six permutations of R, G and B can reach this point, and they map to
                // "8200" through "8205".
                switch (JLED_SetValue)
                {
                    case "RGB":
                        DataCenter.SendCommandCode(1005, 2, "8200");
                        break;
                    case "RBG":
                        DataCenter.SendCommandCode(1005, 2, "8201");
                        break;
                    case "GRB":
                        DataCenter.SendCommandCode(1005, 2, "8202");
                        break;
                    case "GBR":
                        DataCenter.SendCommandCode(1005, 2, "8203");
                        break;
                    case "BRG":
                        DataCenter.SendCommandCode(1005, 2, "8204");
                        break;
                    case "BGR":
                        DataCenter.SendCommandCode(1005, 2, "8205");
                        break;
                }

                // The colour buttons are hidden and Next is shown again, now labelled Finish with
                // tag 2, before "8105" is sent.
                LinearLayout_JLED_LED.setVisibility(View.GONE);
                Button_JLED_Command.setVisibility(View.VISIBLE);
                Button_JLED_Command.setText(getContext().getString(R.string.T_LED_JLED_Command_Finish));
                Button_JLED_Command.setTag(2);
                DataCenter.SendCommandCode(1005, 2, "8105");
                break;
        }
    }
}
