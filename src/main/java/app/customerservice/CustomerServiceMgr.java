/*
 * Singleton registry of customer-service records that saves itself as a CacheFile under fixed file
 * names and reads its own file when constructed. It keeps loaded CustomerServiceInfo objects in a
 * list, plus two maps: uid string to cid and cid to uid. getInfoByUid serves records from the list
 * and falls back to loading a record's own file. saveInfoFromJson updates or creates a record, but
 * only the create path fills the list and maps and saves the manager. bindCidToUid and removeInfo
 * change the maps without saving them.
 */
package app.customerservice;

import am.common.lib.storage.cache.CacheFile;
import app.emoticon.EmoticonText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerServiceMgr extends CacheFile {
	private static volatile CustomerServiceMgr instance;
	private ArrayList infos;
	/**
	 * Keyed by the uid's decimal string, for example "42", while cidToUid stores Long values.
	 */
	private HashMap uidToCid;
	private HashMap cidToUid;

	public CustomerServiceMgr() {
		infos = new ArrayList();
		uidToCid = new HashMap();
		cidToUid = new HashMap();
		
		addIgnoreField("mCSInfosList");
		addDirectory("IPCSI");
		addDecryptedDirectory("IMPrivateCustomerServiceInfo");
		
		mLocalFileName = "ICSM";
		mDecryptedLocalFileName = "IMCustomerServiceMgr";

		readFromFile();

		if (uidToCid == null) {
			uidToCid = new HashMap();
		}
		
		if (cidToUid == null) {
			cidToUid = new HashMap();
		}
	}
	
	public static CustomerServiceMgr getInstance() {
		if (CustomerServiceMgr.instance == null) {
            synchronized (CustomerServiceMgr.class) {
            	if (CustomerServiceMgr.instance == null) {
            		CustomerServiceMgr.instance = new CustomerServiceMgr();
            	}
            }
        }
		
		return CustomerServiceMgr.instance;
	}
	
	private static void resetInstance() {
		synchronized (CustomerServiceMgr.class) {
			CustomerServiceMgr.instance = new CustomerServiceMgr();
		}
	}
	
	public final long getUidByCid(String cid) {
		long res;
		Long uid;
		
		uid = ((Long) cidToUid.get(cid));
		if (uid == null) {
			res = 0L;
		} else {
			res = uid;
		}
		
		return res;
	}

	public final CustomerServiceInfo getInfoByUid(long uid) {
		Iterator iter;
		CustomerServiceInfo info;
		
		if (uid <= 0L) {
			EmoticonText.error();
			info = null;
		} else {
			iter = this.infos.iterator();
			while (iter.hasNext()) {
				info = (CustomerServiceInfo) iter.next();
				if (info.getUid() == uid) {
					return info;
				}
			}
			
			// On a list miss the record is loaded from disk and cached only if that read succeeds,
			// so a failed read returns null and is tried again on the next call; non-positive uids
			// return null earlier.
			info = new CustomerServiceInfo();
			info.setUid(uid);
			if (!info.readFromFile()) {
				info = null;
			} else {
				this.infos.add(info);
			}
		}
		
		return info;
	}

	public final CustomerServiceInfo saveInfoFromJson(JSONObject info) {
		CustomerServiceInfo res;
		
		if (info == null) {
			EmoticonText.error();
			res = null;
		} else {
			res = null;
			
			try {
				// An existing record, found in memory or on disk, is overwritten, saved and
				// returned at once, and the list, maps and manager file stay unchanged on this
				// path. Any missing key throws JSONException, which yields null.
				res = getInfoByUid(info.getLong("uid"));
				if (res != null) {
					res.setCid(info.getString("cid"));
					res.setEmail(info.getString("email"));
					res.setNickname(info.getString("nickname"));
					res.setTel(info.getString("tel"));
					res.setVersion(info.getLong("v"));
					res.setFid(info.getString("fid"));
					res.saveFile();
					return res;
				} else {
					res = new CustomerServiceInfo();
					res.setUid(info.getLong("uid"));
					res.setCid(info.getString("cid"));
					res.setEmail(info.getString("email"));
					res.setNickname(info.getString("nickname"));
					res.setTel(info.getString("tel"));
					res.setVersion(info.getLong("v"));
					res.setFid(info.getString("fid"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				EmoticonText.error();
				res = null;
			}
			
			// A new record is kept only if its cid is non-empty and its uid is positive; uid 0
			// reads back as 0 from getUid and is rejected.
			if (res == null || res.getCid().length() == 0) {
				EmoticonText.error();
				res = null;
			} else {
				if (res.getUid() <= 0L) {
					EmoticonText.error();
					res = null;
				} else {
					res.saveFile();
					
					this.infos.add(res);
					this.uidToCid.put(String.valueOf(res.getUid()), res.getCid());
					this.cidToUid.put(res.getCid(), res.getUid());
					this.saveFile();
				}
			}
		}
		
		return res;
	}
	
	public final ArrayList getAllCids() {
		ArrayList list;
		Iterator iter;
		
		list = new ArrayList();
		iter = this.cidToUid.keySet().iterator();
		
		while (iter.hasNext()) {
			list.add((String) iter.next());
		}
		
		return list;
	}
	
	/**
	 * If the uid is already bound to another cid, both maps stay untouched. Otherwise uidToCid is
	 * updated first, so when the cid is already bound to a different nonzero uid only that one
	 * direction changes. Nothing here calls saveFile.
	 */
	public final void bindCidToUid(String cid, long uid) {
		String cachedCid;
		String uidStr;
		Long fromUid;
		
		if (cid == null || cid.length() == 0) {
			EmoticonText.error();
		} else {
			if (uid == 0L) {
				EmoticonText.error();
			} else {
				uidStr = String.valueOf(uid);
				cachedCid = (String) this.uidToCid.get(uidStr);
				if (cachedCid != null && !cachedCid.equals(cid)) {
					EmoticonText.error();
				} else {
					this.uidToCid.put(uidStr, cid);
					fromUid = (Long) this.cidToUid.get(cid);
					if (fromUid != null && fromUid.longValue() != 0L && fromUid.longValue() != uid) {
						EmoticonText.error();
					} else {
						this.cidToUid.put(cid, uid);
					}
				}
			}
		}
	}
	
	public final String getCidByUid(long uid) {
		String res;
		String uidStr;
		CustomerServiceInfo info;
		
		uidStr = String.valueOf(uid);
		res = (String) this.uidToCid.get(uidStr);
		// A map hit still needs a loaded record with a non-empty cid; for example, "42" mapped to
		// a cid but with no file for uid 42 returns "".
		if (res != null && res.length() != 0) {
			info = getInfoByUid(uid);
			if (info == null || info.getCid().length() == 0) {
				res = "";
			}
		} else {
			info = getInfoByUid(uid);
			if (info == null || info.getCid().length() == 0) {
				res = "";
			} else {
				res = info.getCid();
			}
		}
		
		return res;
	}

	public final void removeInfo(long uid) {
		String uidStr;
		String cid;
		CustomerServiceInfo info;
		
		if (uid == 0L) {
			EmoticonText.error();
		} else {
			// The record may be loaded from disk here just so its file can be removed. The cid
			// used to clear cidToUid comes from uidToCid and is null when absent. The manager is
			// not saved.
			info = getInfoByUid(uid);
			if (info != null) {
				if (this.infos.contains(info)) {
					this.infos.remove(info);
					info.removeFile();
				}
			}
			
			uidStr = String.valueOf(uid);
			cid = (String) this.uidToCid.get(uidStr);
			if (this.cidToUid.containsKey(cid)) {
				this.cidToUid.remove(cid);
			}
			
			if (this.uidToCid.containsKey(uidStr)) {
				this.uidToCid.remove(uidStr);
			}
		}
	}
}
