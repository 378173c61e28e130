/*
 * Covers pairing, connecting, exit and the main screen's Back key. Phone.start opens MainLayout,
 * and Phone.reply fakes PC packets from loopback addresses. Tests check the packets in Phone.sent,
 * the Connect button's state, dialogs and toasts, and the static DataCenter fields. The exit test
 * restarts the monitor and server itself because later tests in the same JVM need them running.
 */
package com.telvevel.gamingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import java.net.DatagramSocket;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Pair and connect, exit, and the main screen's keys. */
@RunWith(RobolectricTestRunner.class)
public class PairTest
{
    @Test
    public void connectSendsTheHashedPasswordAndTheReplyOpensThePerformancePage() throws Exception
    {
        MainLayout main = Phone.start();
        Phone.choose(main, "11", "0000");
        // Connect records the chosen row's address and raises the mask, then sends a 1002 entry
        // that has nothing after its code.
        main.findViewById(R.id.Button_Connect).performClick();
        assertEquals("127.0.0.1", DataCenter.ConnectDeviceIP);
        assertEquals(View.VISIBLE, main.findViewById(R.id.LinearLayout_Mask).getVisibility());
        Phone.until(() -> Phone.sent().contains(Phone.CODE + ", 1002, "));

        // A 1002 answer carrying Phone.STATUS opens the performance fragment, and with extension
        // "11" the LED menu entry shows.
        Phone.reply("127.0.0.1", "1002", Phone.STATUS);
        Phone.until(() -> DataCenter.CurrentPageName.equals("Fragment_MainOC"));
        assertTrue(main.getFragmentManager().findFragmentById(R.id.FrameLayout_Main) instanceof Fragment_MainOC);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ImageButton_LED_Home).getVisibility());
    }

    @Test
    public void theLedMenuEntryIsGoneUnlessTheSecondExtCharacterIs1() throws Exception
    {
        // "10" has 0 as its second character and "1" has none, so both leave the LED entry gone;
        // each round starts a fresh activity.
        for (String ext : Arrays.asList("10", "1"))
        {
            MainLayout main = Phone.start();
            Phone.connect(main, ext);
            assertEquals(View.GONE, main.findViewById(R.id.ImageButton_LED_Home).getVisibility());
        }
    }

    @Test
    public void connectIsEnabledOnlyWithARowChosenAndAPassword() throws Exception
    {
        MainLayout main = Phone.start();
        View connect = main.findViewById(R.id.Button_Connect);
        EditText password = main.findViewById(R.id.EditText_DevicePassword);
        // A 1001 discovery reply adds one row to the device list.
        Phone.reply("127.0.0.1", "1001", "PC%62046%11");
        Phone.until(() -> Phone.rows(main).size() == 1);
        password.setText("0000");
        // A password alone doesn't enable Connect; a row must be chosen too.
        assertFalse(connect.isEnabled());
        ListView list = main.findViewById(R.id.ListView_DeviceList);
        list.performItemClick(null, 0, 0);
        assertTrue(connect.isEnabled());
        // The chosen row is drawn with the selected background.
        assertEquals(R.drawable.paired_listview_selected, shadowOf(list.getAdapter().getView(0, null, list).getBackground()).getCreatedFromResId());
        password.setText("");
        assertFalse(connect.isEnabled());
    }

    @Test
    public void theEyeButtonShowsAndHidesThePassword() throws Exception
    {
        MainLayout main = Phone.start();
        EditText password = main.findViewById(R.id.EditText_DevicePassword);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        main.findViewById(R.id.ImageButton_LookPW).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        main.findViewById(R.id.ImageButton_LookPW).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void aWrongPasswordReturnsToAPairingPageThatStillLists() throws Exception
    {
        MainLayout main = Phone.start();
        Phone.choose(main, "11", "1111");
        main.findViewById(R.id.Button_Connect).performClick();
        Phone.reply("127.0.0.1", "9001", "");
        Phone.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // A 9001 reply to the connect request shows the wrong-connection alert, its text padded
        // with a space and CRLF on each side, and clears StartConnect.
        assertEquals(" \r\n" + main.getString(R.string.T_ConnectWrong) + " \r\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(DataCenter.StartConnect);

        // After the failure the list still takes discovery replies, and the scan button empties
        // it.
        Phone.reply("127.0.0.2", "1001", "PC-B%62046%11");
        ListView list = main.findViewById(R.id.ListView_DeviceList);
        Phone.until(() -> list.getCount() == 1);
        main.findViewById(R.id.ImageButton_DeviceScan).performClick();
        assertEquals(0, list.getCount());
    }

    @Test
    public void withoutWifiScanAndConnectOpenTheWifiSettings() throws Exception
    {
        MainLayout main = Phone.start();
        Phone.choose(main, "11", "0000");
        // With Wi-Fi set to null, Connect opens the system Wi-Fi settings and shows a toast,
        // leaving StartConnect false and the address empty; scan opens the settings as well.
        Phone.wifi(null);
        shadowOf(main).clearNextStartedActivities();

        main.findViewById(R.id.Button_Connect).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(main.getString(R.string.T_EnableWifi), ShadowToast.getTextOfLatestToast());
        assertFalse(DataCenter.StartConnect);
        assertEquals("", DataCenter.ConnectDeviceIP);
        main.findViewById(R.id.ImageButton_DeviceScan).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void exitStopsTheServerAndMonitorAndEndsTheProcess() throws Exception
    {
        MainLayout main = Phone.start();
        Thread monitor = ReflectionHelpers.getStaticField(Class_Monitor.class, "Thread_Monitor");
        // Ensures the server is receiving before Exit, so the port release below is a real stop.
        Phone.flush(); // the server is receiving
        main.findViewById(R.id.Button_Exit).performClick();
        assertEquals(null, ReflectionHelpers.getStaticField(Class_UDP_Server.class, "Thread_UDP_Server"));
        // The server has let its port go.
        new DatagramSocket(DataCenter.CommunicationPort).close();
        assertFalse(ReflectionHelpers.<Boolean>getStaticField(Class_Monitor.class, "Monitor_Running"));
        // ShadowProcess only records the kill, so the JVM keeps running.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // The phone would end here; the JVM goes on, so the next tests get a monitor again.
        monitor.join();
        // Monitor_Running goes back to true before Monitor() and Start(), and the wait for an open
        // socket makes sure the next tests find a receiving server.
        ReflectionHelpers.setStaticField(Class_Monitor.class, "Monitor_Running", true);
        Class_Monitor.Monitor();
        Class_UDP_Server.Start();
        Phone.until(() -> !ReflectionHelpers.<DatagramSocket>getStaticField(Class_UDP_Server.class, "Socket_UDP_Server").isClosed());
    }

    @Test
    public void backOnTheMainScreenOnlyHidesTheKeyboard() throws Exception
    {
        MainLayout main = Phone.start();
        EditText password = main.findViewById(R.id.EditText_DevicePassword);
        InputMethodManager keyboard = (InputMethodManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(password, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // With the keyboard shown, Back down and up only hide it: the activity doesn't finish and
        // the pairing page stays current.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertFalse(main.isFinishing());
        assertEquals("Fragment_Paired", DataCenter.CurrentPageName);
    }
}
