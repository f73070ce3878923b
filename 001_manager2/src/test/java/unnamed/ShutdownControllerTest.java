package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/**
 * The shutdown controller's countdown branches, the SSH host's action and the wake-on-LAN after
 * mains return, on the agent's store.
 */
public class ShutdownControllerTest {

	@Before
	public void onBattery() throws Exception {
		ShutdownTestAgent.start();
		ShutdownTestAgent.ups(812, 1, "");
		ShutdownTestAgent.ups(815, 1, "");
		ShutdownTestAgent.ups(809, 600, "");
		ShutdownTestAgent.ups(702, 3, "");
		ShutdownTestAgent.ups(701, 32, "");
	}

	private static int upsItem(int code) throws Exception {
		return RmiServerHolder.server.getUPSInfoInt(8, code, 0, 0, -1, 0);
	}

	@Test
	public void mainsReturningBeforeZeroCancelsTheCountdown() throws Exception {
		ShutdownController.instance.advanceTimers(2);
		assertEquals(1, upsItem(702));
		ShutdownTestAgent.ups(701, 0, "");
		ShutdownController.instance.advanceTimers(2);
		ShutdownTestAgent.ups(701, 32, "");
		ShutdownController.instance.advanceTimers(2);
		// the countdown starts again from the backup time
		assertEquals(598, upsItem(702));
		assertEquals(0, ShutdownController.shutdownState);
	}

	/** With ten minutes left on battery, the countdown ends once the UPS item goes from one value to the other. */
	private static void endsEarly(int code, int before, int after, int event) throws Exception {
		ShutdownTestAgent.ups(702, 600, "");
		ShutdownTestAgent.ups(code, before, "");
		ShutdownController.instance.advanceTimers(1);
		assertEquals(0, ShutdownController.shutdownState);
		ShutdownTestAgent.ups(code, after, "");
		ShutdownController.instance.advanceTimers(1);
		assertEquals(1, ShutdownController.shutdownState);
		assertTrue(((String) RmiServerHolder.server.getEventLogs().get(0)).startsWith(event + "  "));
	}

	@Test
	public void lowBatteryShortensTheCountdown() throws Exception {
		ShutdownTestAgent.ups(819, 1, "");
		ShutdownTestAgent.ups(820, 2, "");
		endsEarly(805, 121, 120, 208);
	}

	@Test
	public void theComputersLoadSegmentGoingOffShortensTheCountdown() throws Exception {
		ShutdownTestAgent.ups(1031, 1, "");
		endsEarly(1030, 5, 0, 209);
	}

	@Test
	public void withShutdownDisabledOnlyTheUpsIsSwitchedOff() throws Exception {
		ShutdownTestAgent.ups(812, 0, "");
		ShutdownTestAgent.ups(825, 1, "");
		ShutdownTestAgent.ups(702, 1, "");
		ShutdownController.instance.advanceTimers(1);
		ShutdownController.instance.advanceTimers(1);
		assertEquals(0, ShutdownController.shutdownState);
		// the shortest off delay, 12 s
		assertEquals("S.2,00", RmiServerHolder.server.getUPSInfoString(8, 119, 0, 0, -1, 0));
	}

	@Test
	public void anSshHostRunsItsAction() throws Exception {
		// an sshd on 127.0.0.1:22 whose root password, in its own mount namespace only, is "test"
		File dir = new File("sshd").getAbsoluteFile();
		dir.mkdirs();
		String d = dir.getPath();
		Process sshd = new ProcessBuilder("sh", "-c", "mkdir -p /run/sshd && rm -f " + d + "/key && ssh-keygen -q -t ed25519 -N '' -f " + d
				+ "/key && sed \"s|^root:[^:]*:|root:$(openssl passwd -6 test):|\" /etc/shadow > " + d + "/shadow"
				+ " && printf 'ListenAddress 127.0.0.1\\nPort 22\\nHostKey " + d + "/key\\nPermitRootLogin yes\\nPasswordAuthentication yes\\nUsePAM no\\nPidFile " + d
				+ "/pid\\n' > " + d + "/config && exec unshare -m sh -c 'mount --bind " + d + "/shadow /etc/shadow && exec /usr/sbin/sshd -D -e -f " + d + "/config'")
				.redirectErrorStream(true).redirectOutput(new File(dir, "log")).start();
		try {
			Thread.sleep(1500);
			ShutdownTestAgent.item(405, -1, 1, "");
			ShutdownTestAgent.item(2114, -1, 1, "");
			ShutdownTestAgent.item(2115, 0, 0, "127.0.0.1,root,test,echo ssh action >> " + ShutdownTestAgent.CALLS);
			ShutdownController.runRemoteShutdowns();
			assertEquals("ssh action\n", ShutdownTestAgent.calls());
		}
		finally {
			sshd.destroy();
			sshd.waitFor();
		}
	}

	@Test
	public void afterMainsReturnWakeOnLanGoesToTheConfiguredMacs() throws Exception {
		// the last shutdown was for a power failure; the agent's network has the broadcast address 127.0.0.1
		ShutdownTestAgent.item(2113, -1, 1, "");
		ShutdownTestAgent.item(2111, -1, 1, "");
		ShutdownTestAgent.item(2112, -1, 1, "");
		ShutdownTestAgent.item(2110, 0, 0, "00:11:22:aa:bb:cc");
		ShutdownTestAgent.item(1926, -1, 1, "");
		ShutdownTestAgent.item(1927, 0, 0, "127.0.0.1");
		DatagramSocket socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 9));
		try {
			socket.setSoTimeout(5000);
			new MonitorTimer(0L);
			DatagramPacket packet = new DatagramPacket(new byte[200], 200);
			socket.receive(packet);
			assertEquals(102, packet.getLength());
			byte[] data = packet.getData();
			assertArrayEquals(new byte[] {-1, -1, -1, -1, -1, -1}, Arrays.copyOfRange(data, 0, 6));
			assertArrayEquals(new byte[] {0, 0x11, 0x22, (byte) 0xaa, (byte) 0xbb, (byte) 0xcc}, Arrays.copyOfRange(data, 96, 102));
		}
		finally {
			socket.close();
		}
		for (int i = 0; i < 50 && SharedPelreNex.pelreNex.Customer.iAcfailShutDown == 1; i++)
			Thread.sleep(100);
		assertEquals(0, SharedPelreNex.pelreNex.Customer.iAcfailShutDown);
	}
}
