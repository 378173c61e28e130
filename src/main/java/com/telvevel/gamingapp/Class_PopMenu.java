/*
 * Switches GPUSnow from 1 to 2, redraws it, and sends command "1003" with "31".
 */
package com.telvevel.gamingapp;

public class Class_PopMenu 
{
	public static void Run_MainOC_Snow()
	{
		if(MainLayout.GPUSnow == 1)
		{
			MainLayout.GPUSnow = 2;
			MainLayout.SetGPUSnow();							
			Class_UDP_Client.SendData("1003", "31");
		}
	}
}
