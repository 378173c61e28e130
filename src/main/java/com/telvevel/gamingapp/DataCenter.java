/*
 * Holds app-wide static state shared by screens and threads: the port, version numbers and
 * broadcast address; the handler that takes parsed UDP requests; the connected device's details;
 * and UI lock and monitor counters. Helper methods swap the fragment shown in a frame, clear the
 * connection fields and send a command through Class_UDP_Client while resetting the counters.
 */
package com.telvevel.gamingapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class DataCenter
{
    //System Info
    static int CommunicationPort = 26789;
    static int VersionCode = 110;
    static int RequirementVC = 62046;
    /**
     * The system property "gamingapp.broadcast" overrides the default limited broadcast address
     * 255.255.255.255.
     */
    static String BroadcastIP = System.getProperty("gamingapp.broadcast", "255.255.255.255");

    /**
     * Created when the class loads, so Class_UDP_Server can post to it as soon as its thread
     * starts.
     */
    static Class_Handler Handler = new Class_Handler();
    static Context MainContext = null;

    static Typeface Font_Roboto = null;
    static Typeface Font_DinPro = null;

    static float TextBaseSize = 0;

    static boolean MaskStatus = false;
    static boolean StartConnect = false;
    static String CurrentPageName = "";
    static boolean LockControl = false;
    static int LockControlCounts = 0;

    static String ConnectDeviceName = "";
    static String ConnectDeviceIP = "";
    static String ConnectSupportExternFun = "";
    static String TargetPW = "";
    static int MonitorCounts = 0;
    static boolean Monitor_Mask = false;

    static int PopMenuTouchHeight = 0;
    static int CurrentPopMenuHeight = 0;
    static boolean RunAnimation = false;

    //Dialog
    static Dialog Dialog_MyDialog = null;
    static AlertDialog.Builder AlertDialogBuilder = null;
    static AlertDialog alertDialog = null;

    //Layout
    static RelativeLayout.LayoutParams RelativeLayoutParams = null;

    static List<DeviceInfo> List_DeviceInfo = new ArrayList<DeviceInfo>();

    static FragmentManager fragmentManager = null;

    static class DeviceInfo
    {
        String DeviceName;
        String TargetIP;
        String SupportExternFun;
    }

    /**
     * Filled by Class_UDP_Server from fixed offsets of each accepted datagram: characters 0–31,
     * then 32–35, then the rest, or an empty string when nothing follows.
     */
    static class Struct_RequestData
    {
        String Remote_IPAddress;
        String VerifyCode;
        String CommandCode;
        String Parameter;
    }

    /**
     * fragmentManager must be assigned before this is called. Class_Handler.LastLEDStatus is
     * cleared so the new fragment starts without the previous LED status. commitAllowingStateLoss
     * lets the swap go through even after the activity state has been saved.
     */
    static void FragmentTransfer(int FrameID, Fragment FragmentClass)
    {
        Class_Handler.LastLEDStatus = "";
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(FrameID, FragmentClass);
        fragmentTransaction.commitAllowingStateLoss();
    }

    static void ClearConnectInfo()
    {
        TargetPW = "";
        ConnectDeviceIP = "";
        ConnectDeviceName = "";
        ConnectSupportExternFun = "";
    }

    /**
     * LockControlCounts is loaded with the wait time before sending and MonitorCounts restarts at
     * 0. The command number travels as its decimal text, so 1005 becomes "1005".
     */
    static void SendCommandCode(int In_Command, int In_WaitTime, String In_CommandCode)
    {
        MonitorCounts = 0;
        LockControlCounts = In_WaitTime;
        Class_UDP_Client.SendData(String.valueOf(In_Command), In_CommandCode);
        LockControl = false;
    }
}
