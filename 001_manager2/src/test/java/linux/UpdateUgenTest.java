package linux;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Runs linux.UpdateUgen with a scratch /etc/driver_aliases (an overlay over /etc in a private mount
 * namespace) and the recording add_drv and rem_drv stand-ins of stubs/bin first on PATH.
 */
public class UpdateUgenTest {

	/** Runs UpdateUgen on these driver_aliases lines and returns the driver tool calls it made. */
	private static List<String> runUpdateUgen(String... aliases) throws Exception {
		File dir = Files.createTempDirectory("ugen").toFile();
		File etc = new File(dir, "etc");
		new File(dir, "work").mkdir();
		etc.mkdir();
		Files.write(new File(etc, "driver_aliases").toPath(), Arrays.asList(aliases));
		File calls = new File(dir, "calls");
		File basedir = new File(System.getProperty("basedir"));
		ProcessBuilder pb = new ProcessBuilder("unshare", "-m", "sh", "-c",
				"mount -t overlay overlay -o lowerdir=/etc,upperdir=$0/etc,workdir=$0/work /etc && exec \"$1\" -cp \"$2\" linux.UpdateUgen",
				dir.getPath(), System.getProperty("java.home") + "/bin/java", new File(basedir, "target/classes").getPath());
		pb.environment().put("PATH", new File(basedir, "../stubs/bin").getCanonicalPath() + ":" + System.getenv("PATH"));
		pb.environment().put("DRV_CALLS", calls.getPath());
		pb.inheritIO();
		assertEquals(0, pb.start().waitFor());
		return calls.exists() ? Files.readAllLines(calls.toPath()) : new ArrayList<String>();
	}

	@Test
	public void rebindsUgenWithTheUpsIdsAndKeepsTheOthers() throws Exception {
		List<String> calls = runUpdateUgen("ugen \"usb665,5161\"", "ugen \"usb1234,5678\"");
		assertEquals(Arrays.asList("rem_drv 'ugen'",
				"add_drv '-f' '-m' '* 0666 root sys' '-i' '\"usb665,5161\" \"usb6da,3\" \"usb14f0,c9\" \"usb6da,201\""
				+ " \"usb3f0,1f\" \"usb6da,4\" \"usb6da,5\" \"usb1234,5678\"' 'ugen'"), calls);
	}

	@Test
	public void leavesUgenAloneWhenEveryUpsIdIsBound() throws Exception {
		List<String> calls = runUpdateUgen("ugen \"usb665,5161\"", "ugen \"usb6da,3\"", "ugen \"usb14f0,c9\"",
				"ugen \"usb6da,201\"", "ugen \"usb3f0,1f\"", "ugen \"usb6da,4\"", "ugen \"usb6da,5\"");
		assertEquals(new ArrayList<String>(), calls);
	}
}
