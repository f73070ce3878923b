/*
 * Four constants naming command kinds: ADD, MODIFY, DELETE and REFRESH.
 */
package monitor1.vm.command;

public enum CommandType {
	ADD, MODIFY, DELETE, REFRESH
}
