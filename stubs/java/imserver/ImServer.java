// Stand-in for the IM server: the SDK's binary frame over TCP on loopback, accounts, sessions and passwords in memory.
package imserver;

import am.im.cmd.ImCommand;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Frames both ways: length 2, command 2, version 2, sequence 2, then 4 bytes (the client's sid; in
 * a reply the error code), 8 bytes (the client's uid; in a reply the uid of the session) and 4
 * reserved bytes, then a UTF-8 JSON body. A reply repeats the command and sequence of its request;
 * a push carries its own command and sequence 0. Commands are added with {@link #handle}.
 */
public class ImServer {
	/** A command handler: reads the body and answers a reply body, or throws an {@link ImError}. */
	public interface Handler {
		JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError;
	}

	/** A failure answered with its code; the body carries the text. */
	public static class ImError extends Exception {
		public final int code;

		public ImError(int code, String text) {
			super(text);
			this.code = code;
		}
	}

	public static final int WRONG_PASSWORD = 100;
	public static final int NO_SUCH_USER = 101;
	public static final int USER_EXISTS = 103;
	public static final int NOT_LOGGED_IN = 104;
	public static final int BAD_REQUEST = 105;
	public static final int LOGIN_CONFLICT = 14;

	/** One account. */
	public static class Account {
		public final long uid;
		public final String cid;
		public String password;
		public long sid;
		public final Map<String, String> info = new HashMap<String, String>();

		Account(long uid, String cid, String password) {
			this.uid = uid;
			this.cid = cid;
			this.password = password;
		}
	}

	protected final Map<String, Account> accountsByCid = new HashMap<String, Account>();
	protected final Map<Long, Account> accountsByUid = new HashMap<Long, Account>();
	/** Logged-in connections by uid; the newest login of an account replaces the older one. */
	protected final Map<Long, Conn> online = new HashMap<Long, Conn>();
	private final Map<Integer, Handler> handlers = new HashMap<Integer, Handler>();
	/** Every request received, as "command body", for tests to read. */
	public final List<String> received = new ArrayList<String>();

	private long nextUid = 100001;
	private long nextSid = 7001;
	private ServerSocket serverSocket;
	private final List<Conn> conns = new ArrayList<Conn>();

	public ImServer() {
		handle(ImCommand.IM_CMD_LOGIN, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				String cid = body.optString("cid");
				Account account = accountsByCid.get(cid);
				if (!body.optBoolean("login")) {
					if (account != null)
						throw new ImError(USER_EXISTS, "CustomUserID Already Exist");
					account = createAccount(cid, body.optString("password"));
				} else if (account == null) {
					throw new ImError(NO_SUCH_USER, "CustomUserID not exist");
				} else {
					checkPassword(account, body.optString("password"));
				}
				return login(conn, account, true);
			}
		});
		handle(ImCommand.IM_CMD_ONEKEY_LOGIN, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				String cid = body.optString("cid");
				Account account = accountsByCid.get(cid);
				if (account == null) {
					account = createAccount(cid, body.optString("password"));
				} else {
					checkPassword(account, body.optString("password"));
				}
				return login(conn, account, true).put("cid", account.cid);
			}
		});
		handle(ImCommand.IM_CMD_RESUME, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				Account account = accountsByUid.get(body.optLong("uid"));
				if (account == null)
					throw new ImError(NO_SUCH_USER, "uid not exist");
				checkPassword(account, body.optString("password"));
				// Resuming a session that a later login replaced is a conflict.
				if (body.has("sid") && body.getLong("sid") != account.sid)
					throw new ImError(LOGIN_CONFLICT, "Login Conflict");
				return login(conn, account, !body.has("sid"));
			}
		});
		// Both answer the current session, which the client keeps for resuming.
		Handler sessionAck = new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				Account account = self(conn);
				return new JSONObject().put("uid", account.uid).put("sid", account.sid)
						.put("token", Long.toHexString(account.sid * 31 + account.uid));
			}
		};
		handle(ImCommand.IM_CMD_INIT, sessionAck);
		handle(ImCommand.IM_CMD_TOKEN, sessionAck);
		handle(ImCommand.IM_CMD_CHANGE_PASSWORD, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				Account account = self(conn);
				checkPassword(account, body.optString("oldpassword"));
				String password = body.optString("newpassword");
				if (password.length() == 0)
					throw new ImError(BAD_REQUEST, "newpassword is empty");
				account.password = password;
				return new JSONObject();
			}
		});
		handle(ImCommand.IM_CMD_USER_GET_INFO, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				JSONArray list = new JSONArray();
				JSONArray uids = body.optJSONArray("uidlist");
				for (int i = 0; uids != null && i < uids.length(); i++)
					list.put(userInfo(user(uids.getLong(i)), body.optString("key")));
				JSONArray cids = body.optJSONArray("cidlist");
				for (int i = 0; cids != null && i < cids.length(); i++) {
					Account account = accountsByCid.get(cids.getString(i));
					if (account == null)
						throw new ImError(NO_SUCH_USER, "CustomUserID not exist");
					list.put(userInfo(account, body.optString("key")));
				}
				return new JSONObject().put("userinfolist", list);
			}
		});
		handle(ImCommand.IM_CMD_USER_SET_INFO, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				self(conn).info.put("info", body.optString("info"));
				return new JSONObject();
			}
		});
		// No customer-service accounts are kept: version 0 means nothing to sync.
		handle(ImCommand.IM_CMD_CS_VERSION, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				return new JSONObject().put("csver", 0);
			}
		});
		handle(ImCommand.IM_CMD_CS_ID_VERSION, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				return new JSONObject().put("csidverlist", new JSONArray());
			}
		});
		handle(ImCommand.IM_CMD_CS_GET_INFO, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				return new JSONObject().put("csinfolist", new JSONArray());
			}
		});
		handle(ImCommand.IM_CMD_HEARTBEAT, new Handler() {
			public JSONObject handle(Conn conn, JSONObject body) throws JSONException, ImError {
				self(conn);
				return new JSONObject();
			}
		});
	}

	/** Adds or replaces the handler of a command. */
	public final void handle(ImCommand command, Handler handler) {
		handlers.put(command.getCode(), handler);
	}

	protected synchronized Account createAccount(String cid, String password) throws ImError {
		if (password.length() == 0)
			throw new ImError(BAD_REQUEST, "password is empty");
		long uid = nextUid++;
		// A one-key login without an id gets one made from its uid.
		if (cid.length() == 0)
			cid = "u" + uid;
		Account account = new Account(uid, cid, password);
		accountsByCid.put(cid, account);
		accountsByUid.put(uid, account);
		return account;
	}

	private static void checkPassword(Account account, String password) throws ImError {
		if (!account.password.equals(password))
			throw new ImError(WRONG_PASSWORD, "Wrong Password");
	}

	/** Binds the connection to the account; a new session gets a new sid. */
	protected synchronized JSONObject login(Conn conn, Account account, boolean newSession) throws JSONException {
		if (newSession)
			account.sid = nextSid++;
		Conn old = online.put(account.uid, conn);
		if (old != null && old != conn)
			old.uid = 0;
		conn.uid = account.uid;
		return new JSONObject().put("uid", account.uid).put("sid", account.sid);
	}

	/** The account the connection is logged into. */
	protected synchronized Account self(Conn conn) throws ImError {
		Account account = accountsByUid.get(conn.uid);
		if (account == null || online.get(conn.uid) != conn)
			throw new ImError(NOT_LOGGED_IN, "not logged in");
		return account;
	}

	protected synchronized Account user(long uid) throws ImError {
		Account account = accountsByUid.get(uid);
		if (account == null)
			throw new ImError(NO_SUCH_USER, "uid not exist");
		return account;
	}

	private static JSONObject userInfo(Account account, String cmd) throws JSONException {
		JSONObject info = new JSONObject().put("uid", account.uid).put("cid", account.cid);
		if (cmd.equals("baseinfo"))
			info.put("info", value(account, "info"));
		else if (cmd.equals("exinfo"))
			info.put("exinfo", value(account, "exinfo"));
		return info;
	}

	private static String value(Account account, String key) {
		String value = account.info.get(key);
		return value == null ? "" : value;
	}

	/** Sends a push to the user's current connection; false when the user is offline. */
	public synchronized boolean push(long uid, ImCommand command, JSONObject body) {
		Conn conn = online.get(uid);
		return conn != null && conn.write(command.getCode(), 0, 0, body.toString());
	}

	public int start(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread acceptor = new Thread(new Runnable() {
			public void run() {
				try {
					while (true) {
						Conn conn = new Conn(serverSocket.accept());
						synchronized (ImServer.this) {
							conns.add(conn);
						}
						conn.start();
					}
				} catch (IOException e) {
					// closed by stop()
				}
			}
		}, "ImServer");
		acceptor.setDaemon(true);
		acceptor.start();
		return serverSocket.getLocalPort();
	}

	public synchronized void stop() {
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
		for (Conn conn : conns)
			conn.close();
		conns.clear();
		online.clear();
	}

	/** Closes every connection, as a dropped network would. */
	public synchronized void dropConnections() {
		for (Conn conn : conns)
			conn.close();
		conns.clear();
		online.clear();
	}

	synchronized void dispatch(Conn conn, int command, int seq, String text) {
		received.add(command + " " + text);
		Handler handler = handlers.get(command);
		int code = 0;
		JSONObject reply;
		try {
			if (handler == null)
				throw new ImError(BAD_REQUEST, "unknown command " + command);
			reply = handler.handle(conn, text.length() == 0 ? new JSONObject() : new JSONObject(text));
		} catch (ImError e) {
			code = e.code;
			reply = error(e.getMessage());
		} catch (JSONException e) {
			code = BAD_REQUEST;
			reply = error(e.getMessage());
		}
		conn.write(command, seq, code, reply.toString());
	}

	private static JSONObject error(String text) {
		try {
			return new JSONObject().put("error", text);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	/** One client connection. */
	public class Conn extends Thread {
		private final Socket socket;
		public volatile long uid;

		Conn(Socket socket) {
			this.socket = socket;
			setDaemon(true);
		}

		@Override
		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					int length = in.readUnsignedShort();
					byte[] frame = new byte[length - 2];
					in.readFully(frame);
					int command = ((frame[0] & 0xFF) << 8) | (frame[1] & 0xFF);
					int seq = ((frame[4] & 0xFF) << 8) | (frame[5] & 0xFF);
					String body = new String(frame, 22, length - 24, StandardCharsets.UTF_8);
					dispatch(this, command, seq, body);
				}
			} catch (IOException e) {
				close();
			}
		}

		synchronized boolean write(int command, int seq, int code, String body) {
			byte[] data = body.getBytes(StandardCharsets.UTF_8);
			byte[] frame = new byte[24 + data.length];
			int length = frame.length;
			frame[0] = (byte) (length >> 8);
			frame[1] = (byte) length;
			frame[2] = (byte) (command >> 8);
			frame[3] = (byte) command;
			frame[5] = 1;
			frame[6] = (byte) (seq >> 8);
			frame[7] = (byte) seq;
			for (int i = 0; i < 4; i++)
				frame[8 + i] = (byte) (code >> (24 - 8 * i));
			for (int i = 0; i < 8; i++)
				frame[12 + i] = (byte) (uid >> (56 - 8 * i));
			System.arraycopy(data, 0, frame, 24, data.length);
			try {
				OutputStream out = socket.getOutputStream();
				out.write(frame);
				out.flush();
				return true;
			} catch (IOException e) {
				close();
				return false;
			}
		}

		void close() {
			synchronized (ImServer.this) {
				if (online.get(uid) == this)
					online.remove(uid);
			}
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	/** Starts the server as a process: {@code ImServer [port]} (default 9100). */
	public static void main(String[] args) throws Exception {
		int port = new ImServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 9100);
		System.out.println("IM stand-in server on 127.0.0.1:" + port);
		Thread.currentThread().join();
	}
}
