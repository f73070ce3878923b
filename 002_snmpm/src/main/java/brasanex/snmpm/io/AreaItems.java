package brasanex.snmpm.io;

/**
 * The areas a found device can be put in, with the one selected at first.
 */
public class AreaItems {
    private String[] captions;
    private int selected;

    public AreaItems(String[] captions, int selected) {
        this.captions = captions;
        this.selected = selected;
    }

    public String[] getCaptions() {
        return captions;
    }

    public int getSelected() {
        return selected;
    }
}
