/*
 * Links a GNSS receiver reached over Bluetooth with a command parser and a network differential
 * helper, all obtained as shared singletons in the private constructor. Bytes from the link enter
 * the parser through ByteReceiveListener, and each chunk restarts a receive timeout. Outgoing
 * bytes and text lines go through sendCommand or sendCommandLine, which write only when the link
 * is open and gpsConnected is true. Every station setter overwrites one shared group of fields:
 * mSetMode, mWorkMode, mDataLink, serverType, groupType and the group values. It then either sends
 * a mainframe command or starts an HPC connection, and arms the set timer; send failures are
 * posted to mHandler as message codes.
 */
package com.torbetra.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.StrictMode;

import com.torbetra.command.CommandStructure;
import com.torbetra.command.OnGGARawListener;
import com.torbetra.command.OnGetGGAListener;
import com.torbetra.command.OnGetGSAListener;
import com.torbetra.command.OnGetGSTListener;
import com.torbetra.command.OnGetZDAListener;
import com.torbetra.command.OnNmeaRawListener;
import com.torbetra.hpcdif.HpcDiffHelp;
import com.torbetra.hpcdif.OnDiffRateListener;
import com.torbetra.hpcdif.OnServerConnectedStatusListener;
import com.torbetra.hpcdif.OnSourceNodeListener;
import com.torbetra.model.BtConnectStatus;
import com.torbetra.model.ParamSetting;
import com.meldara.comm.setting.ServerType;
import com.torbetra.model.SetMode;
import com.torbetra.util.L;
import com.torbetra.util.Logger;
import com.torbetra.util.TaskManager;

import java.util.Timer;

/**
 * Process-wide entry point that ties the Bluetooth link (ConnectPerformer), the command parser
 * (TorbetraCommand) and the network differential helper (HpcDiffHelp) together. Each station
 * setter records its SetMode and parameters first, then sends a mainframe command or starts an HPC
 * connection, and then arms a set timeout.
 */
public class GeneralBluetooth {

    /**
     * Shared instance, created lazily by getGeneralBluetooth without any locking.
     */
    private static GeneralBluetooth mGeneralBluetooth;

    private Context mContext;

    ConnectPerformer mConnectPerformer;

    OnConnectStatusListener onConnectStatusListener;
    OnRegistDevListener mOnRegistDevListener;

    /**
     * Does nothing when no performer exists; otherwise the removal is handled by ConnectPerformer.
     */
    public void removeOnReceiveListener(OnReceiveListener listener) {
        if (mConnectPerformer == null) {
            return;
        }
        mConnectPerformer.removeOnReceiveListener(listener);
    }

    /**
     * Forwards the request and logs it only when a performer exists.
     */
    public void requestData() {
        if (mConnectPerformer != null) {
            mConnectPerformer.requestData();
            L.i("GeneralBluetooth requestData");
        }
    }

    /**
     * registDevResult becomes 1 when sendCommand returns false (link closed, gpsConnected false or
     * write refused) and 0 when the write succeeds. Only a nonzero result posts RegistDev_TAG to
     * mHandler, so a successful send posts nothing from here.
     */
    public void registDev(String radio) {
        if (mCommand != null) {
            registDevResult = !sendCommand(mCommand.setRegistDev(radio)) ? 1 : 0;
        }
        if (registDevResult != 0 && mHandler != null) {
            L.i("-GeneralBluetooth-registDev-registDevResult:" + registDevResult);
            mHandler.sendEmptyMessage(RegistDev_TAG);
        }
    }

    /*
     * 设置注册电台结果监听器
     */
    public void setOnRegistDevListener(OnRegistDevListener onRegistDevListener) {
        // A null argument leaves the current listener in place.
        if (onRegistDevListener != null) {
            mOnRegistDevListener = onRegistDevListener;
        }
    }

    /*
     * 移除注册电台监听
     */
    public void removeOnRegistDevListener(OnRegistDevListener onRegistDevListener) {
        if (onRegistDevListener != null) {
            mOnRegistDevListener = null;
        }
    }

    /**
     * Returns false when no performer exists; otherwise it returns the performer's own result.
     */
    public boolean removeOnConnectStatusListener(OnConnectStatusListener onConnectStatusListener) {
        if (mConnectPerformer == null) {
            return false;
        }
        return mConnectPerformer.removeOnConnectStatusListener(onConnectStatusListener);
    }

    /**
     * NMEA listeners are kept by TorbetraCommand, not here, so addLastListener does not re-apply
     * them; with mCommand null the call is dropped.
     */
    public void setOnNmeaRawListener(OnNmeaRawListener onNmeaRawListener) {
        if (mCommand != null) {
            mCommand.addOnNmeaRawListener(onNmeaRawListener);
        }
    }

    public void removeOnNmeaRawListener(
            OnNmeaRawListener onNmeaRawListener) {
        if (mCommand != null) {
            mCommand.removeOnNmeaRawListener(onNmeaRawListener);
        }
    }

    public void removeOnGGAListener(OnGGARawListener listener) {
        if (mCommand != null) {
            mCommand.removeOnGGARawListener(listener);
        }
    }

    public void removeOnGetGSTListener(OnGetGSTListener onGetGSTListener) {
        if (mCommand != null) {
            mCommand.removeOnGetGSTListener(onGetGSTListener);
        }
    }

