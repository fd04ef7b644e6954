/*
 * Shows a message with a single button that runs the WaitingForOneToOneListener callback and then
 * dismisses. The listener interface declared here is also used by DiyToastDialog for its submit
 * button.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solteto.student.R;

public class WaitingForOneDialog extends dialogbase.ScaledDialog<WaitingForOneDialog> {

    private TextView messageView;
    private TextView rechargeButton;
    private WaitingForOneToOneListener listener;
    private String message;

    public WaitingForOneDialog(Context context, String msg, WaitingForOneToOneListener leaveRoomListener1) {
        super(context);
        this.listener = leaveRoomListener1;
        this.message = msg;
    }

    @Override
    public View onCreateView() {
        widthScale(0.65f);
        heightScale(0.7f);
        dismissAnim(new dialoganim.DismissAnimation());
        View inflate = View.inflate(mContext, R.layout.waitting_for_one_dialog, null);
        messageView=(TextView) inflate.findViewById(R.id.dialog_msg);
        messageView.setText(message);
        // No other click handler is set in this dialog, so this is its only button-driven
        // dismissal.
        rechargeButton=(TextView)inflate.findViewById(R.id.btn_recharge);
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so a listener must be passed in, and it runs before
                // the dismiss.
                listener.waittingForOneToOneListener();
                WaitingForOneDialog.this.dismiss();
            }
        });
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }

    /**
     * A one-method callback with no arguments. Callers get no reference to the dialog, which
     * dismisses itself after the call.
     */
    public static interface WaitingForOneToOneListener{
        void waittingForOneToOneListener();
    }
}
