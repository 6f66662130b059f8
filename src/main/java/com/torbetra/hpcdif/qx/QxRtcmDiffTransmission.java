/*
 * Bridges a WzRtcmManager from the RTCM SDK to the rest of the app. connect builds a manager from
 * keys and two caller identifiers and registers this object for RTCM updates, so the SDK then
 * calls onStatusChanaged and onRtcmDatachanged on it. Status codes drive the connected, response
 * and invalid-response flags and fire the connected listeners. RTCM snippets reach the one
 * listener set by setWzRtcmListener only between start and stop and while not paused. onGGAGetNew
 * feeds GGA sentences to the manager under the same start gate, and stop notifies the disconnect
 * listeners, drops all listeners and closes the manager.
 */
package com.torbetra.hpcdif.qx;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.torbetra.hpcdif.OnServerConnectedListener;
import com.torbetra.hpcdif.OnServerDisConnectedListener;
import com.torbetra.util.L;
import com.qx.wz.sdk.rtcm.RtcmSnippet;
import com.qx.wz.sdk.rtcm.WzRtcmAccount;
import com.qx.wz.sdk.rtcm.WzRtcmFactory;
import com.qx.wz.sdk.rtcm.WzRtcmListener;
import com.qx.wz.sdk.rtcm.WzRtcmManager;

import java.util.ArrayList;
import java.util.List;

public class QxRtcmDiffTransmission implements WzRtcmListener{
	private Context mContext;
	public WzRtcmManager mRtcmManager;
	public final static String mAppKey="YOUR_APP_KEY";
	public final static String mAppSecret="YOUR_APP_SECRET";
	
    
    //错误
    private final static int MSG_FLAG_SERVER_DISCONNECT=0x0FFFBB00;
    //欢迎
    private final static int MSG_FLAG_SERVER_SUCCESS=0x0FFFBB01;
    //网络不可用
    private final static int MSG_FLAG_NETWORK_DISABLED=0x0FFFBB02;
    //当前用户已达到最大连接数
    private final static int MSG_FLAG_USER_MAX=0x0FFFBB03;
    //用户不存在
    private final static int MSG_FLAG_USER_NOT_EXIST=0x0FFFBB04;
    //帐号不存在
    private final static int MSG_FLAG_ACCOUNT_NOT_EXIST=0x0FFFBB05;
    //帐号重复
    private final static int MSG_FLAG_ACCOUNT_DUPLICATE=0x0FFFBB06;
    //无效的设备
    private final static int MSG_FLAG_ACCOUNT_NOT_AVAIABLE=0x0FFFBB09;
    //未激活的设备
    private final static int MSG_FLAG_ACCOUNT_NOT_ACTIVATED=0x0FFFBB08;
    //密码不正确
    private final static int MSG_FLAG_PASSWORD_INCORRECT=0x0FFFBB07;
    //帐号已经过期
    private final static int MSG_FLAG_ACCOUNT_EXPIRE=0x0FFFBB0A;
    //帐号即将过期  
    private final static int MSG_FLAG_ACCOUNT_WILL_EXPIRE=0x0FFFBB0B;
    
    /**
     * Both lists hold each listener at most once because the add methods check contains first;
     * stop empties them, so listeners must be added again after a stop.
     */
    private final List<OnServerConnectedListener> mConnectedListeners = new ArrayList<>();
    private final List<OnServerDisConnectedListener> mDisconnectedListeners = new ArrayList<>();
	private WifiManager.MulticastLock mLock;
	

	//差分线程开关
	private boolean mRun = false;
	/**
	 * Cleared at the start of each connect and by status 1001, and set by status 1000.
	 */
	private boolean mIsConnected;
	
	private int mState;
	
	//暂停/启动转发
	private boolean mPauseTransmit;
	
	/**
	 * Receives every status callback whether or not start was called, but RTCM snippets only while
	 * mRun is true and mPauseTransmit is false.
	 */
	private WzRtcmListener mWzRtcmListener;
	
