/*
 * Singleton that manages one TCP connection to the IM server, with a receive thread (SocketLoop)
 * and a send thread (SendLoop) started once the socket connects. send() encodes a request, records
 * it in pending with a timeout task and queues it. SendLoop writes queued requests. SocketLoop
 * reads length-prefixed frames and matches each to a pending request by command and 16-bit
 * sequence, or else to a registered PushOnlyRequest. Replies, failures and state changes reach
 * callers as tasks posted to the main handler, and lock guards the shared threads, socket and
 * maps.
 */
package am.imsdk.net.request;

import am.imsdk.config.ImConfig;
import am.imsdk.lib.core.util.EventBus;
import am.imsdk.util.SdkEnvironment;
import app.emoticon.EmoticonText;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与IM服务器的长连接：一个接收线程、一个发送线程。
 * 应答与请求按命令号和序号配对，其余包按命令号交给推送请求处理。
 * 包头与 BaseRequest 相同；应答包头中本应是sid的4字节为错误码。
 */
public final class ImClient {

    public enum ConnectState {
        None, Connecting, Connected
    }

    /**
     * 收到的应答：code 大于0表示服务器返回错误
     */
    static final class ImResponse {
        final BaseRequest request;
        final String json;
        final long code;

        ImResponse(BaseRequest request, String json, long code) {
            this.request = request;
            this.json = json;
            this.code = code;
        }
    }

    private static final ImClient instance = new ImClient();

    /**
     * Guards socketThread, sendThread, socket, pending and pushRequests. sendQueue is a
     * thread-safe LinkedBlockingQueue.
     */
    final Object lock = new Object();
    StoppableThread socketThread;
    private StoppableThread sendThread;
    private Socket socket;
    /**
     * Unbounded. SendLoop's take() blocks until a request arrives, and closeSubThreads empties the
     * queue.
     */
    private final LinkedBlockingQueue<BaseRequest> sendQueue = new LinkedBlockingQueue<BaseRequest>();

    // 等待应答的请求及其超时任务
    private final HashMap<BaseRequest, Runnable> pending = new HashMap<BaseRequest, Runnable>();
    // 按命令号登记的推送处理
    private final HashMap<Integer, PushOnlyRequest> pushRequests = new HashMap<Integer, PushOnlyRequest>();

    /**
     * Volatile so that send, connect and reconnect see writes made on other threads without taking
     * lock.
     */
    private volatile ConnectState state = ConnectState.None;
    final Runnable connectTask = new ReconnectTask(this);
    /**
     * Time of the last connection attempt. recover resets it to 0, so reconnect never delays after
     * a successful connect.
     */
    private long lastConnectTime;

    // 服务器地址（来自设置）与端口
    String primaryHost = "";
    String domain = "";
    /**
     * Kept when setServer is given no port.
     */
    private int port = 9100;
    private String appKey = "";
    private String customerId = "";
    private String deviceId = "";

    // 包头中的sid与uid
    private long sid;
    /**
     * Value set by setUid and returned by getRecvTimeout; disconnect resets it to 0.
     */
    long recvTimeout;

    public static ImClient getInstance() {
        return instance;
    }

    public ConnectState getState() {
        return state;
    }

    /**
     * 状态变化时通知 SOCKET_UPDATED
     */
    void setState(ConnectState newState) {
        // Equal states return early, so SOCKET_UPDATED fires only on real transitions.
        if (state == newState)
            return;

        state = newState;
        EmoticonText.log("ImClient state:" + newState);
        EventBus.getInstance().post("SOCKET_UPDATED");
    }

    // 包头中4字节的字段：sid
    public long getSendTimeout() {
        return sid;
    }

    // 包头中8字节的字段：uid
    public long getRecvTimeout() {
        return recvTimeout;
    }

