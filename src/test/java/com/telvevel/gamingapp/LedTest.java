/*
 * Drives the LED page end to end in Robolectric. open() connects with extension "11" and switches
 * to the LED page, and status() answers the page's 1004 poll with STATUS edited by field index.
 * Each test then clicks, taps or drags views found by resource name, and uses sent() to wait for
 * the 1005 codes the page must send. The tests share Phone and the static DataCenter and
 * Fragment_LED fields, so each one starts from open() and none relies on another's run.
 */
package com.telvevel.gamingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The LED page, its toggles, strips and dialogs, and the colour palette. */
@RunWith(RobolectricTestRunner.class)
public class LedTest
{
    /**
     * Default LED status, one entry per %-separated field of a 1004 reply; tests copy it and
     * override fields by index. Field 2 holds the device names split by |, and the first of them
     * becomes the device button's label; field 12 names the palette that Fragment_LED.ColorView
     * picks up.
     */
    static final String[] STATUS = {"1", "T", "MB Logo|MB Extend LED|DS300", "0", "1", "T", "131B1C1D1E1F40", "1",
            "A0A1A2", "0", "707172", "0", "RGB_Color", "2", "120:0.500000", "0", "0", "0", "0", "0"};

    /**
     * Activity of the running test, set by open(); every view lookup goes through it.
     */
    MainLayout main;

    /**
     * Starts the app, connects with extension "11" so the LED menu entry shows, opens the LED page
     * from the menu and blocks until DataCenter names the LED fragment as current.
     */
    void open() throws Exception
    {
        main = Phone.start();
        Phone.connect(main, "11");
        Phone.menu(main, R.id.ImageButton_LED_Home);
        Phone.until(() -> DataCenter.CurrentPageName.equals("Fragment_LED"));
    }

    /** Answers the LED poll with the default status changed at index, value pairs, until the page shows it. */
    void status(BooleanSupplier shown, String... changes) throws Exception
    {
        // Cloned so that edits never reach STATUS, which every test reuses.
        String[] fields = STATUS.clone();
        // Changes come in index, value pairs, so ("2", "Strip_NoIcon") replaces field 2; an odd
        // count throws at changes[i + 1].
        for (int i = 0; i < changes.length; i += 2)
            fields[Integer.parseInt(changes[i])] = changes[i + 1];
        // The first reply always goes out, even when shown already holds; after that, replies
        // repeat until shown holds, up to eight in all. With () -> true exactly one reply is sent,
        // and the assert below fails the test if eight replies never got the page drawn.
        for (int tries = 0; tries < 8 && (tries == 0 || !shown.getAsBoolean()); tries++)
        {
            // The fields are joined with % into the loopback reply the page takes as its 1004
            // answer.
            Phone.reply("127.0.0.1", "1004", String.join("%", fields));
            Phone.flush();
        }
        assertTrue(shown.getAsBoolean());
    }

    View view(String name)
    {
        // "Name#3" picks child 3 of the group named Name; a name without # returns the view
        // itself.
        String[] parts = name.split("#");
        // Resolves the id from its name at run time, so tests can keep view names as strings in
        // tables.
        View view = main.findViewById(main.getResources().getIdentifier(parts[0], "id", main.getPackageName()));
        return parts.length > 1 ? ((ViewGroup) view).getChildAt(Integer.parseInt(parts[1])) : view;
    }

    int shown(String name)
    {
        return view(name).getVisibility();
    }

    static int visibleChildren(View group)
    {
        int count = 0;
        // Only VISIBLE children count; INVISIBLE and GONE ones are both left out.
        for (int i = 0; i < ((ViewGroup) group).getChildCount(); i++)
            count += ((ViewGroup) group).getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        return count;
    }

    static void sent(String... codes) throws Exception
    {
        // Each code is awaited on its own against the whole sent log, so order isn't checked and a
        // code sent by an earlier step also passes.
        for (String code : codes)
            Phone.until(() -> Phone.sent().contains(Phone.CODE + ", 1005, " + code));
    }

