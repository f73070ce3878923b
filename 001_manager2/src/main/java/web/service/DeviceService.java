/*
 * A Spring service bean registered as "deviceService" that passes every IDeviceService call
 * straight to an injected IDeviceDao and returns its result, adding no logic of its own. The DAO
 * must be injected through the setter before any method runs, and the language index callers pass
 * goes through unchanged to pick localized devices, data and labels.
 */
package web.service;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import web.dao.IDeviceDao;
import web.model.Data;
import web.model.Device;
import web.model.LabelCommon;
import web.model.LabelControl;
import web.model.LabelLogin;
import web.model.LabelShow;
import web.model.Language;
import web.model.Test;

@Service("deviceService")
public class DeviceService implements IDeviceService {
	private IDeviceDao deviceDao;

	public IDeviceDao getDeviceDao() {
		return deviceDao;
	}

	@Resource
	public void setDeviceDao(IDeviceDao deviceDao) {
		this.deviceDao = deviceDao;
	}

	@Override
	public List<Device> list(int langIndex) {
		return deviceDao.list(langIndex);
	}

	/**
	 * Both the id and the language index reach the DAO as given, with no check here.
	 */
	@Override
	public Data load(Integer id, int langIndex) {
		return deviceDao.load(id, langIndex);
	}

	@Override
	public String getPassword() {
		return deviceDao.getPassword();
	}
	
	@Override
	public void handleTestAction(int id, String type, int time) {
		deviceDao.handleTestAction(id, type, time);
	}

	@Override
	public Test getTest(Integer id) {
		return deviceDao.getTest(id);
	}

	@Override
	public int getLanguage() {
		return deviceDao.getLanguage();
	}

	@Override
	public void saveLanguage(int langIndex) {
		deviceDao.saveLanguage(langIndex);
	}

	@Override
	public ArrayList<Language> getLanguages(int langIndex) {
		return deviceDao.getLanguages(langIndex);
	}

	@Override
	public LabelShow getLabelShow(int langIndex) {
		return deviceDao.getLabelShow(langIndex);
	}

	@Override
	public LabelLogin getLabelLogin(int langIndex) {
		return deviceDao.getLabelLogin(langIndex);
	}

	@Override
	public LabelControl getLabelControl(int langIndex) {
		return deviceDao.getLabelControl(langIndex);
	}

	@Override
	public LabelCommon getLabelCommon(int langIndex) {
		return deviceDao.getLabelCommon(langIndex);
	}

}
