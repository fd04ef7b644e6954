/*
 * Shows a message dialog with one button. The constructor stores the message, the button label and
 * the callback, and onCreateView, called through the dialogbase.ScaledDialog base class, inflates
 * the layout and fills it in. Clicking the button passes this dialog to the callback and does
 * nothing else, so closing it is up to the callback.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.solteto.student.R;

public class BalanceTipsDialog extends dialogbase.ScaledDialog<BalanceTipsDialog> {

    private TextView messageView;
    private TextView buttonView;

    private String message, buttonText;
    /**
     * Receives the dialog itself, so the callback can dismiss it.
     */
    private ButtonClickListener listener;

    public BalanceTipsDialog(Context context, String msg, String btnmsg, ButtonClickListener listener) {
        super(context);
        this.message = msg;
        this.buttonText = btnmsg;
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        // The size factors 0.4 and 0.7 go to the base class before the view is inflated.
        widthScale(0.4f);
        heightScale(0.7f);
        dismissAnim(new dialoganim.DismissAnimation());
        View inflate = View.inflate(mContext, R.layout.dialog_yu_e_tips, null);
        // A default ColorDrawable draws no color, so only the inflated layout's own background
        // shows.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        messageView = (TextView) inflate.findViewById(R.id.dialog_msg);
        messageView.setText(message);
        buttonView = (TextView) inflate.findViewById(R.id.dialog_btn_msg);
        buttonView.setText(buttonText);
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickListener(BalanceTipsDialog.this);
            }
        });
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }

    public static interface ButtonClickListener {
        void onClickListener(BalanceTipsDialog dialog);
    }
}
