package linux;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Runs linux.Config on a scratch fstab, bound over /etc/fstab in a private mount namespace
 * (unshare -m), with a stand-in lsb_release first on PATH that names the distribution.
 */
public class ConfigTest {

	private static final String USBFS = "usbfs    /proc/bus/usb    usbfs    defaults  0  0";

	/** Runs Config on these fstab lines and returns the lines it leaves. */
	private static List<String> runConfig(String distribution, String... fstab) throws Exception {
		File dir = Files.createTempDirectory("fstab").toFile();
		File file = new File(dir, "fstab");
		Files.write(file.toPath(), Arrays.asList(fstab));
		File lsb = new File(dir, "lsb_release");
		Files.write(lsb.toPath(), Arrays.asList("#!/bin/sh", "printf 'Description:\\t" + distribution + "\\n'"));
		lsb.setExecutable(true);
		String java = System.getProperty("java.home") + "/bin/java";
		String classes = new File(System.getProperty("basedir"), "target/classes").getPath();
		ProcessBuilder pb = new ProcessBuilder("unshare", "-m", "sh", "-c",
				"mount --bind \"$0\" /etc/fstab && exec \"$1\" -cp \"$2\" linux.Config", file.getPath(), java, classes);
		pb.environment().put("PATH", dir + ":" + System.getenv("PATH"));
		pb.inheritIO();
		assertEquals(0, pb.start().waitFor());
		return Files.readAllLines(file.toPath());
	}

	@Test
	public void addsTheUsbfsLineAndASecondRunKeepsItsFields() throws Exception {
		List<String> once = runConfig("Debian GNU/Linux 12 (bookworm)", "/dev/sda1 / ext4 errors=remount-ro 0 1");
		assertEquals(Arrays.asList("/dev/sda1 / ext4 errors=remount-ro 0 1", USBFS), once);
		List<String> twice = runConfig("Debian GNU/Linux 12 (bookworm)", once.toArray(new String[0]));
		assertEquals(2, twice.size());
		assertEquals(once.get(0), twice.get(0));
		// the line is rejoined with other spacing, its fields stay
		assertEquals(USBFS.replaceAll(" +", " "), twice.get(1).trim().replaceAll(" +", " "));
	}

	@Test
	public void mendsTheOptionsOfAnExistingUsbfsLine() throws Exception {
		List<String> lines = runConfig("Ubuntu 9.10", "none /proc/bus/usb usbfs noauto,devmode=0664 0 0");
		assertEquals(Arrays.asList(" none  /proc/bus/usb  usbfs  defaults  0  0 "), lines);
	}

	@Test
	public void leavesFstabAloneOnUbuntu10AndLater() throws Exception {
		List<String> lines = runConfig("Ubuntu 22.04.3 LTS", "/dev/sda1 / ext4 defaults 0 1");
		assertEquals(Arrays.asList("/dev/sda1 / ext4 defaults 0 1"), lines);
	}
}
