/*
 * Starts a payment for the current user through one of several channels. Each create method sets
 * payType and asks the server for an order. onResponse then turns the order string into the
 * matching client call: Alipay, the Vpay SDK, WeChat Pay or a WeChat webview. payType is a single
 * field, so a reply is read according to the order started most recently, and each order should
 * finish before the next begins. Results go back through Callback: Alipay's through handler after
 * a worker thread, Vpay's through payListener.
 */
package app.account;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prinetra.commont.bean.Bean_Pay;
import com.prinetra.commont.bean.Bean_Pay_Vpay;
import com.prinetra.commont.bean.UserBeans;

import app.api.ApiClient;
import app.common.dialog.LoadingDialog;
import app.data.manager.UserPrefs;
import app.plugin.PlugRegistry;
import app.util.AppContext;
import app.util.SignUtils;

import device.sim.info.PayListener;
import device.sim.info.PayUtils;

import app.util.JsonUtils;
import app.util.NetworkUtil;
import app.util.ToastUtil;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.mivalor.comment.net.bean.Wf_BaseBean;

public class PayPresenter implements ResponseCallback {
    public Callback callback;
    public Activity activity;
    /**
     * Every create method reads openid and token from the current user, so it needs a logged-in
     * user.
     */
    public UserPrefs userManager;
    public IWXAPI wxApi;
    public LoadingDialog progressDialog;
    /** The Alipay private key: none is configured, so SignUtils can't sign and the order goes to Alipay unsigned. */
    public final static String signKey = "";
    /**
     * Only createWxOrderWithCount applies this multiplier to the id, so id 6 is sent as "600".
     */
    public int rate = 100;

    public PayPresenter(Callback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
        userManager = UserPrefs.getInstance();
        wxApi = WXAPIFactory.createWXAPI(activity, PlugRegistry.getInstance().getWxAppId());
        progressDialog = new LoadingDialog(activity);
        progressDialog.setMessage("正在下单...");
    }

    public void notifySuccess() {
        if (callback != null) {
            callback.onPaySuccess();
        }
    }

    public void notifyFailure(String msg) {
        if (callback != null) {
            callback.onPayFailure(msg);
        }
    }

    public interface Callback {
        void onPaySuccess();

        void onPayFailure(String msg);
    }

    /**
     * Chooses how onResponse reads the order: 1 for Alipay, 3 for Vpay, 4 for WeChat Pay and 5 for
     * the WeChat webview. Value 2 goes to parseOrderJson.
     */
    public int payType = 1;

    public void createPayOrder(int id) {
        payType = 1;
        String openId = userManager.getCurrentUser().getOpenid();
        String token = userManager.getCurrentUser().getToken();
        RequestExecutor.execute(new ApiClient.AlipayOrder(id+"", openId, token,this));
    }
    public void createPayOrderWithCount(int id, int count) {
        payType = 1;
        String openId = userManager.getCurrentUser().getOpenid();
        String token = userManager.getCurrentUser().getToken();
        RequestExecutor.execute(new ApiClient.AlipayOrder(id+"", openId, token,String.valueOf(count), this));
    }

    public void createVpayOrder(int id) {
        payType = 3;
        String openId = userManager.getCurrentUser().getOpenid();
        String token = userManager.getCurrentUser().getToken();
        RequestExecutor.execute(new ApiClient.VpayOrder(id+"", openId, token,this));

    }
    public void createVpayOrderWithCount(int id, int count) {
        payType = 3;
        String openId = userManager.getCurrentUser().getOpenid();
        String token = userManager.getCurrentUser().getToken();
        RequestExecutor.execute(new ApiClient.VpayOrder(id+"", openId, token,this));

    }
    /**
     * Only the WeChat order methods show the progress dialog, and an exception from show() is
     * swallowed.
     */
    public void createWxOrder(int id) {
        payType = 4;
        String openId = userManager.getCurrentUser().getOpenid();
        String token = userManager.getCurrentUser().getToken();
        RequestExecutor.execute(new ApiClient.WeChatOrder(id + "", openId, token, this));
        try {
            progressDialog.show();
        } catch (Exception ignored) {}
    }

