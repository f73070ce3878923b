package unnamed;

import pelrenex.SNMPConfigClass;

/**
 * Holds the SNMP config together with the data tables.
 */
public final class PelreNexBundle {
    public SNMPConfigClass snmpConfig = new SNMPConfigClass();

    public DataTables dataTables = new DataTables();
}