    public QxRtcmDiffTransmission(Context context){
    	 mContext=context;
    }
    
    
    /**
     * 添加服务器连接监听器
     * 
     * @param listener
     *            服务器连接监听器
     */
    public void addConnectedListener(OnServerConnectedListener listener) {
        if (!mConnectedListeners.contains(listener)) {
        	mConnectedListeners.add(listener);
        }
    }
    
    /**
     * 添加服务器断开监听器
     * 
     * @param listener
     *            服务器断开监听器
     */
    public void addDisconnectedListener(OnServerDisConnectedListener listener) {
        if (!mDisconnectedListeners.contains(listener)) {
        	mDisconnectedListeners.add(listener);
        }
    }
    
    /**
     * Uses the class's own key and secret and passes ZbId and appKey through as the manager's next
     * two arguments. A true result only means the manager was built and the update request was
     * made; the link itself is reported later through status 1000. Any exception is kept as text
     * for getQxServerMsg and gives false.
     */
    public boolean connect(String ZbId, String appKey){
    	mIsConnected = false;
    	try{
    		if(mRtcmManager != null){
    			// An existing manager is unregistered and closed first so it no longer calls back
    			// into this object alongside the new one.
    			cutConnect();
    		}
    		mRtcmManager=WzRtcmFactory.getWzRtcmManager(mContext,mAppKey,mAppSecret,ZbId,appKey,null); 
    		mRtcmManager.requestRtcmUpdate(QxRtcmDiffTransmission.this, 0, 0,null);
    		return true;
    	}catch(Exception e){
    		mQxServerMsg = e.toString();
    		L.e("connect QX ==e:"+e);
    		return false;
    	}
    }
    /**
     * Same as the two-argument connect, but the key and secret come from the caller; these
     * parameters hide the static fields of the same names.
     */
    public boolean connect(String mAppKey, String mAppSecret, String ZbId, String appKey){
    	mIsConnected = false;
    	try{
    		if(mRtcmManager != null){
    			cutConnect();
    		}
    		L.e("connect QX22:appKey:"+mAppKey+"==deviceId:"+ZbId+"==deviceType:"+appKey);
    		mRtcmManager=WzRtcmFactory.getWzRtcmManager(mContext,mAppKey,mAppSecret,ZbId,appKey,null); 
    		mRtcmManager.requestRtcmUpdate(QxRtcmDiffTransmission.this, 0, 0,null);
    		L.e("connect QX22 ==mRtcmManager:"+mRtcmManager);
    		return true;
    	}catch(Exception e){
    		mQxServerMsg = e.toString();
    		L.e("connect QX22 ==e:"+e);
    		return false;
    	}
    }
    
