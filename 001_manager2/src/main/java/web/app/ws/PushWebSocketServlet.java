/*
 * Jetty WebSocket servlet that pushes queued broadcast messages to connected clients and keeps
 * per-user backlogs for clients that have disconnected. One scheduled thread wakes every 2
 * seconds, takes at most one message from PushData, sends it to each open socket in _members and
 * appends it to each OfflineUsers backlog. About once a minute it also sends an ok heartbeat and
 * discards backlogs older than a day. Sockets join _members on connect; on close they leave it and
 * their user id is marked offline.
 */
package web.app.ws;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketClose;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketConnect;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketMessage;
import org.eclipse.jetty.websocket.api.annotations.WebSocket;
import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

import brasanex.tool.Strtool;

public class PushWebSocketServlet extends WebSocketServlet {
    private static final long serialVersionUID = -7289719281366784056L;
    public static String newLine = System.getProperty("line.separator");

    /**
     * Copy-on-write set so the timer thread can iterate while socket callbacks on other threads
     * add and remove members.
     */
    private final Set<PushSocket> _members = new CopyOnWriteArraySet<PushSocket>();
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Tick count toward the heartbeat; the post-increment test against HEART_INTERVAL first passes
     * on the 31st tick after a reset, so with 30 the heartbeat runs about every 62 seconds.
     */
    private int counter = 0;

    //心跳间隔（以2秒一次的检查次数计）
    private static final int HEART_INTERVAL = 30;

    //服务启动的时候，注册回调，只要有消息，就推送
    @Override
    public void init() throws ServletException {
        super.init();
        // Drops messages queued before the timer starts, so the first tick only sees messages
        // added from now on.
        PushData.instance.clearEvents();
        // Runs first after 2 seconds and then every 2 seconds on the single executor thread, so
        // ticks never overlap and counter needs no locking.
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                //如果有消息就推送
                Object temp;
                // Only one message is taken per tick, so a burst of 5 messages reaches clients
                // over about 10 seconds.
                if((temp = PushData.instance.getEvent())!= null){
                    String obj = (String) temp;
                    // 往在线用户发消息
                    for (PushWebSocketServlet.PushSocket member : _members) {
                        if (member.isOpen())// 在线用户发消息
                        {
                            try {
                                // After a successful send, any backlog the user still has is
                                // flushed right behind the new message.
                                member.sendMessage(obj);
                                // 判断用户离线消息，
                                sendOfflineMessage(member.userId, member);
                            } catch (IOException e) {
                                // 写入离线用户消息
                                OfflineUsers.instance.addEvent(member.userId, obj);
                                e.printStackTrace();
                            }
                        }
                    }
                    //消息存储
                    // 获取离线用户名单:如果有消息，就存离线用户的消息队列里
                    ArrayList<String> userIds = (ArrayList<String>) OfflineUsers.instance.getUsers().clone();
                    for (String userEvent : userIds) {
                        if (userEvent == null) {
                            continue;
                        }
                        Events offlineMemberEvents = OfflineUsers.instance.getEvent(userEvent);
                        if (offlineMemberEvents != null) {
                            offlineMemberEvents.addEvent(obj);
                        }
                    }
                }
                // 检查共计数器是否到期
                if (counter++ >= HEART_INTERVAL) {
                    counter = 0;
                    for (PushWebSocketServlet.PushSocket member : _members) {
                        // 如果用户在线,并发送消息
                        if (member.isOpen()) {
                            try {
                                // The heartbeat keeps idle connections active and lets connected
                                // users with a backlog have it flushed even when no broadcast
                                // arrives.
                                member.sendMessage("ok");
                                //判断是否有离线消息
                                sendOfflineMessage(member.userId, member);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // 离线消息清理,有效时长1天
                    ArrayList<String> offlineUserCopy = (ArrayList<String>) OfflineUsers.instance.getUsers().clone();
                    long currTime = System.currentTimeMillis();
                    for (String userCopy : offlineUserCopy) {
                        if (userCopy == null) {
                            continue;
                        }
                        Events userEventCopy = OfflineUsers.instance.getEvent(userCopy);
                        // 消息队列创建时间超过 24 * 60 * 60 * 1000 时清除这条记录
                        if (userEventCopy != null && currTime - userEventCopy.getCreateTime() > 24 * 60 * 60 * 1000) {
                            OfflineUsers.instance.removeUser(userCopy);
                        }
                    }
                }
            }
        }, 2, 2, TimeUnit.SECONDS);//2秒检查一次
    }

