/*
 * Contract for the commands that the periodic tasks poll and run.
 */
package monitor1.vm.command;

public interface Command {
	public void execute();
}
