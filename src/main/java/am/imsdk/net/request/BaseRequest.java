/*
 * Builds and sends one binary protocol packet per request, and tracks its retries and timeout. A
 * subclass sets commandId and fills payload in fillParams. getEncoded turns it once into a 24-byte
 * big-endian header plus a UTF-8 JSON body. send() hands the request to ImClient when it is
 * connected. Otherwise it retries every second and watches for socket updates, until the client
 * connects or timeoutSeconds have passed since the first send. Failures and replies come back
 * through task Runnables, which call failureListener or recvListener if set and the request's own
 * hooks otherwise.
 */
package am.imsdk.net.request;

import app.emoticon.EmoticonText;
import am.imsdk.util.SdkEnvironment;
import am.imsdk.lib.core.util.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest {

    /**
     * Shared by all subclasses and increased by each constructor. Only the low 16 bits reach the
     * wire, so id 65537 is sent as 1.
     */
    private static int requestCounter = 0;

    // 协议命令ID(2byte)
    protected int commandId;

    // 协议头部信息
    private int protocolVersion = 1; // 协议版本号(2byte)，固定为1
    private int requestId;// 请求序号(2byte): 同时多个请求，此序号用来区分。
    private long timestamp;// 包头中的4byte字段，取自客户端

    /**
     * Copied from ImClient.getRecvTimeout() at encode time. RecvTimeoutTask, RequestTimeoutTask
     * and ResponseHandlerTask drop their work when it no longer equals client.recvTimeout.
     */
    private long nonce;// 包头中的8byte字段，收到响应时与客户端当前值比对
    /**
     * Measured from firstSentTime, not from each retry. Zero makes send() refuse to run.
     */
    private long timeoutSeconds = 5;// 请求超时的秒数
    /**
     * Zero means send() has never run. It is set once, in whole seconds.
     */
    private long firstSentTime;// 第一次发送时的时间(秒)，记录此时间用于与当前对比延迟时长。

    public final long getFirstSentTime() {
        return firstSentTime;
    }
    /**
     * Holds the whole packet length, header included: 24 plus the body bytes after a good
     * encoding, and 0 after a failed one.
     */
    private int bodyLength;// 包的总长度(包头加包体)
    private String bodyText;// 包体内容

    private int spareFlag;
    private String spareText;
    private long spareLong;

    // 相关功能的监听回调器
    public RequestEvents.SuccessListener successListenerA;
    public RequestEvents.SuccessListener successListenerB;
    public RequestEvents.SuccessListener successListenerC;
    public RequestEvents.SuccessListener successListenerD;

    /**
     * When set, the failure tasks call it instead of the request's own onSendFailed, onRecvError
     * or onNoRecv hooks.
     */
    public RequestEvents.FailListener failureListener;
    /**
     * Called by ResponseHandlerTask after onResponse on a successful reply, with the same payload,
     * which may be null.
     */
    public RequestEvents.EndListener recvListener;

    /**
     * A RequestUpdateObserver registered on "SOCKET_UPDATED" while the client is not connected.
     */
    private Observer observer = null;

    protected JSONObject payload = new JSONObject(); // 请求负载
    /**
     * Kept only after a successful encoding; its meaningful length is getBodyLength().
     */
    private byte[] cachedBytes = null; // 缓存编码后的字节

    // 填充负载
    public abstract void fillParams() throws JSONException;

    // 构建此请求的时候
    public BaseRequest() {
        // ImClient.getInstance() must be usable when a request is built. The value read here is
        // overwritten when the packet is encoded.
        this.timestamp = ImClient.getInstance().getSendTimeout();
        this.requestId = ++requestCounter;
    }

    // 获得编码后的请求，只编码一次
    public final byte[] getEncoded() {
        // Encodes at most once, so later payload changes are not sent. The buffer is cached only
        // after a successful encoding; a failed encoding returns null.
        byte[] encoded = this.cachedBytes;
        if (encoded != null)
            return encoded;

        // 2050 bytes holds the 24-byte header plus the largest allowed body of 2024 bytes (2048 in
        // all). Bytes past bodyLength stay zero, so callers must send only getBodyLength() bytes.
        encoded = new byte[2050];
        if (this.encodeInto(encoded) == 0) {
            this.bodyLength = 0;
            return null;
        }
        this.cachedBytes = encoded;
        return encoded;
    }

    /**
     * Writes the header and body into the buffer and returns the total length, or 0 on any
     * failure. On success it returns at least 24, even when the body is empty.
     */
    private int encodeInto(byte[] encoded) {
        if (encoded == null) {
            EmoticonText.error();
            return 0;
        } else if (this.commandId == 0) {
            EmoticonText.error();
            EmoticonText.log(this.getClass().getSimpleName());
            return 0;
        }

        try {
            // If fillParams throws, the body becomes the empty string and encoding goes on. The
            // result is a header-only packet of 24 bytes.
            this.fillParams();
            this.bodyText = this.payload.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            EmoticonText.error();
            this.bodyText = "";
        }

        // 一些标签信息是不应该为空
        if (this.commandId == 0) {
            EmoticonText.error();
            return 0;
        }

        // 编写包头
        int offset = 0;

        // 包总长度
        encoded[offset + 0] = (byte) (bodyLength >> 8);
        encoded[offset + 1] = (byte) (bodyLength >> 0);

        offset += 2;

        // 协议ID
        encoded[offset + 0] = (byte) (this.commandId >> 8);
        encoded[offset + 1] = (byte) (this.commandId >> 0);

        offset += 2;

        // 协议版本
        encoded[offset + 0] = (byte) (this.protocolVersion >> 8);
        encoded[offset + 1] = (byte) (this.protocolVersion >> 0);

        offset += 2;

        // 请求序号
        encoded[offset + 0] = (byte) (this.requestId >> 8);
        encoded[offset + 1] = (byte) (this.requestId >> 0);

        offset += 2;

        // Re-read at encode time; only the low 32 bits are written.
        timestamp = ImClient.getInstance().getSendTimeout();

        encoded[offset + 0] = (byte) (timestamp >> 24);
        encoded[offset + 1] = (byte) (timestamp >> 16);
        encoded[offset + 2] = (byte) (timestamp >> 8);
        encoded[offset + 3] = (byte) (timestamp >> 0);

        offset += 4;

        // All 64 bits are written. The value stays in the field for later comparison with the
        // client's recvTimeout.
        nonce = ImClient.getInstance().getRecvTimeout();

        encoded[offset + 0] = (byte) (nonce >> 56);
        encoded[offset + 1] = (byte) (nonce >> 48);
        encoded[offset + 2] = (byte) (nonce >> 40);
        encoded[offset + 3] = (byte) (nonce >> 32);
        encoded[offset + 4] = (byte) (nonce >> 24);
        encoded[offset + 5] = (byte) (nonce >> 16);
        encoded[offset + 6] = (byte) (nonce >> 8);
        encoded[offset + 7] = (byte) (nonce >> 0);

        offset += 8;

        // 保留字段
        encoded[offset++] = 0;
        encoded[offset++] = 0;
        encoded[offset++] = 0;
        encoded[offset++] = 0;

        // 包体从第24字节开始
        bodyLength = offset;

        // 包体内容
        if (this.bodyText != null) {
            byte[] coded = null;
            try {
                coded = this.bodyText.getBytes("UTF8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                EmoticonText.error();
                EmoticonText.log("" + e);
                return 0;
            }

            // A body of 2025 bytes fails here, so encodeInto returns 0 and getEncoded returns
            // null.
            if (coded.length > 2024) {
                EmoticonText.error();
                return 0;
            }

            for (int i = 0; i < coded.length; i++)
                encoded[i + offset] = coded[i];
            // For example, a 100-byte body gives a total of 124.
            bodyLength += coded.length;
        }

        // 编写包的长度
        encoded[0] = (byte) (bodyLength >> 8);
        encoded[1] = (byte) (bodyLength >> 0);

        return bodyLength;
    }

    // 设置超时秒数后重新发送
    private void resendWithTimeout(long seconds) {
        this.timeoutSeconds = seconds;
        this.send();
    }

    /**
     * Default hooks used when failureListener is null. ResponseHandlerTask calls onRecvError for
     * error codes; the send-failure tasks call onSendFailed; NoRecvTask and RecvTimeoutTask call
     * onNoRecv. Only this one logs.
     */
    public void onRecvError() {
        EmoticonText.error();
    }

    public void onSendFailed() {
    }

    public void onNoRecv() {
    }

    // 返回协议命令ID
    public final int getCommandId() {
        return this.commandId;
    }

    // 返回协议的版本
    private int getVersion() {
        return this.protocolVersion;
    }

    public final int getRequestId() {
        return this.requestId;
    }

    private long getTimestamp() {
        return this.timestamp;
    }

    private long getReserved1() {
        return 0;
    }

    public final long getNonce() {
        return nonce;
    }

    private long getReserved2() {
        return 0;
    }

    // 获得计算包头后的包长度
    public final int getBodyLength() {
        return bodyLength;
    }

    public final String getBodyText() {
        return bodyText;
    }

    private String getNullText() {
        return null;
    }

    private static boolean isValid() {
        return false;
    }

    // 返回此包的认为发送超时时间
    public final long getTimeoutSeconds() {
        return this.timeoutSeconds;
    }

    public final void setTimeoutSeconds(long seconds) {
        this.timeoutSeconds = seconds;
    }

    /**
     * Called by ResponseHandlerTask when the reply code is zero or less. The payload is null when
     * the reply text was empty. The default ignores it.
     */
    public void onResponse(JSONObject responseData) throws JSONException {
    }

    /**
     * Each call is one attempt; RetryRequestTask calls it again while the client is not connected.
     */
    public final void send() {
        if (this.timeoutSeconds == 0) {
            EmoticonText.error();
            return;
        }

        // firstSentTime is in seconds and the clock is in milliseconds, so it is scaled by 1000
        // before subtracting.
        if (this.firstSentTime != 0) {
            // 判断此请求是否已经超时
            long timePassed = System.currentTimeMillis() - this.firstSentTime * 1000;
            if (timePassed > this.timeoutSeconds * 1000) {
                if (this.observer != null) {
                    EventBus.getInstance().removeObserver(this.observer);
                }
                // Both notices are posted with no delay. With a listener, SendFailedNotifyTask
                // reports SendFailed; without one, CancelRequestTask calls onSendFailed.
                if (this.failureListener != null)
                    SdkEnvironment.postDelayed(0, new SendFailedNotifyTask(this));
                else
                    SdkEnvironment.postDelayed(0, new CancelRequestTask(this));
                return;
            }
        } else
            this.firstSentTime = System.currentTimeMillis() / 1000;

        // 处理正常的连接状态
        ImClient manager = ImClient.getInstance();
        // Once connected, the observer is unregistered, but the field keeps its value. A later
        // disconnected pass therefore does not register it again.
        if (manager.getState() == ImClient.ConnectState.Connected) {
            ImClient.getInstance().send(this);
            if (this.observer != null) {
                EventBus.getInstance().removeObserver(this.observer);
            }
        } else { // 未连接：1秒后重试
            // 非正常状态，观察连接状态
            SdkEnvironment.postDelayed(1, new RetryRequestTask(this));
            // Registers at most once. On a connected update, RequestUpdateObserver resends only a
            // few command ids.
            if (this.observer == null) {
                this.observer = new RequestUpdateObserver(this);
                EventBus.getInstance().addObserver("SOCKET_UPDATED", this.observer);
            }
        }
    }
}
