package jalnono;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Map;

import monitor1.vm.VCenter;
import monitor1.vm.VMHost;
import monitor1.vm.command.CommandBase;

/**
 * The agent's data server as the tray, the manager and other agents call it. The first argument
 * of the data calls is the caller's platform code; the last is the caller's view buffer.
 */
public interface SimpleRMIInterface extends Remote {

	/** Sets the int and the string of item index at entry dataLong (-1 for none). */
	int setData(int platform, int index, int dataInt, String dataString, long dataLong, int viewBuffer) throws RemoteException;

	int getDataInt(int platform, int index, int entryIndex, int viewBuffer) throws RemoteException;

	String getDataString(int platform, int index, int entryIndex, int viewBuffer) throws RemoteException;

	long getDataLong(int platform, int index, int viewBuffer) throws RemoteException;

	/** Sets the int of item index for a port and a UPS. */
	int setDataIntExt(int platform, int index, int portIndex, int dataInt, long upsIndex, int viewBuffer) throws RemoteException;

	int getDataIntExt(int platform, int index, int portIndex, int viewBuffer, int upsIndex) throws RemoteException;

	/** Sets the int, string and long of item index for a port, a UPS and an entry. */
	int setUPSInfoData(int platform, int index, int dataInt, String dataString, long dataLong,
			int portIndex, int upsIndex, int entryIndex, int viewBuffer) throws RemoteException;

	int getUPSInfoInt(int platform, int index, int portIndex, int upsIndex, int entryIndex, int viewBuffer) throws RemoteException;

	long getUPSInfoLong(int platform, int index, int portIndex, int upsIndex, int viewBuffer) throws RemoteException;

	String getUPSInfoString(int platform, int index, int portIndex, int upsIndex, int entryIndex, int viewBuffer) throws RemoteException;

	int ReadCFG(int platform) throws RemoteException;

	int WriteCFG(int platform) throws RemoteException;

	int InitMemoryWithCFG(int platform) throws RemoteException;

	int InitMemoryWithoutCFG(int platform) throws RemoteException;

	int WriteEventLog(int platform, String event) throws RemoteException;

	int ReadSNMPCFG(int platform) throws RemoteException;

	int WriteSNMPCFG(int platform) throws RemoteException;

	int InitSNMPCFG(int platform) throws RemoteException;

	/** Appends an SNMP card's event to the SNMP event log (item 147). */
	int SNMPEventLog(int platform, String areaName, String deviceName, String sIP, String sDate, String sTime,
			String sEvent, int evId) throws RemoteException;

	int WriteDataLog(int platform) throws RemoteException;

	ArrayList getEventLogs() throws RemoteException;

	ArrayList getDataLogs() throws RemoteException;

	/** 1 when a manager window runs (item 131). */
	int checkManagerRunning() throws RemoteException;

	boolean reCreateFile(String fileName) throws RemoteException;

	boolean copyFile(String fileName) throws RemoteException;

	void clearRemotePelreNex(int portIndex, int upsIndex) throws RemoteException;

	/** The VM view's centers by IP. */
	Map getVCenters() throws RemoteException;

	VCenter getVCenter(String ip) throws RemoteException;

	/** Replaces the centers with the map. */
	void addVCenters(Map centers) throws RemoteException;

	/** The VM view's standalone hosts by IP. */
	Map getHosts() throws RemoteException;

	VMHost getHost(String ip) throws RemoteException;

	/** Replaces the standalone hosts with the map. */
	void addHosts(Map hosts) throws RemoteException;

	/** Queues a command of the VM view for the agent's VM tasks. */
	void addVMCommand(CommandBase command) throws RemoteException;
}
