/*
 * Runs the checkout screen for one order, reading its id, price and follow-up url from the
 * launching intent and loading the wallet balance from the server. The four layout rows set
 * payType, and the OK button starts the payment for that method. Wallet pay needs a stored pay
 * password and enough balance, and sends the order to the server itself. Alipay, WeChat and
 * UnionPay first ask the server to create the order, then hand its data to that provider's SDK.
 * Every successful path calls downWeike and closes this screen, and the result comes back through
 * a Handler, a broadcast or onActivityResult depending on the method.
 */
package com.solteto.student.activity;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import net2.AppPrefs;
import net2.SoltetoApi;
import net2.JsonResponseCallback;
import net2.JsonUtils;
import net2.StringUtils;

import com.alipay.sdk.app.PayTask;
import com.solteto.student.BaseUtils.json.PayJson;
import com.solteto.student.BaseUtils.json.Weichatpay.Results;
import com.solteto.student.BaseUtils.json.Weichatpay.WeichatpayJson;
import com.solteto.student.BaseUtils.json.unionpay.UnionpayJson;
import com.solteto.student.BaseUtils.json.wallet.JsonWallet;
import com.solteto.student.MyApplication;
import com.solteto.student.R;
import com.solteto.student.activity.jpush.NetActivity;
import com.solteto.student.pay.RechargeActivity;
import com.solteto.student.utils.DialogUtils;
import com.solteto.student.view.paypasswordkeyboard.PasswordInputListener;
import com.solteto.student.view.paypasswordkeyboard.PayPasswordDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;

import pay.AlipayResult;

/**
 * 支付
 */
public class PayCollectionActivity extends BaseActivity implements View.OnClickListener {
	//支付类型
	public static final String PAY_TYPE_WALLET = "1";
	public static final String PAY_TYPE_WEIXIN = "2";
	public static final String PAY_TYPE_ALIPAY = "3";
	public static final String PAY_TYPE_UNIONPAY = "4";

	//Message Handler方法块识别
	private static final int ALIPAY_MSG_WHAT = 1;

	/**
	 * orderId, price and url come from the intent extras "id", "price" and "url". The price is
	 * shown with a currency sign and compared against the wallet balance.
	 */
	private String orderId;//订单ID
	private String price;//价格
	private String url;
	/**
	 * Holds the wallet balance string from loadBalance. It stays null until that request succeeds,
	 * so wallet pay treats the balance as too low until then.
	 */
	private String gradeName;
	/**
	 * Hold the two entries made while setting the wallet password for the first time, so the
	 * confirm step can compare them.
	 */
	private String firstPassword,confirmPassword;
	
	/**
	 * Created at the first WeChat payment and unregistered either in onDestroy or before the
	 * recharge screen opens.
	 */
	private BroadcastReceiver weichatResultReceiver = null; //微信支付后的返回结果广播接收者

	// 支付方式
	private int payType = 0; //0为钱包，1为支付宝，2为微信，3为银联

	//widget
	private TextView priceText, balanceText; //支付金额和当前钱包余额的视图
	
	private PayPasswordDialog passwordDialog;

	private Dialog balanceDialog; //钱包余额不足时的提示框
	
	private LinearLayout walletPayLayout, alipayLayout, weichatPayLayout, unionpayLayout;

	/**
	 * The index equals the payType value, which lets refreshPayTypeChecks compare the two
	 * directly.
	 */
	private ImageView[] payTypeChecks = new ImageView[4]; //支付方式前的图标(钱包，支付宝，微信，银联)

	private Button okButton;

