/*
 * Connects the game's MainActivity to the YulefuInterface billing SDK. The constructor sets
 * statistics, extension SDK ids, billing prompt text and the login and payment listeners, then
 * initializes the SDK, logs in and checks for upgrades. A successful login passes the uid to
 * MainActivity and offers free awards, which are credited through returnDataToGameCallback. A
 * payment result is either reported to the game or retried on the next channel from getSdkByNext
 * through startPay. This class shares m_nPayIndex, m_nPaySdk, m_bGb and m_bYlf with MainActivity,
 * and onExit holds the exit back while a payment is still pending.
 */
package cn.pelrenia.cnpk;

import android.content.DialogInterface;

import cn.yulefu.billing.api.YulefuInterface;
import cn.yulefu.billing.bean.AwardBean;
import cn.yulefu.billing.bean.BillingResultBean;
import cn.yulefu.billing.bean.PromotionBean;
import cn.yulefu.billing.utils.MessageBoxConfirmItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ylf_sdk {
    /**
     * Static, so every instance shares the value set by the last InitYLFSdk call; the login
     * listener and onExit read it to decide whether statistics are recorded and submitted.
     */
    private static boolean is_allow_expand_data;
    private MainActivity m_MainActivity;

    private ylf_sdk m_MyInst;

    public ylf_sdk(MainActivity _MainActivity){
        m_MainActivity = _MainActivity;
        m_MyInst = this;

        // MainActivity's m_sdk_dataInfo must already be filled in, because InitYLFSdk reads it
        // right away.
        InitYLFSdk();
    }

    public  void InitYLFSdk() {
        is_allow_expand_data = m_MainActivity.m_sdk_dataInfo.is_allow_expand_data_value;
        YulefuInterface.allowStatistics(is_allow_expand_data);

        // Of these ids, Pay dispatches 0 and 15, and the login listener treats a getSdk result of
        // 2 specially.
        YulefuInterface.addExtendSdk(0);
        YulefuInterface.addExtendSdk(15);
        YulefuInterface.addExtendSdk(2);

        // The #ITEM# and #PRICE# markers are passed to setBillingInfo as they stand; this method
        // does not replace them.
        StringBuffer buf = new StringBuffer();
        buf.append("尊敬的用户，您即将购买游戏《");
        buf.append(m_MainActivity.m_sdk_dataInfo.game_name);
        buf.append("》提供的道具《#ITEM#》，资费：#PRICE# 元，如需购买，请确认。\r\n\r\n");
        buf.append("如有问题请联系客服电话：");
        buf.append(m_MainActivity.m_sdk_dataInfo.ylf_sdk_ShuaShuaNumber);
        buf.append("，我们将竭诚为您服务。\r\n\r\n");
        buf.append("购买需要发送短信，如有提示请同意。");
        YulefuInterface.setBillingInfo(buf.toString());
        YulefuInterface.setBillingInfo2("若不进行付费，您将无法获得更多的应用体验，是否确认");

        // The listeners are registered before initializeApp calls login(), so the login result has
        // a handler when it arrives.
        YulefuInterface.setLoginListener(new YulefuInterface.ILoginCallback() {

            @Override
            public void onResult(int nCode, int nCustomCode, String uid) {
                // Code 1 only sets m_bGb; only code 0 forwards the uid and offers awards.
                if(nCode ==  1) {
                    m_MainActivity.m_bGb = true;
                } else if(nCode ==  0) {
                    // When the SDK reports 2, the game is flagged m_bGb and 2 is recorded as the
                    // current pay SDK, which later failover lookups start from.
                    int val = YulefuInterface.getSdk();
                    if(val == 2) {
                        m_MainActivity.m_bGb = true;
                        m_MainActivity.m_nPaySdk = 2;
                    }

                    if(is_allow_expand_data) {
                        YulefuInterface.addStatistics(1);
                    }

                    onLogin(uid);
                }
            }
        });
        // nCode 0 reports success as (m_nPayIndex, 0, 1), and a failure is reported as
        // (m_nPayIndex, 1, 1). For nCode 1 without m_bGb or m_bYlf, the code tries the next
        // channel. For example, if a purchase on SDK 0 fails with custom code 232,
        // getSdkByNext(m_nPaySdk) is called; a negative result reports failure, and any other
        // value restarts the same m_nPayIndex on that SDK.
        YulefuInterface.setBillingListener(new YulefuInterface.IPayCallback() {
            @Override
            public void onResult(int nCode, int nCustomCode, BillingResultBean arg1) {
                switch (nCode) {
                    case 0:
                        m_MainActivity.returnDataToGameCallback(m_MainActivity.m_nPayIndex, 0, 1);
                        break;
                    case 1:
                        if(m_MainActivity.m_bGb || m_MainActivity.m_bYlf) {
                            m_MainActivity.returnDataToGameCallback(m_MainActivity.m_nPayIndex, 0, 1);
                        } else if (nCustomCode == 232) {
                            int val = YulefuInterface.getSdkByNext(m_MainActivity.m_nPaySdk);
                            if(val < 0) {
                                m_MainActivity.returnDataToGameCallback(m_MainActivity.m_nPayIndex, 1, 1);
                            } else {
                                m_MainActivity.startPay(m_MainActivity.m_nPayIndex, val);
                            }
                        } else if(nCustomCode == 274) {
                            // Custom code 274 also records statistic 88 through MainActivity's
                            // m_ylf_sdk before the same failover.
                            m_MainActivity.m_ylf_sdk.addStatistics(88);

                            int val = YulefuInterface.getSdkByNext(m_MainActivity.m_nPaySdk);
                            if(val < 0) {
                                m_MainActivity.returnDataToGameCallback(m_MainActivity.m_nPayIndex, 1, 1);
                            } else {
                                m_MainActivity.startPay(m_MainActivity.m_nPayIndex, val);
                            }
                        } else {
                            int val = YulefuInterface.getSdkByNext(m_MainActivity.m_nPaySdk);
                            if(val < 0) {
                                m_MainActivity.returnDataToGameCallback(m_MainActivity.m_nPayIndex, 1, 1);
                            } else {
                                m_MainActivity.startPay(m_MainActivity.m_nPayIndex, val);
                            }
                        }
                        break;
                    case 2:
                        // Under m_bGb or m_bYlf, nCode 2 reports failure at once instead of trying
                        // another channel.
                        if(m_MainActivity.m_bGb || m_MainActivity.m_bYlf) {
                            m_MainActivity.returnDataToGameCallback(m_MainActivity.m_nPayIndex, 1, 1);
                        } else {
                            // 尝试下一个支付通道，没有则通知失败
                            int val = YulefuInterface.getSdkByNext(m_MainActivity.m_nPaySdk);
                            if(val < 0) {
                                m_MainActivity.returnDataToGameCallback(m_MainActivity.m_nPayIndex, 1, 1);
                            } else {
                                m_MainActivity.startPay(m_MainActivity.m_nPayIndex, val);
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
        });

        initializeApp();
        upgradeGame();
    }

    private void initializeApp() {
        // Parent mode passes only the product and version codes; the other mode also passes the
        // channel code, API key and sub-channel code.
        if (m_MainActivity.m_sdk_dataInfo.isUseParentMode) {
            YulefuInterface.initializeApp(m_MainActivity, m_MainActivity.m_sdk_dataInfo.product_code, m_MainActivity.m_sdk_dataInfo.version_code);
        } else {
            YulefuInterface.initializeApp(m_MainActivity, m_MainActivity.m_sdk_dataInfo.product_code, m_MainActivity.m_sdk_dataInfo.version_code, m_MainActivity.m_sdk_dataInfo.channel_code,m_MainActivity.m_sdk_dataInfo.API_KEY,m_MainActivity.m_sdk_dataInfo.sub_channel_code);
        }
        YulefuInterface.login();
    }

    public void upgradeGame() {
        // The callback shows a confirm dialog, and OK opens the returned url. The url is final so
        // that the inner listener can capture it.
        YulefuInterface.Upgrade(m_MainActivity.m_sdk_dataInfo.feature_code, m_MainActivity.m_sdk_dataInfo.feature_version,new YulefuInterface.IUpgradeCallback() {
            @Override
            public void onResult(String msg,final String url) {
                MessageBoxConfirmItem item = new MessageBoxConfirmItem();
                item.setMsg(msg);
                item.setTitle("游戏有更新啦！");
                item.setOkListener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        YulefuInterface.openUrl(url);
                    }
                });
                YulefuInterface.MssageConfirm(item);
            }
        });
    }
    /**
     * The award class is stored as m_nPayIndex, and the award value is reported with result code
     * 3. This overwrites the index that the payment listener reads. It always returns true, so
     * every award is marked received.
     */
    private boolean addGold(int nIdex, int nAward) {
        // 增加金币数量请在此处添加代码
        m_MainActivity.m_nPayIndex = nIdex;
        m_MainActivity.returnDataToGameCallback(m_MainActivity.m_nPayIndex, 3, nAward);
        return true;
    }

    /**
     * szCpParam is not used; each call makes a new timestamp parameter. An nPaySdk other than 0 or
     * 15 starts no billing.
     */
    public void Pay(int nPaySdk, String szOrderIdx, String szCpParam) {

        switch (nPaySdk) {
            case 0:
                YulefuInterface.doBilling(szOrderIdx, makeCpParam());
                break;
            case 15:
                YulefuInterface.doThirdBilling(szOrderIdx, makeCpParam());
                break;
            default:
                break;
        }
    }

    public String makeCpParam() {
        Date date=new Date();
        // This gives a 17-character timestamp down to the millisecond, so two calls in the same
        // millisecond return the same parameter.
        SimpleDateFormat format=new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String param = format.format(date);
        // CP参数请在此处进行编写
        return param;
    }

    // 参数为登录返回的用户编号
    private void onLogin(String uid) {
        m_MainActivity.OnYlfLoginCallback(uid);
        Awards();
    }

    // 根据获取的免费奖励统一转发给游戏(CP)
    private void Awards() {
        // A null list shows no dialog. An empty list still shows it, and confirming then submits
        // with no awards credited.
        final List<AwardBean> awards = YulefuInterface.getAwardList();

        if (awards != null) {
            MessageBoxConfirmItem item = new MessageBoxConfirmItem();
            item.setTitle("免费领取");
            item.setMsg("您获取得了以下奖励:\r\n\r\n"+YulefuInterface.getAwardsInfo()+"\r\n点击确认免费领取");
            item.setOkListener(new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Awards are credited only when the user presses OK, and submitAward runs once
                    // after all of them are marked.
                    for (AwardBean a : awards) {
                        if (addGold(a.getAwardClass(), a.getAwardValue())) {
                            YulefuInterface.awardReceived(a.getAwardId());
                        }
                    }
                    // 提交领取结果
                    YulefuInterface.submitAward(null);
                }
            });
            YulefuInterface.MssageConfirmOnlyOK(item);
        }
    }

    private void Promotion() {
        final PromotionBean pb = YulefuInterface.getPromotion();
        if (pb != null && pb.isCanShow()) {
            MessageBoxConfirmItem item = new MessageBoxConfirmItem();
            item.setTitle(pb.getTitle());
            item.setMsg(pb.getContent());
            item.setOkListener(new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    YulefuInterface.doPromotionBilling(makeCpParam());
                }
            });
            item.setCannelListener(new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            // The show type is saved before the dialog appears, whatever the user then chooses;
            // cancel does nothing more.
            pb.saveShowType();
            YulefuInterface.MssageConfirm(item);
        } else {
            YulefuInterface.Message("没有促销信息");
        }
    }

    /**
     * Returns true when an order is still paying, which tells the caller the exit was held back;
     * in every other case it returns false.
     */
    public boolean onExit() {
        if (YulefuInterface.isPaying()) {
            YulefuInterface.Message("有定单正在支付中，请稍后退出，以免无法正常获得物品");
            return true;
        }

        // Without statistics, the SDK exits and the activity finishes right away. Otherwise exit()
        // runs only inside the submitValues callback, whatever nCode that callback reports.
        if(!is_allow_expand_data) {
            // 游戏(CP)在此处执行游戏退出的过程代码
            YulefuInterface.exit();
            m_MainActivity.finish();
        } else {
            // 提交统计数据后退出
            YulefuInterface.submitValues(new YulefuInterface.ISubmitCallback() {
                @Override
                public void onResult(int nCode, int nCustomCode) {
                    YulefuInterface.exit();
                }
            });
        }
        return false;
    }

    /**
     * Passes the code straight to the SDK; the payment listener records 88 through this method.
     */
    public void addStatistics(int nCode) {
        YulefuInterface.addStatistics(nCode);
    }

    /**
     * Submits collected values with no callback, so the caller gets no result.
     */
    public void submitStatustics() {
        YulefuInterface.submitValues(null);
    }
}
