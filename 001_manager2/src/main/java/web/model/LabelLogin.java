/*
 * Holds the login captions for one language, as returned by getLabelLogin: title, password, ok,
 * cancel and error. Each is a plain string, null until its setter runs.
 */
package web.model;

public class LabelLogin {
    private String title;
    /**
     * Caption text like the other fields; the DAO's getPassword is a separate call.
     */
    private String password;
    private String ok;
    private String cancel;
    private String error;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
