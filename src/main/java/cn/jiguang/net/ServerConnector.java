/*
 * Finds a push server, opens the native connection to it, and runs the login and report exchanges
 * over that connection. queryServerInfo sends a 128-byte device record over UDP to each entry of
 * hosts in order and parses the first valid reply, or reuses the cached reply while the network
 * type is unchanged and the cache has not expired. connectWithInfo takes that ServerInfo and tries
 * its primary address, then its backups, then connectToServers, which tries DNS records, then
 * fixed ports on one resolved host, then a cached fallback. registerDevice and uploadReport then
 * send encrypted packets through Protocol on the same socketId that Protocol.InitPush opened.
 * Server and session state is shared through CacheStore, AppConfig and the ClientState counter.
 */
package cn.jiguang.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jiguang.api.PacketResponse;
import cn.jiguang.api.SdkType;
import cn.jiguang.core.dns.DnsCache;
import cn.jiguang.core.dns.HostAddress;
import cn.jiguang.core.model.ChannelType;
import cn.jiguang.core.model.ErrorReporter;
import cn.jiguang.core.model.PushConfig;
import cn.jiguang.core.model.ServerInfo;
import cn.jiguang.service.Protocol;
import cn.jiguang.util.ErrorCodes;
import cn.jiguang.util.NetworkUtils;
import cn.jiguang.util.ServiceHelper;
import cn.jiguang.util.StringUtils;

import packet.PacketFiller;
import packet.PacketWriter;
import config.AppConfig;
import cache.CacheStore;
import response.LogResponse;
import response.LoginResponse;
import codec.Encryptor;
import codec.PacketParser;
import device.DeviceInfoProvider;
import device.StatsReporter;
import sequence.SequenceManager;
import logging.Logger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通信Protocol的API
 */
public final class ServerConnector {
    /**
     * Decoded text table indexed by position; strings[3] is the tag passed first to every Logger
     * call in this class, and the other entries supply message fragments, bundle keys, action
     * names and lookup hostnames.
     */
    private static final String[] strings;
    /**
     * Lookup endpoints for queryServerInfo, mapped to true when the key is used as a literal
     * address and false when it must go through resolveHost; LinkedHashMap keeps insertion order,
     * which is the order they are tried in.
     */
    private static final LinkedHashMap<String, Boolean> hosts;

