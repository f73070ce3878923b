/*
 * Carries the shared captions for one language, as returned by getLabelCommon: home, language, ok,
 * cancel and lists. Each is stored through accessors with no fallback text.
 */
package web.model;

public class LabelCommon {
    /**
     * Every field starts null, so a page reading a caption before it is set receives null.
     */
    private String home;
    private String language;
    private String ok;
    private String cancel;
    private String lists;

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getOk() {
        return ok;
    }

    public void setOk(String ok) {
        this.ok = ok;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public String getLists() {
        return lists;
    }

    public void setLists(String lists) {
        this.lists = lists;
    }
}