    public void removeOnGetGGAListener(OnGetGGAListener onGetGGAListener) {
        if (mCommand != null) {
            mCommand.removeOnGetGGAListener(onGetGGAListener);
        }
    }

    public void removeOnGetGSAListener(OnGetGSAListener onGetGSAListener) {
        if (mCommand != null) {
            mCommand.removeOnGetGSAListener(onGetGSAListener);
        }
    }

    public void removeOnGetZDAListener(OnGetZDAListener onGetZDAListener) {
        if (mCommand != null) {
            mCommand.removeOnGetZDAListener(onGetZDAListener);
        }
    }

    /**
     * Shared ParamSetting singleton where each station setter records the IP, port, credentials,
     * base ID or base coordinates it was given.
     */
    ParamSetting mParamSetting;

    /**
     * The tag constants and TIMEOUTMSG/SET_TIMEOUTMSG form one numbering from 1 to 8, so each
     * value identifies one kind of message for the handler.
     */
    public static final int OnSetStation_TAG = 1;

    /*
     * 参数设置失败
     */
    public static final int OnSetStation_Fail_TAG = 5;

    /*
     * 读取主机信息
     */
    public static final int Read_Mainframe_TAG = 6;

    /*
     * 参数设置完成
     */
    public static final int OnSetStation_Suc_TAG = 4;
    public static final int RegistDev_TAG = 7;

    /*
     * 通用计时器
     */
    Timer mTimer;
    /**
     * mTimer is the receive timeout restarted by ByteReceiveListener for every received chunk.
     * mSetTimer is a separate timer, armed by setTimeDelay after a station setting starts.
     */
    Timer mSetTimer;
    /**
     * Parser singleton; most wrappers below check it for null before use, but getCommandStructure
     * and the no-argument setRoverHpcQx call it directly.
     */
    TorbetraCommand mCommand = null;
    /**
     * Gate used by sendCommand, sendCommandLine and readMainframe: while it is false they return
     * false without writing anything.
     */
    boolean gpsConnected = false;
    /*
     * 规定超时时间
     */
    public static final int TIMEOUTMSG = 2;
    /*
     * 设置超时
     */
    public static final int SET_TIMEOUTMSG = 3;
    /**
     * Receives the message codes posted by the station setters (OnSetStation_Fail_TAG) and by
     * registDev (RegistDev_TAG).
     */
    Handler mHandler = new GeneralHandler(this);

    private BluetoothDevice mDevice;

    private IPowerCheck mPowerCheck;

    /*
     * 存储命令返回结果，判断是否等待
     */
    boolean cmdRespond = false;

    /**
     * Last requested station mode; each setter overwrites it as its first step, before any command
     * or connection is attempted.
     */
    SetMode mSetMode = SetMode.RoverUHF;

    OnSetStationListener mOnSetStationListener;

    OnReadMainframeListener onReadMainframeListener;

    private OnGetGSTListener onGetGSTListener;
    private OnGetGGAListener onGetGGAListener;
    private OnGGARawListener onGGARawListener;
    private OnGetGSAListener onGetGSAListener;
    private OnGetZDAListener onGetZDAListener;

    private OnNmeaRawListener onNmeaRawListener;

    OnGpsConnectedListener mGpsConnectedListener;

    OnReceiveListener mByteListener;

    /**
     * Re-registers the most recent GGA, raw GGA, GST, GSA, ZDA and connection-status listeners by
     * calling the public setters again. Only non-null stored listeners are re-applied. The parser
     * setters store a listener only when mCommand existed when it was set.
     */
    final void addLastListener() {
        if (onGetGGAListener != null) {
            setOnGetGGAListener(onGetGGAListener);
        }
        if (onGGARawListener != null) {
            setOnGGARawListener(onGGARawListener);
        }
        if (onGetGSTListener != null) {
            setOnGetGSTListener(onGetGSTListener);
        }
        if (onGetGSAListener != null) {
            setOnGetGSAListener(onGetGSAListener);
        }

        if (onGetZDAListener != null) {
            setOnGetZDAListener(onGetZDAListener);
        }

        if (onConnectStatusListener != null) {
            setOnConnectStatusListener(onConnectStatusListener);
        }

    }

    /**
     * Fetches the helper through HpcDiffHelp.getHpcDiffHelp instead of reading the mHpcDiffHelp
     * field.
     */
    public void stopDiff() {
        HpcDiffHelp mHpcDiffHelp = HpcDiffHelp.getHpcDiffHelp(mContext);
        mHpcDiffHelp.stop();
    }

    public void setOnSetStationListener(
            OnSetStationListener onSetStationListener) {
        this.mOnSetStationListener = onSetStationListener;
    }

    /*
     * 工作模式：0 基站，1 流动站
     */
    int mWorkMode;

    /*
     * 数据链
     */
    int mDataLink;

    /*
     * 服务器模式
     */
    int serverType;

    /*
     * 设置指令是否发送成功
     */
    boolean isSuccess = false;

    /*
     * 注册电台
     */

    int registDevResult = 0;

    /**
     * Another handler message code, numbered after RegistDev_TAG.
     */
    public static final int Send_Timeout_TAG = 8;

