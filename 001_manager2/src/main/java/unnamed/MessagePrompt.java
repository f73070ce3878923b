package unnamed;

/**
 * The message number of an SNMP event, as the event log's bracketed header carries it: the
 * event's own index in the SNMP event table.
 */
public class MessagePrompt {

	public int show(int index) {
		return index;
	}
}
