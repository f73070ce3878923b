/*
 * Identifies one device and its last summary state: a numeric id and protocol, a key, port and
 * unit indexes, an ip string, plus status text, an icon reference and a warning flag, all stored
 * through accessors only.
 */
package web.model;

import web.common.Constants;

public class Device implements Constants
{

    /**
     * Exposed as bean property id through getId and setId, not deviceId, so code that reads it by
     * property name must use id.
     */
    private int deviceId;
    private int protocol;
    private String key;
    private int portIndex;
    private int upsIndex;
    private String ip;
    private String statusIcon;
    /**
     * Only status starts as empty text; key, ip and statusIcon start null and hasWarn false.
     */
    private String status = "";
    private boolean hasWarn;

    public int getId()
    {
        return deviceId;
    }

    public void setId(int id)
    {
        this.deviceId = id;
    }

    public int getProtocol()
    {
        return protocol;
    }

    public void setProtocol(int protocol)
    {
        this.protocol = protocol;
    }

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public int getPortIndex()
    {
        return portIndex;
    }

    public void setPortIndex(int portIndex)
    {
        this.portIndex = portIndex;
    }

    public int getUpsIndex()
    {
        return upsIndex;
    }

    public void setUpsIndex(int upsIndex)
    {
        this.upsIndex = upsIndex;
    }

    public String getIp()
    {
        return ip;
    }

    public void setIp(String ip)
    {
        this.ip = ip;
    }

    public String getStatusIcon()
    {
        return statusIcon;
    }

    public void setStatusIcon(String statusIcon)
    {
        this.statusIcon = statusIcon;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    /**
     * As a boolean is-getter, this makes the bean property hasWarn.
     */
    public boolean isHasWarn()
    {
        return hasWarn;
    }

    public void setHasWarn(boolean hasWarn)
    {
        this.hasWarn = hasWarn;
    }
}