    /*
     * 延时时长
     */
    long mTimeDelay = 3000;

    /*
     * 设置超时时长
     */
    private long mSetTimeDelay = 20000;
    /**
     * Reset to false by every station setter at its start, before the set timer is armed.
     */
    boolean mIsSetTimeout = false;

    /**
     * Stored by setOnServerConnectedStatusListener; the HPC setters install their own status
     * listener objects on the helper instead of this one.
     */
    OnServerConnectedStatusListener onServerStatusListener;
    private OnDisConnectedListener mDisconnectListener;

    /*
     * 最新数据通信时间
     */
    long mLastUpdateTime = 0;

    /**
     * Stops any reconnect loop and closes the current link before a new BluetoothComm is built for
     * the device. The new BluetoothComm takes the performer's HPC connect flag, and the device
     * name is passed along for the connect attempt.
     */
    public void connectBT(BluetoothDevice device) {
        mConnectPerformer.stopReconnect();
        mConnectPerformer.close();
        BluetoothComm bt = new BluetoothComm(device, mConnectPerformer.getHpcBluetoothConnectFlag());
        mConnectPerformer.performConnect(bt,device.getName());
    }

    /**
     * Only the reconnect stop happens on the calling thread; closing the link runs asynchronously
     * in CloseConnectionTask through TaskManager.
     */
    public void disconnectBT() {
        mConnectPerformer.stopReconnect();
        TaskManager.getInstance().async(new CloseConnectionTask(this));
    }

    /**
     * Adds the listener straight to the performer after the connect starts, without the
     * GpsConnectedWrapper that setOnGpsConnectedListener uses.
     */
    private void connectBT(BluetoothDevice device, OnGpsConnectedListener listener) {
        connectBT(device);
        mConnectPerformer.addOnGpsConnectedListener(listener);

    }

    public BluetoothDevice getBTDevice() {
        return mDevice;
    }

    /**
     * Collects the performer, parser, differential helper and parameter singletons, then hands the
     * context to the performer and to Logger.
     */
    private GeneralBluetooth(Context context) {
        mContext = context;
        mConnectPerformer = ConnectPerformer.getConnectPerformer();
        mConnectPerformer.setContext(mContext);
        mCommand = TorbetraCommand.getTorbetraCommand();
        mHpcDiffHelp = HpcDiffHelp.getHpcDiffHelp(mContext);
        mParamSetting = ParamSetting.getParamSetting();

        Logger.setContext(mContext);

        // permitAll lifts every StrictMode thread check for the current thread, including network
        // and disk access on it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Read and write callbacks are installed once here, so parser responses and write results
        // reach this instance; with a null parser, no callbacks exist.
        if (mCommand != null) {
            CommandResponseCallback cb = new CommandResponseCallback(this);
            mCommand.setReadCmdCallback(cb);

            WriteResultHandler wcb = new WriteResultHandler(this);

            mCommand.setWriteCmdCallback(wcb);
        }
    }

    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static GeneralBluetooth getGeneralBluetooth(Context context) {
        if (mGeneralBluetooth == null) {
            mGeneralBluetooth = new GeneralBluetooth(context);
        }
        return mGeneralBluetooth;
    }

    public Context getContext() {
        return mContext;
    }

    /*
     * 设置差分源监听
     */

    public boolean setSourceNodeListener(OnSourceNodeListener SourceNodeListener) {
        // Returns false when the helper is missing or the listener is null, and true once the
        // listener is handed over.
        if (mHpcDiffHelp != null) {
            if (SourceNodeListener == null) {
                return false;
            }
            mHpcDiffHelp.setSourceNodeListener(SourceNodeListener);
            return true;
        }
        return false;
    }

    /**
     * 设置差分率监听
     */
    public void setOnDiffRateListener(OnDiffRateListener rateListener) {
        HpcDiffHelp mHpcDiffHelp = HpcDiffHelp.getHpcDiffHelp(mContext);
        mHpcDiffHelp.setOnDiffRateListener(rateListener);
    }

    /*
     * 获取差分源
     */
    HpcDiffHelp mHpcDiffHelp;

    /**
     * Rejects a null or empty IP and port 0. A true result means only that the node request was
     * issued, not that any nodes were received.
     */
    public boolean getSourceNode(String IP, int port) {
        if (IP == null || IP.equals("") || port == 0) {
            return false;
        }
        if (mHpcDiffHelp != null) {
            mHpcDiffHelp.getSourceNodes(IP, port);
            return true;
        }
        return false;
    }

    public HpcDiffHelp getmHpcDiffHelp() {
        return mHpcDiffHelp;
    }

    public TorbetraCommand getTorbetraCommand() {
        return mCommand;
    }

    public CommandStructure getCommandStructure() {
        return mCommand.getCommandStructure();
    }

    /**
     * Entry point for raw link bytes: ByteReceiveListener passes every received chunk here before
     * restarting its timeout.
     */
    public void addDataToLib(byte[] inputBuffer) {
        if (mCommand != null) {
            mCommand.addBtData(inputBuffer);
        }
    }

