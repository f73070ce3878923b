/*
 * Declares a per-IP buffer lookup and a per-device OID update callback.
 */
package brasanex.snmpm.api;

public interface SnmpUpdater {

    public int getSnmpBuffer(String ip);

    public void update(Device device, Integer typeId, String oid, int inLines,
            int outLines, String birth);

}
