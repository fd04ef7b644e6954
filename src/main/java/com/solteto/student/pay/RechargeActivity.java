/*
 * Runs a two-step top-up screen: the user picks one of three preset amounts or types one, then
 * pays that amount with Alipay or WeChat. selectedAmount is the shared state: the radio listeners
 * set it, focusing the input box zeroes it, and the "next" click overwrites it from the typed text
 * and checks it against minAmount before showing the payment panel. The preset amounts and the
 * minimum start at fixed defaults and are replaced when the server's amount list arrives. Alipay
 * reports back through payHandler from a worker thread and WeChat through a "pay_weichat"
 * broadcast; both set result code 10 and close the screen on success.
 */
package com.solteto.student.pay;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import net2.SoltetoApi;
import net2.JsonResponseCallback;
import net2.JsonUtils;
import net2.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.solteto.student.BaseUtils.json.PayJson;
import com.solteto.student.BaseUtils.json.Weichatpay.Results;
import com.solteto.student.BaseUtils.json.Weichatpay.WeichatpayJson;
import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;
import com.solteto.student.utils.DialogUtils;
import com.solteto.student.utils.LogUtils;
import pay.AlipayResult;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 类说明：--------------------充值
 */

public class RechargeActivity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener{
	
	/**
	 * Holds the amount-choice step; onClick hides it and shows scrollSecondly only once the amount
	 * passes the checks.
	 */
	private LinearLayout layoutFirst;
	private ScrollView scrollSecondly;	
	private TextView priceText;
	
	private LinearLayout layoutPaypal;
	private LinearLayout layoutWeichatPay;
	private LinearLayout layoutYinlianPay;
	private Button nextButton;
	private EditText amountEdit;
	private		RadioButton radioFivePrice;
	private		RadioButton radioTenPrice;
	private		RadioButton radioTwentyPrice;
	private RadioGroup radioGroupMoney;
	/**
	 * Message code that ties the Alipay thread's result to the branch in payHandler.
	 */
	private static final int PAY_RESULT_WHAT = 1;
	
	
	
	/**
	 * Created on the first WeChat tap and registered only then, which is why onDestroy unregisters
	 * it only when it is non-null.
	 */
	private BroadcastReceiver payResultReceiver = null;	
	
