/*
 * Runs one DeviceThread for each device in its UpsDeviceScanner's list and stops them
 * cooperatively. startThreads starts a thread for whatever the devices list holds when it is
 * called. stopThreads clears each keepRunning flag, then polls the running flags before forgetting
 * the threads. saveDeviceInfo writes each scanned device's identity through UpsCommands.
 */
package unnamed;

import java.util.ArrayList;

import monitor1.Monitor1;

import brasanex.tool.Tool;

public final class DeviceThreadManager{
	
	/**
	 * Sent as the default UPS id in saveDeviceInfo's first pending command.
	 */
	private int defaultUpsId = 0xff;
	
	public UpsDeviceScanner deviceDataHolder;
	
	public ArrayList threads;
	
	public DeviceThreadManager(){
		deviceDataHolder = new UpsDeviceScanner();
		threads = new ArrayList();
	}
	
	public void startThreads(){
		ArrayList devices = deviceDataHolder.devices;
		for (int i=0; i < devices.size(); i++){
			UpsDeviceData obj = (UpsDeviceData)devices.get(i);
			DeviceThread ft =new DeviceThread(obj.vendorId
				,obj.serialNumber,obj.upsIndex);
			threads.add(ft);
			ft.start();
		}
	}

	/**
	 * Waits at most 30 polls of two seconds each, about a minute. Threads still running after that
	 * are only logged, and the list is cleared either way.
	 */
	public final void stopThreads(){
		for (int i=0; i < threads.size(); i++)
			((DeviceThread)(threads.get(i))).keepRunning = false;
		if (threads.size()>0){
			int count = 0;
			for (count = 0; count < 30; count++){
				Tool.sleep(2000);
				boolean allClear = true;
				for (int i=0; i < threads.size(); i++){
					DeviceThread ft = (DeviceThread)(threads.get(i));
					if (ft.running){
						allClear = false;
						break;
					}
				}
				if (allClear) break;
			}
			// count keeps the index of the poll that found every thread idle, so a clear first
			// poll (count 0) logs 2 seconds. count reaches 30 only when no poll found them idle.
			if (count >= 30)
				DebugLog.debugLog("???Some thread is running"
					+", there may have some error.");	
			else
				DebugLog.debugLog("!!!Close All thread in "
					+((count+1)*2L)+" seconds");
		}
		threads.clear();
	}

	public final void saveDeviceInfo(int portIndex){
		ArrayList devices = deviceDataHolder.devices;
		for (int i=0; i < devices.size(); i++){
			UpsDeviceData deviceInfo=(UpsDeviceData)(devices.get(i));
			int upsIndex = deviceInfo.upsIndex;
			// HID devices are always saved under port index 4
			UpsCommands.setPending(Monitor1.platform
				,2205,4
				,defaultUpsId,(long)upsIndex,0);
			UpsCommands.setPending(Monitor1.platform
				,2229,4
				,deviceInfo.vendorId,(long)upsIndex,0);
			UpsCommands.setValue(Monitor1.platform,
				2212,-1,deviceInfo.serialNumber
				,-1L,4,upsIndex,-1,0);
			DebugLog.debugLog("HID portIndex="+4
				+ " upsCounter="+upsIndex+" save SERIALNUM="
				+deviceInfo.serialNumber+";");
			UpsCommands.setValue(Monitor1.platform
				,2232,3,"",-1L,4,upsIndex,-1
				,0);
		}
	}
}
