/*
 * Singleton broadcast queue for the process: producers call addEvent, and the push servlet clears
 * it at startup and then polls one message per 2-second tick.
 */
package web.app.ws;

import java.util.LinkedList;
import java.util.Queue;

public class PushData {
    private Queue messages;

    public static PushData instance = new PushData();

    private PushData() {
        this.messages = new LinkedList();
    }

    // 取出队列中的下一条消息，没有时返回null
    public Object getEvent() {
        return messages.poll();
    }

    // 往消息队列里塞东西
    public void addEvent(String e) {
        messages.add(e);
    }

    public void clearEvents() {
        messages.clear();
    }
}
