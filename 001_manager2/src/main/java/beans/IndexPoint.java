/*
 * Identifies a device slot by port index and UPS index; two points are equal only when both
 * numbers match.
 */
package beans;

import java.io.Serializable;

public class IndexPoint implements Serializable {
	
	private int portIndex;
	private int upsIndex;
	
	public IndexPoint()
	{}
	
	public IndexPoint(int t1, int t2)
	{
		portIndex = t1;
		upsIndex = t2;
	}
	
	public int getPortIndex() {
		return portIndex;
	}
	public void setPortIndex(int portIndex) {
		this.portIndex = portIndex;
	}
	public int getUpsIndex() {
		return upsIndex;
	}
	public void setUpsIndex(int upsIndex) {
		this.upsIndex = upsIndex;
	}
	
	public boolean equals(Object o)
	{
		if (!(o instanceof IndexPoint))
		{
			return false;
		}
		IndexPoint temp = (IndexPoint) o;
		if ((temp.portIndex != portIndex) || (temp.upsIndex != upsIndex))
		{
			return false;
		}
		return true;
	}

	public int hashCode()
	{
		// Example: port 2, UPS 3 gives 23. Different pairs can share a hash, such as (1,10) and
		// (2,0) both giving 20, and equals still tells them apart.
		return ((portIndex * 10) + upsIndex);
	}
}