    /**
     * Both checks must pass before writing: the performer link must be open and gpsConnected must
     * be true. The result is then the Receive object's write result.
     */
    public boolean sendCommand(byte[] command) {
        if (!mConnectPerformer.isOpened()) {
            return false;
        }
        Receive btComm = mConnectPerformer.getReceive();
        if (!gpsConnected) {
            return false;
        }
        return btComm.write(command);
    }

    /**
     * Same gates as sendCommand, but the text goes out through writeLine instead of raw bytes.
     */
    public boolean sendCommandLine(String command) {
        if (!mConnectPerformer.isOpened()) {
            return false;
        }
        Receive btComm = mConnectPerformer.getReceive();
        if (!gpsConnected) {
            return false;
        }
        return btComm.writeLine(command);
    }

    /*
     * 发送流动站配置指令
     */
    final boolean setRover() {
        // Lines go out in this order, and every send result is ignored, so the method returns true
        // even with the link closed. The formatted lines become "com com2 115200", "interfacemode
        // com2 RTCMV3 novatel" and "log com2 gpgga ontime 1". A cut-off of 0 sends "ecutoff 12"; a
        // cut-off of 15 sends "ecutoff 15".
        sendCommandLine("");
        sendCommandLine("datum wgs84");
        sendCommandLine("unlogall com2");
        sendCommandLine("undulation table");
        sendCommandLine("fix none");
        sendCommandLine(String.format("com com2 %1$s", 115200));
        sendCommandLine("dynamics auto");
        sendCommandLine("rtkdynamics dynamic");
        sendCommandLine(String.format("interfacemode com2 %1$s novatel", "RTCMV3"));
        sendCommandLine(String.format("log com2 gpgga ontime %1$s", 1));
        // 未设置截止高度角时使用 12
        sendCommandLine(getCommandStructure().getEcutOff() == 0 ? String.format("ecutoff %1$s", 12)
                : String.format("ecutoff %1$s", getCommandStructure().getEcutOff()));
        sendCommandLine("rtkqualitylevel normal");
        sendCommandLine("unlockoutall");
        sendCommandLine("rtktimeout 20");
        sendCommandLine("saveconfig");
        return true;
    }

    /**
     * Sends an empty line and then "fix none"; like setRover, it ignores the send results and
     * returns true.
     */
    final boolean setRoverFix() {
        sendCommandLine("");
        sendCommandLine("fix none");
        return true;
    }

    public BtConnectStatus getBtConnectStatus() {
        return mConnectPerformer.getBtConnectStatus();
    }

    public void setBtConnectStatus(BtConnectStatus status) {
        mConnectPerformer.setBtConnectStatus(status);
    }

    /**
     * Silently ignored when no performer exists; otherwise the listener is added to the
     * performer's receive listeners.
     */
    public void setByteReceiveListener(OnReceiveListener listener) {
        if (mConnectPerformer == null) {
            return;
        }
        mConnectPerformer.addOnReceiveListener(listener);
    }

    /**
     * Unlike the other performer wrappers, this one has no null check on mConnectPerformer.
     */
    public void setOnDisConnectedListener(
            OnDisConnectedListener onDsiConnectedListener) {
        mConnectPerformer.addDisconnectListener(onDsiConnectedListener);
    }