    static void touch(View view, int action, float x, float y)
    {
        // Down and event times are 0; the event goes straight to the view rather than through the
        // window.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void aStatusDrawsTheLedPage() throws Exception
    {
        open();
        // Waits for the page's own poll first, so the reply answers a request the page really
        // made.
        Phone.until(() -> Phone.sent().stream().anyMatch(sent -> sent.startsWith(Phone.CODE + ", 1004, ")));
        status(() -> view("Button_LEDDevice").isEnabled());
        assertEquals(R.drawable.led_imagebutton_switch_allon, shadowOf(((ImageButton) view("ImageButton_Switch_All")).getDrawable()).getCreatedFromResId());
        assertEquals("MB Logo", ((TextView) view("Button_LEDDevice")).getText().toString());
        assertEquals(View.VISIBLE, shown("ImageButton_JLED1_Regulate"));
        assertFalse(view("ImageButton_JLED1_Regulate").isEnabled());
        assertTrue(view("ImageButton_ControlByMSI").isSelected() && view("ImageButton_LEDSwitch").isSelected());
        // Seven style buttons show with child 1 selected, while the music and extend rows show
        // three each.
        assertEquals(7, visibleChildren(view("LinearLayout_Styles")));
        assertTrue(view("LinearLayout_Styles#1").isSelected());
        assertEquals(View.VISIBLE, shown("ImageButton_Styles_Right"));
        assertEquals(3, visibleChildren(view("LinearLayout_MusicStyles")));
        assertEquals(View.INVISIBLE, shown("ImageButton_MusicStyles_Left"));
        assertEquals(3, visibleChildren(view("LinearLayout_ExtendEffectStyles")));
        assertEquals(View.GONE, shown("LinearLayout_MusicSwitch"));
        assertEquals(View.VISIBLE, shown("LinearLayout_ColorView"));
        assertEquals(View.GONE, shown("LinearLayout_MouseLogoSwitch"));
    }

    @Test
    public void statusBranches() throws Exception
    {
        open();
        // A single device name, a shorter field 8 and field 9 set to "1" take the other side of
        // each branch checked in the test above.
        status(() -> ((TextView) view("Button_LEDDevice")).getText().toString().equals("Strip"), "2", "Strip_NoIcon", "8", "A0A1", "9", "1");
        assertFalse(view("Button_LEDDevice").isEnabled());
        assertEquals(View.GONE, shown("ImageButton_JLED1_Regulate"));
        assertEquals(View.VISIBLE, shown("LinearLayout_MusicSwitch"));
        assertTrue(view("ImageButton_MusicSwitch").isSelected());
        assertEquals(View.GONE, shown("LinearLayout_MusicStyles_Border"));

        ((TextView) view("Button_LEDDevice")).setText("drawn before");
        // The same status again and then a three-field reply: the marker survives, so neither of
        // them rewrote the label.
        status(() -> true, "2", "Strip_NoIcon", "8", "A0A1", "9", "1");
        Phone.reply("127.0.0.1", "1004", "1%T%DS300");
        Phone.flush();
        assertEquals("drawn before", ((TextView) view("Button_LEDDevice")).getText().toString());

        // Field 3 set to "2", together with fields 16, 18 and 19, swaps the LED switch row for the
        // mouse rows and sets their labels.
        status(() -> shown("LinearLayout_MouseLogoSwitch") == View.VISIBLE, "3", "2", "16", "1", "18", "2", "19", "3");
        assertEquals(View.GONE, shown("LinearLayout_LEDSwitch"));
        assertTrue(view("ImageButton_MouseLogoSwitch").isSelected());
        assertEquals("Low", ((TextView) view("Button_MouseIntensity")).getText().toString());
        assertEquals("Fast", ((TextView) view("Button_MouseLightingEffects")).getText().toString());
    }

    @Test
    public void theAllSwitch() throws Exception
    {
        open();
        // Field 1 set to "F" gives an enabled page whose All switch sends "011" on the first
        // click.
        status(() -> view("Button_LEDDevice").isEnabled(), "1", "F");
        view("ImageButton_Switch_All").performClick();
        // The click raises the mask at once; the next status reply is what lowers it again.
        assertTrue(DataCenter.MaskStatus);
        sent("011");
        status(() -> !DataCenter.MaskStatus);

        view("ImageButton_Switch_All").performClick();
        // The second click sends "012", and the status that follows hides every row checked below.
        sent("012");
        // The PC's next status carries what the off branch sets, and hides the rows.
        status(() -> shown("LinearLayout_ColorView") == View.GONE, "1", "F", "6", "", "7", "-1", "8", "", "9", "-1", "10", "", "11", "-1", "12", "0");
        // The row name goes into the assert so that a failure says which row stayed visible.
        for (String row : new String[]{"LinearLayout_LEDDevice", "LinearLayout_Styles_Border", "LinearLayout_MusicStyles_Border", "LinearLayout_ExtendEffects_Border", "LinearLayout_ColorView"})
            assertEquals(row, View.GONE, shown(row));
    }

    @Test
    public void theDeviceDialogSendsTheRowLiftedOnOnly() throws Exception
    {
        open();
        status(() -> view("Button_LEDDevice").isEnabled());
        view("Button_LEDDevice").performClick();
        // Gives the device dialog time to show before the latest dialog is read.
        Phone.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup rows = dialog.findViewById(R.id.LinearLayout_ControlDevice);
        // Child 2 of the dialog's list holds the second name from field 2 with its icon, and row 0
        // is filled with an opaque colour.
        assertEquals("MB Extend LED", ((TextView) ((ViewGroup) rows.getChildAt(2)).getChildAt(1)).getText().toString());
        assertEquals(R.drawable.led_imagebutton_mb_extend, shadowOf(((android.widget.ImageView) ((ViewGroup) rows.getChildAt(2)).getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(0xFFCA2329, ((ColorDrawable) rows.getChildAt(0).getBackground()).getColor());

        // Pressing row 4 and lifting after a 4995 px drag is not a choice: the dialog stays open.
        touch(rows.getChildAt(4), MotionEvent.ACTION_DOWN, 5, 5);
        touch(rows.getChildAt(4), MotionEvent.ACTION_MOVE, 5, 5000);
        touch(rows.getChildAt(4), MotionEvent.ACTION_UP, 5, 5000);
        assertTrue(dialog.isShowing());
        // A press and lift at the same point on row 2 chooses it, which closes the dialog and
        // sends "031" but never "032".
        touch(rows.getChildAt(2), MotionEvent.ACTION_DOWN, 5, 5);
        touch(rows.getChildAt(2), MotionEvent.ACTION_UP, 5, 5);
        assertFalse(dialog.isShowing());
        sent("031");
        assertFalse(Phone.sent().contains(Phone.CODE + ", 1005, 032"));
    }

    @Test
    public void theJLedDialogSendsEachStepAndTheColourOrder() throws Exception
    {
        open();
        status(() -> view("ImageButton_JLED1_Regulate").getVisibility() == View.VISIBLE);
        // The six colour orders; an order's index is the digit expected after "820", so "GRB" at
        // index 2 must send "8202".
        String[] orders = {"RGB", "RBG", "GRB", "GBR", "BRG", "BGR"};
        for (int code = 0; code < orders.length; code++)
        {
            // The dialog is reopened every round and read back as the latest one.
            view("ImageButton_JLED1_Regulate").performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.Button_JLED_Command).performClick();
            for (char colour : orders[code].toCharArray())
                dialog.findViewById(colour == 'R' ? R.id.ImageButton_JLED_Red : colour == 'G' ? R.id.ImageButton_JLED_Green : R.id.ImageButton_JLED_Blue).performClick();
            // sent() searches the whole log, so the codes every round shares are already there
            // after round one; only "820" + code tells the rounds apart.
            sent("051", "8101", "8102", "8103", "8104", "820" + code, "8105");
            // After the third colour the command button shows the finish label, and a second tap
            // closes the dialog and sends "8106".
            assertEquals(main.getString(R.string.T_LED_JLED_Command_Finish), ((TextView) dialog.findViewById(R.id.Button_JLED_Command)).getText().toString());
            dialog.findViewById(R.id.Button_JLED_Command).performClick();
            assertFalse(dialog.isShowing());
            sent("8106");
        }
    }

    @Test
    public void eachToggleSendsItsTwoCodes() throws Exception
    {
        open();
        // Field 3 set to "2" and a two-effect field 8 bring up the music and mouse rows these
        // toggles live in.
        status(() -> shown("LinearLayout_MusicSwitch") == View.VISIBLE, "3", "2", "8", "A0A1");
        // Each entry lists a view name, the code its first click must send and the code its second
        // click must send; the two clicks flip the toggle and flip it back.
        String[] toggles = {"ImageButton_ControlByMSI 042 041", "ImageButton_MusicSwitch 090 091", "ImageButton_MouseLogoSwitch 171 170", "ImageButton_MouseDPISwitch 181 180"};
        for (String toggle : toggles)
        {
            String[] t = toggle.split(" ");
            view(t[0]).performClick();
            view(t[0]).performClick();
            sent(t[1], t[2]);
        }
        // The default status brings back the LED switch row that field 3 = "2" hid, and its two
        // clicks send "052" and then "051".
        status(() -> shown("LinearLayout_LEDSwitch") == View.VISIBLE);
        view("ImageButton_LEDSwitch").performClick();
        view("ImageButton_LEDSwitch").performClick();
        sent("052", "051");
    }

    @Test
    public void effectButtonsSendTheirPlaceAndArrowsScroll() throws Exception
    {
        open();
        status(() -> view("LinearLayout_Styles#6").getVisibility() == View.VISIBLE);
        // The tapped child's index appears as the last digit: Styles child 3 sends "073", music
        // child 2 "092" and extend child 1 "111".
        view("LinearLayout_Styles#3").performClick();
        view("LinearLayout_MusicStyles#2").performClick();
        view("LinearLayout_ExtendEffectStyles#1").performClick();
        sent("073", "092", "111");
        Phone.idle(100);
        // The arrows react to ACTION_DOWN alone: the right one scrolls the strip past 0 and the
        // left one brings it back to 0.
        touch(view("ImageButton_Styles_Right"), MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue(view("HorizontalScrollView_Styles").getScrollX() > 0);
        touch(view("ImageButton_Styles_Left"), MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(0, view("HorizontalScrollView_Styles").getScrollX());
    }

    @Test
    public void intensityAndLightingListsSendTheChoice() throws Exception
    {
        open();
        status(() -> shown("LinearLayout_MouseIntensity") == View.VISIBLE, "3", "2");
        view("Button_MouseIntensity").performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // The intensity list offers three items in this order; choosing item 2 sends "192", and
        // lighting item 3 sends "203".
        assertEquals(Arrays.asList("High", "Middle", "Low"), Arrays.asList(list.getListView().getItemAtPosition(0), list.getListView().getItemAtPosition(1), list.getListView().getItemAtPosition(2)));
        shadowOf(list).clickOnItem(2);
        view("Button_MouseLightingEffects").performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        sent("192", "203");
    }

    @Test
    public void thePaletteSendsRingDragsSwitchFlipsAndEnabledCells() throws Exception
    {
        open();
        status(() -> Fragment_LED.ColorView.equals("RGB_Color"));
        Class_ColorView palette = (Class_ColorView) view("ColorView_Palette");
        // r is 80% of the circle radius in integer maths, so a radius of 125 gives a touch point
        // 100 px from the centre.
        int x = palette.CenterPointX, y = palette.CenterPointY, r = palette.CircleRadius * 8 / 10;
        // Dragging from right of the centre to straight below it (screen y grows downward) and
        // lifting there sends "1490:0.000000"'s sibling "1490:0.500000".
        touch(palette, MotionEvent.ACTION_DOWN, x + r, y);
        touch(palette, MotionEvent.ACTION_MOVE, x, y + r);
        touch(palette, MotionEvent.ACTION_UP, x, y + r);
        sent("1490:0.500000");
        // A press on column PointX1[5] at centre height, a move up to PointY1[4] and a lift back
        // at centre height send "1490:0.000000".
        touch(palette, MotionEvent.ACTION_DOWN, palette.PointX1[5], y);
        touch(palette, MotionEvent.ACTION_MOVE, palette.PointX1[5], palette.PointY1[4]);
        touch(palette, MotionEvent.ACTION_UP, palette.PointX1[5], y);
        sent("1490:0.000000");

        // A tap one pixel right of and above point 0 sets ColorRGB to 1 and sends "131".
        touch(palette, MotionEvent.ACTION_DOWN, palette.PointX1[0] + 1, palette.PointY1[0] - 1);
        touch(palette, MotionEvent.ACTION_UP, palette.PointX1[0] + 1, palette.PointY1[0] - 1);
        assertEquals(1, Fragment_LED.ColorRGB);
        sent("131");
        // Dragging from right of the centre to straight above it leaves CurrentCircleR at 90.
        touch(palette, MotionEvent.ACTION_DOWN, x + r, y);
        touch(palette, MotionEvent.ACTION_MOVE, x, y - r);
        touch(palette, MotionEvent.ACTION_UP, x, y - r);
        assertEquals(90, Fragment_LED.CurrentCircleR);

        // Field 12 set to "Color92" switches the palette to its grid of cells.
        status(() -> Fragment_LED.ColorView.equals("Color92"), "12", "Color92");
        // The palette is drawn once onto a blank canvas before the cell rectangles are read, since
        // their centres become the touch points.
        palette.draw(new Canvas());
        // Cell 8 and then cell 3 are tapped, yet only "163" may show up in the log and no "168".
        for (int cell : new int[]{8, 3})
        {
            touch(palette, MotionEvent.ACTION_DOWN, palette.ArrayRect_RectColor[cell].centerX(), palette.ArrayRect_RectColor[cell].centerY());
            touch(palette, MotionEvent.ACTION_UP, palette.ArrayRect_RectColor[cell].centerX(), palette.ArrayRect_RectColor[cell].centerY());
        }
        sent("163");
        assertFalse(Phone.sent().contains(Phone.CODE + ", 1005, 168"));
    }
}
