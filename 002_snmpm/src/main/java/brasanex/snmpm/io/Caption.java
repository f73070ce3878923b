package brasanex.snmpm.io;

/**
 * This class is used for resource data.
 */
public interface Caption {

    /**
     * Get the resource caption or the default caption.
     * @param key
     * @param defaultValue
     * @return
     */
    public String getCaption(String key, char defaultValue);
    /**
     * Get the resource caption of defaut is null.
     * @param key
     * @return
     */
    public String getCaption(String key);

    /**
     * Judge the os is windowns or not.
     * @return
     */
    public boolean isWin();

    /**
     * Judge the os is linux or not.
     * @return
     */
    public boolean isLinux();

    /**
     * Get the current language.
     * @return
     */
    public int getLanguage();
    
}
