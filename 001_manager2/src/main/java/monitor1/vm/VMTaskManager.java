/*
 * Singleton that starts and stops the VM command tasks. Starting reloads the saved center and host
 * registries first, so the tasks see them once running.
 */
package monitor1.vm;

import monitor1.vm.command.AllCommandTask;
import monitor1.vm.command.VMCommandTask;

public class VMTaskManager {
	//单例实例
	public static VMTaskManager instance = new VMTaskManager();
	
	
	
	private VMTaskManager() {
	}
	//开始Task
	public void startTasks(){
		// the registries saved before the agent stopped
		ConfigVMData.readFromFile();
		ConfigVMData.readFromFileHost();
		VMCommandTask.instance.setRunning(true);
		AllCommandTask.instance.setRunning(true);
	}
	
	//结束Task
	public void stopTasks(){
		// Stopping only clears the running flags; the registries are not written here.
		VMCommandTask.instance.setRunning(false);
		AllCommandTask.instance.setRunning(false);
	}
}
