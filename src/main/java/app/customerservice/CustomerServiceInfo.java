/*
 * Holds one customer-service contact (uid, cid, email, nickname, tel, version, fid) as a
 * CacheFile, and generateLocalFullPath derives its stored file name from the uid. The string
 * setters and getters turn null into an empty string, so callers can read lengths without null
 * checks. getSdkInfo builds an SDK-side IMCustomerServiceInfo on demand and publishes this
 * instance through the static current slot only while that object is being constructed. It keeps
 * the result behind a weak reference, so a new one is built after the collector clears it.
 */
package app.customerservice;

import imsdk.data.customerservice.IMSDKCustomerService;

import am.common.lib.storage.cache.CacheFile;
import app.emoticon.EmoticonText;

import java.lang.ref.WeakReference;

public final class CustomerServiceInfo extends CacheFile {
	private long uid;
	private String cid;
	private String email;
	private String nickname;
	private String tel;
	private long version;
	private String fid;
	/**
	 * Shared by every instance: getSdkInfo assigns it just before it constructs the SDK object and
	 * sets it back to null right after.
	 */
	private static CustomerServiceInfo current;
	/**
	 * Weak, so this record does not keep the SDK wrapper reachable; once the reference is cleared,
	 * getSdkInfo builds a new wrapper.
	 */
	private WeakReference sdkInfoRef;

	public CustomerServiceInfo() {
		addDecryptedDirectory("IMPrivateCustomerServiceInfo");
		addDirectory("IPCSI");
	}

	// Set only while an IMCustomerServiceInfo is being constructed
	public static CustomerServiceInfo getCurrent() {
		return current;
	}

	private String getTel() {
		if (this.tel == null) {
			this.tel = "";
		}
		
		if (this.tel.length() == 0) {
			this.tel = "";
		}
		
		return this.tel;
	}
	
	private String getFid() {
		if (this.fid == null) {
			this.fid = "";
		}
		
		if (this.fid.length() == 0) {
			this.fid = "";
		}
		
		return this.fid;
	}
	
	public final void setUid(long value) {
		this.uid = value;
	}
	
	public final void setCid(String value) {
		this.cid = value;
		if (this.cid == null) {
			this.cid = "";
		}
		
		if (this.cid.length() == 0) {
			this.cid = "";
		}
	}
	
	public final IMSDKCustomerService.IMCustomerServiceInfo getSdkInfo() {
		if (this.sdkInfoRef == null || this.sdkInfoRef.get() == null) {
			CustomerServiceInfo.current = this;
			IMSDKCustomerService.IMCustomerServiceInfo info = new IMSDKCustomerService.IMCustomerServiceInfo();
			
			CustomerServiceInfo.current = null;
			
			this.sdkInfoRef = new WeakReference(info);
		}
		
		return (IMSDKCustomerService.IMCustomerServiceInfo) this.sdkInfoRef.get();
	}
	
	public final void setVersion(long version) {
		this.version = version;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
		if (this.nickname == null) {
			this.nickname = "";
		}
		
		if (this.nickname.length() == 0) {
			this.nickname = "";
		}
	}

	public final long getUid() {
		long res;
		
		// Zero and negative uids are reported through EmoticonText.error and read back as 0, so
		// callers see either a positive uid or 0.
		if (this.uid <= 0L) {
			EmoticonText.error();
			res = 0L;
		} else {
			res = this.uid;
		}
		
		return res;
	}

	public final void setTel(String tel) {
		this.tel = tel;
		if (this.tel == null) {
			this.tel = "";
		}
		
		if (this.tel.length() == 0) {
			this.tel = "";
		}
	}

	public final String getCid() {
		if (this.cid == null) {
			this.cid = "";
		}
		
		if (this.cid.length() == 0) {
			this.cid = "";
		}
		
		return this.cid;
	}
	
	public final void setEmail(String email) {
		this.email = email;
		if (this.email == null) {
			this.email = "";
		}
		
		if (this.email.length() == 0) {
			this.email = "";
		}
	}
	
	public final String getNickname() {
		if (this.nickname == null) {
			this.nickname = "";
		}
		
		if (this.nickname.length() == 0) {
			this.nickname = "";
		}
		
		return this.nickname;
	}
	
	public final void setFid(String fid) {
		this.fid = fid;
		if (this.fid == null) {
			this.fid = "";
		}
		
		if (this.fid.length() == 0) {
			this.fid = "";
		}
	}
	
	public final String getEmail() {
		if (this.email == null) {
			this.email = "";
		}
		
		if (this.email.length() == 0) {
			this.email = "";
		}
		
		return this.email;
	}
	
	public final long getVersion() {
		return version;
	}
	
	@Override
	public final boolean generateLocalFullPath() {
		boolean res;

		// Only a zero uid is refused here; for uid 255 the decrypted file name becomes "255" and
		// the stored name becomes "ff".
		if (this.uid == 0L) {
			res = false;
		} else {
			mDecryptedLocalFileName = String.valueOf(this.uid);
			mLocalFileName = Long.toHexString(this.uid);
			
			res = true;
		}
		
		return res;
	}
}
