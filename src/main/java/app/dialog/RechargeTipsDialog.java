/*
 * Prompts the user to recharge. It shows an HTML-rendered message, a close button that only
 * dismisses, and a recharge button that starts LearnPointActivity and then dismisses. Unlike the
 * other dialogs it takes no callback, so the navigation happens inside the dialog itself.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.solteto.student.R;
import com.solteto.student.publicjob.LearnPointActivity;

public class RechargeTipsDialog extends dialogbase.ScaledDialog<RechargeTipsDialog> {

    private TextView messageView;
    private TextView closeButton;
    private TextView rechargeButton;
    private String message;

    public RechargeTipsDialog(Context context,String msg) {
        super(context);
        this.message = msg;
    }

    @Override
    public View onCreateView() {
        widthScale(0.65f);
        heightScale(0.4f);
        dismissAnim(new dialoganim.DismissAnimation());
        View inflate = View.inflate(mContext, R.layout.dialog_tips, null);
        messageView=(TextView) inflate.findViewById(R.id.dialog_msg);
        // Html.fromHtml renders any markup in msg as styled text.
        messageView.setText(Html.fromHtml(message));
        closeButton=(TextView) inflate.findViewById(R.id.dialog_btn_msg);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RechargeTipsDialog.this.dismiss();
            }
        });
        rechargeButton=(TextView)inflate.findViewById(R.id.btn_recharge);
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext, the context given to the constructor, is both the Intent's source and
                // the context that starts the activity. Dismiss follows the launch request.
                Intent intent=new Intent(mContext, LearnPointActivity.class);
                mContext.startActivity(intent);
                RechargeTipsDialog.this.dismiss();
            }
        });
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }
    public static interface LoadFinishListener{
        void loadFinish();
    }
}
