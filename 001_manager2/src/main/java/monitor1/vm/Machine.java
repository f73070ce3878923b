/*
 * Connection details of a machine: address and login credentials.
 */
package monitor1.vm;

public interface Machine {

	public String getIp();
	
	public String getUser();
	
	public String getPassword();
}
