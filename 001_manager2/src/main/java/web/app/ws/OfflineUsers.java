/*
 * Process-wide singleton registry of offline users, each with its own Events backlog. The push
 * servlet marks a user here when a socket closes, appends broadcasts to every listed backlog,
 * drains a backlog when the user can be reached again, and drops backlogs older than a day. The id
 * list and the map are changed together under the userIds monitor.
 */
package web.app.ws;

import java.util.ArrayList;
import java.util.HashMap;

public class OfflineUsers {
    // 存放离线用户的id
    private ArrayList<String> userIds = new ArrayList<String>();
    // 用户id对应他的消息队列
    private HashMap<String, Events> eventsByUser = new HashMap<String, Events>();

    // 离线用户单例
    public static OfflineUsers instance = new OfflineUsers();

    private OfflineUsers() {
    }

    /**
     * 添加一个离线用户及其消息队列
     **/
    public void addUser(String userId) {
        synchronized (userIds) {
            // The contains check keeps one queue per id, so re-adding a known user keeps its
            // pending messages.
            if (!userIds.contains(userId)) {
                userIds.add(userId);
                eventsByUser.put(userId, new Events(userId));
            }
        }
    }
    /**
     * 移除一个离线用户及其消息队列
     **/
    public void removeUser(String userId) {
        synchronized (userIds) {
            userIds.remove(userId);
            eventsByUser.remove(userId);
        }
    }

    public ArrayList<String> getUsers() {
        return this.userIds;
    }

    /**
     * 往用户消息队列中添加一个消息
     **/
    public void addEvent(String userId, String message) {
        addUser(userId);
        synchronized (userIds) {
            Events events = eventsByUser.get(userId);
            events.addEvent(message);
        }
    }

    /**
     * 根据userId获取用户的消息队列
     **/
    public Events getEvent(String userId) {
        return eventsByUser.get(userId);
    }
}
