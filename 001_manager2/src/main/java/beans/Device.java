/*
 * Holds the identity and latest readings for one device on a port: its position as an IndexPoint,
 * model, serial, a CMC address string and status values. Identity for equals and hashCode is
 * position plus model plus CMC address, while equalsPlace compares position alone. Per-module
 * values live in two maps keyed by module index, with -1 meaning nothing recorded. toSaveString
 * and toDisplayString build text from portName and the model/serial pair joined by AppDirectory.
 */
package beans;

import java.io.Serializable;
import java.util.HashMap;

import unnamed.UpsCommands;
import unnamed.AppDirectory;

public class Device implements Serializable {


	
    private IndexPoint indexPoint;
    private String portName;
    /**
     * Model and serial start empty rather than null, so equals can call model.equals and the text
     * builders can join them before anything is set.
     */
    private String model = "";
    private String serial = "";
    
    public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	/**
	 * Text CMC address; setCmcAddrInt stores it as uppercase hex padded to two digits, and it
	 * takes part in equals and hashCode.
	 */
	private String cmcAddr = "";
	private int protocol = 0;
    private int loadPercent;
    private int status;
    /**
     * Maps a module index to its presence value; keys and values are autoboxed Integers.
     */
    private HashMap moduleExistStatus = new HashMap();

    private int extendStatus;
    private int workingMode;
    
    private boolean lost;
    private boolean outputOff;
    private HashMap moduleStatuss = new HashMap();

	private int enableRename = 0;
	private String sRename = "";

    public boolean isOutputOff() {
		return outputOff;
	}

	public void setOutputOff(boolean outputOff) {
		this.outputOff = outputOff;
	}
	
    public Device()
    {
    
    }
    
    public Device(int input1,int input2)
    {
        this(new IndexPoint(input1,input2));
    }
    
    public Device(IndexPoint input)
    {
        indexPoint = input;
    }
    
    public String getPortName() {
		return portName;
	}
	
	
	public String getCmcAddr()
	{
		return cmcAddr;
	}
	
	
	public void setCmcAddr(String add)
	{
		cmcAddr = add;
	}
	
	
	public String getModel()
	{
		return model;
	}
	
	
	public void setModel(String mdl)
	{
		model = mdl;
	}
	
	 public int getCmcAddrInt()
	    {
		    	int i ;
		    	try{
		    		// Parses cmcAddr in base 10; empty or non-numeric text, including hex with
		    		// letters such as "0A", yields -1.
		    		i = Integer.valueOf(cmcAddr).intValue();
		    	}catch(Exception ex){
		    		i = -1;
		    	}
		    	return i;
	    }
	    
	    public void setCmcAddrInt(int i)
	    {
	    	// Values outside 0..255 are ignored and leave cmcAddr unchanged. Example: 5 becomes
	    	// "05", 200 becomes "C8".
	    	if(i >= 0 && i < 256){
		    	try{
		    		cmcAddr = Integer.toHexString(i).toUpperCase();
		        	if(cmcAddr != null && cmcAddr.length() == 1)
		        		cmcAddr = "0"+cmcAddr;
		    	}catch(Exception ex){
		    		cmcAddr = "";
		    	}
	    	}
	    }

	public boolean equals(Object o)
    {
        if (!(o instanceof Device))
        {
            return false;
        }
        Device d = (Device) o;
        // The other device must have a position; model and cmcAddr are compared with equals, so
        // d.model and d.cmcAddr must not be null.
        if (d.indexPoint == null )
        {
            return false;
        }
        if (!(d.indexPoint.equals(indexPoint) && d.model.equals(model)&& d.cmcAddr.equals(cmcAddr)))
        {
            return false;
        }
        return true;
    }
    
    /**
     * Matches on position only, ignoring model and address; the argument itself must not be null.
     */
    public boolean equalsPlace(Device d)
    {
    	if(d.indexPoint == null)
            return false;
    	return d.indexPoint.equals(indexPoint);
    }
    public boolean equalsPlace(IndexPoint ip)
    {
    	if(ip == null)
            return false;
    	return ip.equals(indexPoint);
    }

 
    /**
     * Requires indexPoint to be set. Equal devices share indexPoint and cmcAddr, so they also
     * share this hash; for example a position hash of 23 with address "12" gives 2312.
     */
    public int hashCode()
    {
        return ((indexPoint.hashCode()*100)+ getCmcAddrInt());
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    /**
     * Produces portName, a comma, the joined model and serial, and a closing plus sign.
     */
    public String toSaveString() {
    	return portName+","+AppDirectory.joinNames(model, serial)+"+";
    }
    
    public String toDisplayString(){
    	String retStr = "";
    	retStr += AppDirectory.joinNames(model, serial);
    	// Inserts the localized text for key EVENT_UPSINPORT between the device names and the port
    	// name.
    	retStr += UpsCommands.localize("EVENT_UPSINPORT");
    	retStr += portName;
    	return retStr;
    }

	public IndexPoint getIndexPoint() {
		return indexPoint;
	}

	public void setIndexPoint(IndexPoint indexPoint) {
		this.indexPoint = indexPoint;
	}

	public boolean isLost() {
		return lost;
	}

	public void setLost(boolean lost) {
		this.lost = lost;
	}
	
	public int getProtocol() {
		return protocol;
	}
	
	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}

    public int getLoadPercent() {
        return loadPercent;
    }

    public void setLoadPercent(int loadPercent) {
        this.loadPercent = loadPercent;
    }

    public int getExtendStatus() {
        return extendStatus;
    }

    public void setExtendStatus(int extendStatus) {
        this.extendStatus = extendStatus;
    }

    public int getWorkingMode() {
        return workingMode;
    }

    public void setWorkingMode(int workingMode) {
        this.workingMode = workingMode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    
    public int getModuleExistStatus(int index)
    {
        // An index never set gives -1, which callers can read as no value recorded.
        Integer val = (Integer) moduleExistStatus.get(index);
        if (val == null)
        {
            return -1;
        }
        return val.intValue();
    }

    public void setModuleExistStatus(int index, int moduleStatus_in)
    {
        moduleExistStatus.put(index, moduleStatus_in);
    }

    public int getModuleStatus(int moduleIndex)
    {
        Integer val = (Integer) moduleStatuss.get(moduleIndex);
        if (val == null)
        {
            return -1;
        }
        return val.intValue();
    }

    public void setModuleStatus(int moduleIndex, int moduleStatus_in)
    {
        moduleStatuss.put(moduleIndex, moduleStatus_in);
    }

	public int getEnableRename() {
		return enableRename;
	}

	public void setEnableRename(int enableRename) {
		this.enableRename = enableRename;
	}

	public String getsRename() {
		return sRename;
	}

	public void setsRename(String sRename) {
		this.sRename = sRename;
	}
}
