/*
 * Collects the settings for a new chat group and creates it through the EaseMob group manager.
 * save checks that a name was typed, then opens GroupPickContactsActivity. When that screen
 * returns RESULT_OK, onActivityResult reads the chosen members and creates a public or private
 * group on a background thread, depending on publicCheckBox. The outcome is posted back to the UI
 * thread. On success the screen closes with RESULT_OK; on failure a toast is shown.
 */
package com.solteto.student.easemob.hxchat.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solteto.student.R;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

/**
 * 创建群时的设置（选项）
 */
public class NewGroupActivity extends BaseActivity {
    private EditText groupNameEdit;
    private ProgressDialog progressDialog;
    private EditText introEdit;
    private CheckBox publicCheckBox;
    private CheckBox memberInviteCheckBox;
    /**
     * Holds the option that lets members invite others. It is hidden while the group is public,
     * and memberInviteCheckBox is read only when creating a private group.
     */
    private LinearLayout openInviteLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_group);

        groupNameEdit = (EditText) findViewById(R.id.edit_group_name);
        introEdit = (EditText) findViewById(R.id.edit_group_introduction);
        publicCheckBox = (CheckBox) findViewById(R.id.cb_public);
        memberInviteCheckBox = (CheckBox) findViewById(R.id.cb_member_inviter);
        openInviteLayout = (LinearLayout) findViewById(R.id.ll_open_invite);

        publicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {// 公开的
                    // INVISIBLE hides the row but keeps its space, so the form does not shift when
                    // public is toggled.
                    openInviteLayout.setVisibility(View.INVISIBLE);
                } else {
                    openInviteLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void save(View v) {
        String emptyNameMessage = getResources().getString(R.string.Group_name_cannot_be_empty);
        final String name = groupNameEdit.getText().toString();
        // An empty name opens the AlertDialog activity, with the message under the "msg" extra,
        // instead of going on to pick members.
        if (TextUtils.isEmpty(name)) {
            Intent intent = new Intent(this, AlertDialog.class);
            intent.putExtra("msg", emptyNameMessage);
            startActivity(intent);
        } else {
            // 进通讯录选人
            startActivityForResult(new Intent(NewGroupActivity.this, GroupPickContactsActivity.class).putExtra("groupName", name), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String creatingMessage = getResources().getString(R.string.Is_to_create_a_group_chat);
        final String createFailedMessage = getResources().getString(R.string.Failed_to_create_groups);
        // Any other result code, such as a cancelled picker, leaves the screen as it was;
        // requestCode is not checked.
        if (resultCode == RESULT_OK) {
            // 新建群组
            progressDialog = new ProgressDialog(NewGroupActivity.this);
            progressDialog.setMessage(creatingMessage);
            // A touch outside cannot dismiss the dialog, so it stays up until the background
            // thread reports back.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            // The creation call is made on a new thread rather than the UI thread, and every UI
            // change after it goes back through runOnUiThread.
            new Thread(new Runnable() {
                public void run() {
                    String groupName = groupNameEdit.getText().toString().trim();
                    String desc = introEdit.getText().toString();
                    // The member ids come from the picker's "newmembers" string-array extra.
                    String[] members = data.getStringArrayExtra("newmembers");
                    try {
                        // A public group is created with true as its fourth argument, while a
                        // private group passes the member-invite checkbox there instead. Both
                        // calls pass 200 as the last argument.
                        if (publicCheckBox.isChecked()) {
                            // 创建公开群
                            EMGroupManager.getInstance().createPublicGroup(groupName, desc, members, true, 200);
                        } else {
                            // 创建不公开群
                            EMGroupManager.getInstance().createPrivateGroup(groupName, desc, members, memberInviteCheckBox.isChecked(), 200);
                        }
                        runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                // RESULT_OK tells the activity that opened this screen that a
                                // group was created.
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    } catch (final EaseMobException e) {
                        // On EaseMobException the dialog closes and a long toast appends the
                        // exception's localized message to the failure text. The screen stays
                        // open, so save can be used again.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                Toast.makeText(NewGroupActivity.this, createFailedMessage + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * 返回
     */
    @Override
    public void back(View view) {
        finish();
    }

}
