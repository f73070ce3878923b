/*
 * Holds the test control captions for one language, as returned by getLabelControl: title, ok and
 * cancel, the three test kinds, cancelling a test and the test time. Each value is a plain string,
 * null until set, with no logic of its own.
 */
package web.model;

public class LabelControl {
    private String ok;
    private String cancel;
    private String title;
    /**
     * Support for each kind lives in Test's separate flags; nothing in this class hides a caption
     * when a kind is unsupported.
     */
    private String quicktest;
    private String timetest;
    private String deeptest;
    private String canceltest;
    private String testtime ;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuicktest() {
        return quicktest;
    }

    public void setQuicktest(String quicktest) {
        this.quicktest = quicktest;
    }

    public String getTimetest() {
        return timetest;
    }

    public void setTimetest(String timetest) {
        this.timetest = timetest;
    }

    public String getDeeptest() {
        return deeptest;
    }

    public void setDeeptest(String deeptest) {
        this.deeptest = deeptest;
    }

    public String getCanceltest() {
        return canceltest;
    }

    public void setCanceltest(String canceltest) {
        this.canceltest = canceltest;
    }

    public String getTesttime() {
        return testtime;
    }

    public void setTesttime(String testtime) {
        this.testtime = testtime;
    }
}
