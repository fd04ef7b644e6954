/*
 * Hosts the invitation-code screen and picks its content once, in onCreate. With no "Code" extra,
 * or an empty one, the container R.id.fl gets an InputFragment; otherwise it shows
 * InvitationCodeInputSuccessFragment for the code and keeps the soft keyboard hidden.
 */
package com.solteto.student.myinvitation;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solteto.student.R;
import com.solteto.student.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class InPutInvitationCodectivity extends BaseActivity {
    /**
     * Set only on the input path and stays null when the success fragment is shown.
     */
    private InputFragment inputFragment;
    private String invitationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_put_invitation_codectivity);
        ButterKnife.bind(this);
        initTitleBar("填写邀请码");

        invitationCode = getIntent().getStringExtra("Code");

        if (invitationCode == null || "".equals(invitationCode)) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl, inputFragment = InputFragment.newInstance("", "")).commit();


        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl, InvitationCodeInputSuccessFragment
                    .newInstance(invitationCode, "")).commit();
            // Applied only on the success path; the input path leaves the window's soft-input mode
            // as it is.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        }


    }

    private List<TextView> digitViews = new ArrayList<>();

}
