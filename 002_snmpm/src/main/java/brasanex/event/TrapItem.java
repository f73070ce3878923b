package brasanex.event;

/**
 * One event: its label and the related event that ends it (null when no event ends it).
 */
public class TrapItem {
    private Integer id;
    private String label;
    private Integer relateid;

    public TrapItem(Integer id, String label, Integer relateid) {
        this.id = id;
        this.label = label;
        this.relateid = relateid;
    }

    public Integer getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public Integer getRelateid() {
        return relateid;
    }
}
