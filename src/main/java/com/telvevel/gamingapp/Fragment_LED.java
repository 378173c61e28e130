/*
 * Builds and drives an LED lighting control page. onCreateView inflates the layout, caches its
 * views in static fields and builds a table from effect codes to button images. It also wires
 * listeners that change static state and send command strings through DataCenter.SendCommandCode.
 * The static UpdateView later redraws every row from that shared state (device names, switch
 * values, hex-encoded effect lists and selection indices) and lowers the mask that the all-on
 * switch raises. Because views and state are static, UpdateView and the static click listeners
 * depend on the views cached between onCreateView and onDestroyView, which nulls them again.
 */
package com.telvevel.gamingapp;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

/**
 * The instance keeps only the root view; every other view and value sits in class-level static
 * fields, so the static UpdateView and the static click listeners can reach them without an
 * instance.
 */
public class Fragment_LED extends Fragment {
    /**
     * Root of the inflated layout, set in onCreateView and dropped in onDestroyView.
     */
    View View_LED = null;
    /**
     * Maps an effect code, parsed from two hex characters of a status string, to the drawable for
     * that effect's button. It is static so UpdateView can read it. It is built in onCreateView
     * and cleared and nulled in onDestroyView, so it only exists while the view does. Several
     * codes share one image.
     */
    static HashMap<Integer, Integer> HashMap_StylesImageResource=null;
    @Override
    public void onDestroyView() {
        // Releases every cached view and the shared dialog fields so the static references do not
        // keep the destroyed layout alive; any UpdateView call after this point would find its
        // views null.
        super.onDestroyView();
        View_LED = null;
        // The map is emptied before its reference goes; the next onCreateView builds a new one
        // from scratch.
        if(HashMap_StylesImageResource!=null)
            HashMap_StylesImageResource.clear();
        HashMap_StylesImageResource=null;
        // DataCenter's dialog and builder fields are dropped here too, so the next page starts
        // with no tracked dialog from this one.
        DataCenter.Dialog_MyDialog=null;

        DataCenter.AlertDialogBuilder=null;
        DataCenter.alertDialog=null;

        ImageButton_AllSwitch=null;
        ImageButton_JLED1_Regulate=null;
        Button_LEDDevice=null;
        LinearLayout_LEDDevice=null;
        Divider_ControlByMSI=null;
        LinearLayout_ControlByMSI=null;
        ImageButton_ControlByMSI=null;
        Divider_LEDSwitch=null;
        LinearLayout_LEDSwitch=null;
        ImageButton_LEDSwitch=null;
        Divider_Styles=null;
        LinearLayout_Styles_Border=null;
        HorizontalScrollView_Styles=null;
        ImageButton_Styles_Right=null;
        ImageButton_Styles_Left=null;
        LinearLayout_Styles=null;
        Divider_MusicSwitch=null;
        Divider_MusicStyles=null;
        LinearLayout_MusicSwitch=null;
        ImageButton_MusicSwitch=null;
        LinearLayout_MusicStyles_Border=null;
        HorizontalScrollView_MusicStyles=null;
        ImageButton_MusicStyles_Right=null;
        ImageButton_MusicStyles_Left=null;
        LinearLayout_MusicStyles=null;
        Divider_ExtendEffects=null;
        LinearLayout_ExtendEffects_Border=null;
        HorizontalScrollView_ExtendEffects=null;
        ImageButton_ExtendEffects_Right=null;
        ImageButton_ExtendEffects_Left=null;
        LinearLayout_ExtendEffectStyles=null;
        LinearLayout_ColorView=null;
        // Frees the palette view's drawing cache before the reference is nulled; this call needs
        // the palette found in onCreateView.
        ColorView_Palette.destroyDrawingCache();
        ColorView_Palette=null;
        Divider_MouseLightingEffects=null;
        Divider_MouseIntensity=null;
        Divider_MouseDPISwitch=null;
        Divider_MouseLogoSwitch=null;
        LinearLayout_MouseLightingEffects=null;
        LinearLayout_MouseIntensity=null;
        LinearLayout_MouseDPISwitch=null;
        LinearLayout_MouseLogoSwitch=null;
        ImageButton_MouseDPISwitch=null;
        ImageButton_MouseLogoSwitch=null;
        Button_MouseLightingEffects=null;
        Button_MouseIntensity=null;
        // The colour button array is cleared slot by slot only when it exists; the null check lets
        // teardown run when it was never filled.
        if(ImageButton_ColorIndex!=null)
            for(int Index=0;Index<ImageButton_ColorIndex.length;Index++)
                ImageButton_ColorIndex[Index]=null;
        ImageButton_ColorIndex=null;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Base label size for this page, e.g. a TextBaseSize of 50 gives 20. List headers and the
        // device button use TextSize/1.2, about 16.7 in that case.
        float TextSize=DataCenter.TextBaseSize/2.5f;
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned view itself.
        View_LED =inflater.inflate(R.layout.fragment_led, container, false);
        // Effect codes (hex byte values from the device) mapped to their button images
        HashMap_StylesImageResource=new HashMap<Integer,Integer>();
        // The map is rebuilt on every view creation; put order does not matter, and a second put
        // on the same key would replace the earlier image.
        HashMap_StylesImageResource.put(0x13,R.drawable.led_imagebutton_noanimation);
        HashMap_StylesImageResource.put(0x15,R.drawable.led_imagebutton_noanimation);
        HashMap_StylesImageResource.put(0x1B,R.drawable.led_imagebutton_breathing);
        HashMap_StylesImageResource.put(0x1C,R.drawable.led_imagebutton_flashing);
        HashMap_StylesImageResource.put(0x1D,R.drawable.led_imagebutton_marquee);
        HashMap_StylesImageResource.put(0x1E,R.drawable.led_imagebutton_double_flashing);
        HashMap_StylesImageResource.put(0x1F,R.drawable.led_imagebutton_random);
        HashMap_StylesImageResource.put(0x40,R.drawable.led_imagebutton_gaming);
        HashMap_StylesImageResource.put(0x41,R.drawable.led_imagebutton_stack);
        HashMap_StylesImageResource.put(0x42,R.drawable.led_imagebutton_wave);
        HashMap_StylesImageResource.put(0x43,R.drawable.led_imagebutton_rainbow);
        HashMap_StylesImageResource.put(0x44,R.drawable.led_imagebutton_meteor);
        HashMap_StylesImageResource.put(0x45,R.drawable.led_imagebutton_lightning);
        HashMap_StylesImageResource.put(0x46,R.drawable.led_imagebutton_cpu_temperature);
        HashMap_StylesImageResource.put(0x47,R.drawable.led_imagebutton_jazz);
        HashMap_StylesImageResource.put(0x48,R.drawable.led_imagebutton_shining);
        HashMap_StylesImageResource.put(0x49,R.drawable.led_imagebutton_heartbeat);
        HashMap_StylesImageResource.put(0x4A,R.drawable.led_imagebutton_jumping);
        HashMap_StylesImageResource.put(0x4B,R.drawable.led_imagebutton_magic);
        HashMap_StylesImageResource.put(0x4C,R.drawable.led_imagebutton_dance);
        HashMap_StylesImageResource.put(0x4D,R.drawable.led_imagebutton_extending);
        HashMap_StylesImageResource.put(0x4E,R.drawable.led_imagebutton_laminating);
        HashMap_StylesImageResource.put(0x4F,R.drawable.led_imagebutton_rhythm);
        HashMap_StylesImageResource.put(0x50,R.drawable.led_imagebutton_wriggling);
        HashMap_StylesImageResource.put(0x51,R.drawable.led_imagebutton_lasting);
        HashMap_StylesImageResource.put(0x70,R.drawable.led_imagebutton_colorcycle);
        HashMap_StylesImageResource.put(0x71,R.drawable.led_imagebutton_spiral);
        HashMap_StylesImageResource.put(0x72,R.drawable.led_imagebutton_ripple);
        HashMap_StylesImageResource.put(0x73,R.drawable.led_imagebutton_crossmode);
        HashMap_StylesImageResource.put(0x74,R.drawable.led_imagebutton_raindrop);
        HashMap_StylesImageResource.put(0x75,R.drawable.led_imagebutton_stareffect);
        HashMap_StylesImageResource.put(0x76,R.drawable.led_imagebutton_gamesnake);
        HashMap_StylesImageResource.put(0x77,R.drawable.led_imagebutton_colorshift);
        HashMap_StylesImageResource.put(0x78,R.drawable.led_imagebutton_noanimation);
        HashMap_StylesImageResource.put(0x79,R.drawable.led_imagebutton_noanimation);
        HashMap_StylesImageResource.put(0x7A,R.drawable.led_imagebutton_marqueeforward);
        HashMap_StylesImageResource.put(0x7B,R.drawable.led_imagebutton_marqueebackward);
        HashMap_StylesImageResource.put(0x7C,R.drawable.led_imagebutton_marqueeltor);
        HashMap_StylesImageResource.put(0x7D,R.drawable.led_imagebutton_marqueertol);
        HashMap_StylesImageResource.put(0x7E,R.drawable.led_imagebutton_marqueerepeat);
        HashMap_StylesImageResource.put(0x7F,R.drawable.led_imagebutton_noanimation);
        HashMap_StylesImageResource.put(0x80,R.drawable.led_imagebutton_noanimation);
        HashMap_StylesImageResource.put(0x81,R.drawable.led_imagebutton_noanimation);
        HashMap_StylesImageResource.put(0x82,R.drawable.led_imagebutton_noanimation);
        HashMap_StylesImageResource.put(0x83,R.drawable.led_imagebutton_backandforth);
        HashMap_StylesImageResource.put(0x84,R.drawable.led_imagebutton_meteorshower);
        HashMap_StylesImageResource.put(0x85,R.drawable.led_imagebutton_breathing);
        HashMap_StylesImageResource.put(0x86,R.drawable.led_imagebutton_flashing);
        HashMap_StylesImageResource.put(0x87,R.drawable.led_imagebutton_spectrum);
        HashMap_StylesImageResource.put(0x88,R.drawable.led_imagebutton_noanimation);
        HashMap_StylesImageResource.put(0x89,R.drawable.led_imagebutton_dominoeffect);
        HashMap_StylesImageResource.put(0x8a,R.drawable.led_imagebutton_twinkling);
        HashMap_StylesImageResource.put(0x8b,R.drawable.led_imagebutton_noanimation);
        HashMap_StylesImageResource.put(0x8c,R.drawable.led_imagebutton_aurora);
        HashMap_StylesImageResource.put(0xA0,R.drawable.led_imagebutton_pop);
        HashMap_StylesImageResource.put(0xA1,R.drawable.led_imagebutton_rap);
        HashMap_StylesImageResource.put(0xA2,R.drawable.led_imagebutton_jazz);
        HashMap_StylesImageResource.put(0xA3,R.drawable.led_imagebutton_play);
        HashMap_StylesImageResource.put(0xA4,R.drawable.led_imagebutton_movie);

        // Shows the paired device name with a back choice and a change-device choice; the numeric
        // arguments go to Class_AlertBox.ShowMessage as given.
        View_LED.findViewById(R.id.ImageButton_ChangeDevice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Class_AlertBox.ShowMessage(getString(R.string.T_PairedDevice)+"\r\n     "+DataCenter.ConnectDeviceName+"\r\n", getString(R.string.T_Back), 0, getString(R.string.T_ChangeDevice), 100901);
            }
        });

        ImageButton_AllSwitch = View_LED.findViewById(R.id.ImageButton_Switch_All);
        ImageButton_AllSwitch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The flag flips before the branch, so the branch acts on the new state.
                AllSwitch=!AllSwitch;
                if (AllSwitch)
                {
                    // Raises the page mask while the on command goes out; the only call here that
                    // lowers it is the SetMask(false) at the end of UpdateView.
                    MainLayout.SetMask(true);
                    DataCenter.SendCommandCode(1005,5,"011");
                }
                else
                {
                    // Turning off updates the local picture at once: the icon shows off, all three
                    // effect lists and their selections are cleared (-1 matches no button
                    // position), MusicSwitch 0 hides the music row and ColorView "0" hides the
                    // colour row on the next UpdateView.
                    ImageButton_AllSwitch.setImageResource(R.drawable.led_imagebutton_switch_alloff);
                    Array_ExtendEffectStatus = "";
                    Array_MusicStylesStatus = "";
                    Array_StylesStatus = "";
                    ExtendEffectSelectIndex = -1;
                    MusicStylesSelectIndex = -1;
                    StylesSelectIndex = -1;
                    MusicSwitch = 0;
                    ColorView = "0";
                    DataCenter.SendCommandCode(1005,2,"012");
                }
            }
        });
        ImageButton_JLED1_Regulate = View_LED.findViewById(R.id.ImageButton_JLED1_Regulate);
        ImageButton_JLED1_Regulate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // DialogShow(2) sends "051" before opening the regulate dialog.
                DialogShow(2);
            }
        });
        LinearLayout_LEDDevice = View_LED.findViewById(R.id.LinearLayout_LEDDevice);
        ((TextView) View_LED.findViewById(R.id.TextView_LEDDevice)).setTextSize(TextSize);
        Button_LEDDevice = View_LED.findViewById(R.id.Button_LEDDevice);
        // The device button text is one step smaller than the row labels.
        Button_LEDDevice.setTextSize(TextSize/1.2f);
        Button_LEDDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // DialogShow(1) opens the device dialog.
                DialogShow(1);
            }
        });
        Divider_ControlByMSI = View_LED.findViewById(R.id.Divider_ControlByMSI);
        LinearLayout_ControlByMSI = View_LED.findViewById(R.id.LinearLayout_ControlByMSI);
        ((TextView) View_LED.findViewById(R.id.TextView_ControlByMSI)).setTextSize(TextSize);
        ImageButton_ControlByMSI = View_LED.findViewById(R.id.ImageButton_ControlByMSI);
        ImageButton_ControlByMSI.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                    // The button's own selected state is the toggle. ControlByMSI then mirrors it
                    // as 1 when selected or 2 when not, the two values UpdateView shows; 0 keeps
                    // the row hidden.
                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        ControlByMSI = 1;
                        ImageButton_ControlByMSI.setSelected(true);
                        DataCenter.SendCommandCode(1005,1,"041");
                    } else {
                        // Switching off also drops the style selection, unselects the LED switch
                        // button and sets ColorView "0" to hide the colour row. LEDEffect itself
                        // is not changed here, and UpdateView sets the LED switch button from
                        // LEDEffect.
                        ControlByMSI = 2;
                        ImageButton_ControlByMSI.setSelected(false);
                        StylesSelectIndex = -1;
                        ImageButton_LEDSwitch.setSelected(false);
                        ColorView = "0";
                        DataCenter.SendCommandCode(1005,1,"042");
                    }
            }
        });

        Divider_LEDSwitch = View_LED.findViewById(R.id.Divider_LEDSwitch);
        LinearLayout_LEDSwitch = View_LED.findViewById(R.id.LinearLayout_LEDSwitch);
        ((TextView) View_LED.findViewById(R.id.TextView_LEDSwitch)).setTextSize(TextSize);
        ImageButton_LEDSwitch = View_LED.findViewById(R.id.ImageButton_LEDSwitch);
        ImageButton_LEDSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Toggles through the view's selected state, like the row above.
                v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        LEDEffect = true;
                        ImageButton_LEDSwitch.setSelected(true);
                        // Turning the LED switch on also moves ControlByMSI from 2 to 1 and
                        // selects its button; state 0, where that row is hidden, is left as it is.
                        if (ControlByMSI == 2) {
                            ControlByMSI = 1;
                            ImageButton_ControlByMSI.setSelected(true);
                        }
                        DataCenter.SendCommandCode(1005,1,"051");
                    } else {
                        // Off clears the style and extend selections; the music selection is kept.
                        LEDEffect = false;
                        StylesSelectIndex = -1;
                        ExtendEffectSelectIndex = -1;
                        ImageButton_LEDSwitch.setSelected(false);
                        DataCenter.SendCommandCode(1005,1,"052");
                    }
            }
        });



        Divider_Styles = View_LED.findViewById(R.id.Divider_Styles);
        ((TextView) View_LED.findViewById(R.id.TextView_Styles)).setTextSize(TextSize / 1.2f);
        LinearLayout_Styles_Border = View_LED.findViewById(R.id.LinearLayout_Styles_Border);
        HorizontalScrollView_Styles = View_LED.findViewById(R.id.HorizontalScrollView_Styles);
        ImageButton_Styles_Left = View_LED.findViewById(R.id.ImageButton_Styles_Left);
        ImageButton_Styles_Right = View_LED.findViewById(R.id.ImageButton_Styles_Right);
        // Every touch event (down, each move and up) shifts the strip 30 pixels left, so a short
        // tap moves it twice. Returning true consumes the event, so no click follows.
        // HorizontalScrollView clamps the scroll position, so repeated presses stop at the edge.
        ImageButton_Styles_Left.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                    HorizontalScrollView_Styles.setScrollX(HorizontalScrollView_Styles.getScrollX() - 30);
                return true;
            }
        });
        // Same 30-pixel step to the right.
        ImageButton_Styles_Right.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                    HorizontalScrollView_Styles.setScrollX(HorizontalScrollView_Styles.getScrollX() + 30);
                return true;
            }
        });
        LinearLayout_Styles = View_LED.findViewById(R.id.LinearLayout_Styles);
        Divider_MusicStyles = View_LED.findViewById(R.id.Divider_MusicStyles);
        Divider_MusicSwitch = View_LED.findViewById(R.id.Divider_MusicSwitch);
        ((TextView) View_LED.findViewById(R.id.TextView_MusicStyles)).setTextSize(TextSize / 1.2f);
        LinearLayout_MusicSwitch = View_LED.findViewById(R.id.LinearLayout_MusicSwitch);
        ((TextView) View_LED.findViewById(R.id.TextView_MusicSwitch)).setTextSize(TextSize);
        ImageButton_MusicSwitch = View_LED.findViewById(R.id.ImageButton_MusicSwitch);
        ImageButton_MusicSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // MusicSwitch toggles between 1 (selected) and 2 (unselected); with 0, where
                    // UpdateView hides the row, or any other value a click changes nothing.
                    switch (MusicSwitch) {
                        case 1:
                            MusicSwitch = 2;
                            ImageButton_MusicSwitch.setSelected(false);
                            DataCenter.SendCommandCode(1005,1,"090");
                            break;
                        case 2:
                            MusicSwitch = 1;
                            ImageButton_MusicSwitch.setSelected(true);
                            DataCenter.SendCommandCode(1005,1,"091");
                            break;
                    }
            }
        });

        LinearLayout_MusicStyles_Border = View_LED.findViewById(R.id.LinearLayout_MusicStyles_Border);
        HorizontalScrollView_MusicStyles = View_LED.findViewById(R.id.HorizontalScrollView_MusicStyles);
        ImageButton_MusicStyles_Left = View_LED.findViewById(R.id.ImageButton_MusicStyles_Left);
        ImageButton_MusicStyles_Right = View_LED.findViewById(R.id.ImageButton_MusicStyles_Right);
        // Same 30-pixel touch stepping as the styles strip, for the music strip.
        ImageButton_MusicStyles_Left.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                    HorizontalScrollView_MusicStyles.setScrollX(HorizontalScrollView_MusicStyles.getScrollX() - 30);
                return true;
            }
        });
        ImageButton_MusicStyles_Right.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                    HorizontalScrollView_MusicStyles.setScrollX(HorizontalScrollView_MusicStyles.getScrollX() + 30);
                return true;
            }
        });
        LinearLayout_MusicStyles = View_LED.findViewById(R.id.LinearLayout_MusicStyles);
        Divider_ExtendEffects = View_LED.findViewById(R.id.Divider_ExtendEffects);
        ((TextView) View_LED.findViewById(R.id.TextView_ExtendEffects)).setTextSize(TextSize / 1.2f);
        LinearLayout_ExtendEffects_Border = View_LED.findViewById(R.id.LinearLayout_ExtendEffects_Border);

        HorizontalScrollView_ExtendEffects = View_LED.findViewById(R.id.HorizontalScrollView_ExtendEffects);
        ImageButton_ExtendEffects_Left = View_LED.findViewById(R.id.ImageButton_ExtendEffects_Left);
        ImageButton_ExtendEffects_Right = View_LED.findViewById(R.id.ImageButton_ExtendEffects_Right);
        // Same 30-pixel touch stepping, for the extend effects strip.
        ImageButton_ExtendEffects_Left.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                    HorizontalScrollView_ExtendEffects.setScrollX(HorizontalScrollView_ExtendEffects.getScrollX() - 30);
                return true;
            }
        });
        ImageButton_ExtendEffects_Right.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                    HorizontalScrollView_ExtendEffects.setScrollX(HorizontalScrollView_ExtendEffects.getScrollX() + 30);
                return true;
            }
        });
        LinearLayout_ExtendEffectStyles = View_LED.findViewById(R.id.LinearLayout_ExtendEffectStyles);
        LinearLayout_ColorView = View_LED.findViewById(R.id.LinearLayout_ColorView);
        ((TextView) View_LED.findViewById(R.id.TextView_ColorView)).setTextSize(TextSize);
        // Custom palette view; UpdateView invalidates it whenever ColorView is not "0".
        ColorView_Palette = View_LED.findViewById(R.id.ColorView_Palette);

        Divider_MouseLogoSwitch = View_LED.findViewById(R.id.Divider_MouseLogoSwitch);
        LinearLayout_MouseLogoSwitch = View_LED.findViewById(R.id.LinearLayout_MouseLogoSwitch);
        ((TextView) View_LED.findViewById(R.id.TextView_MouseLogoSwitch)).setTextSize(TextSize);
        ImageButton_MouseLogoSwitch = View_LED.findViewById(R.id.ImageButton_MouseLogoSwitch);
        ImageButton_MouseLogoSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // LogoSwitch toggles between 0 and 1, and the last digit of the code sent
                    // equals the new value; any other value leaves everything unchanged.
                    switch (LogoSwitch) {
                        case 0:
                            LogoSwitch = 1;
                            ImageButton_MouseLogoSwitch.setSelected(true);
                            DataCenter.SendCommandCode(1005,1,"171");
                            break;
                        case 1:
                            LogoSwitch = 0;
                            ImageButton_MouseLogoSwitch.setSelected(false);
                            DataCenter.SendCommandCode(1005,1,"170");
                            break;
                    }
            }
        });
        Divider_MouseDPISwitch = View_LED.findViewById(R.id.Divider_MouseDPISwitch);
        LinearLayout_MouseDPISwitch = View_LED.findViewById(R.id.LinearLayout_MouseDPISwitch);
        ((TextView) View_LED.findViewById(R.id.TextView_MouseDPISwitch)).setTextSize(TextSize);
        ImageButton_MouseDPISwitch = View_LED.findViewById(R.id.ImageButton_MouseDPISwitch);
        ImageButton_MouseDPISwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Same 0/1 toggle for DPISwitch; the last digit of the code sent equals the
                    // new value.
                    switch (DPISwitch) {
                        case 0:
                            DPISwitch = 1;
                            ImageButton_MouseDPISwitch.setSelected(true);
                            DataCenter.SendCommandCode(1005,1,"181");
                            break;
                        case 1:
                            DPISwitch = 0;
                            ImageButton_MouseDPISwitch.setSelected(false);
                            DataCenter.SendCommandCode(1005,1,"180");
                            break;
                    }
            }
        });

        Divider_MouseIntensity = View_LED.findViewById(R.id.Divider_MouseIntensity);
        LinearLayout_MouseIntensity = View_LED.findViewById(R.id.LinearLayout_MouseIntensity);
        ((TextView) View_LED.findViewById(R.id.TextView_MouseIntensity)).setTextSize(TextSize);
        Button_MouseIntensity = View_LED.findViewById(R.id.Button_MouseIntensity);
        Button_MouseIntensity.setTextSize(TextSize);
        Button_MouseIntensity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new builder for each click, kept in DataCenter's shared fields so
                // onDestroyView can drop it.
                DataCenter.AlertDialogBuilder = new AlertDialog.Builder(DataCenter.MainContext);

                // Choosing row which (0 High, 1 Middle, 2 Low) stores it and appends it to "19",
                // so Low sends "192". UpdateView uses the stored index for the button text, so
                // values set here stay inside the array.
                DataCenter.AlertDialogBuilder.setItems(Array_MouseIntensity, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intensity = which;
                        DataCenter.SendCommandCode(1005,1,"19"+Intensity);
                    }
                });
                DataCenter.alertDialog = DataCenter.AlertDialogBuilder.create();
                // The title feature is removed before the dialog is shown.
                DataCenter.alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                DataCenter.alertDialog.show();

                        // Set once the list dialog is on screen.
                        DataCenter.LockControl = true;
            }
        });
        Divider_MouseLightingEffects = View_LED.findViewById(R.id.Divider_MouseLightingEffects);
        LinearLayout_MouseLightingEffects = View_LED.findViewById(R.id.LinearLayout_MouseLightingEffects);
        ((TextView) View_LED.findViewById(R.id.TextView_MouseLightingEffects)).setTextSize(TextSize);
        Button_MouseLightingEffects = View_LED.findViewById(R.id.Button_MouseLightingEffects);
        Button_MouseLightingEffects.setTextSize(TextSize);
        Button_MouseLightingEffects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataCenter.AlertDialogBuilder = new AlertDialog.Builder(DataCenter.MainContext);
                // Same list pattern for lighting effects: positions 0 to 3 are stored and appended
                // to "20", so Fast sends "203".
                DataCenter.AlertDialogBuilder.setItems(Array_MouseLightingEffects, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        LightingEffects = which;
                        DataCenter.SendCommandCode(1005,1,"20"+LightingEffects);
                    }
                });
                DataCenter.alertDialog = DataCenter.AlertDialogBuilder.create();
                DataCenter.alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                DataCenter.alertDialog.show();
                        DataCenter.LockControl = true;
            }
        });
        // The pop-menu button and its touch zone are made visible while this page is up.
        MainLayout.ImageButton_PopMenu.setVisibility(View.VISIBLE);
        MainLayout.RelativeLayout_PopMenu_TouchZone.setVisibility(View.VISIBLE);

        // Records this page as the current one in DataCenter.
        DataCenter.CurrentPageName="Fragment_LED";
        return View_LED;
    }

    /**
     * Opens one dialog through DataCenter.Dialog_MyDialog. Any dialog still showing is dismissed
     * first, so only one tracked dialog is on screen. Index 1 builds the device dialog. Index 2
     * first sends "051", the same code the LED switch sends when turned on, then builds the
     * regulate dialog. This file only passes 1 or 2. Both get no title bar and are shown at the
     * end.
     */
    private void DialogShow(int Dialog_Index)
    {
            if ((DataCenter.Dialog_MyDialog != null) && DataCenter.Dialog_MyDialog.isShowing())
                DataCenter.Dialog_MyDialog.dismiss();
        if (Dialog_Index == 1) {
            DataCenter.Dialog_MyDialog = new Dialog_ControlDevice(DataCenter.MainContext);
            DataCenter.Dialog_MyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        else if (Dialog_Index == 2)
        {
            DataCenter.SendCommandCode(1005,1,"051");
            DataCenter.Dialog_MyDialog = new Dialog_JLED_Regulate(DataCenter.MainContext);
            DataCenter.Dialog_MyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        DataCenter.Dialog_MyDialog.show();
    }

    /**
     * Redraws the whole page from the static state, top to bottom, and finally lowers the mask. It
     * needs the views cached by onCreateView and a non-empty DeviceName, since it indexes
     * DeviceName directly. Status strings must have an even length, and the layouts must hold at
     * least as many children as codes.
     */
    public static void UpdateView()
    {
        Log.d("Gaming App", "Handler 1004 UpdateView Start");
        ImageButton_AllSwitch.setImageResource(AllSwitch ? R.drawable.led_imagebutton_switch_allon : R.drawable.led_imagebutton_switch_alloff);
        // An out-of-range selection falls back to the first device: with two names, an index of 2
        // or -1 becomes 0.
        ControlDeviceCounts = DeviceName.length;
        if (DeviceSelectIndex < 0 || DeviceSelectIndex >= ControlDeviceCounts)
            DeviceSelectIndex = 0;
        // Choosing a device only makes sense with more than one, so the button is enabled from two
        // names up.
        Button_LEDDevice.setEnabled(ControlDeviceCounts > 1);
        // A "_NoIcon" marker is cut from the shown text: "Strip_NoIcon" shows as "Strip".
        Button_LEDDevice.setText(DeviceName[DeviceSelectIndex].contains("_NoIcon") ? DeviceName[DeviceSelectIndex].replace("_NoIcon", "") : DeviceName[DeviceSelectIndex]);
        // The regulate button is made visible as soon as any device name contains "Extend"; this
        // loop only ever sets it visible.
        for (String Name : DeviceName)
        {
            if (Name.contains("Extend"))
            {
                ImageButton_JLED1_Regulate.setVisibility(View.VISIBLE);
                break;
            }
        }
        // It is enabled only while the selected device's name contains "Extend".
        ImageButton_JLED1_Regulate.setEnabled(DeviceName[DeviceSelectIndex].contains("Extend"));
        // The device row shows only while AllSwitch is on.
        LinearLayout_LEDDevice.setVisibility(AllSwitch ? View.VISIBLE : View.GONE);
        // 1 shows the row selected, 2 shows it unselected, and any other value, 0 by default,
        // hides the row and its divider.
        switch (ControlByMSI) {
            case 1:
                LinearLayout_ControlByMSI.setVisibility(View.VISIBLE);
                ImageButton_ControlByMSI.setSelected(true);
                Divider_ControlByMSI.setVisibility(View.VISIBLE);
                break;
            case 2:
                LinearLayout_ControlByMSI.setVisibility(View.VISIBLE);
                ImageButton_ControlByMSI.setSelected(false);
                Divider_ControlByMSI.setVisibility(View.VISIBLE);
                break;
            default:
                LinearLayout_ControlByMSI.setVisibility(View.GONE);
                Divider_ControlByMSI.setVisibility(View.GONE);
                break;
        }
        // For this one device name the LED switch row is always hidden; for every other device it
        // follows AllSwitch and its button follows LEDEffect.
        if (DeviceName[DeviceSelectIndex].equals("DS300"))
        {
            LinearLayout_LEDSwitch.setVisibility(View.GONE);
            Divider_LEDSwitch.setVisibility(View.GONE);
        }
        else
        {
            LinearLayout_LEDSwitch.setVisibility(AllSwitch ? View.VISIBLE : View.GONE);
            ImageButton_LEDSwitch.setSelected(LEDEffect);
            Divider_LEDSwitch.setVisibility(AllSwitch ? View.VISIBLE : View.GONE);
        }

        // Each effect is two hex characters in the status string
        CurrentIndex = 0;
        // Each pair fills the next child button in order. It gets its position as tag, read back
        // by the click listener, the image for the parsed code, and is selected when its position
        // equals StylesSelectIndex. E.g. "1B1C" fills children 0 and 1 with codes 0x1B and 0x1C,
        // and children 2 onward are hidden.
        if (Array_StylesStatus.length() > 0)
        {
            for (int Index = 0; Index < Array_StylesStatus.length(); Index += 2)
            {
                LinearLayout_Styles.getChildAt(CurrentIndex).setTag(CurrentIndex);
                ((ImageButton) LinearLayout_Styles.getChildAt(CurrentIndex)).setImageResource(HashMap_StylesImageResource.get(Integer.parseInt(Array_StylesStatus.substring(Index, Index + 2), 16)));
                LinearLayout_Styles.getChildAt(CurrentIndex).setVisibility(View.VISIBLE);
                LinearLayout_Styles.getChildAt(CurrentIndex).setSelected(CurrentIndex == StylesSelectIndex);
                LinearLayout_Styles.getChildAt(CurrentIndex).setOnClickListener(Button_Styles_OnClickListener);
                CurrentIndex++;
            }
            for (int Index = CurrentIndex; Index < LinearLayout_Styles.getChildCount(); Index++)
                LinearLayout_Styles.getChildAt(Index).setVisibility(View.GONE);
            // Scroll arrows appear from six buttons up; with fewer they are INVISIBLE, not GONE,
            // so they keep their space in the layout.
            ImageButton_Styles_Left.setVisibility(CurrentIndex >= 6 ? View.VISIBLE : View.INVISIBLE);
            ImageButton_Styles_Right.setVisibility(ImageButton_Styles_Left.getVisibility());
        }
        // With an empty string CurrentIndex stays 0, so the whole row and its divider are hidden
        // and the arrows keep their last state.
        LinearLayout_Styles_Border.setVisibility(CurrentIndex > 0 ? View.VISIBLE : View.GONE);
        Divider_Styles.setVisibility(LinearLayout_Styles_Border.getVisibility());

        // Same three-way display as ControlByMSI: 1 selected, 2 unselected, anything else hidden.
        switch (MusicSwitch) {
            case 1:
                LinearLayout_MusicSwitch.setVisibility(View.VISIBLE);
                ImageButton_MusicSwitch.setSelected(true);
                Divider_MusicSwitch.setVisibility(View.VISIBLE);
                break;
            case 2:
                LinearLayout_MusicSwitch.setVisibility(View.VISIBLE);
                ImageButton_MusicSwitch.setSelected(false);
                Divider_MusicSwitch.setVisibility(View.VISIBLE);
                break;
            default:
                LinearLayout_MusicSwitch.setVisibility(View.GONE);
                Divider_MusicSwitch.setVisibility(View.GONE);
                break;
        }

        CurrentIndex = 0;
        // The music row needs more than four characters: "A0A1A2" (three codes) shows three
        // buttons, while "A0A1" hides the row.
        if (Array_MusicStylesStatus.length() > 4)
        {
            for (int Index = 0; Index < Array_MusicStylesStatus.length(); Index += 2)
            {
                LinearLayout_MusicStyles.getChildAt(CurrentIndex).setTag(CurrentIndex);
                // Listener and tag are set before the image here; the order does not matter, since
                // nothing reads them until a click.
                LinearLayout_MusicStyles.getChildAt(CurrentIndex).setOnClickListener(Button_MusicStyles_OnClickListener);
                ((ImageButton) LinearLayout_MusicStyles.getChildAt(CurrentIndex)).setImageResource(HashMap_StylesImageResource.get(Integer.parseInt(Array_MusicStylesStatus.substring(Index, Index + 2), 16)));
                LinearLayout_MusicStyles.getChildAt(CurrentIndex).setVisibility(View.VISIBLE);
                LinearLayout_MusicStyles.getChildAt(CurrentIndex).setSelected(CurrentIndex == MusicStylesSelectIndex);
                CurrentIndex++;
            }
            for (int Index = CurrentIndex; Index < LinearLayout_MusicStyles.getChildCount(); Index++)
                LinearLayout_MusicStyles.getChildAt(Index).setVisibility(View.GONE);
            ImageButton_MusicStyles_Left.setVisibility(CurrentIndex >= 6 ? View.VISIBLE : View.INVISIBLE);
            ImageButton_MusicStyles_Right.setVisibility(ImageButton_MusicStyles_Left.getVisibility());
            LinearLayout_MusicStyles_Border.setVisibility(View.VISIBLE);
        }
        else
            LinearLayout_MusicStyles_Border.setVisibility(View.GONE);
        Divider_MusicStyles.setVisibility(LinearLayout_MusicStyles_Border.getVisibility());

        CurrentIndex = 0;
        // Extend effects follow the styles pattern: any non-empty string fills buttons in order.
        if (Array_ExtendEffectStatus.length() > 0)
        {
            for (int Index = 0; Index < Array_ExtendEffectStatus.length(); Index += 2)
            {
                LinearLayout_ExtendEffectStyles.getChildAt(CurrentIndex).setTag(CurrentIndex);
                LinearLayout_ExtendEffectStyles.getChildAt(CurrentIndex).setOnClickListener(Button_ExtendEffectStyles_OnClickListener);
                ((ImageButton) LinearLayout_ExtendEffectStyles.getChildAt(CurrentIndex)).setImageResource(HashMap_StylesImageResource.get(Integer.parseInt(Array_ExtendEffectStatus.substring(Index, Index + 2), 16)));
                LinearLayout_ExtendEffectStyles.getChildAt(CurrentIndex).setVisibility(View.VISIBLE);
                LinearLayout_ExtendEffectStyles.getChildAt(CurrentIndex).setSelected(CurrentIndex == ExtendEffectSelectIndex);
                CurrentIndex++;
            }
            for (int Index = CurrentIndex; Index < LinearLayout_ExtendEffectStyles.getChildCount(); Index++)
                LinearLayout_ExtendEffectStyles.getChildAt(Index).setVisibility(View.GONE);
            ImageButton_ExtendEffects_Left.setVisibility(CurrentIndex >= 6 ? View.VISIBLE : View.INVISIBLE);
            ImageButton_ExtendEffects_Right.setVisibility(ImageButton_ExtendEffects_Left.getVisibility());
        }
        LinearLayout_ExtendEffects_Border.setVisibility(CurrentIndex > 0 ? View.VISIBLE : View.GONE);
        Divider_ExtendEffects.setVisibility(LinearLayout_ExtendEffects_Border.getVisibility());

        // ColorView "0" hides the colour row. Any other value, including the initial "NULL", shows
        // it and invalidates the palette so it redraws.
        LinearLayout_ColorView.setVisibility(ColorView.equals("0") ? View.GONE : View.VISIBLE);
        if (!ColorView.equals("0"))
            ColorView_Palette.invalidate();

        // The mouse rows appear only for that same device name; for every other device all four
        // rows and dividers are hidden.
        if (DeviceName[DeviceSelectIndex].equals("DS300"))
        {
            // A value outside 0 and 1 leaves this row as it was.
            switch (LogoSwitch) {
                case 0:
                    LinearLayout_MouseLogoSwitch.setVisibility(View.VISIBLE);
                    ImageButton_MouseLogoSwitch.setSelected(false);
                    Divider_MouseLogoSwitch.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    LinearLayout_MouseLogoSwitch.setVisibility(View.VISIBLE);
                    ImageButton_MouseLogoSwitch.setSelected(true);
                    Divider_MouseLogoSwitch.setVisibility(View.VISIBLE);
                    break;
            }
            switch (DPISwitch) {
                case 0:
                    LinearLayout_MouseDPISwitch.setVisibility(View.VISIBLE);
                    ImageButton_MouseDPISwitch.setSelected(false);
                    Divider_MouseDPISwitch.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    LinearLayout_MouseDPISwitch.setVisibility(View.VISIBLE);
                    ImageButton_MouseDPISwitch.setSelected(true);
                    Divider_MouseDPISwitch.setVisibility(View.VISIBLE);
                    break;
            }
            // Intensity and LightingEffects index the label arrays directly, so they must stay
            // within 0 to 2 and 0 to 3; the list dialogs only store positions from those same
            // arrays.
            Button_MouseIntensity.setText(Array_MouseIntensity[Intensity]);
            LinearLayout_MouseIntensity.setVisibility(View.VISIBLE);
            Divider_MouseIntensity.setVisibility(View.VISIBLE);
            Button_MouseLightingEffects.setText(Array_MouseLightingEffects[LightingEffects]);
            LinearLayout_MouseLightingEffects.setVisibility(View.VISIBLE);
            Divider_MouseLightingEffects.setVisibility(View.VISIBLE);
        }
        else
        {
            LinearLayout_MouseLogoSwitch.setVisibility(View.GONE);
            Divider_MouseLogoSwitch.setVisibility(View.GONE);
            LinearLayout_MouseDPISwitch.setVisibility(View.GONE);
            Divider_MouseDPISwitch.setVisibility(View.GONE);
            LinearLayout_MouseIntensity.setVisibility(View.GONE);
            Divider_MouseIntensity.setVisibility(View.GONE);
            LinearLayout_MouseLightingEffects.setVisibility(View.GONE);
            Divider_MouseLightingEffects.setVisibility(View.GONE);
        }
        // Lowers the mask raised when AllSwitch was turned on.
        MainLayout.SetMask(false);
        Log.d("Gaming App", "Handler 1004 UpdateView End");
    }

    /**
     * The tag is the button's position, set in UpdateView. Choosing a style turns LEDEffect on
     * and, when the other lists exist, moves their selection to the first entry. The code is "07"
     * plus the decimal position: 3 gives "073", 12 gives "0712". Nothing is redrawn here; the
     * highlight follows on the next UpdateView.
     */
    private static View.OnClickListener Button_Styles_OnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
            LEDEffect = true;

            StylesSelectIndex = (int) view.getTag();
            if (Array_MusicStylesStatus.length() > 0)
                MusicStylesSelectIndex = 0;
            if (Array_ExtendEffectStatus.length() > 0)
                ExtendEffectSelectIndex = 0;
            DataCenter.SendCommandCode(1005,1,"07"+StylesSelectIndex);
        }
    };
    /**
     * A music style turns LEDEffect off and clears the style selection when a style list exists.
     * The code is "09" plus the position, e.g. "092"; the redraw waits for UpdateView.
     */
    private static View.OnClickListener Button_MusicStyles_OnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
            LEDEffect = false;

            MusicStylesSelectIndex = (int) view.getTag();
            if (Array_StylesStatus.length() > 0)
                StylesSelectIndex = -1;
            DataCenter.SendCommandCode(1005,1,"09"+MusicStylesSelectIndex);
        }
    };

    /**
     * Position 0 only stores the selection and sends "110". Any later position also turns
     * LEDEffect on and selects the first style, e.g. position 2 sends "112".
     */
    private static View.OnClickListener Button_ExtendEffectStyles_OnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
            ExtendEffectSelectIndex =(int) view.getTag();
            if (ExtendEffectSelectIndex > 0)
            {
                LEDEffect = true;
                StylesSelectIndex=0;
            }
            DataCenter.SendCommandCode(1005,1,"11"+ExtendEffectSelectIndex);
        }
    };

    /**
     * Views cached by onCreateView for the static UpdateView and listeners; every one is null
     * before onCreateView and after onDestroyView.
     */
    static ImageButton ImageButton_AllSwitch=null;
    static ImageButton ImageButton_JLED1_Regulate=null;
    static Button Button_LEDDevice=null;
    static LinearLayout LinearLayout_LEDDevice=null;
    static View Divider_ControlByMSI=null;
    static LinearLayout LinearLayout_ControlByMSI=null;
    static ImageButton ImageButton_ControlByMSI=null;
    static View Divider_LEDSwitch=null;
    static LinearLayout LinearLayout_LEDSwitch=null;
    static ImageButton ImageButton_LEDSwitch =null;

    static View Divider_Styles=null;
    static LinearLayout LinearLayout_Styles_Border =null;
    static HorizontalScrollView HorizontalScrollView_Styles=null;
    static ImageButton ImageButton_Styles_Left =null;
    static ImageButton ImageButton_Styles_Right =null;
    static LinearLayout LinearLayout_Styles =null;
    static View Divider_MusicStyles=null;
    static View Divider_MusicSwitch=null;
    static LinearLayout LinearLayout_MusicSwitch=null;
    static ImageButton ImageButton_MusicSwitch=null;
    static LinearLayout LinearLayout_MusicStyles_Border=null;
    static HorizontalScrollView HorizontalScrollView_MusicStyles=null;
    static ImageButton ImageButton_MusicStyles_Left =null;
    static ImageButton ImageButton_MusicStyles_Right =null;
    static LinearLayout LinearLayout_MusicStyles =null;
    static View Divider_ExtendEffects=null;
    static LinearLayout LinearLayout_ExtendEffects_Border =null;
    static HorizontalScrollView HorizontalScrollView_ExtendEffects=null;
    static ImageButton ImageButton_ExtendEffects_Left =null;
    static ImageButton ImageButton_ExtendEffects_Right =null;
    static LinearLayout LinearLayout_ExtendEffectStyles =null;
    static LinearLayout LinearLayout_ColorView=null;
    static Class_ColorView ColorView_Palette =null;
    static View Divider_MouseLogoSwitch=null;
    static View Divider_MouseDPISwitch=null;
    static View Divider_MouseIntensity=null;
    static View Divider_MouseLightingEffects=null;
    static LinearLayout LinearLayout_MouseLogoSwitch=null;
    static LinearLayout LinearLayout_MouseDPISwitch=null;
    static LinearLayout LinearLayout_MouseIntensity=null;
    static LinearLayout LinearLayout_MouseLightingEffects=null;

    static ImageButton ImageButton_MouseLogoSwitch=null;
    static ImageButton ImageButton_MouseDPISwitch=null;
    static Button Button_MouseIntensity=null;
    static Button Button_MouseLightingEffects=null;
    static ImageButton[] ImageButton_ColorIndex =null;

    /**
     * Labels for the two mouse list dialogs; a label's position is the value stored in Intensity
     * or LightingEffects and sent after "19" or "20".
     */
    static String[] Array_MouseIntensity={"High","Middle","Low"};
    static String[] Array_MouseLightingEffects={"Steady","Slow","Middle","Fast"};

    /**
     * Loop counter shared by the three lists in UpdateView, reset to 0 before each; after a list
     * it holds how many buttons were filled.
     */
    static int CurrentIndex=0;
    /**
     * Page-wide on/off; it gates the device row and the LED switch row.
     */
    static boolean AllSwitch=false;
    static int ControlDeviceCounts=0;
    /**
     * Names of the devices that can be controlled; it must be set and non-empty before UpdateView
     * runs, since that method indexes it.
     */
    static String[] DeviceName=null;
    static int DeviceSelectIndex=0;
    /**
     * 0 hides the row, 1 shows it selected, 2 unselected.
     */
    static int ControlByMSI=0;
    /**
     * Drives the LED switch button's selected state in UpdateView.
     */
    static boolean LEDEffect=false;
    /**
     * Same 0/1/2 meaning as ControlByMSI.
     */
    static int MusicSwitch=0;
    /**
     * Status strings hold consecutive two-hex-character effect codes; each select index is a
     * button position, -1 for none.
     */
    static String Array_StylesStatus="";
    static int StylesSelectIndex=0;
    static String Array_MusicStylesStatus="";
    static int MusicStylesSelectIndex=0;
    static String Array_ExtendEffectStatus="";
    static int ExtendEffectSelectIndex=0;
    /**
     * "0" hides the colour row; any other value shows it.
     */
    static String ColorView="NULL";
    static int ColorRGB=0;
    static int CurrentCircleR=0;
    static float BrightnessOffset=0.5f;
    static int GridViewSelectIndex=0;
    /**
     * LogoSwitch and DPISwitch are each 0 or 1 for unselected and selected.
     */
    static int LogoSwitch=0;
    static int DPISwitch=0;
    static int Intensity=0;
    static int LightingEffects=0;
}
