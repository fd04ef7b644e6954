/*
 * Prompts for an app update on the toast_diy layout with a fixed title and fixed button labels.
 * isCoercion chooses the mode. With 1, the cancel button is hidden, and pressing update calls the
 * listener, exits the app and finishes the host Activity. With any other value the user can
 * cancel, and update calls the listener and then dismisses. An empty message is replaced by fixed
 * default text.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import net2.StringUtils;

import com.solteto.student.MyApplication;
import com.solteto.student.R;

public class VersionUpdateDialog extends dialogbase.ScaledDialog<VersionUpdateDialog> {

    private TextView submitButton;
    private TextView cancelButton;
    private TextView titleView;
    private TextView messageView;
    private UpdateAppListener listener;
    /**
     * Only the value 1 is checked; any other value, such as 0, gives the optional-update mode.
     */
    private  int isCoercion;
    private String message;

    public VersionUpdateDialog(Context context,String msg,int is_coercion,UpdateAppListener leaveRoomListener1) {
        super(context);
        this.listener = leaveRoomListener1;
        this.isCoercion=is_coercion;
        // An empty msg is replaced by a built-in update notice, so the body shows default text.
        if(StringUtils.isEmpty(msg)){
            this.message = "系统更新,请升级~";
        }else{
            this.message = msg;
        }
    }

    @Override
    public View onCreateView() {
        widthScale(0.8f);
        heightScale(0.5f);
        dismissAnim(new dialoganim.DismissAnimation());
        View inflate = View.inflate(mContext, R.layout.toast_diy, null);
        cancelButton=(TextView) inflate.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VersionUpdateDialog.this.dismiss();
            }
        });
        cancelButton.setText("下次再说");
        // In forced mode, hiding cancel leaves update as the only button that acts.
        if(isCoercion==1){
            cancelButton.setVisibility(View.GONE);
        }
        messageView=(TextView) inflate.findViewById(R.id.dialog_msg);
        // ScrollingMovementMethod lets a long message scroll inside the TextView instead of being
        // cut off.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        messageView.setText(message);
        titleView=(TextView) inflate.findViewById(R.id.dialog_title);
        titleView.setText("版本更新");
        submitButton=(TextView)inflate.findViewById(R.id.btn_submit);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("立即更新");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first in both modes, before the app exits or the dialog is
                // dismissed.
                VersionUpdateDialog.this.listener.updateAppListener();
                if(isCoercion==1){
                    MyApplication.getInstance();
                    // In forced mode dismiss is never called. mContext must be an Activity here,
                    // or the cast on the next line throws ClassCastException.
                    MyApplication.exitAPP();
                    ((Activity) mContext).finish();
                }else {
                    VersionUpdateDialog.this.dismiss();
                }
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
