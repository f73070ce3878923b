/*
 * Describes one monitored host by name and addresses and owns an ordered list of Port objects.
 * setPortNo grows or shrinks that list only at its tail, so ports already in place keep their
 * position and settings. getPort looks a port up by list position, while getPortByPortIndex
 * searches for the port whose own portIndex field matches.
 */
package beans;

import java.io.Serializable;
import java.util.ArrayList;

public class Agent implements Serializable{
    
    private String hostName;
    private String ipAddress;
    private String allRemoteIpAddress;
    /**
     * Raw list holding only Port objects; its size is the port count reported by getPortNo.
     */
    private ArrayList portList;

    public Agent()
    {
        portList = new ArrayList();
    }

    
    public int getPortNo()
    {
        return portList . size();
    }
    
    public void addNewPort()
    {
        portList . add(new Port());  
    }
    
    /**
     * Removes the last port; the list must not be empty, since remove(-1) throws
     * IndexOutOfBoundsException.
     */
    public void deletePort()
    {
            portList . remove(portList.size()-1);
    }
    
    public void clearPorts()
    {
    	portList . clear();
    }
    
    /**
     * Any failure, such as a negative or too-large index, gives null rather than an exception.
     */
    public Port getPort(int index)
    {
        try
        {
            return (Port) portList . get( index );
        }
        catch (Exception e)
        {
            return null;
        }
    }
    
    /**
     * unlike getPort, this function works like equals, by comparing the portIndex of port objects with the passed argument
     * 
     */
    public Port getPortByPortIndex(int portIndex)
    {
    	// Negative values return null at once; ports made by addNewPort start with portIndex -1,
    	// so they never match until their index is set.
    	if (portIndex < 0)
    	{
    		return null;
    	}
    	if (portList . isEmpty())
    	{
    		return null;
    	}
    	Port port;
        // Linear scan in list order, so if two ports share a portIndex the first one wins.
        for (int i = 0; i < portList . size() ; i++)
        {
            port = getPort(i);
            if (port == null)
            {
                continue;
            }
            if ((port . getPortIndex()) == portIndex)
            {
                return port;
            }
        }
        return null;
    }
    
    public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getAllRemoteIpAddress() {
		return allRemoteIpAddress;
	}

	public void setAllRemoteIpAddress(String allRemoteIpAddress) {
		this.allRemoteIpAddress = allRemoteIpAddress;
	}

	/**
     * this sets the size of the portList
     * @param portNumber
     */
    public void setPortNo(int portNumber)
    {
        if (getPortNo() == portNumber)
        {
            //no need to do anything.
            return;
        }
        // Shrinking removes from the tail: going from 5 ports to 2, k runs 5, 4, 3 and deletes
        // three.
        if (getPortNo() > portNumber)
        {
            //here we should delete the necessary number of ports.
            for (int k = (getPortNo()) ; k > portNumber ; k--)
            {
                deletePort();
            }
            return;
        }
        if (getPortNo() < portNumber)
        {
            // i counts from size+1 up to portNumber inclusive, so growing from 2 to 5 runs for i =
            // 3, 4, 5 and adds three new ports.
            for (int i = (getPortNo()+1) ; i< (portNumber+1) ; i++)
            {
                addNewPort();
            }
        }
    }

}
