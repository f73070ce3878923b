/*
 * Pairs a numeric language id with its display label, one per entry of the list getLanguages
 * returns.
 */
package web.model;

public class Language
{

    /**
     * The no-arg constructor leaves lanId 0 and label null.
     */
    public Language() {}

    public Language(int lanId, String label)
    {
        this.lanId = lanId;
        this.label = label;
    }

    private int lanId;
    private String label;

    public int getLanId()
    {
        return lanId;
    }

    public void setLanId(int lanId)
    {
        this.lanId = lanId;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }
}
