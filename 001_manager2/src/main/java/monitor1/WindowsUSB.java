package monitor1;

import java.util.ArrayList;

import unnamed.AppDirectory;

/**
 * The native link to UPSs on USB (port index 4): finds the devices, reads their ids and serial
 * numbers and sends them commands. Its library is loaded on Windows only; elsewhere every entry
 * point finds no device.
 */
public class WindowsUSB {
	private static final boolean loaded = AppDirectory.isWindows();
	static{
		if(loaded){
			System.loadLibrary("WindowsUSB");
		}
	}
	public void Init(){ if(loaded) initUsb(); }
	public void Init2(int variant){ if(loaded) initUsb2(variant); }
	/** The handles (Long) of the devices found. */
	public ArrayList findAllUSB(){ return loaded ? findAll() : new ArrayList(); }
	/** 1 when the device with this serial number and ids is found again under the index. */
	public int findUSBDevices(String serial, int productId, int vendorId, int index){
		return loaded ? findDevices(serial, productId, vendorId, index) : 0;
	}
	public long findDevice(int productId, int vendorId, String serial){
		return loaded ? findOne(productId, vendorId, serial) : 0L;
	}
	public long getHandleByIndex(int index){ return loaded ? handleByIndex(index) : 0L; }
	public String getSeviralNumByIndex(int index){ return loaded ? serialByIndex(index) : ""; }
	public String getSeviralNumberByDev(long handle){ return loaded ? serialByDev(handle) : ""; }
	public int getProductIdByIndex(int index){ return loaded ? productIdByIndex(index) : 0; }
	public int getVendorIdByIndex(int index){ return loaded ? vendorIdByIndex(index) : 0; }
	public int getProductIdByDev(long handle){ return loaded ? productIdByDev(handle) : 0; }
	public int getVendorIdByDev(long handle){ return loaded ? vendorIdByDev(handle) : 0; }
	/** Sends the command (its length given) and returns the reply, at most replyLength bytes. */
	public String OrderUPS(String command, int length, int replyLength, long handle){
		return loaded ? order(command, length, replyLength, handle) : "";
	}
	/** Reads the serial number of the device again. */
	public void setSerial(long handle){ if(loaded) readSerial(handle); }
	public void closeUSB(long handle){ if(loaded) close(handle); }
	/** Frees the list of devices found. */
	public void freeList(){ if(loaded) free(); }

	private native void initUsb();
	private native void initUsb2(int variant);
	private native ArrayList findAll();
	private native int findDevices(String serial, int productId, int vendorId, int index);
	private native long findOne(int productId, int vendorId, String serial);
	private native long handleByIndex(int index);
	private native String serialByIndex(int index);
	private native String serialByDev(long handle);
	private native int productIdByIndex(int index);
	private native int vendorIdByIndex(int index);
	private native int productIdByDev(long handle);
	private native int vendorIdByDev(long handle);
	private native String order(String command, int length, int replyLength, long handle);
	private native void readSerial(long handle);
	private native void close(long handle);
	private native void free();
}
