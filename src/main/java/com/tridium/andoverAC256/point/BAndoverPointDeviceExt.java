/*
 * Point device extension for Andover devices that tells the driver framework which device, proxy
 * extension and point folder types belong to it; getAgents adds nothing and defers to the base
 * class.
 */
package com.tridium.andoverAC256.point;

import com.tridium.andoverAC256.BAndoverDevice;

import javax.baja.agent.AgentList;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAndoverPointDeviceExt extends BPointDeviceExt{

	public Type getType() { return TYPE; }
	public static final Type  TYPE = Sys.loadType(BAndoverPointDeviceExt.class);
	
	public Type getDeviceType() { return BAndoverDevice.TYPE; }
	
	public Type getProxyExtType() { return BAndoverProxyExt.TYPE; }
	
	public Type getPointFolderType() { return BAndoverPointFolder.TYPE; }
	
	public AgentList getAgents(Context cx) { return super.getAgents(cx); }
}