    public void createWxOrderWithCount(int id, int count) {
        payType = 4;
        String openId = userManager.getCurrentUser().getOpenid();
        String token = userManager.getCurrentUser().getToken();
        RequestExecutor.execute(new ApiClient.WeChatOrder(String.valueOf(id*rate), openId, token,String.valueOf(count), this));
        try {
            progressDialog.show();
        } catch (Exception ignored) {}
    }

    public void createWebviewOrder(int id) {
        payType = 5;
        RequestExecutor.execute(new ApiClient.WeChatContract(id + "", this));
    }

    public void parseOrderJson(String order) {
        try {
            new JSONObject(order);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Wf_BaseBean bean) {

        if(bean.isSucess()) {
            // Every successful reply is cast to UserBeans.Order, whatever the channel.
            UserBeans.Order orderRes = (UserBeans.Order)bean;
            String string = orderRes.getResult();
            if(payType==1) {
                Bean_Pay payInfo = JsonUtils.fromJson(string, Bean_Pay.class);
                try {
                    // Any exception while building or launching the Alipay order is swallowed, and
                    // the callback hears nothing for that attempt.
                    startAlipay(payInfo);
                } catch (Exception ignored) {
                }
            } else if(payType==2){
                parseOrderJson(string);
            }else if(payType==3){
                Bean_Pay_Vpay payInfoVpay = JsonUtils.fromJson(string, Bean_Pay_Vpay.class);
                launchVpay(payInfoVpay);
            }else if(payType==4){
                launchWxPay(string);
            }else if(payType==5){
                openWebview(string);
            }
        } else {
            String msg;
            if(!TextUtils.isEmpty(bean.getMessage())) {
                msg = bean.getMessage();
                notifyFailure(msg);
            } else if(!NetworkUtil.getInstance(AppContext.getContext()).isConnected()){
                ToastUtil.showNetworkError("");
            } else {
                msg = "订单生成失败";
                notifyFailure(msg);
            }
        }
            // This runs after both branches, so the progress dialog closes on success, on failure
            // and when offline; errors from cancel() are ignored.
            try {
                progressDialog.cancel();
            } catch (Exception ignored) {}
    }


    /**
     * Builds the order string from the SignUtils parameters and adds a signature only when one is
     * produced. It then runs PayTask.payV2 on a new thread, off the main thread as the Alipay SDK
     * requires, and passes the result map to handler as message 1.
     */
    public void startAlipay(Bean_Pay info) {

        Map<String, String> params = SignUtils.buildParams(info, false);
        String query = SignUtils.toQueryString(params);
        String sign = SignUtils.signParams(params, signKey, false);
        // For example, query "a=1&b=2" with sign "sign=x" gives "a=1&b=2&sign=x"; an empty sign
        // leaves just "a=1&b=2".
        final String payInfo = sign.isEmpty() ? query : query + "&" + sign;

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 处理支付宝支付回调
     */
    public Handler handler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that builds this presenter, so
        // Alipay results come back on that thread.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult result = new PayResult((Map<String, String>) msg.obj);
                    result.parse();
                    // Only result status "9000" counts as success; every other status reports the
                    // same "支付失败" failure.
                    if (TextUtils.equals(result.getResultStatus(), "9000")) {
                        ToastUtil.showToast(true, "支付成功");
                        notifySuccess();
                    } else {
                        notifyFailure("支付失败");
                    }
                    break;
                }
                // Message 2 only shows a debug toast with its object.
                case 2: {
                    ToastUtil.showDebug("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };
    public void launchWxPay(String payInfo) {
        try {
            JSONObject data = new JSONObject(payInfo);
            // A reply containing "retcode" is treated as a failed order. Otherwise all seven
            // prepay fields must be present, because getString throws on a missing one and that is
            // caught and reported as a failure.
            if (!data.has("retcode")) {
                PayReq pay = new PayReq();
                pay.appId = data.getString("appid");
                pay.partnerId = data.getString("partnerid");
                pay.prepayId = data.getString("prepayid");
                pay.nonceStr = data.getString("noncestr");
                pay.timeStamp = data.getString("timestamp");
                pay.packageValue = data.getString("package");
                pay.sign = data.getString("sign");
                pay.extData = "app data";
                // sendReq hands the request to the WeChat app; no result for it is handled in this
                // class.
                wxApi.sendReq(pay);
            } else {
                notifyFailure("订单生成失败");
            }
        } catch (Exception e) {
            notifyFailure("订单生成失败");
        }
    }

    public void openWebview(String payInfo) {
        try {
            JSONObject js = new JSONObject(payInfo);
            // The same retcode rule applies here, and only req_url is read.
            if (!js.has("retcode")) {
                OpenWebview.Req req = new OpenWebview.Req();
                req.url = js.getString("req_url");
                wxApi.sendReq(req);
            } else {
                notifyFailure("订单生成失败");
            }
        } catch (Exception e) {
            notifyFailure("订单生成失败");
        }
    }


    /**
     * Forwards each PayUtils result to onPayCallback.
     */
    public PayListener payListener = new PayListener() {
        @Override
        public void onPayResult(int resultCode, String resultInfo, String reserved) {
            onPayCallback(resultCode, resultInfo, reserved);
        }
    };
    public String sign;
    /**
     * The Vpay SDK receives the URL built here and the order's wzm value.
     */
    public void launchVpay(Bean_Pay_Vpay info) {
        String url = buildVpayUrl(info);
        String wzm = info.getWzm();

        PayUtils.pay(activity, url, wzm, payListener);
    }

    public void onPayCallback(int resultCode, String resultInfo, String reserved) {
        // Code 100 reports success to the callback. Code 109 only shows an exit toast, and any
        // other code shows resultInfo as a toast; neither of those calls onPayFailure.
        if(100 == resultCode) {
            ToastUtil.showToast(true, "支付成功，请返回账户查询");
            notifySuccess();
        } else if(109==resultCode){
            ToastUtil.showToast(false, "退出支付");
        } else
            ToastUtil.showToast(false, resultInfo);
    }

    public String buildVpayUrl(Bean_Pay_Vpay info) {

        String  requrl= info.getRequrl();
        String  mz = info.getMz();
        String  uid = info.getUid();
        String  oid = info.getOid();
        String  spid = info.getSpid();
        String  spreq = info.getSpreq();
        String  spsuc = info.getSpsuc();
        String  mob = info.getMob();

        // The signature is the uppercase MD5 of spid, oid, the Vpay key from PlugRegistry, mz,
        // spreq, spsuc and mob, joined in that order with no separators. Any change in that order
        // breaks the match. The result is also kept in the sign field.
        sign=md5Upper(spid + oid + PlugRegistry.getInstance().getVpayKey() + mz + spreq + spsuc + mob);


        String dest = null;

        // the pay URL is only built when the local signature matches the server's
        if(sign.equals(info.getMd5())) {
            // Only mz, md5, uid, oid and spid go into the query; spreq, spsuc and mob feed only
            // the signature.
            dest = requrl + "?mz=" + mz + "&md5=" + sign + "&uid=" + uid + "&oid=" + oid +
                    "&spid=" + spid;
        }

        else ToastUtil.showToast(false, "提交订单错误，请重试");


        // The result is null when the signatures differ, after the error toast.
        return  dest;
    }
    /**
     * Returns 32 uppercase hex characters of the MD5 of the string's UTF-8 bytes. Each byte is
     * masked to 0–255, so byte -1 becomes "FF".
     */
    public static String md5Upper(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            int i = (b & 0xFF);
            // Pads values below 16 to two digits: toHexString(10) is "a", so "0a" is written and
            // then uppercased to "0A". Without the pad, the result would be shorter and
            // misaligned.
            if (i < 0x10) hex.append('0');
            hex.append(Integer.toHexString(i));
        }

        return hex.toString().toUpperCase();
    }
}
