/*
 * Resolves two host names through DNS and posts each IP it finds to the handler from
 * SdkEnvironment. client.primaryHost goes to PrimaryAddressSetter and client.domain to
 * SecondaryAddressSetter, and both write ImConfig. getByName blocks, so whatever thread runs this
 * waits for both lookups.
 */
package am.imsdk.net.request;

import am.imsdk.util.SdkEnvironment;
import app.emoticon.EmoticonText;

import java.net.InetAddress;
import java.net.UnknownHostException;

final class HostResolver implements Runnable {
	final ImClient client;

	HostResolver(ImClient client) {
		this.client = client;
	}

	@Override
	public final void run() {
		String str;
		InetAddress addr = null;
		try {
			addr = InetAddress.getByName(client.primaryHost);
		} catch (UnknownHostException e) {
			// Lookup errors are reported only while the network is reported available, so offline
			// failures stay quiet; addr stays null either way.
			if (SdkEnvironment.isNetworkAvailable()) {
				EmoticonText.error();
				EmoticonText.log("sis==" + e.toString());
			}
		}


		str= "";
		if (addr != null)
		{
			str = addr.getHostAddress();
		}

		if (str.length() > 0)
		{
			SdkEnvironment.getMainHandler().post(new PrimaryAddressSetter( this, str ));
		}else
		{
			EmoticonText.log( "sis==Failed transfer sis domain name " + this.client.primaryHost + " to IP Address" );
		}

		//检测域名
		if (client.domain.length() == 0)
		{
			// An empty domain is flagged as an error and its lookup is skipped, while the primary
			// result posted above still stands.
			EmoticonText.error();
		}
		else
		{
			// This lookup runs even when the primary one failed.
			InetAddress primaryaddress = null;
			try {
				primaryaddress = InetAddress.getByName(client.domain);
			} catch (UnknownHostException e) {
				if (SdkEnvironment.isNetworkAvailable()) {
					EmoticonText.error();
					EmoticonText.log("sis==" + e.toString());
				}
			}

			String primaryip = "";
			if (primaryaddress != null)
			{
				primaryip = primaryaddress.getHostAddress();
			}

			EmoticonText.log("sis==imAddress: " + primaryip);

			if (primaryip.length() > 0)
			{
				SdkEnvironment.getMainHandler().post(new SecondaryAddressSetter( this, primaryip ));
			}else
			{
				EmoticonText.log( "sis==Failed transfer sis domain name " + this.client.domain + " to IP Address" );
			}
		}
	}
}
