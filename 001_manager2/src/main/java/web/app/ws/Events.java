/*
 * Timestamped FIFO of string messages for one user, created per offline user by OfflineUsers and
 * filled, drained and expired by the push servlet.
 */
package web.app.ws;

import java.util.LinkedList;
import java.util.Queue;

public class Events {
    private String userIp;
    /**
     * Set once in the constructor and never touched by addEvent, so the queue's age counts from
     * its creation, not from the latest message.
     */
    private long createTime;

    private Queue messages;

    public Events(String userIp) {
        this.userIp = userIp;
        this.createTime = System.currentTimeMillis();
        this.messages = new LinkedList();
    }

    /**
     * 取出队列中的下一条消息，没有时返回null
     **/
    public Object getEvent() {
        return messages.poll();
    }

    /**
     * 往消息队列里塞东西
     **/
    public void addEvent(String e) {
        messages.add(e);
    }

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public long getCreateTime() {
        return createTime;
    }
}
