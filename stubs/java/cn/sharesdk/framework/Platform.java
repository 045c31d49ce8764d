// Stand-in for the share/sign-in service: a platform; signing in hands back an account named after the platform.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public PlatformActionListener getPlatformActionListener() {
		return listener;
	}

	public void SSOSetting(boolean disabled) {
	}

	/** Signs in (no dialog here) and reports the account's user info to the listener. */
	public void showUser(String account) {
		db.set(name + "_" + (account == null ? "user" : account), name + (account == null ? "" : account), "");
		if (listener != null) {
			listener.onComplete(this, ACTION_USER_INFOR, new HashMap<String, Object>());
		}
	}

	public void removeAccount() {
		db.set(null, null, null);
	}
}
