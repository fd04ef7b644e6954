/*
 * Builds a confirm-style dialog on the toast_diy layout with a message, a cancel button and an
 * optional submit button, and the caller can replace either label. The constructor only stores
 * values, and onCreateView applies them. Cancel just dismisses. Submit runs the optional
 * WaitingForOneDialog.WaitingForOneToOneListener callback and then dismisses.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import net2.StringUtils;

import com.solteto.student.R;

public class DiyToastDialog extends dialogbase.ScaledDialog{

    private TextView messageView;
    private TextView cancelButton;
    private TextView submitButton;
    private String message;
    private String closeText;
    private String submitText;
    /**
     * May be null; the submit handler checks it before calling.
     */
    private WaitingForOneDialog.WaitingForOneToOneListener listener;

    public DiyToastDialog(Context context,String msg,String close_text,String submit_text,WaitingForOneDialog.WaitingForOneToOneListener leaveRoomListener) {
        super(context);
        this.message = msg;
        this.closeText = close_text;
        this.submitText = submit_text;
        this.listener = leaveRoomListener;
    }

    @Override
    public View onCreateView() {
        widthScale(0.7f);
        heightScale(0.5f);
        dismissAnim(new dialoganim.DismissAnimation());
        View inflate = View.inflate(mContext, R.layout.toast_diy, null);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        messageView=(TextView) inflate.findViewById(R.id.dialog_msg);
        messageView.setText(message);
        cancelButton=(TextView) inflate.findViewById(R.id.btn_cancel);
        submitButton=(TextView)inflate.findViewById(R.id.btn_submit);
        // An empty close_text leaves the cancel label as the layout defines it.
        if(!StringUtils.isEmpty(closeText)){
            cancelButton.setText(closeText);
        }
        // The submit button is made visible only when a label is given. For example, submit_text
        // "" leaves both its text and its visibility as the layout sets them.
        if(!StringUtils.isEmpty(submitText)){
            submitButton.setText(submitText);
            submitButton.setVisibility(View.VISIBLE);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiyToastDialog.this.dismiss();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.waittingForOneToOneListener();
                }
                // Dismiss comes after the callback, so the callback runs while the dialog is still
                // showing.
                DiyToastDialog.this.dismiss();
            }
        });
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }
}
