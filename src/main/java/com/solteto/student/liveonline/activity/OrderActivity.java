/*
 * Order screen for buying a class: it shows the item passed in the intent, lets the user pick
 * wechat, alipay or wallet payment from a single-choice list, and starts the purchase with the
 * chosen type. Selection state lives in the isChecked flags of payWays and in selectedPay; the
 * list click listener keeps the two in step, and the buttons' onClick reads them. Wallet payment
 * asks for the pay password, or first walks the user through setting one, and calls
 * buyClassTimeNew. The other types call buyClassTime and then, by type, hand the returned order
 * data to the wechat SDK, to an alipay PayTask on a worker thread, or to PayByParentActivity.
 * Every path that ends a payment calls payResult.
 */
package com.solteto.student.liveonline.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import net2.SoltetoApi;
import net2.AppPrefs;
import net2.JsonResponseCallback;
import net2.JsonUtils;

import com.alipay.sdk.app.PayTask;
import com.solteto.student.BaseUtils.json.PayJson;
import com.solteto.student.BaseUtils.json.Weichatpay.Results;
import com.solteto.student.BaseUtils.json.Weichatpay.WeichatpayJson;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.liveonline.livebean.ClassCountBean;
import com.solteto.student.liveonline.livebean.PayTypeBean;
import com.solteto.student.pay.RechargeActivity;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;
import com.solteto.student.utils.DialogUtils;
import com.solteto.student.utils.LogUtils;
import com.solteto.student.view.paypasswordkeyboard.PasswordInputListener;
import com.solteto.student.view.paypasswordkeyboard.PayPasswordDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import classroom.ClassApi;

import pay.AlipayResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付界面
 */
public class OrderActivity extends BaseActivity {
    /**
     * Result codes passed to payResult and forwarded to PayResultActivity as its payResult extra;
     * payResult finishes this activity only for PAY_SUCCESS.
     */
    public static final String PAY_SUCCESS = "1";
    public static final String PAY_FAILURE = "0";

    @Bind(R.id.tv_name_good)
    TextView goodName;
    @Bind(R.id.tv_desc_good)
    TextView goodDesc;
    @Bind(R.id.tv_price_order)
    TextView goodPrice;

    /**
     * Single-choice list of payment ways, drawn from payWays by payAdapter.
     */
    @Bind(R.id.list_pay_way)
    ListView payListView;

    /**
     * Pay-by-parent button; the list click listener shows it only while the first row is selected,
     * and onClick starts a purchase with isParent set to 1 when it is tapped.
     */
    @Bind(R.id.btn_pay_parent)
    Button payByParent;

    /**
     * Wechat pay request filled from the server's order response in buyClassTime's success
     * callback and sent by sendWechatPay.
     */
    PayReq payReq;

    /**
     * Currently chosen payment row. It starts as the wechat entry and is replaced in onItemClick;
     * getPayInfo reads its pay type, and onClick may rewrite that type between the wechat and
     * parent codes.
     */
    private PayTypeBean selectedPay;

    private List<PayTypeBean> payWays;

    private AbstractListAdapter<PayTypeBean> payAdapter;

    private ClassCountBean.ResultsEntity.ClassdetailEntity classDetail;

    private ProgressDialog progressDialog;

    private BroadcastReceiver payReceiver;

