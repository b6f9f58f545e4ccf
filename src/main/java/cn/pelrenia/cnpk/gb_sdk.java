/*
 * Drives billing through GameInterface. The constructor initializes the SDK and builds a Handler
 * that, for any message, bills the pay code at the activity's m_nPayIndex as it stands when the
 * message is handled. Pay only posts that message and ignores its own argument. The callback
 * reports result 1 as success unless obj's text is "10", result 2 as failure or as a retry with
 * SDK code 15, and any other result as cancel.
 */
package cn.pelrenia.cnpk;

import android.os.Handler;
import android.os.Message;

import cn.cmgame.billing.api.GameInterface;

public class gb_sdk {
	private MainActivity m_MainActivity=null;
	private gb_sdk m_MyInst=null;
	/**
	 * Because this field is static, each new gb_sdk replaces the Handler that Pay posts to.
	 */
	public static Handler handle=null;
	
	public gb_sdk(MainActivity MainActivity)
	{
		m_MainActivity=MainActivity;
		m_MyInst=this;
		InitGBSdk();
	}
	void InitGBSdk()
	{
		GameInterface.initializeApp(m_MainActivity);
		GameInterface.IPayCallback  payCallback = new GameInterface.IPayCallback() {
			@Override
			public void onResult(int resultCode,String billingIndex, Object obj) {
                switch (resultCode) {
                case 1:
                	if(!("10".equals(obj.toString()))){
            			m_MainActivity.returnDataToGameCallback(m_MainActivity.m_nPayIndex,0, 1);
            			}
                    break;
                case 2:
                	if (m_MainActivity.m_bGb||m_MainActivity.m_bYlf) {
            			m_MainActivity.returnDataToGameCallback(m_MainActivity.m_nPayIndex,
            					1, 1);
					}else{
						m_MainActivity.startPay(m_MainActivity.m_nPayIndex,15);
					}
                    break;
                default:
        			m_MainActivity.returnDataToGameCallback(m_MainActivity.m_nPayIndex,
        					2, 1);
					break;
                }
				
			}
		};
		handle = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				try{
					GameInterface.doBilling(m_MainActivity, true,true,
							sdk_dataInfo.szGBPayCode[m_MainActivity.m_nPayIndex-1], null, payCallback);
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
		};
	}
	public void Pay(int index) {
		try {
			Message message = handle.obtainMessage();
			handle.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
