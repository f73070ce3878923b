/*
 * Kinds of virtualization endpoint; the type decides which action classes are created.
 */
package monitor1.vm;

public enum CenterType {
	VCENTER,
	XENCENTER,
	VHOST
}
