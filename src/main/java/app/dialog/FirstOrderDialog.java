/*
 * Presents a message with two actions, each wired to its own FirstOrderListener. The close button
 * reports through dismissListener and the recharge button through firstOrderListener. Both
 * handlers dismiss the dialog, but they call dismiss and the callback in opposite order.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solteto.student.R;

public class FirstOrderDialog extends dialogbase.ScaledDialog<FirstOrderDialog> {

    private TextView messageView;
    private TextView closeButton;
    private TextView rechargeButton;
    private FirstOrderListener firstOrderListener;
    /**
     * Uses the same interface type as firstOrderListener but is a separate field, called only from
     * the close button.
     */
    private FirstOrderListener dismissListener;
    private String message;

    public FirstOrderDialog(Context context,String msg,FirstOrderListener firstOrderListener,FirstOrderListener dismissListener) {
        super(context);
        this.firstOrderListener = firstOrderListener;
        this.message = msg;
        this.dismissListener = dismissListener;
    }

    @Override
    public View onCreateView() {
        widthScale(0.8f);
        heightScale(0.7f);
        dismissAnim(new dialoganim.DismissAnimation());
        View inflate = View.inflate(mContext, R.layout.first_order_dialog, null);
        messageView=(TextView) inflate.findViewById(R.id.dialog_msg);
        messageView.setText(message);
        closeButton=(TextView) inflate.findViewById(R.id.dialog_btn_msg);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then notifies, so the callback runs after dismiss has been
                // requested.
                FirstOrderDialog.this.dismiss();
                dismissListener.firstOrderListener();
            }
        });
        rechargeButton=(TextView)inflate.findViewById(R.id.btn_recharge);
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the callback runs before dismiss, the reverse of the close button. Neither
                // listener is null-checked, so both must be supplied.
                firstOrderListener.firstOrderListener();
                FirstOrderDialog.this.dismiss();
            }
        });
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }

    public static interface FirstOrderListener{
        void firstOrderListener();
    }
}