    public void setUid(long uid) {
        this.recvTimeout = uid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    /**
     * 服务器地址 "主机[:端口]"
     */
    public void setServer(String server) {
        // Splits at the last colon: "host:9200" gives host "host" and port 9200, while a value
        // with no colon keeps the previous port. A non-numeric port throws NumberFormatException.
        int colon = server.lastIndexOf(':');
        domain = colon < 0 ? server : server.substring(0, colon);
        primaryHost = domain;
        if (colon >= 0)
            port = Integer.parseInt(server.substring(colon + 1));
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 使设置生效：在后台解析服务器域名
     */
    public void apply() {
        // Cleared first so that connect falls back to domain until a new address is stored.
        ImConfig.getInstance().imAddress = "";
        Thread resolver = new Thread(new HostResolver(this), "HostResolver");
        resolver.setDaemon(true);
        resolver.start();
    }

    /**
     * 未连接时发起连接
     */
    public void connect() {
        if (state == ConnectState.None)
            reconnect();
    }

    /**
     * 断开当前连接并重新连接；正在连接时不重复发起，连接失败后一秒内的再次调用改为3秒后连接
     */
    public void reconnect() {
        if (state == ConnectState.Connecting)
            return;

        // Only reached within a second of an attempt that never reached Connected, because recover
        // sets lastConnectTime to 0.
        if (System.currentTimeMillis() - lastConnectTime < 1000) {
            SdkEnvironment.getMainHandler().post(new SetTimeoutTask(this));
            return;
        }

        // Cancels any scheduled connectTask and tears down the threads, then sets None directly,
        // without SOCKET_UPDATED, so connect(this) passes its None check and posts Connecting.
        SdkEnvironment.cancelCallback(connectTask);
        closeSubThreads();
        state = ConnectState.None;
        connect(this);
    }

    public void disconnect() {
        SdkEnvironment.cancelCallback(connectTask);
        closeSubThreads();
        // Clears the values returned by getRecvTimeout and getSendTimeout.
        recvTimeout = 0;
        sid = 0;
        setState(ConnectState.None);
        // Every waiting request gets a NoRecvTask, since no reply can arrive after the threads are
        // closed.
        removeExpired();
    }

    /**
     * 发起连接；已连接或正在连接时（例如延后的重连任务到期时）不做任何事
     */
    static void connect(ImClient client) {
        if (client.state != ConnectState.None)
            return;

        // Stops threads left from a previous socket before starting a new one.
        client.closeSubThreads();
        // Stamps the attempt for reconnect's one-second check.
        client.lastConnectTime = System.currentTimeMillis();
        client.setState(ConnectState.Connecting);

        // 优先使用解析出的IP，端口取自设置
        String address = ImConfig.getInstance().imAddress;
        String host = address.length() > 0 ? address.substring(0, address.lastIndexOf(':')) : client.domain;
        synchronized (client.lock) {
            client.socketThread = new StoppableThread(new SocketLoop(client, host, client.port));
            client.socketThread.start();
        }
    }

    /**
     * 连接建立；之后的重连不再等待（只有连接失败后的重连才延后）
     */
    static void recover(ImClient client) {
        // Ignored unless the state is still Connecting, so a disconnect during the handshake is
        // not overridden.
        if (client.state == ConnectState.Connecting) {
            client.lastConnectTime = 0;
            client.setState(ConnectState.Connected);
        }
    }

    /**
     * Connects only when the state is None.
     */
    static void resume(ImClient client) {
        client.connect();
    }

    /**
     * 发送请求；推送请求只登记，不发送
     */
    public void send(BaseRequest request) {
        if (request instanceof PushOnlyRequest) {
            synchronized (lock) {
                // Registering again for the same command id replaces the earlier handler.
                pushRequests.put(request.getCommandId(), (PushOnlyRequest) request);
            }
            return;
        }

        // Encodes first so getBodyLength reflects the packet. An empty encoding or a missing
        // connection fails through a posted SendFailedTask, so the caller sees the failure
        // asynchronously.
        request.getEncoded();
        if (request.getBodyLength() == 0 || state != ConnectState.Connected) {
            SdkEnvironment.getMainHandler().post(new SendFailedTask(this, request));
            return;
        }

        Runnable timeoutTask = new RecvTimeoutTask(this, request);
        synchronized (lock) {
            // Sending the same request object again replaces its timeout task and cancels the old
            // one, so only one timeout fires.
            Runnable previous = pending.put(request, timeoutTask);
            if (previous != null)
                SdkEnvironment.cancelCallback(previous);
        }
        SdkEnvironment.postDelayed(request.getTimeoutSeconds(), timeoutTask);
        // Queued only after it is in pending, so its reply can always be matched.
        sendQueue.add(request);
    }

    /**
     * 丢弃所有等待中的请求，并通知它们收不到应答
     */
    void removeExpired() {
        ArrayList<BaseRequest> expired;
        synchronized (lock) {
            // Snapshots and clears pending under lock, then posts the notifications after
            // releasing it.
            expired = new ArrayList<BaseRequest>(pending.keySet());
            for (Runnable task : pending.values())
                SdkEnvironment.cancelCallback(task);
            pending.clear();
        }
        for (BaseRequest request : expired)
            SdkEnvironment.getMainHandler().post(new NoRecvTask(this, request));
    }

    void closeSubThreads() {
        // Runs under lock so SocketLoop cannot install a new socket halfway through. Requests
        // dropped from sendQueue stay in pending until their timeout or removeExpired.
        synchronized (lock) {
            if (socketThread != null) {
                socketThread.stopThread();
                socketThread = null;
            }
            if (sendThread != null) {
                sendThread.stopThread();
                sendThread = null;
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                }
                socket = null;
            }
            sendQueue.clear();
        }
    }

    // 应答配对：同命令号、同序号（低16位）
    private BaseRequest takePending(int command, int seq) {
        synchronized (lock) {
            // Linear scan. Only the low 16 bits of requestId travel on the wire, so requestId
            // 0x10005 matches seq 5. If two pending requests share the command and low bits, the
            // one the HashMap yields first wins. Removal also cancels its timeout.
            for (BaseRequest request : pending.keySet()) {
                if (request.getCommandId() == command && (request.getRequestId() & 0xFFFF) == seq) {
                    SdkEnvironment.cancelCallback(pending.remove(request));
                    return request;
                }
            }
            return null;
        }
    }

    /**
     * 接收线程：连接后读包并分发
     */
    private static final class SocketLoop implements Runnable {
        private final ImClient client;
        private final String host;
        private final int port;

        SocketLoop(ImClient client, String host, int port) {
            this.client = client;
            this.host = host;
            this.port = port;
        }

        @Override
        public void run() {
            StoppableThread self = (StoppableThread) Thread.currentThread();
            Socket socket = new Socket();
            try {
                // 5-second connect timeout; a failure goes to the IOException handler.
                socket.connect(new InetSocketAddress(host, port), 5000);
                synchronized (client.lock) {
                    // Rechecks stopped under lock. If closeSubThreads ran during the connect, the
                    // new socket is closed instead of installed.
                    if (self.isStopped()) {
                        socket.close();
                        return;
                    }
                    client.socket = socket;
                    client.sendThread = new StoppableThread(new SendLoop(client, socket.getOutputStream()));
                    client.sendThread.start();
                }
                SdkEnvironment.getMainHandler().post(new ClientRecoverTask(client));

                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (!self.isStopped()) {
                    // The 2-byte length counts itself, so the frame holds length - 2 bytes.
                    int length = in.readUnsignedShort();
                    byte[] frame = new byte[length - 2];
                    in.readFully(frame);
                    // Frame layout: bytes 0-1 are the command, 4-5 the sequence, 6-9 the error
                    // code, and the JSON starts at byte 22. For example, length 100 gives a
                    // 98-byte frame with 76 bytes of JSON.
                    int command = ((frame[0] & 0xFF) << 8) | (frame[1] & 0xFF);
                    int seq = ((frame[4] & 0xFF) << 8) | (frame[5] & 0xFF);
                    // The top byte is masked with 0xFFL to keep the 32-bit code unsigned; bytes 00
                    // 00 00 64 give 100.
                    long code = ((frame[6] & 0xFFL) << 24) | ((frame[7] & 0xFF) << 16) | ((frame[8] & 0xFF) << 8) | (frame[9] & 0xFF);
                    String json = new String(frame, 22, length - 24, "UTF8");
                    dispatch(command, seq, code, json);
                }
            } catch (IOException e) {
                // An error after the thread is stopped is ignored. Otherwise the state is reset
                // and the client stopped through main-handler tasks.
                if (!self.isStopped()) {
                    EmoticonText.log("ImClient:" + e);
                    SdkEnvironment.getMainHandler().post(new ResetStateTask(client));
                    SdkEnvironment.getMainHandler().post(new ClientStopTask(client));
                }
            }
        }

        private void dispatch(int command, int seq, long code, String json) {
            // Replies are matched first, so a push that shares a command and sequence with a
            // pending request is treated as its reply.
            BaseRequest request = client.takePending(command, seq);
            if (request != null) {
                SdkEnvironment.getMainHandler().post(new ResponseHandlerTask(client, new ImResponse(request, json, code)));
                return;
            }

            PushOnlyRequest pushRequest;
            synchronized (client.lock) {
                pushRequest = client.pushRequests.get(command);
            }
            // Commands with neither a pending request nor a registered handler are logged and
            // dropped.
            if (pushRequest == null) {
                EmoticonText.log("ImClient drops command " + command);
                return;
            }
            try {
                // Push bodies are parsed here on the receive thread, and unparseable ones are
                // dropped. Reply bodies are passed on as raw strings.
                SdkEnvironment.getMainHandler().post(new PushDispatchTask(client, pushRequest, String.valueOf(command), new JSONObject(json)));
            } catch (JSONException e) {
                EmoticonText.error();
            }
        }
    }

    /**
     * 发送线程：只写出编码后的有效长度
     */
    private static final class SendLoop implements Runnable {
        private final ImClient client;
        private final OutputStream out;

        SendLoop(ImClient client, OutputStream out) {
            this.client = client;
            this.out = out;
        }

        @Override
        public void run() {
            StoppableThread self = (StoppableThread) Thread.currentThread();
            BaseRequest request = null;
            try {
                while (!self.isStopped()) {
                    request = client.sendQueue.take();
                    // getEncoded may return a longer buffer, so only getBodyLength bytes are
                    // written.
                    out.write(request.getEncoded(), 0, request.getBodyLength());
                    out.flush();
                    // Cleared after a successful write, so a later failure is blamed only on the
                    // request being written.
                    request = null;
                }
            } catch (InterruptedException e) {
                // 已停止
            } catch (IOException e) {
                // takePending both checks that the request is still waiting and removes it with
                // its timeout. A request already answered or timed out therefore gets no second
                // failure.
                if (!self.isStopped() && request != null
                        && client.takePending(request.getCommandId(), request.getRequestId() & 0xFFFF) != null) {
                    SdkEnvironment.getMainHandler().post(new SendFailedTask(client, request));
                }
            }
        }
    }
}
