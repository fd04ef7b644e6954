/*
 * Confirms leaving. The message is shown as plain text, the close button only dismisses, and the
 * button with id btn_recharge dismisses and then calls LeaveRoomListener. The constructor stores
 * the message and the callback for onCreateView to apply.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solteto.student.R;

public class LeaveRoomDialog extends dialogbase.ScaledDialog<LeaveRoomDialog> {

    private TextView messageView;
    private TextView closeButton;
    /**
     * Bound to the btn_recharge view id, but in this dialog it is the confirm-leave button.
     */
    private TextView rechargeButton;
    private LeaveRoomListener listener;
    private String message;

    public LeaveRoomDialog(Context context,String msg,LeaveRoomListener leaveRoomListener1) {
        super(context);
        this.listener = leaveRoomListener1;

        this.message = msg;
    }

    @Override
    public View onCreateView() {
        // Uses the same 0.4 by 0.7 size factors as BalanceTipsDialog.
        widthScale(0.4f);
        heightScale(0.7f);
        dismissAnim(new dialoganim.DismissAnimation());
        View inflate = View.inflate(mContext, R.layout.leave_dialog_tips, null);
        messageView=(TextView) inflate.findViewById(R.id.dialog_msg);
        messageView.setText(message);
        closeButton=(TextView) inflate.findViewById(R.id.dialog_btn_msg);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeaveRoomDialog.this.dismiss();
            }
        });
        rechargeButton=(TextView)inflate.findViewById(R.id.btn_recharge);
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, and the listener is called without a null
                // check, so it must be non-null.
                LeaveRoomDialog.this.dismiss();
                listener.leaveRoomListener();
            }
        });
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }

    public static interface LeaveRoomListener{
        void leaveRoomListener();

    }
}
