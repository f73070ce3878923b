/*
 * Declares the device operations the web layer calls: listing and loading device data, reading the
 * password, running and reading tests, and getting or saving the language index and its label
 * sets. Most of them take a language index that selects the localized text.
 */
package web.service;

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

public interface IDeviceService {

	List<Device> list(int langIndex);

	Data load(Integer id, int langIndex);
	
	String getPassword();

	void handleTestAction(int id, String type, int time);

	Test getTest(Integer id);

	int getLanguage();

	void saveLanguage(int langIndex);

	ArrayList<Language> getLanguages(int serverLangIndex);

	LabelShow getLabelShow(int langIndex);

	LabelLogin getLabelLogin(int langIndex);

	LabelControl getLabelControl(int langIndex);

	LabelCommon getLabelCommon(int langIndex);

}
