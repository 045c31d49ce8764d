/*
 * Stores the IP that HostResolver resolved for client.primaryHost as ImConfig.sisAddress with port
 * 18000 appended, then saves the config. For example, a.b.c.d becomes a.b.c.d:18000. It runs on
 * the SdkEnvironment handler.
 */
package am.imsdk.net.request;

import am.imsdk.config.ImConfig;
import app.emoticon.EmoticonText;

final class PrimaryAddressSetter
  implements Runnable
{
  private HostResolver resolver;
  private final String address;

  PrimaryAddressSetter(HostResolver dnsResolver, String primaryIP)
  {
    this.resolver = dnsResolver;
    this.address = primaryIP;
  }

  @Override
  public final void run()
  {
    StringBuilder sisAddress = new StringBuilder(String.valueOf(this.address)).append(":18000");
    ImConfig.getInstance().sisAddress = sisAddress.toString();
    ImConfig.getInstance().saveFile();
    EmoticonText.log("sis==sis domain name " + this.resolver.client.primaryHost + " to ip:" + ImConfig.getInstance().sisAddress);
  }
}