	//充值数字控制
	/**最低充值*/
	private int minAmount = 50;
	/**
	 * Defaults shown on the radios until resetResourceConfiguration copies entries 0, 1 and 2 of
	 * the server list into them.
	 */
	private int fiveAmount = 50;
	private int tenAmount = 100;
	private int twentyAmount = 200;
	
//支付宝结果处理
private Handler payHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			// The Handler is built while the activity is constructed, so this runs on the UI
			// thread and can show toasts and finish the activity.
			switch (msg.what) {
			case PAY_RESULT_WHAT:
				// 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				AlipayResult payResult = new AlipayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					// Code 10 is the same success result the WeChat receiver sets, so the caller
					// sees one result for both payment paths.
					setResult(10);
					finish();
				} else {
					// 判断resultStatus 为非"9000"则代表可能支付失败
					// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(RechargeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			default:
				break;
			}
		}
	};
	    /**
	     * A new request is created on each WeChat tap, filled in by the Recharge callback and then
	     * sent by launchWeichatPay.
	     */
	    PayReq payReq;
	    
	    //微信
	   final IWXAPI wxApi=WXAPIFactory.createWXAPI(this, null);
	   
	   /**
	    * Starts at the five-amount default (50), matching the radio that initViews checks before
	    * any listener exists.
	    */
	   private int selectedAmount=fiveAmount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		// initViews must run first, because the server callback writes into the radio buttons it
		// looks up.
		initViews();
		resetResourceConfiguration();
		initTitleBar("充值");
		
	}

   //网络获得各个充值额度
	private void resetResourceConfiguration(){
		SoltetoApi.getRechargeNum(new JsonResponseCallback(this) {
			@Override
			public void onSuccess(String res) {
				RechargeNum rechargeNum=JSON.parseObject(res, RechargeNum.class);
				// Only the first three entries are used, in order; extra entries are ignored and
				// missing ones keep their defaults, e.g. [30, 60] gives 30 and 60 while the third
				// stays 200.
				for(int i=0;i<rechargeNum.getResults().getAmount().size();i++){
					switch (i) {
					case 0:
						fiveAmount=rechargeNum.getResults().getAmount().get(i);
						break;
					case 1:
						tenAmount=rechargeNum.getResults().getAmount().get(i);
						break;
					case 2:
						twentyAmount=rechargeNum.getResults().getAmount().get(i);
						break;

					default:
						break;
					}
				} 
		         // Replaced unconditionally, so the server's minimum always overrides the default
		         // of 50 once the response is parsed.
		         minAmount=rechargeNum.getResults().getMin_amount();
		         
		         radioFivePrice.setText(fiveAmount+"");
		         radioTenPrice.setText(tenAmount+"");
		         radioTwentyPrice.setText(twentyAmount+"");
		         // Keep the user's pick: the checked radio's new amount, only while the amount is
		         // still being chosen (no radio checked leaves selectedAmount as it is).
		         if (layoutFirst.getVisibility() == View.VISIBLE) {
		             if (radioTenPrice.isChecked()) selectedAmount = tenAmount;
		             else if (radioTwentyPrice.isChecked()) selectedAmount = twentyAmount;
		             else if (radioFivePrice.isChecked()) selectedAmount = fiveAmount;
		         }
			    LogUtils.e("recharge", res);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		if(payResultReceiver != null) {
			unregisterReceiver(payResultReceiver);
		}
		super.onDestroy();
	}
	
	private void initViews(){
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		layoutFirst= (LinearLayout) findViewById(R.id.recharge_first);
		amountEdit=(EditText) findViewById(R.id.recharge_et);
		amountEdit.setFocusableInTouchMode(true);
		nextButton=(Button) findViewById(R.id.recharge_next);
	   
		scrollSecondly= (ScrollView) findViewById(R.id.recharge_secondly);
		priceText=(TextView) findViewById(R.id.recharge_price);
		
		layoutPaypal=(LinearLayout) findViewById(R.id.recharge_paypal);
		layoutWeichatPay=(LinearLayout) findViewById(R.id.recharge_weichat_pay);
		layoutYinlianPay=(LinearLayout) findViewById(R.id.recharge_yinlian_pay);
		
		radioFivePrice=(RadioButton) findViewById(R.id.radio_five_price);
		// The listener is attached further down, so this check does not fire it; selectedAmount
		// relies on its field initializer instead.
		radioFivePrice.setChecked(true);
		radioFivePrice.setText(fiveAmount+"");
		
		radioTenPrice=(RadioButton) findViewById(R.id.radio_ten_price);
		radioTwentyPrice=(RadioButton) findViewById(R.id.radio_twenty_price);
		
		radioTenPrice.setText(tenAmount+"");
		radioTwentyPrice.setText(twentyAmount+"");
		radioGroupMoney=(RadioGroup) findViewById(R.id.radio_group_money_price);
		
		// Each radio listener reacts only when its button becomes checked: it empties the input,
		// takes its own amount and turns its own text white while greying the others.
		radioFivePrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					clearEd();
					selectedAmount=fiveAmount;
					radioFivePrice.setTextColor(0xffffffff);
					radioTenPrice.setTextColor(getResources().getColor(R.color.chongzhi_font_color));
					radioTwentyPrice.setTextColor(getResources().getColor(R.color.chongzhi_font_color));
				}
			}
		});
		
		radioTenPrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					clearEd();
					selectedAmount=tenAmount;
					radioTenPrice.setTextColor(0xffffffff);
					radioFivePrice.setTextColor(getResources().getColor(R.color.chongzhi_font_color));
					radioTwentyPrice.setTextColor(getResources().getColor(R.color.chongzhi_font_color));
				}
			}
		});
		
radioTwentyPrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					clearEd();
					selectedAmount=twentyAmount;
					radioTwentyPrice.setTextColor(0xffffffff);
					radioFivePrice.setTextColor(getResources().getColor(R.color.chongzhi_font_color));
					radioTenPrice.setTextColor(getResources().getColor(R.color.chongzhi_font_color));
				}
			}
		});
		nextButton.setOnClickListener(this);
		layoutPaypal.setOnClickListener(this);
		layoutWeichatPay.setOnClickListener(this);
		layoutYinlianPay.setOnClickListener(this);
		amountEdit.setOnFocusChangeListener(this);
		
	}
	/**
	 * 清除EditText的值
	 */
	public void clearEd(){
		// Emptying the text matters because onClick parses the box only when it is non-empty, so a
		// radio choice is not overridden by stale input.
		amountEdit.setText("");
		amountEdit.clearFocus();
		hideKeyboard();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
	    case R.id.recharge_next:   
	    	hideKeyboard();
	    	   String tempNumber=amountEdit.getText().toString().trim();
	    	   // Typed text wins over the radio. Text that does not parse, such as "12.5", keeps
	    	   // the previous value, which is 0 after the box took focus and leads to the
	    	   // empty-amount toast.
	    	   if (!StringUtils.isEmpty(tempNumber)) {
				try {
					//输入框有值时，以输入的金额为准
					selectedAmount=Integer.parseInt(tempNumber);
				} catch (Exception e) {
				}
	    	   }
	    	   
	    	   LogUtils.e("recharge", "当前金额:"+selectedAmount);
				try {
					// Zero means nothing was chosen; with a minimum of 50, typing 30 shows the
					// minimum toast, while 80 switches to the payment panel showing "￥80".
					if (selectedAmount == 0) {
						Toast.makeText(this, "充值金额不能为空", Toast.LENGTH_SHORT).show();
					}else if (selectedAmount < minAmount) {
						Toast.makeText(this, "充值金额需大于"+minAmount+"元", Toast.LENGTH_SHORT).show();
					}else {
						layoutFirst.setVisibility(View.GONE);
						initTitleBar("余额充值");
						scrollSecondly.setVisibility(View.VISIBLE);
						priceText.setText("￥"+selectedAmount);
					}
			    } catch(NumberFormatException e) {
		    	    Toast.makeText(this, "请输入正确金额", Toast.LENGTH_SHORT).show();
					}
			break;
		case R.id.recharge_paypal:
			
			// Alipay path: type "3" asks the server for a signed order string, which is handed
			// as-is to PayTask.
			final ProgressDialog pd=DialogUtils.showProgressDialog(this);
			pd.setMessage(getResources().getString(R.string.progressDialog_getData));
			pd.show();
			SoltetoApi.Recharge(selectedAmount+"", "3", new JsonResponseCallback(this) {
				
				@Override
				public void onSuccess(String res) {
					PayJson payJson=JsonUtils.getObject(res, PayJson.class);
					final String pay=payJson.getResults();
					pd.dismiss();
					// PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread
					// and posts the raw result string to payHandler.
					Runnable payRunnable = new Runnable() {
						@Override
						public void run() {
							PayTask alipay = new PayTask(RechargeActivity.this);
							String result = alipay.pay(pay, true);
							Message msg = new Message();
							msg.what = PAY_RESULT_WHAT;
							msg.obj = result;
							payHandler.sendMessage(msg);
						}
					};
					Thread payThread = new Thread(payRunnable);
					payThread.start();
					
				}
			});
			break;
			
		case R.id.recharge_weichat_pay:
			
			// Registered at most once per activity, however often WeChat is tapped.
			if(payResultReceiver == null) {
				IntentFilter payIntentFilter = new IntentFilter("pay_weichat");
				payResultReceiver = new BroadcastReceiver() {

					@Override
					public void onReceive(Context context, Intent intent) {
						String errcode=intent.getStringExtra("errcode");
						// Only errcode 0 closes the screen with code 10; any other code leaves it
						// open.
						if (Integer.parseInt(errcode)==0) {
							RechargeActivity.this.setResult(10);
							RechargeActivity.this.finish();
						}
					}
				};
				registerReceiver(payResultReceiver, payIntentFilter);
			}
			//微信支付
			final ProgressDialog pd1=DialogUtils.showProgressDialog(this);
			pd1.setMessage(getResources().getString(R.string.progressDialog_getData));
			pd1.show();
			// WeChat path: type "2" returns the fields that are copied into payReq before
			// launching.
			payReq=new PayReq();
			
			SoltetoApi.Recharge(selectedAmount+"", "2", new JsonResponseCallback(this) {

				@Override
				public void onSuccess(String res) {
					WeichatpayJson json=JsonUtils.getObject(res, WeichatpayJson.class);
					Results results=json.getResults();
					payReq.appId=results.getAppid();
					payReq.partnerId=results.getPartnerid();
					payReq.prepayId=results.getPrepayid();
					payReq.packageValue=results.getPackages();
					payReq.nonceStr=results.getNoncestr();
					// The server's timestamp is turned into a String because PayReq carries it as
					// text.
					payReq.timeStamp=String.valueOf(results.getTimestamp());
					Log.d("-----------timeStamp", String.valueOf(results.getTimestamp()));
					payReq.sign=results.getSign();
					pd1.dismiss();
					launchWeichatPay();
				}
			});
			wxApi.registerApp("YOUR_WECHAT_APP_ID");
			break;	
		}
	}
	
	//启动微信支付
	private void launchWeichatPay(){
		// The app is registered with the WeChat API before the request is sent.
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		wxApi.sendReq(payReq);
	}

	private InputMethodManager inputMethodManager;
	/**
	 * 隐藏软键盘
	 */
	private void hideKeyboard() {
		// The window token comes from the focused view, so the keyboard is hidden only when
		// something has focus and the soft input is not already in the hidden state.
		if ((getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
				&& getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	//金额输入框获得焦点时，清空单选金额
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Focusing the box clears every radio and zeroes selectedAmount, so only a typed amount
		// can pass the next step.
		if (hasFocus) {
			radioGroupMoney.clearCheck();
			selectedAmount=0;
			radioTenPrice.setTextColor(getResources().getColor(R.color.chongzhi_font_color));
			radioFivePrice.setTextColor(getResources().getColor(R.color.chongzhi_font_color));
			radioTwentyPrice.setTextColor(getResources().getColor(R.color.chongzhi_font_color));
			}
	}
	
}
