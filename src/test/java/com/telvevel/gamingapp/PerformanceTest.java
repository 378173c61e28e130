/*
 * Tests the performance page against 1002 status replies of %-separated fields, checking clocks,
 * bar lengths, the switch and mode buttons and the snow button. A table drives the mode and switch
 * clicks through their branches by setting Fragment_MainOC's static fields directly. Other tests
 * cover the change-PC dialog, the pop-up menu moved by swipes and handler messages, and monitor
 * counts that either return to pairing or raise and lower the mask.
 */
package com.telvevel.gamingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Matrix;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The performance page, modes and switches, change PC, the pop-up menu, connection loss. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceTest
{
    /**
     * Activity of the running test, set by connect().
     */
    MainLayout main;

    /**
     * Starts the app and connects with extension "11", which leaves the performance page current.
     */
    void connect() throws Exception
    {
        main = Phone.start();
        Phone.connect(main, "11");
    }

    /**
     * Fakes a 1002 reply and flushes it so the page has drawn before the assertions.
     */
    void status(String fields) throws Exception
    {
        Phone.reply("127.0.0.1", "1002", fields);
        Phone.flush();
    }

    View view(String name)
    {
        return main.findViewById(main.getResources().getIdentifier(name, "id", main.getPackageName()));
    }

    /** The performance bar's drawn length in units of 16 dp: mainoc_clockN draws N + 1 of them. */
    int bar(String name)
    {
        ImageView bar = (ImageView) view(name);
        float[] matrix = new float[9];
        bar.getImageMatrix().getValues(matrix);
        // The drawn width is the intrinsic width times the image matrix's x scale, turned into dp
        // and divided by 16, then rounded: 192 px at scale 1 and density 2 gives 96 dp, so 6.
        return Math.round(bar.getDrawable().getIntrinsicWidth() * matrix[Matrix.MSCALE_X] / main.getResources().getDisplayMetrics().density / 16);
    }

    @Test
    public void aStatusFillsThePerformancePage() throws Exception
    {
        connect();
        // Waits for the page's own poll before answering it.
        Phone.until(() -> Phone.sent().stream().anyMatch(sent -> sent.startsWith(Phone.CODE + ", 1002, ")));
        status("3%1%0%3600%40%1500%100%1%2%1%0%0");
        assertEquals("3600", ((TextView) view("TextView_MB_Clock")).getText().toString());
        assertEquals("1500", ((TextView) view("TextView_GPU_Clock")).getText().toString());
        assertEquals(6, bar("ImageView_MB_Performance"));
        assertEquals(12, bar("ImageView_GPU_Performance"));
        assertTrue(view("ImageButton_MB_Switch").isSelected());
        assertFalse(view("ImageButton_GPU_Switch").isSelected());
        assertTrue(view("ImageButton_Mode_Gaming").isSelected());
        assertFalse(view("ImageButton_Mode_OC").isSelected() || view("ImageButton_Mode_Silent").isSelected());
        assertEquals(View.VISIBLE, view("ImageButton_MainOC_Snow").getVisibility());
        assertTrue(view("ImageButton_MainOC_Snow").isEnabled());
        assertFalse(view("ImageButton_MainOC_Snow").isSelected());
    }

    @Test
    public void supportModeVrAndSnowFieldsAndABadFieldCount() throws Exception
    {
        connect();
        // Field 1 set to "1" shows only the MB switch row, field 4 set to "7" draws a one-unit bar
        // and the snow button is disabled.
        status("1%1%0%3600%7%1500%60%3%1%2%0%0");
        assertEquals(View.VISIBLE, view("LinearLayout_MB_Switch").getVisibility());
        assertEquals(View.GONE, view("LinearLayout_GPU_Switch").getVisibility());
        assertTrue(view("ImageButton_MB_Switch").isSelected());
        assertEquals(1, bar("ImageView_MB_Performance"));
        assertFalse(view("ImageButton_MainOC_Snow").isEnabled());

        // Field 1 set to "2" shows only the GPU switch row; with this status the snow button is
        // gone and the listed GPU controls are disabled.
        status("2%1%0%3600%40%1500%60%0%1%2%1%0");
        assertEquals(View.GONE, view("LinearLayout_MB_Switch").getVisibility());
        assertEquals(View.VISIBLE, view("LinearLayout_GPU_Switch").getVisibility());
        assertTrue(view("ImageButton_GPU_Switch").isSelected());
        assertEquals(View.GONE, view("ImageButton_MainOC_Snow").getVisibility());
        for (String name : new String[]{"ImageButton_GPU_Switch", "ImageButton_Mode_OC", "TextView_GPU_Clock"})
            assertFalse(name, view(name).isEnabled());
        assertTrue(view("ImageButton_Mode_OC").isSelected() && view("ImageButton_Mode_Gaming").isSelected());

        // An eleven-field status is not applied: its clock of 9999 never replaces 3600.
        status("3%1%0%9999%40%1500%60%1%2%3%0");
        assertEquals("3600", ((TextView) view("TextView_MB_Clock")).getText().toString());
    }

    @Test
    public void modeAndSwitchButtonsFollowTheirBranches() throws Exception
    {
        connect();
        String[] cases = {
            // button, mode, function mode, MB OC, OC Genie, GPU not-supported mode, sent at once, dialog, sent on OK
            "Mode_OC 2 1 1 0 0 - FNNeedReboot 21", "Mode_OC 2 1 0 0 0 - FNNotSupport -", "Mode_OC 2 2 0 0 0 21 - -",
            "Mode_OC 2 3 1 1 0 21 - -", "Mode_OC 2 3 1 0 0 - FNNeedReboot 21", "Mode_OC 2 3 0 0 0 - FNOnlyGPU 21",
            "Mode_OC 1 2 0 0 0 - - -",
            "Mode_Gaming 1 1 1 1 0 - FNNeedReboot 22", "Mode_Gaming 1 3 1 0 0 22 - -", "Mode_Gaming 3 3 0 0 2 22 FNOnlyCPU -",
            "Mode_Gaming 3 1 0 0 2 22 - -", "Mode_Gaming 3 2 0 0 2 - FNOnlyCPU -", "Mode_Gaming 3 2 0 0 0 22 - -",
            "Mode_Silent 1 3 1 1 0 - FNNeedReboot 23", "Mode_Silent 1 1 0 0 0 23 - -", "Mode_Silent 2 1 0 0 3 23 - -",
            "Mode_Silent 2 3 0 0 0 23 - -", "Mode_Silent 2 3 0 0 3 23 FNOnlyCPU -", "Mode_Silent 2 2 0 0 3 - FNOnlyCPU -", "Mode_Silent 2 2 0 0 0 23 - -",
            "MB_Switch 1 2 1 1 0 11 - -", "MB_Switch 1 2 1 0 0 - FNNeedReboot 11", "MB_Switch 1 2 0 0 0 - FNOnlyGPU -",
            "MB_Switch 1 3 0 0 0 11 - -", "MB_Switch 2 2 0 1 0 - FNNeedReboot 11", "MB_Switch 2 3 0 0 0 11 - -",
            "MB_Switch 2 1 0 0 0 - - -",
            "GPU_Switch 2 1 0 0 2 - FNOnlyCPU -", "GPU_Switch 2 3 0 0 0 12 - -", "GPU_Switch 2 2 0 0 0 - - -"};
        // For "Mode_OC 2 1 1 0 0 - FNNeedReboot 21": in mode 2 with function mode 1, MB OC
        // supported and OC Genie off, nothing is sent at once, the need-reboot dialog shows, and
        // going ahead sends 21.
        for (String row : cases)
        {
            String[] c = row.split(" ");
            Fragment_MainOC.CurrentMode = Integer.parseInt(c[1]);
            Fragment_MainOC.CurrentFunctionMode = Integer.parseInt(c[2]);
            Fragment_MainOC.MB_SupportOC = c[3].equals("1");
            Fragment_MainOC.MB_OCGenieStatus = c[4].equals("1");
            Fragment_MainOC.GPU_NotSupport = Integer.parseInt(c[5]);
            // The mask is lowered before each click so that MaskStatus afterwards tells whether
            // this row sent a code.
            MainLayout.SetMask(false);
            view("ImageButton_" + c[0]).performClick();
            Phone.idle(0);
            // The mask is up exactly when the row expects a code sent at once.
            assertEquals(row, !c[6].equals("-"), DataCenter.MaskStatus);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(row, !c[7].equals("-"), dialog != null && dialog.isShowing());
            if (!c[7].equals("-"))
            {
                assertEquals(row, main.getString(main.getResources().getIdentifier("T_Main_" + c[7], "string", main.getPackageName())), shadowOf(dialog).getMessage());
                MainLayout.SetMask(false);
                // In these dialogs the negative button goes ahead, so the mask comes up only when
                // the row lists a code to send on OK.
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
                Phone.idle(0);
                assertEquals(row, !c[8].equals("-"), DataCenter.MaskStatus);
            }
            // Whatever the branch, polling goes on.
            assertFalse(row, DataCenter.LockControl);
        }
        // Each of these codes appears in some row, so each must reach the log as a 1003 send.
        for (String code : new String[]{"21", "22", "23", "11", "12"})
            Phone.until(() -> Phone.sent().contains(Phone.CODE + ", 1003, " + code));

        // OC from mode 2 with function mode 1 and MB OC support asks for a reboot; the positive
        // button cancels, leaving the mask down.
        Fragment_MainOC.CurrentMode = 2;
        Fragment_MainOC.CurrentFunctionMode = 1;
        Fragment_MainOC.MB_SupportOC = true;
        MainLayout.SetMask(false);
        view("ImageButton_Mode_OC").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.idle(0);
        assertFalse(DataCenter.MaskStatus);
        // Cancelled, the PC is still in Gaming mode: OC asks again.
        AlertDialog cancelled = ShadowAlertDialog.getLatestAlertDialog();
        // A second OC click shows a fresh dialog, which is then closed with the positive button.
        view("ImageButton_Mode_OC").performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != cancelled && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.idle(0);
    }

    @Test
    public void changePcReturnsToThePairingPageOnlyOnChangeDevice() throws Exception
    {
        connect();
        view("ImageButton_ChangeDevice").performClick();
        // The dialog names the paired PC, "PC", under its label; the negative button keeps the
        // page and the address.
        assertEquals(main.getString(R.string.T_PairedDevice) + "\r\n     PC\r\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Phone.idle(0);
        assertEquals("Fragment_MainOC", DataCenter.CurrentPageName);
        assertEquals("127.0.0.1", DataCenter.ConnectDeviceIP);

        Phone.menu(main, R.id.ImageButton_LED_Home);
        Phone.until(() -> DataCenter.CurrentPageName.equals("Fragment_LED"));
        view("ImageButton_ChangeDevice").performClick();
        // From the LED page the positive button returns to pairing and clears the address and
        // StartConnect.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.until(() -> DataCenter.CurrentPageName.equals("Fragment_Paired"));
        assertEquals("", DataCenter.ConnectDeviceIP);
        assertFalse(DataCenter.StartConnect);
    }

    @Test
    public void gpuSnowSendsOnlyFromState1() throws Exception
    {
        connect();
        // With field 7 set to "2" the snow click sends nothing, and with "1" it selects the button
        // and sends 31; a count of exactly one after the flush confirms this.
        status("3%1%0%3600%40%1500%60%2%2%3%0%0");
        Phone.menu(main, R.id.ImageButton_MainOC_Snow);
        status("3%1%0%3600%40%1500%60%1%2%3%0%0");
        Phone.menu(main, R.id.ImageButton_MainOC_Snow);
        assertTrue(view("ImageButton_MainOC_Snow").isSelected());
        Phone.until(() -> Phone.sent().contains(Phone.CODE + ", 1003, 31"));
        Phone.flush();
        assertEquals(1, Phone.sent().stream().filter(sent -> sent.equals(Phone.CODE + ", 1003, 31")).count());
    }

    void swipe(int moves, int step)
    {
        View zone = view("RelativeLayout_PopMenu_TouchZone");
        // Presses at (10, 40), moves step pixels each time and lifts back at y 40, so only the
        // moves measure travel; a negative step moves upward.
        zone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 40, 0));
        for (int i = 1; i <= moves; i++)
            zone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 40 + i * step, 0));
        zone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 40, 0));
    }

    @Test
    public void theMenuOpensAndClosesByItsStepsAndSwipes() throws Exception
    {
        connect();
        View content = view("LinearLayout_PopMenu_Content");
        // Waits until the menu's touch height has been measured above 8 before driving the
        // handler.
        Phone.until(() -> DataCenter.PopMenuTouchHeight > 8);
        DataCenter.CurrentPopMenuHeight = 8;
        // With CurrentPopMenuHeight at 8, message 4097 sets the content height to 8, shows the
        // mask and hides the menu button.
        DataCenter.Handler.handleMessage(Message.obtain(null, 4097));
        assertEquals(8, content.getLayoutParams().height);
        assertEquals(View.VISIBLE, view("View_Mask").getVisibility());
        assertEquals(View.GONE, view("ImageButton_PopMenu").getVisibility());
        DataCenter.CurrentPopMenuHeight = 6;
        // With it at 6, message 4098 leaves a height of 2, and another 4098 hides the content and
        // brings the button back.
        DataCenter.Handler.handleMessage(Message.obtain(null, 4098));
        assertEquals(2, content.getLayoutParams().height);
        DataCenter.Handler.handleMessage(Message.obtain(null, 4098));
        assertEquals(View.INVISIBLE, content.getVisibility());
        assertEquals(View.VISIBLE, view("ImageButton_PopMenu").getVisibility());

        // Six pixels up leave the menu closed even after 50 ms; seven open it to the full
        // PopMenuTouchHeight, and seven down close it.
        swipe(6, -1);
        Thread.sleep(50);
        Phone.idle(0);
        assertEquals(View.INVISIBLE, content.getVisibility());
        swipe(7, -1);
        Phone.until(() -> !DataCenter.RunAnimation && content.getVisibility() == View.VISIBLE);
        assertEquals(DataCenter.PopMenuTouchHeight, content.getLayoutParams().height);
        swipe(7, 1);
        Phone.until(() -> !DataCenter.RunAnimation && content.getVisibility() == View.INVISIBLE);

        // ACTION_DOWN on the menu button opens the menu, and a click on the mask closes it.
        view("ImageButton_PopMenu").dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Phone.until(() -> !DataCenter.RunAnimation && content.getVisibility() == View.VISIBLE);
        view("View_Mask").performClick();
        Phone.until(() -> !DataCenter.RunAnimation && content.getVisibility() == View.INVISIBLE);

        // Menu entries switch pages and mark the current entry as selected.
        Phone.menu(main, R.id.ImageButton_LED_Home);
        Phone.until(() -> DataCenter.CurrentPageName.equals("Fragment_LED"));
        assertTrue(view("ImageButton_LED_Home").isSelected());
        Phone.menu(main, R.id.ImageButton_PopMenu_Home);
        Phone.until(() -> DataCenter.CurrentPageName.equals("Fragment_MainOC"));
        assertTrue(view("ImageButton_PopMenu_Home").isSelected());
    }

    @Test
    public void moreThan10UnansweredPollsReturnToThePairingPage() throws Exception
    {
        connect();
        // With the counter at 10, the next unanswered poll passes the limit, and the app returns
        // to pairing with the wrong-connection alert.
        DataCenter.MonitorCounts = 10;
        Phone.until(() -> DataCenter.CurrentPageName.equals("Fragment_Paired"));
        assertEquals(" \r\n" + main.getString(R.string.T_ConnectWrong) + " \r\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void onTheLedPageTheThirdUnansweredPollShowsTheMaskAndTheNextHidesIt() throws Exception
    {
        connect();
        Phone.menu(main, R.id.ImageButton_LED_Home);
        Phone.until(() -> DataCenter.CurrentPageName.equals("Fragment_LED"));
        MainLayout.SetMask(false);
        // Mask and Monitor_Mask cleared with the counter at 2: the third unanswered poll raises
        // the mask, the next lowers it, and the LED page stays.
        DataCenter.Monitor_Mask = false;
        DataCenter.MonitorCounts = 2;
        Phone.until(() -> DataCenter.MaskStatus);
        Phone.until(() -> !DataCenter.MaskStatus);
        assertEquals("Fragment_LED", DataCenter.CurrentPageName);
    }
}
