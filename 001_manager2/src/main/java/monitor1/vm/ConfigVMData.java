/*
 * Saves the center and host registries with Java serialization to two files in the application
 * directory, and reloads them into the singletons. A load replaces the singleton's map with the
 * deserialized one. Any read failure, such as a missing file, is ignored and leaves the registry
 * unchanged. Write failures only print a stack trace.
 */
package monitor1.vm;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

import unnamed.BitUtil;

public class ConfigVMData {

	/**
	 * Both paths are fixed when the class is loaded.
	 */
	private static String centerFile = BitUtil.appDirectory()+"vmware.ser";
	private static String hostFile = BitUtil.appDirectory()+"vmwarehost.ser";
	
	public static void readFromFile(){
		try {
			VCenters vs;
			try (ObjectInput input = new ObjectInputStream (new FileInputStream(centerFile))) {
				vs = (VCenters)input.readObject();
			}
			// The loaded map replaces the current one rather than merging, because addVCenters
			// assigns the map.
			VCenters.instance.addVCenters(vs.getVCenters());
		} catch (Exception e) {
		}
	}
	
	public static void saveToFile(){
		VCenters instance = VCenters.instance;

		try {
			try (ObjectOutput out = new ObjectOutputStream (new FileOutputStream(centerFile))) {
				// The whole singleton is written, including its map.
				out.writeObject(instance);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void readFromFileHost(){
		try {
			VMHosts vs;
			try (ObjectInput input = new ObjectInputStream (new FileInputStream(hostFile))) {
				vs = (VMHosts)input.readObject();
			}
			// Same replace-not-merge behaviour as readFromFile.
			VMHosts.instance.addHosts(vs.getHosts());
		} catch (Exception e) {
		}
	}
	
	public static void saveToFileHost(){
		VMHosts instance = VMHosts.instance;

		try {
			try (ObjectOutput out = new ObjectOutputStream (new FileOutputStream(hostFile))) {
				out.writeObject(instance);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
