/*
 * Stores the IP that HostResolver resolved for client.domain as ImConfig.imAddress with port 9100
 * appended, then saves the config. For example, a.b.c.d becomes a.b.c.d:9100. The log reads the
 * domain back through the resolver.
 */
package am.imsdk.net.request;

import am.imsdk.config.ImConfig;
import app.emoticon.EmoticonText;

//设置IM地址
final class SecondaryAddressSetter
  implements Runnable
{
  private HostResolver resolver;
  private final String address;

  SecondaryAddressSetter(HostResolver dnsResolver, String secondaryIP)
  {
    this.resolver = dnsResolver;
    this.address = secondaryIP;
  }

  @Override
  public final void run() {
	StringBuilder imAddress = new StringBuilder(String.valueOf(this.address)).append(":9100");
    ImConfig.getInstance().imAddress = (imAddress.toString());
    ImConfig.getInstance().saveFile();
    EmoticonText.log("sis==domain name " + this.resolver.client.domain + " to ip:" + ImConfig.getInstance().imAddress);
  }
}