    /**
     * Pay type codes sent to the server as strings and switched on after the purchase call. Wallet
     * 1, wechat 2 and alipay 3 match the values set in resetResourceConfiguration; 12 is only ever
     * reached by onClick rewriting a wechat selection for parent payment.
     */
    private final int walletPayType = 1;
    private final int wechatPayType = 2;
    private final int alipayPayType = 3;
    private final int parentPayType = 12;
    /**
     * Created once per activity instance; sendWechatPay registers the app on it before every
     * request.
     */
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);

    /**
     * Defaults to 0 when the intent carries no product_type extra; it is sent unchanged with both
     * purchase calls.
     */
    private int productType;    // 购买请求所需的产品类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order2);
        ButterKnife.bind(this);

        // classDetail must be present in the intent: initPayList, getPayInfo and payResult all
        // read it directly.
        classDetail = (ClassCountBean.ResultsEntity.ClassdetailEntity) getIntent().getSerializableExtra("data");
        productType = getIntent().getIntExtra("product_type", 0);
        initTitleBar("订单");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在请求..");

        // Must run before initPayList, which hands payWays to the adapter and relies on
        // selectedPay already being set.
        resetResourceConfiguration();
        initPayList();
    }

    private void resetResourceConfiguration() {
        // The order of adding fixes the list positions: 0 wechat, 1 alipay, 2 wallet. onItemClick
        // ties the parent button to position 0, so reordering these would move that rule to
        // another payment way.
        payWays = new ArrayList<>(3);
        PayTypeBean wechatPay = new PayTypeBean();
        // Wechat is preselected both as selectedPay and through its isChecked flag, so the first
        // row renders checked before any tap.
        selectedPay = wechatPay;
        wechatPay.setPayName("微信支付");
        wechatPay.setPayType(2);
        wechatPay.setPayImg(R.drawable.wx);
        wechatPay.setIsChecked(true);
        payWays.add(wechatPay);

        PayTypeBean aliPay = new PayTypeBean();
        aliPay.setPayName("支付宝支付");
        aliPay.setPayType(3);
        aliPay.setPayImg(R.drawable.zfb);
        payWays.add(aliPay);
        PayTypeBean walletPay = new PayTypeBean();
        walletPay.setPayName("钱包支付");
        walletPay.setPayType(1);
        walletPay.setPayImg(R.drawable.qianbao);
        payWays.add(walletPay);

    }

    private void initPayList() {
        goodName.setText(classDetail.getName());
        goodDesc.setText(classDetail.getDesc());
        goodPrice.setText("¥" + classDetail.getPrice());

        // convert redraws each row's radio button from the item's isChecked flag, so the checked
        // state lives in the data and survives view recycling rather than being kept in the radio
        // buttons.
        payListView.setAdapter(payAdapter = new AbstractListAdapter<PayTypeBean>(this, payWays, R.layout.item_pay_list) {
            @Override
            public void convert(ViewHolder helper, PayTypeBean item, int position) {
                helper.setText(R.id.tv_pay_name, item.getPayName());
                helper.setImageResource(R.id.img_pay_icon, item.getPayImg());
                RadioButton radioButton = helper.getView(R.id.radio_button_weixin);
                if (item.isChecked()) {
                    radioButton.setChecked(true);
                } else {
                    radioButton.setChecked(false);
                }
            }
        });
        payListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checks only the tapped row and clears every other flag, keeping exactly one item
                // checked. For example, tapping position 1 checks alipay, unchecks wechat and
                // wallet, and makes alipay selectedPay.
                for (int i = 0; i < payWays.size(); i++) {
                    if (position == i) {
                        payWays.get(i).setIsChecked(true);
                        selectedPay = payWays.get(i);
                    } else {
                        payWays.get(i).setIsChecked(false);
                    }
                }
                // Parent payment is offered only while position 0, the wechat row, is selected;
                // any other row hides the button.
                if (position != 0) {
                    payByParent.setVisibility(View.GONE);
                } else {
                    payByParent.setVisibility(View.VISIBLE);
                }
                LogUtils.e("ykl", payWays.toString());
                // Rebinds the visible rows so their radio buttons reflect the new flags.
                payAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Click handler for the two pay buttons. The parent button turns a wechat selection into
     * parentPayType, and paying oneself turns it back, so choosing parent and then self leaves the
     * type at 2 again. Because the selected bean itself is changed, the new type stays on that
     * bean for later taps.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay_parent:
                if (selectedPay.getPayType() == wechatPayType) {
                    selectedPay.setPayType(parentPayType);
                }
                getPayInfo(1);// 1代表家长代付
                break;
            case R.id.btn_pay_self:
                if (selectedPay.getPayType() == parentPayType) {
                    selectedPay.setPayType(wechatPayType);
                }
                getPayInfo(0);
                break;
        }
    }

    private String payPassword, confirmPassword;
    private Dialog dialog;
    private PayPasswordDialog passwordDialog;

    /**
     * Starts the purchase for selectedPay; isParent, 1 or 0, is sent to the server as a string.
     * Wallet goes through the password dialog and buyClassTimeNew, and any other type goes through
     * buyClassTime, whose success branch switches on the type again to pick the follow-up.
     */
    public void getPayInfo(final int isParent) {
        LogUtils.e("ykl", selectedPay.toString());
        progressDialog.show();
        if (selectedPay.getPayType() == walletPayType) {//钱包支付
            // The wallet needs no server call before the password prompt, so the general progress
            // dialog is hidden straight away.
            progressDialog.hide();
            // A non-empty pay password held by the application means one is already set, so the
            // entry dialog opens; otherwise the else branch offers to set one.
            if (MyApplication.getInstance().getPay_pass() != null && !MyApplication.getInstance().getPay_pass().isEmpty()) {
                passwordDialog = new PayPasswordDialog(this, goodPrice, "请输入星云钱包支付密码", new PasswordInputListener() {
                    @Override
                    public void inputFinish(final String password) {
                        // Closes the entry dialog and clears the field before sending the request,
                        // which has its own progress dialog.
                        if (passwordDialog != null) {
                            passwordDialog.dismiss();
                            passwordDialog = null;
                        }
                        final ProgressDialog pd = DialogUtils.showProgressDialog(OrderActivity.this);
                        pd.setMessage(getResources().getString(R.string.progressDialog_getData));
                        pd.show();
                        // Sends the entered password and the stringified pay type along with the
                        // class id, isParent and productType.
                        ClassApi.buyClassTimeNew(password, "" + selectedPay.getPayType(), classDetail.getId(), "" + isParent,productType, new JsonResponseCallback(OrderActivity.this) {
                            @Override
                            public void onSuccess(String resultString) {
                                // Skips all UI work if the activity is already finishing when the
                                // response arrives.
                                if (!isFinishing()) {
                                    pd.dismiss();
                                    payResult("1");
                                }

                            }

                            @Override
                            public void onFailure(int errNo, String errMsg) {
                                super.onFailure(errNo, errMsg);
                                if (!isFinishing()) {
                                    pd.dismiss();
                                    switch (errNo) {
                                        // Error 3061 shows a wrong-password toast; 3062 shows the
                                        // server message with a choice to open RechargeActivity;
                                        // any other code only shows the server message.
                                        case 3061:
                                            Toast.makeText(getApplicationContext(), "星云钱包支付密码错误", Toast.LENGTH_SHORT).show();
                                            break;
                                        case 3062:
                                            new AlertDialog.Builder(OrderActivity.this).setMessage(errMsg).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();

                                                    startActivity(new Intent(OrderActivity.this, RechargeActivity.class));
                                                }
                                            }).show();
                                            break;
                                        default:
                                            new AlertDialog.Builder(OrderActivity.this).setMessage(errMsg).setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).show();
                                            break;
                                    }
                                }
                            }
                        });
                    }
                });
            } else {
                // With no pay password yet, the purchase does not go ahead; confirming this dialog
                // only starts the set-password flow, and the user must tap pay again afterwards.
                AlertDialog.Builder adb = new AlertDialog.Builder(OrderActivity.this);
                adb.setTitle("温馨提示");
                adb.setMessage("你当前还没有星云钱包支付密码，请设置星云钱包支付密码。");
                adb.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Two-step set-password flow: the first dialog stores payPassword, the
                        // second stores confirmPassword, and only matching entries are sent to
                        // No1_Pay_Pass together with the phone saved in AppPrefs.
                        passwordDialog = new PayPasswordDialog(OrderActivity.this, goodPrice, "请设置星云钱包支付密码", new PasswordInputListener() {
                            @Override
                            public void inputFinish(String password) {
                                passwordDialog.dismiss();
                                passwordDialog = null;
                                payPassword = password;
                                passwordDialog = new PayPasswordDialog(OrderActivity.this, goodPrice, "请确认星云钱包支付密码", new PasswordInputListener() {
                                    @Override
                                    public void inputFinish(String password) {
                                        passwordDialog.dismiss();
                                        passwordDialog = null;
                                        confirmPassword = password;
                                        final AlertDialog.Builder adb = new AlertDialog.Builder(OrderActivity.this);
                                        adb.setTitle("温馨提示");
                                        if (payPassword.equals(confirmPassword)) {
                                            SoltetoApi.No1_Pay_Pass(AppPrefs
                                                    .getData(OrderActivity.this, "phone"), payPassword,
                                                    confirmPassword, new JsonResponseCallback(OrderActivity.this) {
                                                        @Override
                                                        public void onSuccess(String resultString) {
                                                            LogUtils.e("ykl", resultString);
                                                            // Caches the new password in the application, so the
                                                            // next wallet payment opens the entry dialog
                                                            // directly.
                                                            MyApplication.getInstance().setPay_pass(payPassword);
                                                            adb.setMessage("设置成功");
                                                            adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    dialog.dismiss();
                                                                }
                                                            });
                                                            adb.show();
                                                        }

                                                        @Override
                                                        public void onFailure(int errNo, String errMsg) {
                                                            super.onFailure(errNo, errMsg);
                                                            LogUtils.e("ykl", errNo + ":" + errMsg);
                                                            LogUtils.showToastForever(OrderActivity.this, errMsg);
                                                        }
                                                    });
                                        } else {
                                            // On a mismatch nothing is sent to the server, and the
                                            // flow must be restarted from the pay button.
                                            adb.setMessage("两次密码不一致，请重新设置");
                                            adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            adb.show();
                                        }
                                    }
                                });

                            }
                        });
                    }
                });
                adb.show();
            }
        } else {
            // Sends the same fields as the wallet call except the password; the general progress
            // dialog stays up until a branch below or onFailure hides it.
            ClassApi.buyClassTime("" + selectedPay.getPayType(), classDetail.getId(), "" + isParent,productType,
                    new JsonResponseCallback(OrderActivity.this) {
                        @Override
                        public void onSuccess(String resultString) {

                            LogUtils.e("ykl", resultString);
                            switch (selectedPay.getPayType()) {
                                case wechatPayType:
                                    // The wechat result arrives later as a broadcast with action
                                    // pay_weichat. The receiver is created and registered only
                                    // once per activity, however many times the user pays, and
                                    // onDestroy removes it.
                                    if (payReceiver == null) {
                                        IntentFilter payIntentFilter = new IntentFilter("pay_weichat");
                                        payReceiver = new BroadcastReceiver() {
                                            @Override
                                            public void onReceive(Context context, Intent intent) {
                                                String errcode = intent.getStringExtra("errcode");
                                                // errcode 0 counts as success, and -1 and -3 count
                                                // as failure, all routed through payResult; -2, -4
                                                // and -5 only show a toast and leave the user on
                                                // this screen.
                                                switch (errcode) {
                                                    case "0":
                                                        payResult("1");
                                                        break;
                                                    case "-1":
                                                        payResult("0");
                                                        break;
                                                    case "-2":
                                                        LogUtils.showToastForever(OrderActivity.this, "已取消支付");
                                                        break;
                                                    case "-3":
                                                        payResult("0");
                                                        break;
                                                    case "-4":
                                                        LogUtils.showToastForever(OrderActivity.this, "微信认证失败");
                                                        break;
                                                    case "-5":
                                                        LogUtils.showToastForever(OrderActivity.this, "不支持错误");
                                                }
                                            }
                                        };
                                        registerReceiver(payReceiver, payIntentFilter);
                                    }
                                    final ProgressDialog pd = DialogUtils.showProgressDialog(OrderActivity.this);
                                    pd.setMessage(getResources().getString(R.string.progressDialog_getData));
                                    pd.show();

                                    payReq = new PayReq();

                                    // The server response carries the prepay parameters, which are
                                    // copied one by one into the PayReq; the numeric timestamp is
                                    // turned into a string.
                                    WeichatpayJson json = JsonUtils.getObject(resultString, WeichatpayJson.class);
                                    Results results = json.getResults();

                                    payReq.appId = results.getAppid();
                                    payReq.partnerId = results.getPartnerid();
                                    payReq.prepayId = results.getPrepayid();
                                    payReq.packageValue = results.getPackages();
                                    payReq.nonceStr = results.getNoncestr();
                                    payReq.timeStamp = String.valueOf(results.getTimestamp());
                                    Log.d("-----------timeStamp", String.valueOf(results.getTimestamp()));
                                    payReq.sign = results.getSign();
                                    pd.dismiss();
                                    progressDialog.hide();
                                    // This only sends the request; the outcome comes back later
                                    // through the pay_weichat broadcast, not here.
                                    sendWechatPay();
                                    break;
                                case alipayPayType:
                                    progressDialog.hide();

                                    // For alipay, the response's results field is the order string
                                    // handed to PayTask.
                                    PayJson payJson = JsonUtils.getObject(resultString, PayJson.class);
                                    final String pay = payJson.getResults();
                                    // pay is called on a new thread, and its raw result string is
                                    // posted to payHandler with what = 3 so it is handled on the
                                    // main thread.
                                    Runnable payRunnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(OrderActivity.this);
                                            String result = alipay.pay(pay, true);

                                            Message msg = new Message();
                                            msg.what = 3;
                                            msg.obj = result;
                                            payHandler.sendMessage(msg);
                                        }
                                    };
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                    break;
                                // Parent payment passes the raw server response to
                                // PayByParentActivity as the data extra and does not call
                                // payResult here.
                                case parentPayType:
                                    progressDialog.hide();
                                    Intent intent = new Intent(OrderActivity.this, PayByParentActivity.class);
                                    intent.putExtra("data", resultString);
                                    startActivity(intent);
                                    break;
                            }

                        }

                        // Any purchase failure hides the progress dialog and shows the server
                        // message before the base callback runs.
                        @Override
                        public void onFailure(int errNo, String errMsg) {
                            progressDialog.hide();
                            new AlertDialog.Builder(OrderActivity.this).setMessage(errMsg).setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                            super.onFailure(errNo, errMsg);
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver exists only if a wechat payment was started, so it is unregistered only
        // then.
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Handles the alipay result on the main thread; only what = 3 is used, and other messages are
     * ignored.
     */
    private Handler payHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    AlipayResult payResult = new AlipayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    Intent intent = new Intent();
                    // An 8000 status neither finishes this screen nor opens the result screen.
                    // Every status other than 9000 and 8000 goes to payResult as a failure.
                    if (TextUtils.equals(resultStatus, "9000")) {// 9000支付成功
                        Toast.makeText(OrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        payResult("1");
                    } else if (TextUtils.equals(resultStatus, "8000")) {// 8000支付结果确认中
                        Toast.makeText(OrderActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {// 支付失败
                        Toast.makeText(OrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        payResult("0");

                    }
                    break;

                default:
                    break;
            }

        }

        ;
    };

    /**
     * Registers the app with the wechat API and then sends the PayReq; payReq must already have
     * been filled in by the wechat success branch.
     */
    private void sendWechatPay() {
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxApi.sendReq(payReq);
    }

    /**
     * Opens PayResultActivity with the result code and the class price as data. On success this
     * activity also finishes, so going back from the result screen skips the order; on failure it
     * stays underneath.
     */
    public void payResult(String payResult) {
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("payResult", payResult);
        intent.putExtra("data", classDetail.getPrice());
        switch (payResult) {
            case PAY_SUCCESS:
                finish();
                break;
            case PAY_FAILURE:
                break;
        }
        startActivity(intent);
    }
}
