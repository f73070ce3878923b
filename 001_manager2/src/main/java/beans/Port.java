/*
 * Represents one port and its ordered list of Device objects, which setDeviceNo grows or shrinks
 * at the tail with blank devices. portIndex starts at -1 until set, and Agent.getPortByPortIndex
 * finds ports by it.
 */
package beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * each port has a container that contains the ups that are on the port. 
 * 
 */

public class Port implements Serializable{

	private int portIndex = -1;
	private String portName;
	
	private ArrayList upsList;
	private int cabinetStatus;
	private boolean cabinetShow;
	
	public Port()
	{
		upsList = new ArrayList();
	}
	
	public void addNewDevice()
	{
		// New devices have no IndexPoint, so their hashCode throws NullPointerException until
		// setIndexPoint is called.
		upsList . add(new Device());
	}
	
	public void deleteDevice()
	{
		// The list must not be empty; remove(-1) throws IndexOutOfBoundsException.
		upsList . remove(upsList.size()-1);
	}
	
	public int getDeviceNo()
	{
		return upsList . size();
	}
	
	public Device getDevice(int index) 
	{
		try
		{
			// A negative or too-large index is caught and gives null.
			return (Device) upsList . get( index );
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	public int getPortIndex() {
		return portIndex;
	}

	public void setPortIndex(int portIndex) {
		this.portIndex = portIndex;
	}

	public String getPortName() {
		return portName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public int getCabinetStatus() {
		return cabinetStatus;
	}

	public void setCabinetStatus(int cabinetStatus) {
		this.cabinetStatus = cabinetStatus;
	}

	public boolean isCabinetShow() {
		return cabinetShow;
	}

	public void setCabinetShow(boolean cabinetShow) {
		this.cabinetShow = cabinetShow;
	}

	public void setDeviceNo(int number) 
	{
		if (getDeviceNo() == number)
		{
			return;
		}
		
		int count = getDeviceNo();
		if(number < count)
		{
			// Example: going from 4 devices to 1, t runs 4, 3, 2 and deletes three from the end.
			for (int t = count; t > number; t--)
			{
				deleteDevice();
			}
			return;
		}
		if(number > count)
		{
			for (int t =count; t < number; t++) 
			{
				addNewDevice();
			}
			return;
		}
	}



}
