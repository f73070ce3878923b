/*
 * Spring service bean named appService that fulfils IAppService by passing each call, with its
 * arguments unchanged, straight to the injected IAppDao and returning its result. All data access
 * and the effect of the test action happen in the DAO.
 */
package web.app.service;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import web.app.dao.IAppDao;
import web.app.model.AppData;
import web.app.model.AppDevice;
import web.app.model.Control;
import web.app.model.Event;

@Service("appService")
public class AppService implements IAppService {
    private IAppDao appDao;

    public IAppDao getAppDao() {
        return appDao;
    }

    @Resource
    public void setAppDao(IAppDao appDao) {
        this.appDao = appDao;
    }

    @Override
    public List<AppDevice> list() {
        return appDao.list();
    }

    @Override
    public AppData getData(int id, String lang) {
        return appDao.getData(id, lang);
    }

    @Override
    public List<Event> getEvents(int id, String lang) {
        return appDao.getEvents(id, lang);
    }

    @Override
    public Control getControl(int id) {
        return appDao.getControl(id);
    }

    @Override
    public String getPassword() {
        return appDao.getPassword();
    }

    @Override
    public void handleTestAction(int id, String type, int time) {
        appDao.handleTestAction(id, type, time);
    }
}
