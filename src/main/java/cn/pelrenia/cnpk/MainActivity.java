/*
 * Routes game purchases to one of two billing wrappers and passes the results back to the native
 * game. startPay stores the 1-based pay index and the SDK code on the activity, where the
 * wrappers' callbacks read them. It then picks a wrapper by the m_bGb, m_bYlf and m_bAliPay flags,
 * or by the SDK code when no flag is set. Results reach native code through returnNativePayResult.
 * Exit, more-games and music queries go to GameInterface, and lifecycle events go to
 * YulefuInterface.
 */
package cn.pelrenia.cnpk;

import android.os.Bundle;
import android.os.Handler;

import cn.cmgame.billing.api.GameInterface;
import cn.pelrenia.interaction.interaction;
import cn.yulefu.billing.api.YulefuInterface;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MainActivity extends Cocos2dxActivity {
	public static Handler handle = null;
	public static interaction m_interaction = null;
	public MainActivity m_myself;
	public int m_nPayIndex;
	public int m_nPaySdk;
	public ylf_sdk m_ylf_sdk;
	public gb_sdk m_gb_sdk;
	public boolean m_bGb;
	public boolean m_bYlf;
	public boolean m_bAliPay;
	public sdk_dataInfo m_sdk_dataInfo;

	static {
		// This runs when the class initializes, so the native library is loaded before onCreate.
		System.loadLibrary("cocos2dcpp");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_bGb = false;
		m_bYlf = false;
		m_bAliPay = false;
		m_myself = this;
		m_interaction = new interaction(this);
		m_sdk_dataInfo = new sdk_dataInfo();
		// Both wrappers are built on every launch, and the gb_sdk constructor also initializes
		// GameInterface.
		m_ylf_sdk = new ylf_sdk(this);
		m_gb_sdk = new gb_sdk(this);
		m_nPaySdk = 0;
	}

	public void sdk_pay(int index) {
		startPay(index, 0);
	}

	public void returnDataToGameCallback(int payCode, int isSuccess,
			int paySdk) {
		returnNativePayResult(payCode, isSuccess, paySdk);
	}

	public void OnYlfLoginCallback(String userId) {
		m_interaction.return_UserId(userId);
	}

	public void startPay(int index, int paySdk) {
		m_nPayIndex = index;
		m_nPaySdk = paySdk;
		if (m_bGb) {
			m_gb_sdk.Pay(m_nPayIndex);
		} else if (m_bYlf) {
			// Pay codes are 1-based, so index 1 reads element 0, and index 0 would throw
			// ArrayIndexOutOfBoundsException.
			m_ylf_sdk.Pay(m_nPaySdk, sdk_dataInfo.szYLFPayCode[m_nPayIndex - 1],
					m_ylf_sdk.makeCpParam());
		} else if (m_bAliPay) {
			m_ylf_sdk.Pay(m_nPaySdk, sdk_dataInfo.szYLFPayCode[m_nPayIndex - 1],
					m_ylf_sdk.makeCpParam());
		} else {
			if (paySdk == 0) {
				m_ylf_sdk.Pay(m_nPaySdk,
						sdk_dataInfo.szYLFPayCode[m_nPayIndex - 1],
						m_ylf_sdk.makeCpParam());
			} else if (paySdk == 15) {
				m_ylf_sdk.Pay(m_nPaySdk,
						sdk_dataInfo.szYLFPayCode[m_nPayIndex - 1],
						m_ylf_sdk.makeCpParam());
			} else if (paySdk == 2) {
				m_gb_sdk.Pay(m_nPayIndex);
			} else {
				// Any other code asks YulefuInterface for the next SDK and retries with it. A
				// negative answer reports failure (result 1) for the current index.
				int next = YulefuInterface.getSdkByNext(paySdk);
				if (next < 0) {
					// 一个能用的支付方式也没有。支付失败
					returnDataToGameCallback(m_nPayIndex, 1, 1);
				} else {
					startPay(index, next);
				}
			}
		}
	}

	public void Finish_Game() {
		// When the Yulefu wrapper's onExit returns true, the GameInterface exit dialog is skipped.
		if (m_ylf_sdk.onExit()) {
			return;
		}
		GameInterface.exit(m_myself, new GameInterface.GameExitCallback() {
			@Override
			public void onCancelExit() {
			}

			@Override
			public void onConfirmExit() {
				m_myself.finish();
				System.exit(0);
			}
		});
	}

	public void More() {
		GameInterface.viewMoreGames(this);
	}

	public boolean isMusicPlay() {
		return GameInterface.isMusicEnabled();
	}

	public void onResume() {
		super.onResume();
		YulefuInterface.onResume();
	}

	public void onPause() {
		super.onPause();
		YulefuInterface.onPause();
	}

	/**
	 * 向cocos传输支付结果
	 * 
	 * @param nPayCode
	 *            ， 支付的计费点
	 * @param nResult
	 *            ，支付的结果 0 支付成功，1支付失败, 2支付取消
	 * @param sdk
	 */
	public void returnNativePayResult(final int nPayCode, final int nResult,
			final int sdk) {
		m_myself.m_nPaySdk=0;
		// queueEvent runs the callback on the GL renderer thread, so native code gets the result
		// there and not on the billing SDK's thread.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

			@Override
			public void run() {
				MainActivity.m_interaction.return_PayResult(nPayCode, nResult,
						sdk);
			}
		});
	}

	/**
	 * 发送数统
	 * @param nType
	 */
	public void addStatistics(int nType) {
		m_ylf_sdk.addStatistics(nType);
	}

	public void submitStatistics() {
		m_ylf_sdk.submitStatustics();
	}
}
