/*
 * Asks the user to confirm an exchange. The message is rendered from HTML, a close button only
 * dismisses, and a submit button with a fixed label runs the UpdateAppListener callback and then
 * dismisses. The constructor stores the callback and message, and onCreateView builds the view
 * from the comm_dialog layout.
 */
package app.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import net2.StringUtils;

import com.solteto.student.R;

public class ExchangeDialog extends dialogbase.ScaledDialog<ExchangeDialog> {

    private TextView submitButton;
    private TextView closeButton;
    private TextView messageView;
    private UpdateAppListener listener;
    private String message;

    public ExchangeDialog(Context context, String leftText, String rightText, String msg, UpdateAppListener leaveRoomListener1) {
        super(context);
        this.listener = leaveRoomListener1;
        // An empty msg is stored as an empty string, so the message view gets a string for
        // Html.fromHtml.
        if(StringUtils.isEmpty(msg)){
            this.message = "";
        }else{
            this.message = msg;
        }
    }

    @Override
    public View onCreateView() {
        widthScale(0.8f);
        heightScale(0.5f);
        dismissAnim(new dialoganim.DismissAnimation());
        View inflate = View.inflate(mContext, R.layout.comm_dialog, null);
        closeButton=(TextView) inflate.findViewById(R.id.dialog_btn_msg);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangeDialog.this.dismiss();
            }
        });
        messageView=(TextView) inflate.findViewById(R.id.dialog_msg);
        // Html.fromHtml turns tags in the message into styled text, so callers may pass markup.
        messageView.setText(Html.fromHtml(message));
        submitButton=(TextView)inflate.findViewById(R.id.btn_submit);
        // The submit button is forced visible and given its label here rather than in the layout.
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("立即兑换");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called with no null check, so the constructor must receive a listener.
                ExchangeDialog.this.listener.updateAppListener();
                ExchangeDialog.this.dismiss();
            }
        });
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }

    public static interface UpdateAppListener{
        void updateAppListener();
    }
}
