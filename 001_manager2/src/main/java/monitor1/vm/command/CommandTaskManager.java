/*
 * Declares no members, so nothing in it runs.
 */
package monitor1.vm.command;

public class CommandTaskManager {
}