    /*
     * 设置流动站网络动态参数
     */
    public void setRoverZHD(String ip, int port, int baseID) {
        // groupType 1 means data is chosen by base SN, so baseSn is set here while workGroup and
        // cityNumber keep their earlier values.
        mSetMode = SetMode.RoverZHD;
        groupType = 1;
        baseSn = baseID;
        mIsSetTimeout = false;
        mParamSetting.setIP(ip);
        mParamSetting.setPort(port);
        mParamSetting.setBaseSN(baseID);

        // Any running HPC session is stopped before the receiver is switched, so network
        // differential data and the new mainframe setting do not run together.
        if (mHpcDiffHelp != null) {
            mHpcDiffHelp.stop();
        }
        // Rover with network data link; serverType 1 is the value both ZHD setters use (0 is
        // CORS/Ntrip, 2 is Qianxun).
        mWorkMode = 1;
        mDataLink = 1;
        serverType = 1;
        if (mCommand != null) {
            byte[] cmd = mCommand.setMainframe(mWorkMode, mDataLink);
            isSuccess = false;
            // isSuccess records only whether the mainframe bytes were written. The set timer is
            // armed in both cases, and a failed write also posts OnSetStation_Fail_TAG at once.
            isSuccess = sendCommand(cmd);
            setTimeDelay();
            if (!isSuccess) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(OnSetStation_Fail_TAG);
                }
            }
        }
    }

    /**
     * groupType 0 selects data by radio work group and city code; unlike the base-SN variant,
     * nothing is stored with setBaseSN here.
     */
    public void setRoverZHD(String ip, int port,
                            int radioGroup, String cityCode) {
        mSetMode = SetMode.RoverZHD;
        groupType = 0;
        workGroup = radioGroup;
        cityNumber = cityCode;
        mIsSetTimeout = false;
        mParamSetting.setIP(ip);
        mParamSetting.setPort(port);

        if (mHpcDiffHelp != null) {
            mHpcDiffHelp.stop();
        }
        mWorkMode = 1;
        mDataLink = 1;
        serverType = 1;
        if (mCommand != null) {
            byte[] cmd = mCommand.setMainframe(mWorkMode, mDataLink);
            isSuccess = false;
            isSuccess = sendCommand(cmd);
            setTimeDelay();
            if (!isSuccess) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(OnSetStation_Fail_TAG);
                }
            }
        }
    }

    /*
     * 只选择CORS服务器，向差分源获取
     */
    public void setRoverCORS(String ip, int port, String user, String pwd,
                             String node) {
        // The user, password and mount point are only recorded in ParamSetting here; the mainframe
        // command itself carries just the work mode and data link.
        mSetMode = SetMode.RoverCORS;
        mIsSetTimeout = false;
        mParamSetting.setIP(ip);
        mParamSetting.setPort(port);
        mParamSetting.setUser(user);
        mParamSetting.setPwd(pwd);
        mParamSetting.setNode(node);

        if (mHpcDiffHelp != null) {
            mHpcDiffHelp.stop();
        }
        mWorkMode = 1;
        mDataLink = 1;
        // serverType 0 is shared with setBaseNtrip.
        serverType = 0;
        if (mCommand != null) {
            byte[] cmd = mCommand.setMainframe(mWorkMode, mDataLink);
            isSuccess = false;
            isSuccess = sendCommand(cmd);
            setTimeDelay();
            if (!isSuccess) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(OnSetStation_Fail_TAG);
                }
            }
        }
    }

    /*
     * 以主机SN为用户名连接默认CORS服务器
     */
    public void setRoverHpcCORS() {
        // Uses fixed server settings, with the receiver SN from CommandStructure as the user name
        // and RTCM32 as the mount point.
        setRoverHpcCORS("203.0.113.1", 8000, CommandStructure.getCommandStructure().getSn(), "YOUR_PASSWORD", "RTCM32");

    }

    /*
     * 通过HPC连接CORS服务器
     */
    public void setRoverHpcCORS(String ip, int port, String user, String pwd,
                                String node) {

        // The HPC variants send nothing to the receiver; the phone opens the server connection
        // through HpcDiffHelp instead.
        mSetMode = SetMode.RoverHpcCORS;
        mIsSetTimeout = false;
        mParamSetting.setIP(ip);
        mParamSetting.setPort(port);
        mParamSetting.setUser(user);
        mParamSetting.setPwd(pwd);
        mParamSetting.setNode(node);

        // Stops a running session when the helper exists, or otherwise fetches it into the field
        // so the calls below use it.
        if (mHpcDiffHelp != null) {
            mHpcDiffHelp.stop();
        } else {
            mHpcDiffHelp = HpcDiffHelp.getHpcDiffHelp(mContext);
        }
        // The set timer is armed right after the connection request, and the status listener is
        // installed only after both steps.
        mHpcDiffHelp.startConnectHPC(ServerType.CORS, ip, port, user, pwd, node);
        setTimeDelay();
        mHpcDiffHelp
                .setOnServerConnectedStatusListener(new RoverCorsStatusListener(
                        this));
    }

    /*
     * 通过HPC连接服务器，按基站SN获取差分数据
     */
    public void setRoverHpcZHD(String hostip, int port, int baseSn) {

        // The parameter shadows the baseSn field, hence the this qualifier; groupType 1 marks
        // selection by base SN.
        mSetMode = SetMode.RoverHpcZHD;
        groupType = 1;
        this.baseSn = baseSn;
        mIsSetTimeout = false;
        mParamSetting.setIP(hostip);
        mParamSetting.setPort(port);
        mParamSetting.setBaseSN(baseSn);

        if (mHpcDiffHelp != null) {
            mHpcDiffHelp.stop();
        } else {
            mHpcDiffHelp = HpcDiffHelp.getHpcDiffHelp(mContext);
        }
        // The receiver SN and the base SN are sent to the ZHD server.
        mHpcDiffHelp.startConnectHPC(ServerType.ZHD, hostip, port,
                getCommandStructure().getSn(), baseSn);
        setTimeDelay();
        mHpcDiffHelp
                .setOnServerConnectedStatusListener(new NetworkStatusListener(
                        this));
    }

    /*
     * 通过HPC连接服务器，按工作组和城市编号获取差分数据
     */
    public void setRoverHpcZHD(String hostip, int port, int radioGroup,
                               String cityCode) {

        // groupType 0 with work group and city code; as in the direct ZHD variant, ParamSetting
        // gets only the IP and port.
        mSetMode = SetMode.RoverHpcZHD;
        groupType = 0;
        workGroup = radioGroup;
        cityNumber = cityCode;
        mIsSetTimeout = false;
        mParamSetting.setIP(hostip);
        mParamSetting.setPort(port);

        if (mHpcDiffHelp != null) {
            mHpcDiffHelp.stop();
        } else {
            mHpcDiffHelp = HpcDiffHelp.getHpcDiffHelp(mContext);
        }

        // The receiver SN, radio work group and city code are sent to the ZHD server.
        mHpcDiffHelp.startConnectHPC(ServerType.ZHD, hostip, port,
                getCommandStructure().getSn(), radioGroup, cityCode);
        setTimeDelay();
        mHpcDiffHelp.setOnServerConnectedStatusListener(new CasterStatusListener(
                this));
    }

    /*
     * 只选择Qianxun(千寻)服务器
     */
    public void setRoverHpcQx() {
        // The IP, port, user, password and node all come from the values already held in
        // CommandStructure, not from ParamSetting.
        mSetMode = SetMode.RoverHpcQx;
        mIsSetTimeout = false;

        if (mHpcDiffHelp != null) {
            mHpcDiffHelp.stop();
        } else {
            mHpcDiffHelp = HpcDiffHelp.getHpcDiffHelp(mContext);
        }
        mHpcDiffHelp.startConnectHPC(ServerType.QX,
                mCommand.getCommandStructure().getIP(), mCommand
                        .getCommandStructure().getPort(), mCommand
                        .getCommandStructure().getUser(), mCommand
                        .getCommandStructure().getPwd(), mCommand
                        .getCommandStructure().getNode());
        setTimeDelay();
        mHpcDiffHelp
                .setOnServerConnectedStatusListener(new ServerStatusHandler(this));
    }

    /*
     * 只选择Qianxun(千寻)服务器，并手动指定网络账号
     */
    public void setRoverHpcQx(String hostIP, String port, String user,
                              String pwd) {
        mSetMode = SetMode.RoverHpcQx;
        mIsSetTimeout = false;

        if (mHpcDiffHelp != null) {
            mHpcDiffHelp.stop();
        } else {
            mHpcDiffHelp = HpcDiffHelp.getHpcDiffHelp(mContext);
        }
        // This overload takes the port as a String and passes no node.
        mHpcDiffHelp.startConnectHPC(ServerType.QX, hostIP, port, user, pwd);
        setTimeDelay();
        mHpcDiffHelp
                .setOnServerConnectedStatusListener(new ErrorLoggingStatusListener(
                        this));
    }

    /*
     * 流动站选择千寻服务器
     */
    public void setRoverQx() {
        // serverType 2 marks Qianxun; no connection parameters are recorded in ParamSetting.
        mSetMode = SetMode.RoverQx;
        mIsSetTimeout = false;
        if (mHpcDiffHelp != null) {
            mHpcDiffHelp.stop();
        }
        mWorkMode = 1;
        mDataLink = 1;
        serverType = 2;
        if (mCommand != null) {
            byte[] cmd = mCommand.setMainframe(mWorkMode, mDataLink);
            isSuccess = false;
            isSuccess = sendCommand(cmd);
            setTimeDelay();
            if (!isSuccess) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(OnSetStation_Fail_TAG);
                }
            }
        }
    }

    /**
     * Base ID from the last setRoverUHF call, also stored in ParamSetting as the UHF base ID.
     */
    String mBaseID;

    /*
     * 流动站选择内置电台
     */
    public void setRoverUHF(String ID) {
        mSetMode = SetMode.RoverUHF;
        mIsSetTimeout = false;
        mParamSetting.setUhfBaseID(ID);

        if (mHpcDiffHelp != null) {
            mHpcDiffHelp.stop();
        }
        mWorkMode = 1;
        // Data link 0 is the internal radio, data link 1 is network and data link 2 is an external
        // device; serverType keeps its previous value here.
        mDataLink = 0;
        mBaseID = ID;
        if (mCommand != null) {
            byte[] cmd = mCommand.setMainframe(mWorkMode, mDataLink);
            isSuccess = false;
            isSuccess = sendCommand(cmd);
            setTimeDelay();
            if (!isSuccess) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(OnSetStation_Fail_TAG);
                }
            }
        }
    }

    /*
     * 流动站外部设备
     */
    public void setRoverOutLink() {
        mSetMode = SetMode.RoverOutLink;
        mIsSetTimeout = false;
        if (mHpcDiffHelp != null) {
            mHpcDiffHelp.stop();
        }
        mWorkMode = 1;
        // Data link 2 is an external device; neither serverType nor ParamSetting is touched.
        mDataLink = 2;
        if (mCommand != null) {
            byte[] cmd = mCommand.setMainframe(mWorkMode, mDataLink);
            isSuccess = false;
            isSuccess = sendCommand(cmd);
            setTimeDelay();
            if (!isSuccess) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(OnSetStation_Fail_TAG);
                }
            }
        }
    }

    /*
     * 基站 网络基站
     */
    public void setBaseNtrip(String ip, int port, double baseB, double baseL,
                             double baseH, double baseAntH) {
        // Work mode 0 is the base station; the base latitude, longitude, height and antenna height
        // are recorded before the mainframe command.
        mSetMode = SetMode.BaseNtrip;
        mIsSetTimeout = false;
        mParamSetting.setIP(ip);
        mParamSetting.setPort(port);
        mParamSetting.setBaseB(baseB);
        mParamSetting.setBaseL(baseL);
        mParamSetting.setBaseH(baseH);
        mParamSetting.setBaseAntH(baseAntH);
        if (mHpcDiffHelp != null) {
            mHpcDiffHelp.stop();
        }
        mWorkMode = 0;
        mDataLink = 1;
        serverType = 0;
        if (mCommand != null) {
            byte[] cmd = mCommand.setMainframe(mWorkMode, mDataLink);
            isSuccess = false;
            isSuccess = sendCommand(cmd);
            setTimeDelay();
            if (!isSuccess) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(OnSetStation_Fail_TAG);
                }
            }
        }
    }

    /*
     * 基站 外部电台
     */
    public void setBaseOutLink(double baseB, double baseL, double baseH,
                               double baseAntH) {
        mSetMode = SetMode.BaseOutLink;
        mIsSetTimeout = false;
        mParamSetting.setBaseB(baseB);
        mParamSetting.setBaseL(baseL);
        mParamSetting.setBaseH(baseH);
        mParamSetting.setBaseAntH(baseAntH);
        if (mHpcDiffHelp != null) {
            mHpcDiffHelp.stop();
        }
        // Base with an external link; no IP or port is recorded.
        mWorkMode = 0;
        mDataLink = 2;
        if (mCommand != null) {
            byte[] cmd = mCommand.setMainframe(mWorkMode, mDataLink);
            isSuccess = false;
            isSuccess = sendCommand(cmd);
            setTimeDelay();
            if (!isSuccess) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(OnSetStation_Fail_TAG);
                }
            }
        }
    }

    /*
     * 基站 内置电台
     */
    public void setBaseUHF(double baseB, double baseL, double baseH,
                           double baseAntH) {
        mSetMode = SetMode.BaseUHF;
        mIsSetTimeout = false;
        mParamSetting.setBaseB(baseB);
        mParamSetting.setBaseL(baseL);
        mParamSetting.setBaseH(baseH);
        mParamSetting.setBaseAntH(baseAntH);
        if (mHpcDiffHelp != null) {
            mHpcDiffHelp.stop();
        }
        // Base with the internal radio (data link 0).
        mWorkMode = 0;
        mDataLink = 0;
        if (mCommand != null) {
            byte[] cmd = mCommand.setMainframe(mWorkMode, mDataLink);
            isSuccess = false;
            isSuccess = sendCommand(cmd);
            setTimeDelay();
        }
        if (!isSuccess) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(OnSetStation_Fail_TAG);
            }
        }
    }

    boolean mCheckSet = false;

    /*
     * 设置计时开始时间
     */
    private long mStartSetTime = 0;

    /**
     * Returns false without writing when the parser is missing or gpsConnected is false; otherwise
     * it returns whether the read command was written.
     */
    public boolean readMainframe() {
        if (mCommand != null && gpsConnected) {
            return sendCommand(mCommand.readMainframe());
        }
        return false;
    }

    public void setOnReadMainframeListener(
            OnReadMainframeListener onReadMainframeListener) {
        this.onReadMainframeListener = onReadMainframeListener;
    }

    /*
     * 清除GSA监听器
     */
    public void clearOnGetGSAListener() {
        // Drops every GSA listener held by the parser, and is a no-op when mCommand is null.
        if (mCommand != null) {
            mCommand.clearOnGetGSAListener();
        }
    }

    /*
     * 清除GST监听器
     */
    public void clearOnGetGSTListener() {
        if (mCommand != null) {
            mCommand.clearOnGetGSTListener();
        }
    }

    public void clearOnGetZDAListener() {
        if (mCommand != null) {
            mCommand.clearOnGetZDAListener();
        }
    }

    /**
     * The listener is stored for addLastListener only after the parser accepts it; with mCommand
     * null, neither happens.
     */
    public void setOnGGARawListener(OnGGARawListener onGGARawListener) {
        if (mCommand != null) {
            mCommand.setOnGGARawListener(onGGARawListener);
            this.onGGARawListener = onGGARawListener;
        }
    }

    public void setOnGetGSTListener(OnGetGSTListener onGetGSTListener) {
        if (mCommand != null) {
            mCommand.setOnGetGSTListener(onGetGSTListener);
            this.onGetGSTListener = onGetGSTListener;
        }
    }

    public void setOnGetGGAListener(OnGetGGAListener onGetGGAListener) {
        if (mCommand != null) {
            mCommand.setOnGetGGAListener(onGetGGAListener);
            this.onGetGGAListener = onGetGGAListener;
        }
    }

    public void setOnGetGSAListener(OnGetGSAListener onGetGSAListener) {
        if (mCommand != null) {
            mCommand.setOnGetGSAListener(onGetGSAListener);
            this.onGetGSAListener = onGetGSAListener;
        }
    }

    public void setOnGetZDAListener(OnGetZDAListener onGetZDAListener) {
        if (mCommand != null) {
            mCommand.setOnGetZDAListener(onGetZDAListener);
            this.onGetZDAListener = onGetZDAListener;
        }
    }

    /**
     * Unlike the parser listeners, this listener is stored and added to the performer on every
     * call. Calling it twice with the same listener may add it twice, depending on the performer.
     */
    public void setOnConnectStatusListener(
            OnConnectStatusListener onConnectStatusListener) {
        this.onConnectStatusListener = onConnectStatusListener;
        mConnectPerformer.addOnConnectStatusListener(onConnectStatusListener);
    }

    /**
     * Changes the receive-timeout length used by ByteReceiveListener. The change applies from the
     * next received chunk; a timer already running keeps its old delay.
     */
    public void setTimeOut(int timeOut) {
        if (mTimeDelay != timeOut) {
            mTimeDelay = timeOut;
        }
    }

    /**
     * Cancels the previous set timer only if it has not yet reached its delay, then schedules a
     * new SetTimeoutTask after mSetTimeDelay. Example: called at 0 ms and again at 5000 ms, 5000 <
     * 20000, so the first timer is cancelled and the new one fires at 25000 ms.
     */
    final void setTimeDelay() {
        if (mSetTimeDelay > 0) {
            if ((mSetTimer != null)
                    && (System.currentTimeMillis() - mStartSetTime < mSetTimeDelay)) {
                mSetTimer.cancel();
                mSetTimer = null;
                L.i("setTimeDelay time"
                        + (System.currentTimeMillis() - mStartSetTime));
            }
            mStartSetTime = System.currentTimeMillis();
            mSetTimer = new Timer();
            try {
                mSetTimer.schedule(new SetTimeoutTask(this), mSetTimeDelay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same restart logic as setTimeDelay, but with the caller's delay; a time of 0 or less leaves
     * the current timer untouched.
     */
    private void setTimeDelay(long time) {
        if (time > 0) {
            if ((mSetTimer != null)
                    && (System.currentTimeMillis() - mStartSetTime < time)) {
                mSetTimer.cancel();
                mSetTimer = null;
                L.i("setTimeDelay time"
                        + (System.currentTimeMillis() - mStartSetTime));
            }
            mStartSetTime = System.currentTimeMillis();
            mSetTimer = new Timer();
            try {
                mSetTimer.schedule(new SetTimeoutTask(this), time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops a pending set timeout and clears the reference, so setTimeDelay later starts from an
     * empty timer.
     */
    final void cancelTimeDelay() {
        if (mSetTimer != null) {
            mSetTimer.cancel();
            mSetTimer = null;
        }
    }

    /**
     * Only stores the listener; this method does not attach it to HpcDiffHelp.
     */
    public void setOnServerConnectedStatusListener(
            OnServerConnectedStatusListener onServerStatusListener) {
        this.onServerStatusListener = onServerStatusListener;
    }

    public static final int WAIT_DATA_TIME = 2000;

    /**
     * The raw listener is stored, while the performer receives a GpsConnectedWrapper built with
     * this instance.
     */
    public void setOnGpsConnectedListener(
            OnGpsConnectedListener gpsConnectedListener) {
        this.mGpsConnectedListener = gpsConnectedListener;
        mConnectPerformer.addOnGpsConnectedListener(new GpsConnectedWrapper(this, gpsConnectedListener));
    }

    boolean mNeedReadParam = true;

    /**
     * groupType 1 selects differential data by baseSn, and 0 by workGroup and cityNumber; only the
     * ZHD setters change these values.
     */
    int groupType = 1;
    int baseSn = 0;
    int workGroup = 0;
    String cityNumber = "";

    /**
     * Goes through the parser singleton directly, without the null check used for mCommand
     * elsewhere.
     */
    public void setRadioChannelIn(int radioChannelIn) {
        TorbetraCommand.getTorbetraCommand().setRadioChannelIn(radioChannelIn);
    }

    public int getRadioChannelIn() {
        return TorbetraCommand.getTorbetraCommand().getRadioChannelIn();
    }

    /**
     * A null handler does nothing. getInstance is called with the same period for both adding the
     * handler and starting the check.
     */
    public void startPowerCheck(IPowerCheck check, int gps_2_BT_period) {
        if (check != null) {
            PowerCheckManager.getInstance(mContext, gps_2_BT_period)
                    .addHandler(check);
            PowerCheckManager.getInstance(mContext, gps_2_BT_period).start();
        }
    }

    /**
     * Passes period 0 to getInstance, then removes all handlers and stops the manager.
     */
    public void stopPowerCheck() {
        PowerCheckManager.getInstance(mContext, 0).removeAllHandler();
        PowerCheckManager.getInstance(mContext, 0).stop();
    }

    /**
     * Receive listener that feeds the parser and maintains the receive timeout shared through the
     * outer instance's mTimer and mLastUpdateTime.
     */
    public static class ByteReceiveListener implements OnReceiveListener {

        final GeneralBluetooth bluetooth;

        public ByteReceiveListener(GeneralBluetooth bth) {
            bluetooth = bth;
        }

        @Override
        public void onReceive(byte[] array) {
            // Data goes to the parser before the timer work, so the parser receives the chunk even
            // if scheduling fails.
            bluetooth.addDataToLib(array);
            // 收到数据后重新开始接收超时计时
            if (bluetooth.mTimeDelay > 0) {
                // A timer is cancelled only if it was scheduled less than mTimeDelay ago, meaning
                // it has not fired yet. Example with 3000 ms: chunks at 0 and 1000 ms cancel the
                // first timer, and the new one fires at 4000 ms unless more data arrives.
                if ((bluetooth.mTimer != null)
                        && (System.currentTimeMillis() - bluetooth.mLastUpdateTime < bluetooth.mTimeDelay)) {
                    bluetooth.mTimer.cancel();
                    bluetooth.mTimer = null;
                }
                // The arrival time is recorded before scheduling, because the next chunk compares
                // against it to decide whether to cancel this timer.
                bluetooth.mLastUpdateTime = System.currentTimeMillis();
                bluetooth.mTimer = new Timer();
                try {
                    bluetooth.mTimer.schedule(new ReceiveTimeoutTask(bluetooth),
                            bluetooth.mTimeDelay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
