/*
 * Runs a background thread that receives UDP datagrams on DataCenter.CommunicationPort. It splits
 * each datagram into a 32-character verification code, a 4-character command code and an optional
 * parameter. Requests whose code matches are passed to DataCenter.Handler as message what 0. Start
 * creates and starts the thread, and run opens the socket and stores it in a static field. Stop
 * closes that socket, which unblocks receive and ends the loop.
 */
package com.telvevel.gamingapp;

import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

public class Class_UDP_Server extends Thread
{
    private static Thread Thread_UDP_Server = null;
    private static DatagramSocket Socket_UDP_Server = null;

    @Override
    public void run()
    {
        // A datagram that fills all 10240 bytes may have been cut short by the buffer, so lengths
        // of 10240 or more are skipped below.
        int MaxTransFileSize = 10240;
        // 36 is the 32-character verification code plus the 4-character command code; a 36-byte
        // packet is accepted with an empty parameter, while a 35-byte one is skipped.
        int MinCommandSize = 36;
        String VerifyCodeStr = "673ad50b54bbc1405c904fe5d762d54d";

        try
        {
            // One buffer is reused for every packet, and each string is built only from the first
            // getLength bytes, so leftovers from a longer earlier packet are not read.
            byte[] Buffer = new byte[MaxTransFileSize];
            String ReceiveData;

            // The socket is published to the static field before the loop so that Stop can close
            // it from another thread.
            DatagramSocket ReceiveSocket = Socket_UDP_Server = new DatagramSocket(DataCenter.CommunicationPort);

            // Stop closes the socket, which ends a blocked receive and this loop.
            while (!ReceiveSocket.isClosed())
            {
                try
                {
                    DatagramPacket ReceivePacket = new DatagramPacket(Buffer, Buffer.length);
                    ReceiveSocket.receive(ReceivePacket);

                    if (ReceivePacket.getLength() < MinCommandSize || ReceivePacket.getLength() >= MaxTransFileSize)
                    {
                        continue;
                    }

                    ReceiveData = new String(Buffer, 0, ReceivePacket.getLength());
                    DataCenter.Struct_RequestData RequestData = new DataCenter.Struct_RequestData();
                    RequestData.Remote_IPAddress = ReceivePacket.getAddress().toString().replace("/", "");
                    RequestData.VerifyCode = ReceiveData.substring(0, 32);  //驗證碼
                    RequestData.CommandCode = ReceiveData.substring(32, MinCommandSize); //指令代碼
                    if(ReceiveData.length() > MinCommandSize)
                    {
                        RequestData.Parameter = ReceiveData.substring(MinCommandSize);
                    }
                    else
                    {
                        RequestData.Parameter = "";
                    }

                    Log.d("Gaming APP", "ReceiveData : " + RequestData.VerifyCode + ", " + RequestData.CommandCode + ", " + RequestData.Parameter);
                    // Requests with any other verification code are only logged and then dropped.
                    if(RequestData.VerifyCode.equals(VerifyCodeStr))
                    {
                        //send data to the handler
                        DataCenter.Handler.sendMessage(DataCenter.Handler.obtainMessage(0, RequestData));
                    }
                }
                catch (Exception e)
                {
                    // Per-packet errors are logged and the loop continues; once Stop closes the
                    // socket, the pending receive throws and isClosed ends the loop.
                    Log.d("Gaming APP", "Server Exception : " + e.getMessage());
                }
            }
        }
        catch (Exception e)
        {
            // Reached when the socket cannot be opened, for example when the port is already
            // bound, which ends the thread.
            Log.d("Gaming APP", "Server Exception : " + e.getMessage());
        }
    }

    public static void Start()
    {
        Thread_UDP_Server = new Class_UDP_Server();
        Thread_UDP_Server.start();
    }

    public static void Stop()
    {
        try
        {
            if(Thread_UDP_Server != null)
            {
                // Closing the socket is what releases a thread blocked in DatagramSocket.receive,
                // since interrupt alone does not unblock it.
                Socket_UDP_Server.close();
                if (Thread_UDP_Server.getState() == Thread.State.RUNNABLE)
                {
                    Thread_UDP_Server.interrupt();
                }
            }

            Thread_UDP_Server = null;
        }
        catch(Exception e)
        {
            Log.d("Gaming APP", "Server Stop Exception : " + e.getMessage());
        }
    }
}
