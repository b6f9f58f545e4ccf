/*
 * Bridges native game code and an Android activity. The constructor stores the activity and the
 * new instance in static fields. The static methods then forward pay, exit, more-games, music and
 * statistics requests to that activity, or read the SIM serial and device id from the telephony
 * service. The two native methods carry pay results and a user id back to native code. The
 * constructor must run before any static method, since each of them dereferences the stored
 * activity.
 */
package cn.pelrenia.interaction;

import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;

import cn.pelrenia.cnpk.MainActivity;

public class interaction {
	/**
	 * Set only by the constructor; until then every static forwarding method throws
	 * NullPointerException.
	 */
	private static MainActivity AppActivityInst;
	private static interaction MyInst;
	private static Handler handler;
	public interaction(Context mainActivity)
	{
		// The cast means the context passed in must be a cn.pelrenia.cnpk.MainActivity; any other
		// Context fails here with ClassCastException.
		AppActivityInst = (MainActivity) mainActivity;
		MyInst = this;
	}
	   /**
	    * returnPayResult is private native, so Java callers report a payment outcome to native
	    * code through this public wrapper.
	    */
	   public void return_PayResult(int nPayCode, int nResult, int nCount)
	    {
	    	returnPayResult(nPayCode,nResult,nCount);
	    }
	   public static void return_UserId(String szUserId)
	    {
	    	returnUserId(szUserId);
	    }
   /////////////////////////以下为sdk相关/////////////////////////////////////
	   //支付操作函数,在SDK中添加
	   
	   public static void startPay(int paycode)
	   {
		   AppActivityInst.sdk_pay(paycode);
			   
	   }
	   public static void FinishGame()
	   {
		   AppActivityInst.Finish_Game();
	   }
	   //整合更多游戏按钮
       public static void More()
       {
    	   AppActivityInst.More();
       }
       public static boolean isMusicPlay()
       {
    	  return AppActivityInst.isMusicPlay();
       }
       public static void addStatistics(int nType)
       {
    	   AppActivityInst.addStatistics(nType);  
       }
       public static void submitStatistics()
       {
    	   AppActivityInst.submitStatistics();
       }
       public static String getSimSerialNumber()
       {
    		TelephonyManager telephonyManager = (TelephonyManager) AppActivityInst.getSystemService(Context.TELEPHONY_SERVICE);
    		String szSim = telephonyManager.getSimSerialNumber();
    		// A null serial yields the fallback "0000"; otherwise the service is queried again and
    		// that second result is returned.
    		return (szSim == null ? "0000" : telephonyManager.getSimSerialNumber());
       }
       public static String getDeviceId()
       {
    		TelephonyManager telephonyManager = (TelephonyManager) AppActivityInst.getSystemService(Context.TELEPHONY_SERVICE);
    		return telephonyManager.getDeviceId();
       }
       
	   private  static native void returnPayResult(int nPayCode, int nResult, int nCount);
	   private  static native void returnUserId(String szUserId);

}
