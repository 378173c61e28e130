package com.telvevel.gamingapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Test helper: the phone under Robolectric, and PCs played over loopback. Replies go to the app's
 * server at 127.0.0.1:26789; what the app sends to a PC at 127.0.0.1 reaches its own server, which
 * logs it, so sent() reads it back.
 */
class Phone
{
    static final String VERIFY = "673ad50b54bbc1405c904fe5d762d54d";
    /** MD5 of the password 0000, the code of the app's commands once paired. */
    static final String CODE = "4a7d1ed414474e4033ac29ccb8653d9b";
    static final String STATUS = "3%1%0%3600%40%1500%60%1%2%3%0%0";

    /** MainLayout on the pairing page of a phone with a Wi-Fi address; the splash runs once. */
    static MainLayout start() throws Exception
    {
        wifi("127.0.0.1");
        if (DataCenter.MainContext == null)
        {
            Robolectric.buildActivity(Loading.class).setup();
            idle(2000);
        }
        DataCenter.StartConnect = false;
        DataCenter.MonitorCounts = 0;
        DataCenter.LockControl = false;
        DataCenter.LockControlCounts = 0;
        DataCenter.RunAnimation = false;
        idle(0);
        MainLayout main = Robolectric.buildActivity(MainLayout.class).setup().get();
        idle(0);
        return main;
    }

    /** Lists a PC at 127.0.0.1 that answers the scan with ext, chooses its row and types the password. */
    static void choose(MainLayout main, String ext, String password) throws Exception
    {
        reply("127.0.0.1", "1001", "PC%62046%" + ext);
        until(() -> rows(main).size() == 1);
        ((ListView) main.findViewById(R.id.ListView_DeviceList)).performItemClick(null, 0, 0);
        ((TextView) main.findViewById(R.id.EditText_DevicePassword)).setText(password);
    }

    /** Pairs with a PC at 127.0.0.1 that answers the connect with a 1002 status; ends on the performance page. */
    static void connect(MainLayout main, String ext) throws Exception
    {
        choose(main, ext, "0000");
        main.findViewById(R.id.Button_Connect).performClick();
        reply("127.0.0.1", "1002", STATUS);
        until(() -> DataCenter.CurrentPageName.equals("Fragment_MainOC"));
    }

    /** Clicks a button of the pop-up menu as a user does: its onClick in mainlayout.xml runs. */
    static void menu(MainLayout main, int button)
    {
        main.findViewById(button).performClick();
    }

    static void wifi(String address) throws Exception
    {
        WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        if (address != null)
            shadowOf(info).setInetAddress(InetAddress.getByName(address));
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    static void idle(long millis)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper in real time until the condition holds; fails after 5 s. */
    static void until(BooleanSupplier condition) throws Exception
    {
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); Thread.sleep(5))
        {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            idle(5);
        }
    }

    /** Waits until the app has handled what PCs sent before: a scan answer from a new address comes after it. */
    static void flush() throws Exception
    {
        String from = "127.0.1." + (++flushes % 250 + 1);
        reply(from, "1001", "F%62046%11");
        until(() -> DataCenter.List_DeviceInfo.stream().anyMatch(pc -> pc.TargetIP.equals(from)));
    }

    static int flushes = 0;

    /** A PC at the loopback address from answers with a command and its parameter. */
    static void reply(String from, String command, String parameter) throws Exception
    {
        byte[] data = (VERIFY + command + parameter).getBytes();
        try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName(from)))
        {
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), DataCenter.CommunicationPort));
        }
    }

    /** Each datagram the app's server got and did not take as a PC's reply: "code, command, parameter". */
    static List<String> sent()
    {
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Gaming APP"))
            if (item.msg.startsWith("ReceiveData : ") && !item.msg.startsWith("ReceiveData : " + VERIFY))
                sent.add(item.msg.substring(14));
        return sent;
    }

    /** The rows of the device list, "name ip", as the list's adapter draws them. */
    static List<String> rows(MainLayout main)
    {
        ListView list = (ListView) main.findViewById(R.id.ListView_DeviceList);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.TextView_Content_DeviceName)).getText() + " "
                    + ((TextView) row.findViewById(R.id.TextView_Content_IP)).getText());
        }
        return rows;
    }
}
