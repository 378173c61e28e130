/*
 * Each Scan call broadcasts one discovery datagram from a fresh thread, so the caller never blocks
 * on the network. The payload is a fixed prefix followed by DataCenter.VersionCode, sent to
 * DataCenter.BroadcastIP on DataCenter.CommunicationPort.
 */
package com.telvevel.gamingapp;

import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

class Class_Device extends Thread{
	static void Scan()
	{		
		new Class_Device().start();
	}
	
	@Override
	public void run() 
	{								
		try
		{		
			//Build BroadCast Data			
			String SendCode = "d13eaa64261d5bd81bdd804cb34788e61001"+ DataCenter.VersionCode;
			
			//BroadCast IP
			InetAddress Target_InetAddress = InetAddress.getByName(DataCenter.BroadcastIP);
			
			DatagramSocket datagramSocket = new DatagramSocket();				
			DatagramPacket datagramPacket = new DatagramPacket(SendCode.getBytes(),SendCode.length(),Target_InetAddress,DataCenter.CommunicationPort);
			
			//Send Broadcast
			try
			{
				datagramSocket.send(datagramPacket);
			}
			finally
			{
				// The socket is closed even when send throws.
				datagramSocket.close();
			}
		}
		catch(Exception e)
		{
			Log.d("Gaming APP",e.getMessage());			
		}		
	}
}
