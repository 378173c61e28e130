/*
 * Each SendData call sends one command datagram from its own thread. The payload is
 * DataCenter.TargetPW followed by the command code and the parameter, sent to ConnectDeviceIP on
 * the communication port. For command "1003" with "31", the text after TargetPW is "100331".
 */
package com.telvevel.gamingapp;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class Class_UDP_Client extends Thread
{
	private String Target_Data = "";  
	public Class_UDP_Client(String In_CommandCode,String In_Parameter)
	{
		Target_Data = DataCenter.TargetPW + In_CommandCode + In_Parameter;
	}

	public void run()
	{
		// Nothing is sent while no device IP is set.
		if (!DataCenter.ConnectDeviceIP.isEmpty()) {
			try {
				//Target_IP
				InetAddress Target_InetAddress = InetAddress.getByName(DataCenter.ConnectDeviceIP);
                	
				//Create Packet
				DatagramSocket datagramSocket = new DatagramSocket();
				DatagramPacket datagramPacket = new DatagramPacket(Target_Data.getBytes(),Target_Data.length(),Target_InetAddress,DataCenter.CommunicationPort);
				
				try 
				{
                    //Send Packet
					datagramSocket.send(datagramPacket);						
				}
                catch (IOException e) 
                {
                    e.printStackTrace();
                } 					
				// A send error is only printed and the socket is still closed.
				datagramSocket.close();
			}
			catch (Exception e) 
			{
				Log.d("Gaming APP","Client Exception : " + e.getMessage());
			}
		}			
	}
	
	public static void SendData(String In_CommandCode, String In_Parameter)
	{
		new Class_UDP_Client(In_CommandCode,In_Parameter).start();
	}
}
