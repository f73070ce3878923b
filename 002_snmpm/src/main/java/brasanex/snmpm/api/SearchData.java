package brasanex.snmpm.api;

import java.io.Serializable;

import brasanex.tool.Strtool;
import brasanex.tool.Tool;

/**
 * One search request and its state, passed between the search dialog, the search mailbox and the
 * search task. A new object counts as complete, so the mailbox accepts the first request.
 */
public class SearchData implements Serializable {
    private static final long serialVersionUID = 1L;

    /* request */
    private String startip = "";
    private String endip = "";
    private boolean version6;
    private int snmpport = 161;
    private int version;
    private String username = "";
    private byte level;
    private int authtype;
    private String authpassword = "";
    private String privpassword = "";
    private int upsareaid;

    /* progress and result */
    private int ipnum;
    private int ipper;
    private int agentnum;
    private int agentadd;
    private int upsnum;
    private int upsadd;
    private boolean cancel;
    private boolean running;
    private boolean complete = true;
    private int status;
    private String disableIp = "";

    /**
     * True for a request that is not complete yet and holds a valid address: one IPv6 address, or
     * an IPv4 range whose end is not below its start. A completed request is not valid, so the
     * search loop does not run the same request twice.
     */
    public boolean validIP() {
        if (complete)
            return false;
        if (version6)
            return Tool.validIPv6(startip);
        if (!Tool.validIP(startip) || !Tool.validIP(endip))
            return false;
        return new RangeIPv4(startip, endip).getIpCount() > 0;
    }

    /**
     * Marks the search finished; it no longer counts as running.
     */
    public void complete() {
        complete = true;
        running = false;
    }

    /**
     * Resets the progress and the result of the last search; the request fields stay.
     */
    public void clear() {
        ipnum = 0;
        ipper = 0;
        agentnum = 0;
        agentadd = 0;
        upsnum = 0;
        upsadd = 0;
        status = 0;
        disableIp = "";
    }

    public void copy(SearchData d) {
        startip = d.startip;
        endip = d.endip;
        version6 = d.version6;
        snmpport = d.snmpport;
        version = d.version;
        username = d.username;
        level = d.level;
        authtype = d.authtype;
        authpassword = d.authpassword;
        privpassword = d.privpassword;
        upsareaid = d.upsareaid;
        ipnum = d.ipnum;
        ipper = d.ipper;
        agentnum = d.agentnum;
        agentadd = d.agentadd;
        upsnum = d.upsnum;
        upsadd = d.upsadd;
        cancel = d.cancel;
        running = d.running;
        complete = d.complete;
        status = d.status;
        disableIp = d.disableIp;
    }

    /**
     * The addresses that answered the UDP scan but not SNMP; disableIp holds them separated by
     * commas.
     */
    public String[] getIpsArray() {
        return Strtool.split(disableIp, ",");
    }

    public String toString() {
        return "ips=" + startip + "-" + endip + ", ipnum=" + ipnum + ", ipper=" + ipper + ", agentnum=" + agentnum
                + ", agentadd=" + agentadd + ", upsnum=" + upsnum + ", upsadd=" + upsadd + ", cancel=" + cancel
                + ", running=" + running + ", complete=" + complete + ", status=" + status;
    }

    public String getStartip() { return startip; }
    public void setStartip(String startip) { this.startip = startip; }
    public String getEndip() { return endip; }
    public void setEndip(String endip) { this.endip = endip; }
    public boolean getVersion6() { return version6; }
    public void setVersion6(boolean version6) { this.version6 = version6; }
    public int getSnmpport() { return snmpport; }
    public void setSnmpport(int snmpport) { this.snmpport = snmpport; }
    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public byte getLevel() { return level; }
    public void setLevel(byte level) { this.level = level; }
    public int getAuthtype() { return authtype; }
    public void setAuthtype(int authtype) { this.authtype = authtype; }
    public String getAuthpassword() { return authpassword; }
    public void setAuthpassword(String authpassword) { this.authpassword = authpassword; }
    public String getPrivpassword() { return privpassword; }
    public void setPrivpassword(String privpassword) { this.privpassword = privpassword; }
    public int getUpsareaid() { return upsareaid; }
    public void setUpsareaid(int upsareaid) { this.upsareaid = upsareaid; }
    public int getIpnum() { return ipnum; }
    public void setIpnum(int ipnum) { this.ipnum = ipnum; }
    public int getIpper() { return ipper; }
    public void setIpper(int ipper) { this.ipper = ipper; }
    public int getAgentnum() { return agentnum; }
    public void setAgentnum(int agentnum) { this.agentnum = agentnum; }
    public int getAgentadd() { return agentadd; }
    public void setAgentadd(int agentadd) { this.agentadd = agentadd; }
    public int getUpsnum() { return upsnum; }
    public void setUpsnum(int upsnum) { this.upsnum = upsnum; }
    public int getUpsadd() { return upsadd; }
    public void setUpsadd(int upsadd) { this.upsadd = upsadd; }
    public boolean getCancel() { return cancel; }
    public void setCancel(boolean cancel) { this.cancel = cancel; }
    public boolean getRunning() { return running; }
    public void setRunning(boolean running) { this.running = running; }
    public boolean getComplete() { return complete; }
    /**
     * A completed search no longer runs; this is how the search mailbox, which is only told
     * complete, reports the end of a search to the dialog.
     */
    public void setComplete(boolean complete) {
        this.complete = complete;
        if (complete)
            running = false;
    }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getDisableIp() { return disableIp; }
    public void setDisableIp(String disableIp) { this.disableIp = disableIp; }
}