    // 字符串以异或方式混淆保存，类加载时解码
    static {
        // Each entry is decoded into the same index of decoded, so positions here must match the
        // strings[n] indexes used below.
        String[] encoded = new String[]{
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", ""
        };
        // Fixed at 88 slots, the same count as encoded; adding entries to encoded without
        // enlarging this array would throw ArrayIndexOutOfBoundsException during class
        // initialisation.
        String[] decoded = new String[88];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = decode(encoded[i]);
        }
        strings = decoded;
        hosts = new LinkedHashMap<String, Boolean>();
        // Only the last entry is flagged true, so the first three are resolved with resolveHost's
        // 3000 ms limit and the last goes straight to InetAddress.getByName.
        hosts.put(decode(""), false);
        hosts.put(decode(""), false);
        hosts.put(decode(""), false);
        hosts.put(decode(""), true);
    }

    // push服务器ip及端口
    private static final int PORT_SERVER_REPORT_3000 = 3000;
    private static final int PORT_SERVER_REPORT_7000 = 7000;
    private static final int PORT_SERVER_REPORT_7002 = 7002;
    private static final int PORT_SERVER_REPORT_7003 = 7003;
    /**
     * Milliseconds; used directly as the DNS thread join limit in resolveHost and doubled to 6000
     * ms for the UDP receive timeout in queryServerInfo.
     */
    private static final int DEFAULT_TIMEOUT = 3000; // 默认超时3秒

    /**
     * Flips each character with one of five keys picked by its position modulo 5, so positions 0,
     * 5 and 10 share key 101 and position 7 uses key 9 (7 % 5 = 2); applying the same pass twice
     * returns the input.
     */
    private static String decode(String value) {
        char[] ch = value.toCharArray();
        for (int j = 0; j < ch.length; j++) {
            int key;
            switch (j % 5) {
                case 0:
                    key = 101;
                    break;
                case 1:
                    key = 117;
                    break;
                case 2:
                    key = 9;
                    break;
                case 3:
                    key = 12;
                    break;
                default:
                    key = 28;
                    break;
            }
            ch[j] = (char) (ch[j] ^ key);
        }
        // Interning makes equal decoded results share one String instance from the JVM pool.
        return new String(ch).intern();
    }

    /**
     * Returns 0 once any stage connects, otherwise the last failure code or -1; the DNS-record
     * stage and the fixed-port stage are alternatives chosen by whether DnsCache returns any
     * records, and the cached fallback runs only if that stage did not succeed.
     */
    private static int connectToServers(PushConfig pushConfig, long socketId) {
        int port = 0;
        String ip = null;
        int ret = -1;
        try {
            // Each returned HostAddress carries a target name and a port, so every record yields
            // its own address and port pair to try.
            List<HostAddress> infos = DnsCache.query(strings[0]);
            if (infos.size() > 0) {
                for (HostAddress addre : infos) {
                    // Empty targets are skipped; a resolver failure or timeout leaves host null,
                    // so that record is skipped without aborting the loop.
                    if (!TextUtils.isEmpty(addre.getTarget().toString())) {
                        InetAddress host = null;
                        try {
                            host = resolveHost(addre.getTarget().toString());
                        } catch (Exception e) {
                        }
                        if (host != null) {
                            ip = host.getHostAddress();
                            port = addre.getPort();
                            Logger.debug(strings[3], new StringBuilder(strings[7]).append(ip).append(strings[1]).append(port).toString());
                            // The short circuit means initConnection runs only for a non-empty ip
                            // and a non-zero port; ret is assigned inside the condition, so after
                            // the loop it holds the code of the last attempt made, or -1 if none
                            // was made.
                            if (!StringUtils.isEmpty(ip) && port != 0 && 0 == (ret = initConnection(pushConfig, socketId, ip, port))) {
                                break;
                            }
                        }
                    }
                }
            } else {
                // With no DNS records, a single hostname is resolved and reused for every port;
                // failing to resolve it returns -1 at once and skips the cached fallback below.
                final InetAddress host = resolveHost(strings[8]);
                if (host == null) {
                    return -1;
                }
                ip = host.getHostAddress();
                if (TextUtils.isEmpty(ip)) {
                    return -1;
                }
                // Tried strictly in this order, stopping at the first port whose InitPush returns
                // 0; for example if 3000 fails and 7000 succeeds, 7002 and 7003 are never tried.
                final int[] ports = new int[]{PORT_SERVER_REPORT_3000, PORT_SERVER_REPORT_7000, PORT_SERVER_REPORT_7002, PORT_SERVER_REPORT_7003};
                for (int i = 0; i < ports.length; ++i) {
                    port = ports[i];
                    Logger.debug(strings[3], new StringBuilder(strings[2]).append(ip).append(strings[1]).append(port).toString());
                    ret = initConnection(pushConfig, socketId, ip, port);
                    if (0 == ret) {
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception in the stages above is only logged; ret keeps its last value, so a
            // nonzero value still leads into the cached fallback.
            Logger.verbose(strings[3], strings[9]);
        }
        // Last resort: a previously cached fallback address; a missing ip or zero port ends the
        // method with -1 without an attempt.
        if (0 != ret) {
            ip = CacheStore.getFallbackIp();
            port = CacheStore.getFallbackPort();
            Logger.debug(strings[3], new StringBuilder(strings[4]).append(ip).append(strings[1]).append(port).toString());
            if (StringUtils.isEmpty(ip) || port == 0) {
                Logger.debug(strings[3], strings[6]);
                return -1;
            }
            ret = initConnection(pushConfig, socketId, ip, port);
        }
        // Records the address that worked via CacheStore.saveServer before returning success.
        if (0 == ret) {
            CacheStore.saveServer(ip, port);
            Logger.notice(strings[3], new StringBuilder(strings[5]).append(ip).append(strings[1]).append(port).toString());
        }
        return ret;
    }

    /**
     * Wraps Protocol.InitPush with a shutdown check; -991 is returned when the config is already
     * shut down, and registerDevice treats -991 from SendData as a reason to stop.
     */
    private static int initConnection(PushConfig pushConfig, long socketId, String ip, int port) {
        // 尽早结束线程
        if (pushConfig.isShutdown()) {
            Logger.warn(strings[3], strings[56]);
            return -991;
        }
        int ret = Protocol.InitPush(socketId, ip, port);
        if (ret != 0) {
            // A failure while shutdown is under way is logged at trace level rather than debug.
            if (pushConfig.isShutdown()) {
                Logger.trace(strings[3], new StringBuilder(strings[55]).append(ret).toString());
            } else {
                Logger.debug(strings[3], new StringBuilder(strings[55]).append(ret).toString());
            }
        }
        return ret;
    }

    /**
     * 从服务器获取实时返回的Push地址
     */
    public synchronized static ServerInfo queryServerInfo(Context context) {
        // Synchronized on the class, so concurrent callers run one refresh at a time; a network
        // refresh happens only when the network type changed or the cached info expired, otherwise
        // the cached string is parsed.
        ServerInfo info = null;
        if (CacheStore.isNetworkChanged(NetworkUtils.getNetworkType(context)) || CacheStore.isServerInfoExpired()) {
            String hostname = "";
            DatagramSocket dataSocket = null;
            try {
                // One socket serves every host in the loop and is closed in the finally block on
                // every path.
                dataSocket = new DatagramSocket();

                // 生成签到信息
                byte[] sendData = buildDeviceData(context, AppConfig.appKey, CacheStore.getUid());

                // 对多个主机域名进行轮询
                for (Map.Entry<String, Boolean> entry : hosts.entrySet()) {

                    hostname = entry.getKey();
                    Logger.debug(strings[3], new StringBuilder(strings[50]).append(hostname).append(strings[51]).toString());

                    InetAddress testAddress = null;
                    Boolean isIp = entry.getValue();
                    // A null flag counts as false, so such a host goes through resolveHost.
                    if (isIp != null && isIp) {
                        testAddress = InetAddress.getByName(hostname);
                    } else {
                        testAddress = resolveHost(hostname);
                    }
                    // An unresolved host is logged with a synthetic exception for context and the
                    // loop moves to the next host.
                    if (testAddress == null) {
                        Logger.debug(strings[3], new StringBuilder(strings[53]).append(hostname).toString(), new Exception(new StringBuilder(strings[49]).append(hostname).toString()));
                        continue;
                    }

                    // Sends 128 bytes, exactly the length of the buffer buildDeviceData returns,
                    // to UDP port 19000 on the chosen address.
                    DatagramPacket packetToSend = new DatagramPacket(sendData, 128, testAddress, 19000);
                    String serverStr;
                    try {
                        // A reply not arriving within 6000 ms raises SocketTimeoutException, an
                        // IOException, which the catch below turns into moving on to the next
                        // host.
                        dataSocket.setSoTimeout(DEFAULT_TIMEOUT * 2);
                        dataSocket.send(packetToSend);

                        byte[] recvData = new byte[1024];
                        DatagramPacket packetToReceive = new DatagramPacket(recvData, recvData.length);
                        Logger.debug(strings[3], strings[45]);
                        dataSocket.receive(packetToReceive);
                        // Only the received length is copied, so trailing bytes of the 1024-byte
                        // buffer do not reach the string; a reply longer than 1024 bytes is cut at
                        // 1024, and bytes are decoded with the platform default charset.
                        byte[] resutlt = new byte[packetToReceive.getLength()];
                        System.arraycopy(packetToReceive.getData(), 0, resutlt, 0, resutlt.length);
                        serverStr = new String(resutlt);
                        Logger.info(strings[3], new StringBuilder(strings[52]).append(serverStr).toString());
                    } catch (IOException e) {
                        Logger.debug(strings[3], new StringBuilder(strings[47]).append(hostname).toString(), e);
                        continue;
                    }
                    // A reply that does not parse into a valid ServerInfo yields null and the next
                    // host is tried; the first valid reply stops the loop and is recorded through
                    // markServerInfoUpdated.
                    info = parseServerInfo(serverStr);
                    if (info != null) {
                        Logger.notice(strings[3], new StringBuilder(strings[46]).append(hostname).toString());
                        CacheStore.markServerInfoUpdated();
                        break;
                    } else {
                        Logger.failure(strings[3], new StringBuilder(strings[47]).append(hostname).toString());
                    }
                }
            } catch (AssertionError e) {
                // Errors outside the per-host try, such as getByName failing for a literal-address
                // entry, end the whole loop; info is then still null because a success breaks out
                // before any such error.
                Logger.debug(strings[3], new StringBuilder(strings[53]).append(hostname).toString(), e);
            } catch (Exception e1) {
                Logger.debug(strings[3], new StringBuilder(strings[53]).append(hostname).toString(), e1);
            } finally {
                if (null != dataSocket) {
                    try {
                        dataSocket.close();
                    } catch (AssertionError e) {
                        Logger.error(strings[3], new StringBuilder(strings[48]).append(e.toString()).toString());
                    }
                }
            }
        } else {
            Logger.info(strings[3], strings[54]);
            // The cached path can also return null, since parseServerInfo turns a missing or
            // unparseable string into null.
            String res = CacheStore.getCachedServerInfo();
            info = parseServerInfo(res);
        }

        return info;
    }

    /**
     * Parses the primary address and then the backup list from the same reply; callers only ever
     * get a ServerInfo that passed isInvalid, or null if parsing failed or threw.
     */
    private static ServerInfo parseServerInfo(String serverStr) {
        try {
            ServerInfo info = new ServerInfo();
            info.parseServer(serverStr);
            info.parseBackupServers(serverStr);
            return info.isInvalid() ? null : info;
        } catch (Exception e) {
            Logger.debug(strings[3], strings[62], e);
        }
        return null;
    }

    /**
     * 处理核心服务返回错误码
     */
    public static void handleErrorCode(Context context, int ErrorCode, boolean isConnectionDied) {

        if (isConnectionDied) {
            Logger.severe(strings[3], new StringBuilder(strings[21]).append(ErrorCode).toString());
            final String errorMsg = ErrorCodes.getMessage(ErrorCode);
            if (!TextUtils.isEmpty(errorMsg)) {
                Logger.failure(strings[3], new StringBuilder(strings[10]).append(errorMsg).toString());
            }
        }

        if (1006 == ErrorCode) {
            ServiceHelper.notifyError(context, new StringBuilder(strings[12]).append(AppConfig.packageName).append(strings[14]).toString(), -1);
            clearSession();
        } else if (1007 == ErrorCode) {
            Logger.info(strings[3], strings[18]);
        } else if (1005 == ErrorCode) {
            ServiceHelper.notifyError(context, new StringBuilder(strings[12]).append(AppConfig.packageName).append(strings[13])
                    .append(AppConfig.appKey).append(strings[20]).toString(), -1);
            clearSession();
        } else if (1009 == ErrorCode) {
            ServiceHelper.notifyError(context, new StringBuilder(strings[11]).append(AppConfig.appKey).append(strings[16]).toString(), -1);
            clearSession();
        } else if (1008 == ErrorCode) {
            ServiceHelper.notifyError(context, new StringBuilder(strings[11]).append(AppConfig.appKey).append(strings[17]).toString(), -1);

        } else if (10001 == ErrorCode) {
            ServiceHelper.notifyError(context, strings[19], -1);
        } else {
            Logger.info(strings[3], new StringBuilder(strings[15]).append(ErrorCode).toString());
        }
    }

    /**
     * Acts only when the type differs from the stored one; it then stores the new type and sends
     * an action whose boolean extra is true when the enum name equals strings[59], so a repeated
     * call with the same type sends nothing.
     */
    public static void setChannelType(Context context, ChannelType channelType) {
        Logger.debug(strings[3], strings[60]);
        final ChannelType currentVal = CacheStore.getChannelType(context);
        if (channelType == currentVal) {
            Logger.trace(strings[3], new StringBuilder(strings[57]).append(channelType).toString());
        } else {
            CacheStore.setChannelType(context, channelType);
            Bundle bundle = new Bundle();
            bundle.putBoolean(strings[58], channelType.name().equals(strings[59]));
            ServiceHelper.sendAction(context, strings[61], bundle);
        }
    }

    /**
     * The delay is only stored in a new data bundle, which replaces any existing data on msg;
     * sendToTarget delivers the message immediately, so the receiving handler must read the value
     * to apply the delay.
     */
    public static void sendMessageWithDelay(Message msg, long delay) {
        Bundle bundle = new Bundle();
        bundle.putLong(strings[87], delay);
        msg.setData(bundle);
        msg.sendToTarget();
    }

    public static boolean isOnline() {
        return CacheStore.isOnline();
    }

    /**
     * 注册设备函数
     */
    public static boolean registerDevice(Context context, long socketId) {
        int nRet = 0;

        // 准备注册用户包
        byte[] resData = new byte[128];
        String vImei = DeviceInfoProvider.getInstance().getImei();
        String vMac = DeviceInfoProvider.getInstance().getMac();
        String vAndroidId = DeviceInfoProvider.getInstance().getAndroidId();
        String vSerial = DeviceInfoProvider.getInstance().getSerial();
        final short flags = ClientState.getInstance().getFlags();

        Logger.verbose(strings[3], new StringBuilder(strings[65]).append(vImei).append(strings[76]).append(vMac)
                .append(strings[66]).append(vAndroidId).append(strings[72]).append(vSerial).append(strings[77])
                .append(flags).toString());
        long juid = CacheStore.getJuid();
        // A random non-negative sequence number, written into the header and also handed to
        // SequenceManager so both hold the same value.
        long pushSN = (long) (Math.abs(new Random().nextInt()));
        SequenceManager.setSequence((int) pushSN);

        PacketWriter packet = new PacketWriter(20480);

        // common header
        packet.writeU16(0);
        packet.writeU8(0x0D);
        packet.writeU8(0);
        packet.writeU64(juid);
        packet.writeU32(pushSN);
        packet.writeU64(0);

        // Each identifier is written with its length prefix using the platform default charset; a
        // null identifier would throw NullPointerException here.
        packet.writeByteArrayincludeLength(vImei.getBytes());
        packet.writeByteArrayincludeLength(vMac.getBytes());
        packet.writeByteArrayincludeLength(vAndroidId.getBytes());
        // A single zero byte occupies the ImeiMd5 slot.
        packet.writeU8(0);// ImeiMd5
        packet.writeByteArrayincludeLength(vSerial.getBytes());

        // Advances the shared ClientState counter that uploadReport also draws its heartbeat index
        // from; the returned value is not used here.
        ClientState.getInstance().nextIndex();// 计数器++

        packet.writeU8(flags);

        // Backfills the length placeholder at offset 0 with the total bytes written, so it must
        // run after every body field has been written.
        packet.writeU16At(packet.current(), 0);
        // Mode 0 is used for login packets, while uploadReport uses mode 1; a null result aborts
        // registration before anything is sent.
        byte[] outbuf = Encryptor.encrypt(packet.toByteArray(), 0);
        if (outbuf == null) {
            return false;
        }
        // 发送并等待心跳服务器回包
        nRet = Protocol.SendData(socketId, outbuf, 0);
        if (nRet == -991) {
            return false;
        }
        final int TIMEOUT = 30;
        // Waits with a limit of 30 in RecvPush's units; a length of 0 or less is logged with its
        // value and the method returns false.
        int nRecvLen = Protocol.RecvPush(socketId, resData, TIMEOUT);
        if (nRecvLen > 0) {
            PacketResponse packer = PacketParser.parse(resData);
            if (packer == null) {
                Logger.error(strings[3], strings[69]);
                return false;
            }
            Logger.verbose(strings[3], packer.toString());

            // Command 0 is the only accepted reply; the cast below relies on PacketParser
            // returning a LoginResponse for command 0.
            if (packer.getCommand() != 0) {
                Logger.error(strings[3], strings[73]);
                return false;
            } else {
                LoginResponse loginResp = (LoginResponse) packer;
                final int ErrorCode = loginResp.code;

                // The code is stored and reported before the branch, so both successes and
                // failures are recorded.
                CacheStore.saveLoginCode(context, ErrorCode);
                ErrorReporter.getInstance().reportLoginCode(ErrorCode);
                // 返回结果
                if (ErrorCode == 0) {
                    // 当注册成功以后， 存储UserId
                    long newJuid = loginResp.getJuid();
                    String chanllenge = loginResp.getChallenge();
                    String uid = loginResp.getUid();
                    String sid = loginResp.getReportId();

                    Logger.notice(strings[3], new StringBuilder(strings[67]).append(newJuid).append(strings[78]).append(uid).append(strings[64]).append(sid).toString());
                    Logger.trace(strings[3], new StringBuilder(strings[74]).append(chanllenge).toString());

                    // An empty uid or a zero juid is only logged; the values are still saved and
                    // true is still returned.
                    if (StringUtils.isEmpty(uid) || 0L == newJuid) {
                        Logger.severe(strings[3], strings[71]);
                    }

                    ServiceHelper.saveReportId(context, sid);

                    // The new identity is persisted in CacheStore and also mirrored into the
                    // AppConfig static fields.
                    CacheStore.saveRegistration(newJuid, chanllenge, uid, sid, AppConfig.appKey);
                    AppConfig.juid = newJuid;
                    AppConfig.challenge = chanllenge;
                    ServiceHelper.saveValue(context, strings[68], strings[70], uid);
                    return true;
                } else {
                    // Passing true makes handleErrorCode log the failure at severe level, and
                    // codes 1005, 1006 and 1009 also clear the session.
                    handleErrorCode(context, ErrorCode, true);
                }
            }

        } else {
            Logger.severe(strings[3], new StringBuilder(strings[75]).append(nRecvLen).toString());
        }
        return false;
    }

    /**
     * 尝试使用新传递的ServerInfo连接
     * 若连接失败回退到服务器列表中一个一个去连接
     */
    public static synchronized boolean connectWithInfo(PushConfig pushConfig, long socketId,
                                                       ServerInfo serverInfo) {
        // With no ServerInfo it tries the cached last address and then connectToServers; with one
        // it tries the primary, then backups in list order, then connectToServers, returning true
        // as soon as any attempt returns 0.
        int ret = -1;
        if (serverInfo == null) {
            // 取缓存中的ip，从户port
            String ip = CacheStore.getLastIp();
            int port = CacheStore.getLastPort();
            // Only a null ip skips the cached attempt; a cached port of 0 is still passed to
            // initConnection.
            if (ip != null) {
                Logger.debug(strings[3], new StringBuilder(strings[79]).append(ip).append(strings[1]).append(port).toString());
                ret = initConnection(pushConfig, socketId, ip, port);
                if (0 == ret) {
                    return true;
                }
            }
            ret = connectToServers(pushConfig, socketId);
            return 0 == ret;
        } else {
            String ip = serverInfo.getIp();
            int port = serverInfo.getPort();
            Logger.debug(strings[3], new StringBuilder(strings[84]).append(ip).append(strings[1]).append(port).toString());
            // A primary with a null ip or zero port is skipped, leaving ret at -1 so the backups
            // are tried.
            if (ip != null && port != 0) {
                ret = initConnection(pushConfig, socketId, ip, port);
            } else {
                Logger.failure(strings[3], strings[80]);
            }
            if (0 != ret) {
                Iterator<String> iterr = serverInfo.getBackupIps()
                        .iterator();
                int i = 0;
                while (iterr.hasNext()) {
                    ip = iterr.next();
                    // Backup ports are paired with backup ips by index, so getBackupPorts must
                    // have at least as many entries as getBackupIps or get(i) throws.
                    port = (Integer) serverInfo.getBackupPorts().get(i);
                    Logger.debug(strings[3], new StringBuilder(strings[83]).append(ip).append(strings[1]).append(port).append(strings[82]).append(i).toString());
                    ret = initConnection(pushConfig, socketId, ip, port);
                    if (0 == ret) {
                        break;
                    }
                    i++;
                }
            }

            // Saves whichever of the primary or backup addresses connected; connectToServers saves
            // its own winner, so this covers only the direct path.
            if (0 == ret) {
                CacheStore.saveServer(ip, port);
                Logger.notice(strings[3], new StringBuilder(strings[5]).append(ip).append(strings[1]).append(port).toString());
                return true;
            }

            // Reaching here means every direct attempt failed, so connectToServers always runs at
            // this point.
            ret = (0 != ret ? connectToServers(pushConfig, socketId) : ret);
            if (0 == ret) {
                return true;
            } else {
                Logger.failure(strings[3], strings[81]);
            }
        }

        return false;
    }

    /**
     * Fills a 128-byte buffer through PacketFiller: the device key plus package name at offset 2,
     * the operator code at 34, the low 31 bits of messageId at 38, appKey at 42, strings[86] at 92
     * and a zero int at 102.
     */
    private static byte[] buildDeviceData(Context context, String appKey, long messageId) {
        String packageName = ServiceHelper.getPackageName(context);
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(strings[85]);
        String mobileOperator = "";
        try {
            // A failure to read the operator leaves it empty; Integer.valueOf then throws on the
            // empty string and oper_type stays 0, while a numeric string such as 12345 becomes
            // 12345.
            mobileOperator = telephonyManager.getNetworkOperator();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String ID = ClientState.getInstance().getDeviceKey() + packageName;
        // 数据包填充
        String sendStr = ID;
        int oper_type = 0;
        try {
            oper_type = Integer.valueOf(mobileOperator);
        } catch (Exception e) {

        }
        int keySize = 128;
        byte[] sendBuf;
        sendBuf = new byte[keySize];
        final int magicLength = 2;
        System.arraycopy(new byte[]{}, 0, sendBuf, 0, magicLength);
        PacketFiller.fillStringData(sendBuf, sendStr, magicLength);
        PacketFiller.fillIntData(sendBuf, oper_type, magicLength + 32);
        // 取低31位
        String strxm = "" + (messageId & 0x7fffffff);
        PacketFiller.fillIntData(sendBuf, Integer.parseInt(strxm), magicLength + 36);
        // appkey
        if (appKey.length() > 50) {
            appKey = appKey.substring(0, 49);
        }
        PacketFiller.fillStringData(sendBuf, appKey, magicLength + 40);
        PacketFiller.fillStringData(sendBuf, strings[86], 92);

        PacketFiller.fillIntData(sendBuf, 0, 102);

        return sendBuf;
    }

    /**
     * 客户端上报
     */
    public static int uploadReport(Context context, long socketId) {
        int ret;
        byte[] resData = new byte[128];

        // The report carries two ids: this one from getUid, and socketJuid from getJuid written
        // earlier in the header.
        long juid = CacheStore.getUid();
        String c_did = StringUtils.normalize(CacheStore.getDeviceId());
        String c_appkey = CacheStore.getAppKey();
        int gettime_successed = 0;
        int sendreg_successed = 0;
        int sendbeat_successed = 0;
        int getsever_successed = 0;

        // Each counter stays 0 when its stored string is missing or empty; otherwise
        // ServiceHelper.toInt converts it.
        SdkPrefs.init();
        String gdt = SdkPrefs.getString(SdkType.SERVER.name(), "");

        if (!TextUtils.isEmpty(gdt)) {
            getsever_successed = ServiceHelper.toInt(gdt);
        }

        SdkPrefs.init();
        String siggettime = SdkPrefs.getString(SdkType.TIME.name(), "");
        if (!TextUtils.isEmpty(siggettime)) {
            gettime_successed = ServiceHelper.toInt(siggettime);
        }

        SdkPrefs.init();
        String regsignal = SdkPrefs.getString(SdkType.REGISTER.name(), "");
        if (!TextUtils.isEmpty(regsignal)) {
            sendreg_successed = ServiceHelper.toInt(regsignal);
        }

        SdkPrefs.init();
        String beatsignal = SdkPrefs.getString(SdkType.HEARTBEAT.name(), "");
        if (!TextUtils.isEmpty(beatsignal)) {
            sendbeat_successed = ServiceHelper.toInt(beatsignal);
        }

        // （打开push开关）
        byte openflagByte = (byte) DeviceInfoProvider.getInstance().getPushFlag(context);
        Logger.notice(strings[3], new StringBuilder(strings[25]).append(juid).append(strings[43]).append(c_appkey)
                .append(strings[34]).append(getsever_successed).append(strings[23]).append(sendbeat_successed)
                .append(strings[35]).append(gettime_successed).append(strings[37]).append(sendreg_successed)
                .append(strings[26]).append(openflagByte).toString());

        long millis = System.currentTimeMillis();
        // Takes the next value from the same ClientState counter that registerDevice advances.
        short heartbeat_index = ClientState.getInstance().nextIndex();
        Logger.verbose(strings[3], new StringBuilder(strings[24]).append(juid).append(strings[40]).append(heartbeat_index)
                .toString());
        long socketJuid = CacheStore.getJuid();

        // The counters are written below in this order: heartbeat, time, register, then server.
        long push_t = sendbeat_successed;
        long push_s3 = gettime_successed;
        long push_s4 = sendreg_successed;
        long push_s1 = getsever_successed;

        PacketWriter packet = new PacketWriter(20480);
        // Header layout: a 16-bit length placeholder, command 0x11, version byte 0x01, socketJuid,
        // four zero bytes, juid, then 0x61, a zero byte and a 16-bit zero.
        packet.writeU16(0);
        packet.writeU8(0x11);
        packet.writeU8(0x01);
        packet.writeU64(socketJuid);
        packet.writeU32(0);
        packet.writeU64(juid);
        packet.writeU8(0x61);
        packet.writeU8(0x00);
        packet.writeU16(0);

        packet.writeByteArrayincludeLength(c_did.getBytes());
        packet.writeU32(push_t);
        packet.writeU32(push_s3);
        packet.writeU32(push_s4);
        packet.writeU32(push_s1);
        packet.writeByteArrayincludeLength(c_appkey.getBytes());

        packet.writeU8(0);
        packet.writeU8(heartbeat_index);

        packet.writeU8(openflagByte);

        // Backfills the total length at offset 0 after the last field, as in registerDevice.
        packet.writeU16At(packet.current(), 0);

        byte[] outbuf = Encryptor.encrypt(packet.toByteArray(), 1);

        // A null or empty encryption result returns -1 without sending and without a stats report.
        if (outbuf != null && outbuf.length > 0) {
            ret = Protocol.LogPush(socketId, resData, outbuf, 0);
            long ustime = System.currentTimeMillis();
            // Elapsed milliseconds measured from before the packet was built, so it includes
            // encoding and encryption as well as the LogPush round trip.
            long usetime = ustime - millis;
            int retry;

            // Both 0 and 9999 from LogPush go on to parse the reply; any other code is kept as the
            // return value and reported with retry set to 1.
            if (ret != 0 && ret != 9999) {
                retry = 1;
                Logger.failure(strings[3], new StringBuilder(strings[39]).append(ret).toString());
            } else {
                PacketResponse packer = PacketParser.parse(resData);
                LogResponse logResponse = null;
                if (packer instanceof LogResponse) {
                    logResponse = (LogResponse) packer;
                }
                // A reply that is not a LogResponse is reported with retry 1 and returns -1 early,
                // so the shared report at the end is skipped.
                if (logResponse == null) {
                    Logger.failure(strings[3], new StringBuilder(strings[39]).append(ret).append(strings[29]).toString());
                    //上报服务器耗时和返回错误码
                    StatsReporter.report(context, ret, usetime, 1);
                    return -1;
                }
                Logger.verbose(strings[3], logResponse.toString());
                final int ErrorCode = logResponse.code;
                ret = ErrorCode;
                ErrorReporter.getInstance().reportLogCode(ErrorCode);
                if (ErrorCode == 0) {
                    final int sid = logResponse.getSid();
                    // The server interval is in seconds; 30 becomes 30000 ms before it is stored
                    // and broadcast.
                    final long loginIntervalInMillis = logResponse.getLoginInterval() * 1000L;
                    CacheStore.setSid(sid);
                    CacheStore.setLoginInterval(loginIntervalInMillis);
                    Logger.notice(strings[3], new StringBuilder(strings[42]).append(sid).append(strings[27]).append(loginIntervalInMillis).toString());
                    Logger.debug(strings[3], strings[36]);

                    // A JSONException is only logged; the action is then not sent, but retry still
                    // becomes 0 and the stored sid and interval remain.
                    try {
                        Bundle args = new Bundle();
                        JSONObject signal = new JSONObject();
                        signal.put(strings[33], loginIntervalInMillis);
                        signal.put(strings[38], System.currentTimeMillis());
                        args.putString(strings[28], signal.toString());
                        ServiceHelper.sendAction(context, strings[31], args);
                    } catch (JSONException e) {
                        Logger.warn(strings[3], new StringBuilder(strings[32]).append(e.getMessage()).toString());
                    }
                    retry = 0;
                } else if (ErrorCode == 10000) {
                    Logger.failure(strings[3], new StringBuilder(strings[30]).append(ErrorCode).toString());
                    retry = 1;
                    ret = -1;
                } else {
                    Logger.failure(strings[3], new StringBuilder(strings[41]).append(ErrorCodes.getMessage(ErrorCode)).toString());
                    retry = 0;
                }
            }
            // One stats report covers the LogPush-failure, success, 10000 and other-code paths.
            StatsReporter.report(context, ret, usetime, retry);
        } else {
            ret = -1;
        }

        return ret;
    }

    /**
     * Runs DnsResolver on its own thread and waits at most 3000 ms; when the wait ends first the
     * thread keeps running and whatever getAddress holds at that moment is returned, and an
     * interrupt or other exception yields null.
     */
    private static InetAddress resolveHost(final String hostname) {
        InetAddress host = null;
        DnsResolver dnsResolver = new DnsResolver(hostname);
        try {
            dnsResolver.start();
            dnsResolver.join(DEFAULT_TIMEOUT);
            host = dnsResolver.getAddress();
        } catch (InterruptedException e) {
            // Catching InterruptedException clears the calling thread's interrupt status, and the
            // method goes on to return null.
            Logger.error(strings[3], strings[22]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return host;
    }

    /**
     * Only resets cached connection state in CacheStore; no Protocol call is made here.
     */
    public static void disconnect() {
        Logger.verbose(strings[3], strings[44]);
        CacheStore.resetConnection();
    }

    /**
     * Used by handleErrorCode for codes 1005, 1006 and 1009 after the notification has been sent.
     */
    private static void clearSession() {
        Logger.verbose(strings[3], strings[63]);
        CacheStore.clearSession();
    }
}
