/*
 * Declares the data operations the web layer calls: a paged device list, one device's Data by id
 * and status, a stored password, test actions and Test state, and the chosen language with its
 * label sets.
 */
package web.dao;

import java.util.ArrayList;
import java.util.List;

import web.model.Data;
import web.model.Device;
import web.model.LabelCommon;
import web.model.LabelControl;
import web.model.LabelLogin;
import web.model.LabelShow;
import web.model.Language;
import web.model.Test;

public interface IDeviceDao
{

    public List<Device> list(int page);

    /**
     * deviceId is a boxed Integer here and in getTest but a primitive int in handleTestAction, so
     * a null Integer passed there fails while unboxing, before that method runs.
     */
    public Data load(Integer deviceId, int status);

    public String getPassword();

    public void handleTestAction(int deviceId, String nms, int vendor);

    public Test getTest(Integer deviceId);

    public int getLanguage();

    public void saveLanguage(int language);

    public ArrayList<Language> getLanguages(int language);

    public LabelShow getLabelShow(int language);

    public LabelLogin getLabelLogin(int language);

    public LabelControl getLabelControl(int language);

    public LabelCommon getLabelCommon(int language);
}
