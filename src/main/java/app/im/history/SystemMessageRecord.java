/*
 * One system message addressed to a user, stored as its own CacheFile named after the message id
 * under the recipient's directory. The JSON constructor fills the recipient, send time, content
 * and id from the keys touid, sendtime, msgcontent and systemmsgid.
 */
package app.im.history;

import imsdk.data.IMSystemMessage;

import org.json.JSONException;
import org.json.JSONObject;

import app.emoticon.EmoticonText;
import am.common.lib.storage.cache.CacheFile;

public final class SystemMessageRecord extends CacheFile
{
	public long toUid;
	public long systemMessageId;
	public IMSystemMessage systemMessage = new IMSystemMessage();
	
	public SystemMessageRecord()
	{
		super();
		
		this.addForceField("systemMessage");
		this.addDirectory("ISMR");
		this.addDecryptedDirectory("IMSystemMsgRecord");
	}
	
	public SystemMessageRecord(JSONObject jsonObject)
	{
		this();
		
		// A missing or mistyped key stops filling there; earlier fields keep their values and
		// later ones stay at their defaults.
		try
		{
			this.toUid = jsonObject.getLong("touid");
			this.systemMessage.mServerSendTime = jsonObject.getLong("sendtime");
			this.systemMessage.mContent = jsonObject.getString("msgcontent");
			this.systemMessageId = jsonObject.getLong("systemmsgid");
		}
		catch (JSONException e)
		{
		 	e.printStackTrace();
		 	EmoticonText.error();
		}
	}

	/**
	 * Always returns true, even while toUid or systemMessageId is 0. For example, id 26 gives the
	 * encrypted file name "1a" and the decrypted name "26".
	 */
	@Override
	public boolean generateLocalFullPath()
	{
    	this.setDirectory(Long.toHexString(this.toUid), 1);
    	this.setDecryptedDirectory("" + this.toUid, 1);
        this.mLocalFileName = Long.toHexString(this.systemMessageId);
        this.mDecryptedLocalFileName = "" + this.systemMessageId;
        return true;
	}
}
