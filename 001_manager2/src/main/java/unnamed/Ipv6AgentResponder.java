/*
 * Answers IPv6 discovery probes by joining the all-nodes link-local multicast group ff02::1 on UDP
 * port 4567. For each datagram whose text is exactly "Looking for IPv6 agent", it sends an empty
 * SNMP PDU through SnmpService.snmpTrap to the sender's address on port 2200. The constructor
 * starts the thread itself.
 */
package unnamed;

import com.adventnet.snmp.snmp2.SnmpPDU;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

import brasanex.tool.Tool;

public final class Ipv6AgentResponder extends Thread {
	private MulticastSocket socket = null;
	boolean running = true;

	public Ipv6AgentResponder() {
		try {
			socket = new MulticastSocket(4567);
			socket.joinGroup(InetAddress.getByName("ff02::1"));
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		start();
	}

	public final void run() {
		running = true;
		byte RecvBuf[];
		DatagramPacket dataRecvPacket;
		String contents;
		SnmpPDU data = null;
		// Ends at once if the socket couldn't be created; receive and send errors are swallowed
		// and listening continues.
		while(running && socket != null) {
			try {
				RecvBuf =new byte[1024];
				dataRecvPacket = new DatagramPacket(RecvBuf,1024);
				socket.receive(dataRecvPacket);
				contents = new String(dataRecvPacket.getData(), 0,dataRecvPacket.getLength());
				if(contents.equals("Looking for IPv6 agent")) {
					data = new SnmpPDU();
					data.setAddress( InetAddress.getByName(dataRecvPacket.getAddress().getHostAddress()) );
					data.setRemotePort(2200);
					SnmpService.snmpTrap.send(data);
				}
				Tool.sleep(100);
			}catch (Exception e1) {
			}
		}
	}
}
