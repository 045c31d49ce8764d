/*
 * Replaces the shared ImConfig.imAddressList with the strings from the "ips" array UdpProbe
 * received, logging each one, then saves the config. UdpProbe posts this through the
 * SdkEnvironment handler, so the list changes on that handler's thread.
 */
package am.imsdk.net.request;

import am.imsdk.config.ImConfig;
import app.emoticon.EmoticonText;

import org.json.JSONArray;
import org.json.JSONException;

final class ImAddressListSetter implements Runnable
{
    private UdpProbe probe;
    private final JSONArray ips;
    
    ImAddressListSetter(final UdpProbe probe, final JSONArray ips) {
        this.ips = ips;
    }
    
    @Override
    public final void run() {
        int i;
        for (ImConfig.getInstance().imAddressList.clear(), i = 0; i < this.ips.length(); ++i) {
            try {
            	ImConfig.getInstance().imAddressList.add(this.ips.getString(i));
                EmoticonText.log("udp==mIMAddressListFromSIS:" + this.ips.getString(i));
            }
            catch (JSONException e) {
                e.printStackTrace();
                EmoticonText.error();
                EmoticonText.log("udp==" + e.toString());
                // If an entry can't be read as a string, the list keeps only the entries before it
                // and saveFile is skipped.
                return;
            }
        }
        ImConfig.getInstance().saveFile();
    }
}
