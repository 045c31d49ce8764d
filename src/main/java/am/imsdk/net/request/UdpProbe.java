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
        }
        catch (SocketException e2) {
            e2.printStackTrace();
            EmoticonText.error();
            EmoticonText.log("udp==" + e2.toString());
            return;
        }
        try {
        byte[] SisUdpSocketBuf = new byte[128];
        SisUdpSocketBuf[0] = 0;
        SisUdpSocketBuf[1] = -128;
        byte[] sUpsocketName = null;
        try {
            sUpsocketName = "UE".getBytes("UTF8");
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            EmoticonText.error();
            EmoticonText.log("udp==" + e.toString());
            return;
        }
        SisUdpSocketBuf[2] = sUpsocketName[0];
        SisUdpSocketBuf[3] = sUpsocketName[1];
        try {
            sUpsocketName = "NH-test".getBytes("UTF8");
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            EmoticonText.error();
            EmoticonText.log("udp==" + e.toString());
            return;
        }
        for (int i = 0; i < 30 && i < sUpsocketName.length; ++i) {
            SisUdpSocketBuf[i + 4] = sUpsocketName[i];
        }
        final TelephonyManager telephonyManager = (TelephonyManager)SdkEnvironment.getContext().getSystemService("phone");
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
                if (networkOperator.length() != 0) {
                    if (networkOperator.length() < 4) {
                        EmoticonText.error();
                        return;
                    }
                    int iMSI_MNC_MCC = 0;
                    try {
                        iMSI_MNC_MCC = Integer.parseInt(networkOperator.substring(0, 3)) * 100 + Integer.parseInt(networkOperator.substring(3));
                    }
                    catch (Exception e3) {
                        e3.printStackTrace();
                    }
                    SisUdpSocketBuf[34] = (byte)(iMSI_MNC_MCC >> 24);
                    SisUdpSocketBuf[35] = (byte)(iMSI_MNC_MCC >> 16);
                    SisUdpSocketBuf[36] = (byte)(iMSI_MNC_MCC >> 8);
                    SisUdpSocketBuf[37] = (byte)iMSI_MNC_MCC;
                }
                try {
                    sUpsocketName = "qswddddddsddddsdwwssdsd".getBytes("UTF8");
                }
                catch (UnsupportedEncodingException e4) {
                    e4.printStackTrace();
                    EmoticonText.error();
                    EmoticonText.log("udp==" + e4.toString());
                    return;
                }
                for (int j = 0; j < 50 && j < sUpsocketName.length; ++j) {
                    SisUdpSocketBuf[j + 42] = sUpsocketName[j];
                }
                try {
                    sUpsocketName = "0.1.0".getBytes("UTF8");
                }
                catch (UnsupportedEncodingException e5) {
                    e5.printStackTrace();
                    EmoticonText.error();
                    EmoticonText.log("udp==" + e5.toString());
                    return;
                }
                for (int k = 0; k < 10 && k < sUpsocketName.length; ++k) {
                    SisUdpSocketBuf[k + 92] = sUpsocketName[k];
                }
                InetAddress addr = null;
                try {
                    addr = InetAddress.getByName(host);
                }
                catch (UnknownHostException e6) {
                    e6.printStackTrace();
                    EmoticonText.error();
                    EmoticonText.log("udp==" + e6.toString());
                    return;
                }
                final DatagramPacket packet = new DatagramPacket(SisUdpSocketBuf, SisUdpSocketBuf.length, addr, port);
                try {
                    socket.send(packet);
                }
                catch (IOException e) {
                    if (SdkEnvironment.isNetworkAvailable()) {
                        e.printStackTrace();
                        EmoticonText.error();
                        EmoticonText.log("udp==" + e.toString());
                    }
                    return;
                }
                
                EmoticonText.log("udpSocket sent");
                final byte[] buf = new byte[1024];
                final byte[] SisUdpRecvBuf = new byte[1024];
                JSONObject jsonObject = null;
                int nRecvFailNum = 0;
                int nTTReceiveNum = 0;
                int SPackIsLot = 0;
                int bothTalkBack = 0;
                // Accumulate datagrams until they form a JSON reply; give up after repeated failures
                while (true) {
                    final DatagramPacket udpRecvSocket = new DatagramPacket(buf, buf.length);
                    try {
                        socket.receive(udpRecvSocket);
                    }
                    catch (IOException e2) {
                        e2.printStackTrace();
                        EmoticonText.error();
                        EmoticonText.log("udp==" + e2.toString());
                        return;
                    }
                    
                    EmoticonText.log("udp==udpSocket recv Length:" + udpRecvSocket.getLength());
                    if (udpRecvSocket.getLength() == 0) {
                        if (++bothTalkBack > 3) {
                            break;
                        }
                    }
                    else if (udpRecvSocket.getLength() > SisUdpRecvBuf.length - SPackIsLot) {
                        EmoticonText.error();
                        EmoticonText.log("udp==udpSocket recv buffer full");
                        break;
                    }
                    else {
                        for (int l = 0; l < udpRecvSocket.getLength(); ++l) {
                            SisUdpRecvBuf[l + SPackIsLot] = buf[l];
                        }
                        SPackIsLot += udpRecvSocket.getLength();
                        resultStr = new String(SisUdpRecvBuf, 0, SPackIsLot);
                        EmoticonText.log("udp==udpSocket recv String:" + resultStr);
                        if (resultStr.length() == 0) {
                            if (++nRecvFailNum > 3) {
                                break;
                            }
                            bothTalkBack = 0;
                        }
                        else {
                            try {
                                jsonObject = new JSONObject(resultStr);
                            }
                            catch (JSONException e7) {
                                e7.printStackTrace();
                            }
                            if (jsonObject == null) {
                                if (++nTTReceiveNum > 3) {
                                    break;
                                }
                                nRecvFailNum = 0;
                                bothTalkBack = 0;
                            }
                            else {
                                EmoticonText.log("udp==UDP Result:" + resultStr);
                                socket.close();
                                break;
                            }
                        }
                    }
                }
                if (jsonObject == null) {
                    EmoticonText.log("udp==UDP Failed");
                    return;
                }
                EmoticonText.log("udp==UDP Succeeded");
                JSONArray ips = null;
                try {
                    ips = jsonObject.getJSONArray("ips");
                }
                catch (JSONException e8) {
                    e8.printStackTrace();
                    EmoticonText.error();
                    EmoticonText.log("udp==" + e8.toString());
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
                SdkEnvironment.getMainHandler().post(new ImAddressListSetter(this, ips));
            }
        }
        }
        finally {
            socket.close();
        }
    }
}
