package unnamed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads a child process's output stream to its end on its own thread, so that the child never
 * blocks on a full pipe; each line is printed with the stream's name.
 */
public final class StreamDrainer extends Thread {

	private final InputStream stream;

	public StreamDrainer(String name, InputStream stream) {
		super(name);
		this.stream = stream;
	}

	public void startDraining() {
		setDaemon(true);
		start();
	}

	@Override
	public void run() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
			for (String line; (line = reader.readLine()) != null;)
				System.out.println(getName() + ">" + line);
		}
		catch (Exception e) {
		}
	}
}
