package web.app.dao;

import java.util.List;

import web.app.model.AppData;
import web.app.model.AppDevice;
import web.app.model.Control;
import web.app.model.Event;

/**
 * App-facing operations; each id is a device's position in the device list.
 */
public interface IAppDao {

	public List<AppDevice> list();

	public AppData getData(int id, String lang);

	public List<Event> getEvents(int id, String lang);

	public Control getControl(int id);

	public String getPassword();

	/**
	 * 
	 * @param id	单机 id
	 * @param action 动作
	 * @param time 检测的时间
	 */
	public void handleTestAction(int id, String action, int time);
}