    /**
     * removeUpdate runs before close so no callback arrives from a closed manager. Exceptions are
     * printed and swallowed; if one is thrown before the null assignment, mRtcmManager keeps its
     * old value.
     */
    public void cutConnect(){
    	try{
    		if(mRtcmManager != null){
    			mRtcmManager.removeUpdate(QxRtcmDiffTransmission.this);
    			mRtcmManager.close();
    			mRtcmManager = null;
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    } 
    
    public String getQxServerMsg(){
    	return mQxServerMsg; 
    }
    
    /**
     * Without a manager, a newly constructed empty WzRtcmAccount is returned rather than null.
     */
    public WzRtcmAccount getRtcmAccount(){
    	WzRtcmAccount rtcmAccount = new WzRtcmAccount();
    	if(mRtcmManager!=null){
    		rtcmAccount =  mRtcmManager.getRtcmAccount();
    	}
    	return rtcmAccount;
    }
    
    /**
     * 判断是否已经连接差分服务器
     */
    public boolean isConnected() {
        return mIsConnected;
    }
    
	/**
     * 是否收到差分服务器的无效回复
     * 
     * @return true:收到无效回复，false:未收到无效回复
     */
    public boolean isInvalidResponded() {
        return mIsGetInvalidRes;
    }

    
    /**
     * 是否收到差分服务器的回复
     * 
     * @return true:收到回复，false:未收到回复
     */
    public boolean isResponded() {
        return mIsGetRes;
    }
    
    /**
     * Does nothing unless start has been called. The bytes are decoded as US-ASCII; null input or
     * a decoding failure returns silently, and the sentence is dropped if no manager exists yet.
     */
    public void onGGAGetNew(byte[] gga){
    	if(mRun){
	     	String ggaText=null;
        	try {
        		if(gga!=null){
		       		ggaText=new String(gga,0,gga.length,"US-ASCII");
        		}else{
        			return;
        		}
    		} catch (Exception e) {
    			return;
			}
        	try {
    			if(mRtcmManager!=null){
    				L.e("QxRtcmDiffTransmission==onGGAGetNew==send GGA to QX:"+ggaText);
    				mRtcmManager.sendGGA(ggaText);  
    			}
    		} catch (Exception e) {
    			L.e("onGGAGetNew-==222==Exception:"+e);
    			e.printStackTrace();
			}
    	}
    }

    @Override
	public void onRtcmDatachanged(RtcmSnippet snippet) {
		if(mRun){
			// Snippets arriving while paused are discarded, not buffered, so resume only affects
			// later data.
			if(mPauseTransmit){
				return;
			}
			if(mWzRtcmListener!=null){
				mWzRtcmListener.onRtcmDatachanged(snippet);
			}
		}
	}

	@Override
    public void onStatusChanaged(int status, String message) {
        if(mWzRtcmListener!=null){
        	mWzRtcmListener.onStatusChanaged(status, message);
        }
        switch (status) {
            // 已连接
            case 1000:
                // The guard makes repeated 1000 statuses fire the connected listeners once: 1000,
                // 1000 notifies once, while 1000, 1001, 1000 notifies twice.
                if (!mIsConnected) {
                    mIsConnected = true;
                    for (OnServerConnectedListener listener : mConnectedListeners) {
                        listener.OnServerConnected();
                    }
                }
                break;

            // 连接断开
            case 1001:
                // A drop only clears the flag; disconnect listeners are notified by stop, not
                // here.
                mIsConnected = false;
                break;               
                                
            // 无效回复
            case 1004:
            case 1005:
            case 1006:
            case 2002:
            case 2003:
            case 2004:
            case 2005:
            case 2006:
            case 2010:
            	// Nothing in this class clears this flag again, connect included.
            	mIsGetInvalidRes = true;
            	break;
            default:
            	break;
        }
        // Set for every status, including codes not listed above.
        mIsGetRes = true;
    }
	
	/**
	 * 暂停差分转发
	 */
	public void pause(){
		mPauseTransmit = true;
	}
	
	
    /**
     * 删除服务器连接监听器
     * 
     * @param listener
     *            服务器连接监听器
     */
    public void removeConnectedListener(OnServerConnectedListener listener) {
    	mConnectedListeners.remove(listener);
    }



    /**
     * 删除服务器断开监听器
     * 
     * @param listener
     *            服务器断开监听器
     */
    
    public void removeDisconnectedListener(OnServerDisConnectedListener listener) {
    	this.mDisconnectedListeners.remove(listener);
    }

    /**
     * 继续差分转发
     */
    public void resume() {
        mPauseTransmit = false;
    }
    
    /**
     * 设置差分监听
     */
    public void setWzRtcmListener(WzRtcmListener wzRtcmListener){
    	mWzRtcmListener = wzRtcmListener;
    }
    
    /**
     * 开始差分
     */
    public void start(){
        mRun = true;
    }
    
    /**
     * 结束差分
     */
    public void stop(){
        // Disconnect listeners are called before the lists are cleared, so each registered one
        // gets exactly one call; then the manager is closed and the multicast lock, if held, is
        // released.
        mPauseTransmit = false;
        mRun = false;
        for (OnServerDisConnectedListener listener : mDisconnectedListeners) {
        	listener.onServerDisConnected();
        }
        mConnectedListeners.clear();
        mDisconnectedListeners.clear();
        cutConnect();
        if (mLock != null) {
            try{
            	mLock.release();
            }catch(Exception e){
            	e.printStackTrace();
            }
            mLock = null;
        }
    }
    
    /**
     * Both flags start false and are only ever set true, by onStatusChanaged.
     */
    private boolean mIsGetInvalidRes;
    private boolean mIsGetRes;
    private String mQxServerMsg = "";
}
