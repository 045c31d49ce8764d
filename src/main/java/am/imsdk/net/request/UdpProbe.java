/*
 * Asks a UDP server for a list of IM server addresses and hands that list on for storage. run
 * fills a fixed 128-byte request with constant fields and the phone's network-operator code, sends
 * it to host:port, then gathers reply datagrams until the bytes parse as a JSON object. The
 * object's "ips" array is posted through the SdkEnvironment handler to ImAddressListSetter, which
 * replaces ImConfig.imAddressList. Failures return without posting anything.
 */
package am.imsdk.net.request;

import am.imsdk.util.SdkEnvironment;
import android.telephony.TelephonyManager;

import app.emoticon.EmoticonText;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UdpProbe implements Runnable
{
    private ImClient client;
    private final String host;
    private final int port;
    
    UdpProbe(final ImClient client, final String host, final int port) {
        this.host = host;
        this.port = port;
    }
    
    @Override
    public final void run() {
        DatagramSocket socket = null;
        String resultStr = "";
        EmoticonText.log("udp==udpThread");
        try {
            socket = new DatagramSocket();
            // UDP answers may never come: receive gives up after 5 s, as the TCP connect does
            socket.setSoTimeout(5000);
        }
        catch (SocketException e) {
            e.printStackTrace();
            EmoticonText.error();
            EmoticonText.log("udp==" + e.toString());
            return;
        }
        try {
        // Request layout: bytes 0-1 are fixed, 2-3 take the two bytes of "UE", 4-33 take up to 30
        // bytes, 34-37 hold the operator code, 42-91 take up to 50 bytes and 92-101 take up to 10
        // bytes. Every other byte stays zero, and all 128 bytes are sent.
        byte[] requestBuf = new byte[128];
        requestBuf[0] = 0;
        requestBuf[1] = -128;
        byte[] fieldBytes = null;
        try {
            fieldBytes = "UE".getBytes("UTF8");
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            EmoticonText.error();
            EmoticonText.log("udp==" + e.toString());
            return;
        }
        requestBuf[2] = fieldBytes[0];
        requestBuf[3] = fieldBytes[1];
        try {
            fieldBytes = "NH-test".getBytes("UTF8");
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            EmoticonText.error();
            EmoticonText.log("udp==" + e.toString());
            return;
        }
        // The 30-byte bound keeps a longer string from spilling into the operator field at offset
        // 34; a shorter string leaves zero padding.
        for (int i = 0; i < 30 && i < fieldBytes.length; ++i) {
            requestBuf[i + 4] = fieldBytes[i];
        }
        final TelephonyManager telephonyManager = (TelephonyManager)SdkEnvironment.getContext().getSystemService("phone");
        // If there is no TelephonyManager or the operator string is null, the whole request is
        // skipped: nothing is sent and no addresses are posted.
        if (telephonyManager == null) {
            EmoticonText.error();
            EmoticonText.log("udp== telephonyManager is null");
        }
        else {
            final String networkOperator = telephonyManager.getNetworkOperator();
            if (networkOperator == null) {
                EmoticonText.error();
                EmoticonText.log("udp== networkOperator is null");
            }
            else {
                // An empty operator string leaves bytes 34-37 zero, and the request is still sent.
                if (networkOperator.length() != 0) {
                    // A string shorter than four characters can't hold a three-digit country code
                    // plus a network code, so the probe stops here.
                    if (networkOperator.length() < 4) {
                        EmoticonText.error();
                        return;
                    }
                    int mccMnc = 0;
                    try {
                        // Packs the code as the first three digits times 100 plus the rest.
                        // "46001" gives 460*100+1 = 46001, and "310260" gives 310*100+260 = 31260.
                        // If parsing throws, mccMnc stays 0.
                        mccMnc = Integer.parseInt(networkOperator.substring(0, 3)) * 100 + Integer.parseInt(networkOperator.substring(3));
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The code is written big-endian: 46001 is 0x0000B3B1, so bytes 34-37 become
                    // 00 00 B3 B1.
                    requestBuf[34] = (byte)(mccMnc >> 24);
                    requestBuf[35] = (byte)(mccMnc >> 16);
                    requestBuf[36] = (byte)(mccMnc >> 8);
                    requestBuf[37] = (byte)mccMnc;
                }
                try {
                    fieldBytes = "qswddddddsddddsdwwssdsd".getBytes("UTF8");
                }
                catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    EmoticonText.error();
                    EmoticonText.log("udp==" + e.toString());
                    return;
                }
                // This uses the same bounded copy as above, at most 50 bytes into offsets 42-91,
                // and unused bytes stay zero.
                for (int j = 0; j < 50 && j < fieldBytes.length; ++j) {
                    requestBuf[j + 42] = fieldBytes[j];
                }
                try {
                    fieldBytes = "0.1.0".getBytes("UTF8");
                }
                catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    EmoticonText.error();
                    EmoticonText.log("udp==" + e.toString());
                    return;
                }
                for (int k = 0; k < 10 && k < fieldBytes.length; ++k) {
                    requestBuf[k + 92] = fieldBytes[k];
                }
                InetAddress addr = null;
                try {
                    // A host name is resolved here and blocks this thread; a literal IP needs no
                    // lookup.
                    addr = InetAddress.getByName(host);
                }
                catch (UnknownHostException e) {
                    e.printStackTrace();
                    EmoticonText.error();
                    EmoticonText.log("udp==" + e.toString());
                    return;
                }
                final DatagramPacket packet = new DatagramPacket(requestBuf, requestBuf.length, addr, port);
                try {
                    socket.send(packet);
                }
                catch (IOException e) {
                    // Send errors are reported only when the network is reported available. Either
                    // way the probe returns and the finally block closes the socket.
                    if (SdkEnvironment.isNetworkAvailable()) {
                        e.printStackTrace();
                        EmoticonText.error();
                        EmoticonText.log("udp==" + e.toString());
                    }
                    return;
                }
                
                EmoticonText.log("udpSocket sent");
                // buf takes one datagram at a time, and replyBuf holds every byte received so far,
                // so a reply split across datagrams can be joined, up to 1024 bytes in all.
                final byte[] buf = new byte[1024];
                final byte[] replyBuf = new byte[1024];
                JSONObject jsonObject = null;
                // Each of the three counters ends the loop on its fourth hit: emptyPackets counts
                // zero-length datagrams, nRecvFailNum counts data that decodes to an empty string,
                // and unparsedReplies counts text that is not yet valid JSON. Each later kind of
                // failure resets the counters before it.
                int nRecvFailNum = 0;
                int unparsedReplies = 0;
                int replyLength = 0;
                int emptyPackets = 0;
                // Accumulate datagrams until they form a JSON reply; give up after repeated failures
                while (true) {
                    final DatagramPacket recvPacket = new DatagramPacket(buf, buf.length);
                    try {
                        // A timeout after the 5 s set above arrives here as an IOException and
                        // ends the probe with nothing posted.
                        socket.receive(recvPacket);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        EmoticonText.error();
                        EmoticonText.log("udp==" + e.toString());
                        return;
                    }
                    
                    EmoticonText.log("udp==udpSocket recv Length:" + recvPacket.getLength());
                    if (recvPacket.getLength() == 0) {
                        if (++emptyPackets > 3) {
                            break;
                        }
                    }
                    else if (recvPacket.getLength() > replyBuf.length - replyLength) {
                        // With 1000 bytes held, a 30-byte datagram exceeds the 24 bytes left, so
                        // collection stops; jsonObject is still null, so the probe fails.
                        EmoticonText.error();
                        EmoticonText.log("udp==udpSocket recv buffer full");
                        break;
                    }
                    else {
                        for (int l = 0; l < recvPacket.getLength(); ++l) {
                            replyBuf[l + replyLength] = buf[l];
                        }
                        replyLength += recvPacket.getLength();
                        // The string is rebuilt from all bytes gathered so far, using the platform
                        // default charset, so a JSON object split over several datagrams parses
                        // once its last piece arrives.
                        resultStr = new String(replyBuf, 0, replyLength);
                        EmoticonText.log("udp==udpSocket recv String:" + resultStr);
                        if (resultStr.length() == 0) {
                            if (++nRecvFailNum > 3) {
                                break;
                            }
                            emptyPackets = 0;
                        }
                        else {
                            try {
                                jsonObject = new JSONObject(resultStr);
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // jsonObject can be null here only because this parse threw, since a
                            // successful parse breaks out at once.
                            if (jsonObject == null) {
                                if (++unparsedReplies > 3) {
                                    break;
                                }
                                nRecvFailNum = 0;
                                emptyPackets = 0;
                            }
                            else {
                                EmoticonText.log("udp==UDP Result:" + resultStr);
                                break;
                            }
                        }
                    }
                }
                // null here means a give-up limit or the overflow check ended the loop.
                if (jsonObject == null) {
                    EmoticonText.log("udp==UDP Failed");
                    return;
                }
                EmoticonText.log("udp==UDP Succeeded");
                JSONArray ips = null;
                try {
                    // getJSONArray throws when "ips" is missing or is not an array, which ends the
                    // probe and leaves the stored list unchanged.
                    ips = jsonObject.getJSONArray("ips");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    EmoticonText.error();
                    EmoticonText.log("udp==" + e.toString());
                    return;
                }
                if (ips == null) {
                    EmoticonText.error();
                    return;
                }
                if (!(ips instanceof JSONArray)) {
                    EmoticonText.error();
                    return;
                }
                // The list is replaced on the handler's thread rather than this one, which is the
                // same handler HostResolver uses to post its setters.
                SdkEnvironment.getMainHandler().post(new ImAddressListSetter(this, ips));
            }
        }
        }
        finally {
            // This is reached on every return inside the outer try, so each failure path after the
            // socket is set up also closes it.
            socket.close();
        }
    }
}