    @Override
    public void destroy() {
        executor.shutdownNow();
        super.destroy();
    }


    /**
     * 判断离线信息--如果在离线消息容器中这，用户id在线并放送离线消息
     **/
    private void sendOfflineMessage(String userId, PushSocket member) {
        // Only users listed in OfflineUsers have a backlog. Messages go out in queue order; when a
        // send fails, that message is put back at the tail, behind any still queued, and the loop
        // stops. The user is unlisted only after the queue has been fully drained.
        ArrayList<String> offlineUsers = OfflineUsers.instance.getUsers();

        if(offlineUsers.contains(userId))// 有标签说明，有信息
        {
            // 发送信息
            Events offlineMemberEvents = OfflineUsers.instance.getEvent(userId);
            if (offlineMemberEvents == null) {
                return;
            }
            //逐条发送，发送失败时塞回去并停止
            Object offline = offlineMemberEvents.getEvent();
            while (offline != null) {
                try {
                    member.sendMessage((String) offline);
                    offline = offlineMemberEvents.getEvent();
                } catch (IOException e) {
                    offlineMemberEvents.addEvent((String) offline);
                    break;
                }
            }
            // 如果取出来的事件为空，清除掉用户的离线标签
            if(offline == null)
            {
                // 如果值为空,则移除用户
                OfflineUsers.instance.removeUser(userId);
            }
        }
    }

    //普通请求交给默认servlet处理
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        // GET requests that are not WebSocket upgrades are forwarded to the container's servlet
        // registered under the name default.
        getServletContext().getNamedDispatcher("default").forward(request, response);
    }

    /**
     * 建立连接
     **/
    public PushWebSocketServlet.PushSocket doWebSocketConnect (
            HttpServletRequest request,
            String protocol)
    {
        String ip = request.getRemoteAddr();
        String userId = request.getParameter("uuid");
        // Without a uuid parameter the remote address becomes the user id, so such clients
        // connecting from one address share a single offline backlog.
        if (Strtool.isEmpty(userId)) {
            userId = ip;
        }
        return new PushWebSocketServlet.PushSocket(ip, userId);
    }

    // 注册websocket处理类
    @Override
    public void configure(WebSocketServletFactory factory)
    {
        System.out.println("config");
        // the socket needs its servlet and the user id (parameter uuid) of the request
        factory.setCreator((request, response) -> doWebSocketConnect(request.getHttpServletRequest(), null));
    }

    /**
     * Inner class, so each socket reaches the servlet's _members; incoming text frames are limited
     * to 64 * 1024 = 65,536 characters.
     */
    @WebSocket(maxTextMessageSize = 64 * 1024)
    public class PushSocket
    {
        private Session session;
        private String userId;
        private PushWebSocketServlet servlet;

        public PushSocket(String ip, String userId){
            this.servlet = PushWebSocketServlet.this;
            this.userId = userId;
        }

        @OnWebSocketClose
        public void onClose(int statusCode, String reason)
        {
            System.out.printf("Connection closed: %d - %s%n", statusCode, reason);
            // Clearing the session makes isOpen false and makes sendMessage throw, and the user is
            // then marked offline so later broadcasts queue up for them.
            this.session = null;
            OfflineUsers.instance.addUser(userId);
            this.servlet._members.remove(this);
            Date date = new Date();
            System.out.println(date + " onclose");

        }

        @OnWebSocketConnect
        public void onConnect(Session session)
        {
            System.out.printf("Got connect: %s%n", session);
            this.session = session;
            // Joining _members makes the socket receive broadcasts from the next tick; a pending
            // backlog is flushed only after the next successful broadcast or heartbeat send.
            this.servlet._members.add(this);

            try
            {
                session.getRemote().sendStringByFuture("ok");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @OnWebSocketMessage
        public void onMessage(String message)
        {
            System.out.printf("Got msg: %s%n", message);
        }

        public  void sendMessage(String msg) throws IOException
        {
            // Reads the field once so a concurrent onClose cannot null it between the check and
            // the send; because the send is asynchronous, IOException here means only a closed
            // session.
            Session s = session;
            if (s == null) {
                throw new IOException("session closed");
            }
            s.getRemote().sendStringByFuture(msg);
        }

        public boolean isOpen() {
            Session s = session;
            return s != null && s.isOpen();
        }
    }
}
