/*
 * Demonstrates a payment and user-center SDK from a single activity. onCreate shows the layout,
 * starts the SDK, and registers listeners in initUI. Clicks are dispatched by view id to handlers.
 * These either build a "payctrl:pay" charge string, fill a JSON object with role or order fields
 * for the SDK, or trigger user-center, logout, broadcast and phone-call actions. User-center
 * results come back through CenterResult, and onDestroy releases the SDK before the activity
 * itself is destroyed.
 */
package com.evnenix.popcentersdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import cn.pelrenia.cnpk.R;

import com.n0stop.n0base.N0Base;
import com.evnenix.popcentersdk.business.PopSdkListener;
import com.evnenix.popcentersdk.util.XPUtils;

import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener,PopSdkListener{
	public static String userId = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_message_pic);
		N0Run.ngamerun(this, "YOUR_APP_ID"); // 游戏启动应该调用，方便抓取统计激活数据
		this.initUI();
		N0Run.setScreenOrientation(this, false);
	}

	public void spjifei(View v){
		startMMPay(v);
	}
	public void startMMPay(View v) {
		String cid = "YOUR_CHARGE_ID";
		String amount = "3";
		String args = cid + "##" + amount;
		// Traced with the values above: args is "YOUR_CHARGE_ID##3", so chargeInfo is
		// "payctrl:pay?args=YOUR_CHARGE_ID##3&delayTime=1".
		String chargeInfo = "payctrl:pay?args=" + args + "&delayTime=1";
		Log.i("chargeInfo", chargeInfo);
		N0Base.runCharge(getBaseContext(), chargeInfo);
	}

	public void startAndPay(View v) {// 第一个字段传NULL即是自启动，计费确认框的文字为默认的"您正在使用【金额】购买"
		String cid = "YOUR_CHARGE_ID";
		String amount = "3";
		String args = cid + "##" + amount;
		String chargeInfo = "payctrl:pay?args=" + args + "&delayTime=1";
		Log.i("chargeInfo", chargeInfo);
		// Identical to startMMPay except for the null context, which the comment above ties to
		// self-start mode with the default confirmation text.
		N0Base.runCharge(null, chargeInfo);
	}

	public void initUI() {
		// One catch covers every lookup: a missing view makes findViewById return null, and the
		// NullPointerException skips the remaining registrations without crashing onCreate.
		try {
			N0Run.setCenterListener(this);
			XPUtils.xpPrint("test1之前");
			XPUtils.xpPrint("R.test1的值： "+R.id.test1);
			Button test1 = findViewById(R.id.test1);
			XPUtils.xpPrint("test1之后"+test1);
			test1.setOnClickListener(this);

			Button test2 = findViewById(R.id.test2);
			test2.setOnClickListener(this);
			Button test3 = findViewById(R.id.test3);
			test3.setOnClickListener(this);
			Button button = findViewById(R.id.sp);
			Button Chargebutton = findViewById(R.id.Chargebutton);//商品购买界面
			Chargebutton.setOnClickListener(this);
			Button Ubutton = findViewById(R.id.Ubutton);//启动用户中心
			Ubutton.setOnClickListener(this);
			Button QLbutton = findViewById(R.id.QLbutton);
			QLbutton.setOnClickListener(this);

		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		XPUtils.xpPrint("my activity");
		N0Run.SDKDestroy(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Only test1 and test2 share an else-if chain; the rest are separate ifs, but each
		// compares against a different id, so a click reaches one handler.
		if (v.getId() == R.id.test1) {
			onClickTest1(v);
		} else if (v.getId() == R.id.test2) {
			onClickTest2(v);
		}
		if (v.getId() == R.id.test3) {
			onClickTest3(v);
		}
		if(v.getId() == R.id.sp){
			onClickLogout(v);
		}
		if(v.getId() ==R.id.Chargebutton){
			onClickChargebutton(v);
		}
		if(v.getId() == R.id.Ubutton){
			onClickUbutton(v);
		}
		if(v.getId() ==R.id.QLbutton){
			onClickQLbutton(v);
		}

	}

	public void onClickTest1(View v) {
		 // This is an ordinary broadcast sent by the app under the screen-on action string;
		 // receivers filtering on that string get the "msg" extra.
		 Intent intent=new Intent("android.intent.action.ACTION_SCREEN_ON");
		 intent.putExtra("msg", "hello receiver.");
		 this.sendBroadcast(intent);
	}

	public void onClickTest2(View v) {
		Uri uri = Uri.parse("tel:10010");
		// ACTION_CALL dials immediately without a dialer screen; without the CALL_PHONE
		// permission, startActivity throws SecurityException.
		Intent it = new Intent(Intent.ACTION_CALL, uri);
		startActivity(it);
	}

	public void onClickTest3(View v) {
		// **扩展数据接口用于收集用户数据，并返回MO
		JSONObject json = new JSONObject();
		try {
			json.put("roleid", "R0010");// 用户角色ID 这个请修改为游戏中实际的角色ID
			json.put("rolename", "令狐一冲");//用户角色名称 game中 请修改为游戏中实际的角色名称
			json.put("rolelevel", "99");//用户角色等级 game中 请修改为游戏中实际的角色等级
			json.put("zoneid", "192825");//游戏区ID game中 请修改为游戏中实际的游戏区ID
			json.put("zonename", "游戏一区-逍遥谷");//游戏区名称 game中请修改为游戏中实际的游戏区名称
			json.put("appname", "武道大会");//游戏名称 game中 请修改为实际的游戏名称
			json.put("pname", "钻石");//虚拟货币名称 game中请修改为游戏中实际的虚拟货币名称
			json.put("pinfo", "游戏内钻石是用来购买物品的交易币");
			// 游戏中请完整的扩展数据：角色ID,角色名称，角色等级，游戏区ID，游戏区名称，收费点名称
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
		// The submit call sits outside the try, so if a put fails, whatever fields were added
		// before it are still sent.
		N0Run.SdkSubmitExtendData(json.toString(),this);
	}
//注销
	public void onClickLogout(View v) {
		N0Run.UserLogout(this);
	}
//应用内计费模式
	public void onClickChargebutton(View v) {
		// **扩展数据接口用于收集用户数据，并返回MO
		JSONObject json = new JSONObject();
		try {
			json.put("userid", "123456");//订单中附带的用户数据 game改为游戏中实际的字段
			json.put("price", "1");// 人民币 game中 请修改为游戏中实际的人民币价格 单位是人民币元
			json.put("currency", "CNY");//计费单位标识 游戏中计费单位和标识，CNY表示人民币
			json.put("iapname", "com.lequworld.superwarriors.iap_1");//计费点的code
			json.put("reserved", "DB$$$0$$$956");
			json.put("amount", "100");// 虚拟货币个数 game中 请修改为游戏中实际的虚拟货币个数
			json.put("roleid", "956");// 用户角色ID game中 请修改为游戏中实际的角色ID
			json.put("rolename", "孙悟空");// 用户角色名称 game中请修改为游戏中实际的角色名称
			json.put("zonename", "游戏一区-逍遥谷");//游戏区名称  game中请修改为游戏中实际的游戏区名称
			json.put("rolelevel", "99");// 用户角色等级 game中请修改为游戏中实际的角色等级
			json.put("type", "test");//游戏定义计费点的类型
			json.put("appname", "武道大会");// 游戏名称 game中请修改为实际的游戏名称
			json.put("pname", "钻石");//当前计费点提供给用户的物品名称 game中请修改为游戏中实际的物品名称，即此次计费点收费用户获得的物品名
			json.put("pinfo", "游戏内钻石是用来购买物品的交易币");// 计费点描述 game中请改为此次计费点描述，即此次计费点收费用户获得的游戏物品描述

			/**
			 * 游戏中请完整的扩展数据：角色ID,角色名，角色等级，游戏区名，物品名称，物品描述，物品单价，物品数量等具体内容
			 * */
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// The order is passed as the JSON text; as above, a failed put still sends the fields
		// filled so far.
		N0Run.charge(this, "0", json.toString(), true);// 第2个参数 game填0即可
														// ，第3个参数是订单toString
														// ,第4个参数是键盘控制，
														// boolen 是否响应键盘
	}
//用户中心
	public void onClickUbutton(View v) {
		N0Run.UserCenter(this, true);// 第一个传context ，第2个参数 game填true
										// 即可
	}
//这里不用
	public void onClickQLbutton(View v) {
	}
//用户中心回调结果
	@Override
	public void CenterResult(String result) 
	{
		XPUtils.xpPrint("CenterResult-->"+result);
	}
}