	//支付宝
	private Handler payHandler = new Handler() {
		// The Handler is created as a field, on the thread that builds the activity. Toasts and
		// finish therefore run there even though the Alipay result is produced on a worker thread.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) { 
			case ALIPAY_MSG_WHAT:
				// msg.obj is the raw result string returned by PayTask.pay.
				AlipayResult payResult = new AlipayResult((String) msg.obj);
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息  
				//返回状态
				String resultStatus = payResult.getResultStatus();
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(PayCollectionActivity.this,
							"支付成功", Toast.LENGTH_SHORT).show();
					// NetActivity is started before finish closes this screen.
					downWeike();
					finish();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败  
					// “8000” 代表支付结果因为支付渠道原因或者系统原因还在 等待支付结果确认,最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(PayCollectionActivity.this,
								"支付结果确认中", Toast.LENGTH_SHORT).show();  
					} else {  
						// 其他值就可以判断为支付失败,包括用户主动取消支付,或者系统返回的错误 
						Toast.makeText(PayCollectionActivity.this, "支付失败", Toast.LENGTH_SHORT).show();  
					}  
				} 
				break;
			}
		}
	};

	//微信
	final IWXAPI weixinApi = WXAPIFactory.createWXAPI(this, null);
	/**
	 * A new request is created on each WeChat OK click and filled in by the order callback before
	 * sendWeixinPayReq sends it.
	 */
	PayReq weixinPayReq;

	//银联
	private final String unionpayMode = "01";
	/**
	 * The transaction number from the server, passed unchanged to the UnionPay assist call.
	 */
	private String unionpayTn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		// Must run before resetResourceConfiguration, which writes to priceText and balanceText.
		bindViews();
		resetResourceConfiguration();

		alipayLayout.setOnClickListener(this);
		weichatPayLayout.setOnClickListener(this);
		unionpayLayout.setOnClickListener(this);
		walletPayLayout.setOnClickListener(this);

		okButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {		
		// The receiver exists only after a WeChat payment was started and has not been cleared by
		// the recharge path.
		if (weichatResultReceiver != null) {
			unregisterReceiver(weichatResultReceiver);
		}
		super.onDestroy();	
	}

	private void resetResourceConfiguration() {
		initTitleBar("支付");
		//接收intent中的信息
		orderId = getIntent().getStringExtra("id");
		price = getIntent().getStringExtra("price");
		url=getIntent().getStringExtra("url");
		priceText.setText("￥" + price);

		// The request is asynchronous, so the balance text and gradeName update later.
		loadBalance();
	}

	//从服务端取得当前钱包余额
	private void loadBalance() {
		SoltetoApi.Wallet(new JsonResponseCallback(this) {
			@Override
			public void onSuccess(String resultString) {
				// The balance string is stored unparsed and shown as is. Parsing happens only at
				// the wallet balance check.
				JsonWallet jsonWallet = JsonUtils.getObject(
						resultString, JsonWallet.class);
				gradeName=jsonWallet.getResults().getBalance();
				balanceText.setText(gradeName);
			}
		});

	}

	//绑定视图
	private void bindViews() {
		priceText = (TextView)findViewById(R.id.pay_price);
		balanceText = (TextView)findViewById(R.id.pay_balance);

		walletPayLayout = (LinearLayout)findViewById(R.id.pay_wallet_pay);
		alipayLayout = (LinearLayout)findViewById(R.id.pay_paypal);
		weichatPayLayout = (LinearLayout)findViewById(R.id.pay_weichat_pay);
		unionpayLayout = (LinearLayout)findViewById(R.id.pay_yinlian_pay);

		okButton = (Button)findViewById(R.id.pay_ok);

		payTypeChecks[0] = (ImageView)findViewById(R.id.pay_wallet_check);
		payTypeChecks[1] = (ImageView)findViewById(R.id.pay_alipay_check);
		payTypeChecks[2] = (ImageView)findViewById(R.id.pay_weichat_check);
		payTypeChecks[3] = (ImageView)findViewById(R.id.pay_uppay_check);

	}

	@Override
	public void onClick(View v) {
		// Created only for the OK button. It is final so the server callbacks below can dismiss
		// it.
		final ProgressDialog pd;
		switch (v.getId()) {
		case R.id.pay_wallet_pay:
			// Tapping the method that is already selected changes nothing. Any other choice
			// updates payType and redraws the check icons.
			if (payType != 0) {
				payType = 0;
				refreshPayTypeChecks();
			}
			break;
		case R.id.pay_paypal:
			if (payType != 1) {
				payType = 1;
				refreshPayTypeChecks();
			}
			break;
		case R.id.pay_weichat_pay:
			if (payType != 2) {
				payType = 2;
				refreshPayTypeChecks();
			}
			break;
		case R.id.pay_yinlian_pay:
			if (payType != 3) {
				payType = 3;
				refreshPayTypeChecks();
			}
			break;

		case R.id.pay_ok:
			pd=DialogUtils.showProgressDialog(this);
			pd.setMessage(getResources().getString(R.string.progressDialog_getData));
			pd.show();
			if (payType == 0) { //钱包支付
				// A null or empty cached password counts as not set. This click then only offers
				// password setup and starts no payment.
				if (MyApplication.getInstance().getPay_pass()==null||MyApplication.getInstance().getPay_pass().isEmpty()){//未设过密码，弹出提示框
					pd.dismiss();
					final AlertDialog.Builder adb = new AlertDialog.Builder(this);
					adb.setTitle("温馨提示");
					adb.setMessage("你当前还没有云帆钱包支付密码，请设置云帆钱包支付密码。");
					adb.setNegativeButton("取消",new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					adb.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// The first dialog collects the password and the second confirms it.
							// Each dialog is dismissed and cleared before the next one opens.
							passwordDialog=new PayPasswordDialog(PayCollectionActivity.this, alipayLayout, "请输入云帆钱包支付密码", new PasswordInputListener() {
								
								@Override
								public void inputFinish(String password) {
									passwordDialog.dismiss();
									passwordDialog=null;
									firstPassword=password;
									passwordDialog=new PayPasswordDialog(PayCollectionActivity.this, alipayLayout, "请确认云帆钱包支付密码", new PasswordInputListener() {
										
										@Override
										public void inputFinish(String password) {
											passwordDialog.dismiss();
											passwordDialog=null;
											confirmPassword=password;
											AlertDialog.Builder adb=new AlertDialog.Builder(PayCollectionActivity.this);
											adb.setTitle("温馨提示");
											// Only matching entries go to the server. For example,
											// "123456" followed by "123465" shows the mismatch
											// message and saves nothing.
											if(firstPassword.equals(confirmPassword)){
												SoltetoApi.No1_Pay_Pass(AppPrefs.getData(PayCollectionActivity.this, "phone"),firstPassword, confirmPassword, new JsonResponseCallback(PayCollectionActivity.this){
													@Override
													public void onSuccess(String resultString) {
														// Caching the new password means the next OK click
														// skips setup and goes on to the balance check.
														MyApplication.getInstance().setPay_pass(firstPassword);
														adb.setMessage("设置成功");
														adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
															
															@Override
															public void onClick(DialogInterface dialog, int which) {
																dialog.dismiss();
															}
														});
														adb.show();
													}
												});
											}else{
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
				}else{				
					// For example, balance "20.00" against price "35.50" gives 20.0 < 35.5, so the
					// low-balance dialog appears. A balance that has not loaded yet also takes
					// this branch.
					if (StringUtils.isEmpty(gradeName)||StringUtils.isEmpty(price)||	Double.parseDouble(gradeName) < Double.parseDouble(price)) { //钱包余额不足
						pd.dismiss();
						balanceDialog = DialogUtils.checkSchool(this, getResources()
								.getDrawable(R.drawable.note), "您的余额不足", "余额充值",
								"其他支付方式",
								new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Clearing the field lets a later WeChat attempt register a fresh
								// receiver.
								if (weichatResultReceiver != null) {
									unregisterReceiver(weichatResultReceiver);
									weichatResultReceiver = null;
								}
								//点击会跳转到钱包界面
								startActivityForResult(new Intent(PayCollectionActivity.this, RechargeActivity.class), 10);
								balanceDialog.dismiss();

							}
						},
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								balanceDialog.dismiss();
							}
						});
					} else {
						pd.dismiss();
						passwordDialog=new PayPasswordDialog(this, alipayLayout, "请输入云帆钱包支付密码", new PasswordInputListener() {
							
							@Override
							public void inputFinish(String password) {
								passwordDialog.dismiss();
								passwordDialog=null;
								// This is a new progress dialog that shadows the outer pd, which
								// was already dismissed before the password prompt.
								ProgressDialog pd=DialogUtils.showProgressDialog(PayCollectionActivity.this);
								pd.setMessage(getResources().getString(R.string.progressDialog_getData));
								pd.show();
								//钱包支付
								SoltetoApi.addOrderNew(password, orderId, "1",
										new JsonResponseCallback(PayCollectionActivity.this) {
									@Override
									public void onSuccess(String resultString) {
										// Skips the dialog and toast work when the activity is
										// already closing.
										if (!isFinishing()) {
											pd.dismiss();
											Toast.makeText(PayCollectionActivity.this, "支付成功", 0).show();
											downWeike();
											finish(); //支付结束后，关闭支付界面
										}
									}

									@Override
									public void onFailure(int errNo, String errMsg) {
										super.onFailure(errNo, errMsg);
										if (!isFinishing()) {
											pd.dismiss();
											// Only these two error numbers show the server's
											// message. Other failures get only what
											// super.onFailure does.
											if(errNo==3061){
												Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
											}
											if(errNo==1002){
												Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
											}
										}
									}
								});
							}
						});
					}
				}
			} else if (payType == 1) { //支付宝支付
				//服务端获取支付宝支付参数
				SoltetoApi.addOrder(orderId, PAY_TYPE_ALIPAY,new JsonResponseCallback(
						this){
					@Override
					public void onSuccess(String resultString) {
						// The results field is the order string passed unchanged to PayTask.pay.
						PayJson payJson = JsonUtils.getObject(resultString,PayJson.class);
						final   String pay=payJson.getResults();
						pd.dismiss();
						Runnable payRunnable = new Runnable() {//这里注意要放在子线程  支付宝规定
							@Override
							public void run() {
								PayTask alipay = new PayTask(PayCollectionActivity.this);// 构造PayTask 对象 
								// 调用pay 方法，参数为构造订单所需的参数表的键 
								String result = alipay.pay(pay, true);	
								//利用Message 传为，Handler 获取，此为同步返回
								Message msg = new Message();
								msg.what = ALIPAY_MSG_WHAT;
								msg.obj = result;
								// Hands the result to payHandler, which handles it as
								// ALIPAY_MSG_WHAT.
								payHandler.sendMessage(msg);
							}
						};
						// 必须异步调用
						Thread payThread = new Thread(payRunnable);
						payThread.start();
					}
				});
			} else if (payType == 2) { //微信支付
				// The receiver is registered once, and repeated WeChat clicks reuse it.
				if(weichatResultReceiver==null){
					//支付结果广播接收器
					IntentFilter payIntentFilter = new IntentFilter("pay_weichat");		
					weichatResultReceiver = new BroadcastReceiver() {			
						@Override
						public void onReceive(Context context, Intent intent) {
							String errcode = intent.getStringExtra("errcode");
							// The errcode extra arrives as a string and is parsed. Any nonzero
							// value leaves the screen open with no message.
							if (Integer.parseInt(errcode) == 0) { //0表示成功
								downWeike();
								finish();
							}
						}
					};
					registerReceiver(weichatResultReceiver, payIntentFilter);		
				}
				// Built before the order request so the callback can fill in its fields.
				weixinPayReq = new PayReq();	
				SoltetoApi.addOrder(orderId, PAY_TYPE_WEIXIN, new JsonResponseCallback(
						PayCollectionActivity.this ) {
					@Override
					public void onSuccess(String resultString) {
						WeichatpayJson json=JsonUtils.getObject(resultString, WeichatpayJson.class);
						Results results=json.getResults();
						weixinPayReq.appId = results.getAppid();
						weixinPayReq.partnerId = results.getPartnerid();
						weixinPayReq.prepayId = results.getPrepayid();
						weixinPayReq.packageValue = results.getPackages();
						weixinPayReq.nonceStr = results.getNoncestr();
						// The timestamp from the server is converted to a string to fit the PayReq
						// field.
						weixinPayReq.timeStamp = String.valueOf(results.getTimestamp());
						Log.d("-----------timeStamp",String.valueOf(results.getTimestamp()));
						weixinPayReq.sign = results.getSign();
						pd.dismiss();
						sendWeixinPayReq();
					}
				});			
				//注册到微信服务器
				weixinApi.registerApp("YOUR_WECHAT_APP_ID");
			} else if (payType == 3) { //银联支付
				// The server creates the UnionPay order and returns a transaction number in its
				// results.
				SoltetoApi.addOrder(orderId, PAY_TYPE_UNIONPAY,new JsonResponseCallback(
						PayCollectionActivity.this){
					@SuppressWarnings("static-access")
					@Override
					public void onSuccess(String resultString) {
						UnionpayJson unionpay=JsonUtils.getObject(resultString, UnionpayJson.class);
						unionpayTn = unionpay.getResults().getTn();
						pd.dismiss();
						// The UnionPay outcome returns through onActivityResult in the
						// "pay_result" extra.
						com.unionpay.UPPayAssistEx.startPayByJAR(PayCollectionActivity.this, PayActivity.class, null, null, unionpayTn, unionpayMode);
					}
				});
			}
			break;
		}
	}

	/**
	 * Shows the checked icon at the index equal to payType and the normal icon at every other
	 * index.
	 */
	private void refreshPayTypeChecks() {
		for (int i = 0; i < payTypeChecks.length; i++) {
			if (i == payType) {
				payTypeChecks[i].setImageResource(R.drawable.ic_pay_check);
			} else {
				payTypeChecks[i].setImageResource(R.drawable.ic_pay_normal);
			}
		}
	}

	//调用微信
	private void sendWeixinPayReq() {
		//注册到微信服务器
		weixinApi.registerApp("YOUR_WECHAT_APP_ID");
		// The app is registered again right before the request is sent.
		weixinApi.sendReq(weixinPayReq);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 10 reloads the balance and skips the UnionPay handling.
		if (resultCode == 10) {
			loadBalance();	
		} else if (data != null) { //银联
			// Stays empty when pay_result is none of the three known values, so the dialog then
			// shows no text.
			String msg = "";
			boolean success=false;
			/**
			 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
			 */
			String payResultValue = data.getExtras().getString("pay_result");
			if (payResultValue.equalsIgnoreCase("success")) {
				msg = "支付成功！";
				success=true;
			} else if (payResultValue.equalsIgnoreCase("fail")) {
				msg = "支付失败！";
			} else if (payResultValue.equalsIgnoreCase("cancel")) {
				msg = "用户取消了支付";
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("支付结果通知");
			builder.setMessage(msg);
			builder.setInverseBackgroundForced(true);
			// Copied into a final local so the anonymous listener can read it. Only a success
			// closes the screen when OK is tapped.
			final boolean finalSuccess = success;
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (finalSuccess) {
						finish();
					}
				}
			});
			builder.create().show();
		}
	}

	/*
	 * 支付完成后跳转到NetActivity
	 */
	public void downWeike(){
		// Passes the url and order id on to NetActivity. Each caller finishes this screen right
		// after this call.
		Intent intent=new Intent(PayCollectionActivity.this,NetActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("from","saoyisao");//标示判断是从哪个activity转过来的，后面好操作
		intent.putExtra("id",orderId);
		startActivity(intent);
	}

}
