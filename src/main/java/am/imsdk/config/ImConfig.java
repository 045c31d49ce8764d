/*
 * Singleton store of resolved IM server addresses, loaded from its cache file on first use. It
 * also has static getters for settings, which are read from JVM system properties on every call.
 */
package am.imsdk.config;

import am.common.lib.storage.cache.CacheFile;

import java.util.ArrayList;

/**
 * IM服务器地址：设置中的服务器，以及解析出的 sis 地址、IM 地址和地址列表（本地保存）
 */
public final class ImConfig extends CacheFile {
	/**
	 * Static, so CacheFile leaves it out and only the three address fields go to the file.
	 */
	private static ImConfig instance = null;

	public String sisAddress = "";
	/**
	 * Expected as "host:port". ImClient.connect takes the part before the last colon and ignores
	 * the port.
	 */
	public String imAddress = "";
	public ArrayList<String> imAddressList = new ArrayList<String>();

	private ImConfig() {
		mLocalFileName = "ICF";
		mDecryptedLocalFileName = "IMConfig";
	}

	public static synchronized ImConfig getInstance() {
		if (instance == null) {
			instance = new ImConfig();
			instance.readFromFile();
		}
		return instance;
	}

	/**
	 * Dropping the instance makes the next getInstance build a new one and reload the file.
	 */
	public static synchronized void reset() {
		instance = null;
	}

	/**
	 * IM服务器 "主机:端口"：系统属性 imsdk.server，默认本机
	 */
	public static String getServer() {
		return System.getProperty("imsdk.server", "127.0.0.1:9100");
	}

	/**
	 * 文件服务器 "主机:端口"：系统属性 imsdk.fileserver，默认本机
	 */
	public static String getFileServer() {
		return System.getProperty("imsdk.fileserver", "127.0.0.1:8889");
	}

	/**
	 * 应用的AppKey（24位字母数字）：系统属性 imsdk.appkey，未设置时用默认值
	 */
	public static String getAppKey() {
		return System.getProperty("imsdk.appkey", "0123456789abcdef01234567");
	}

	/**
	 * 应用内账号登录IM共用的密码：系统属性 imsdk.password
	 */
	public static String getPassword() {
		return System.getProperty("imsdk.password", "IM_PASSWORD_PLACEHOLDER");
	}
}
