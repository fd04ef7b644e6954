/*
 * Shows a bound invitation code: newInstance packs two strings into the fragment's arguments,
 * onCreate reads them back, and onCreateView puts the first into the code text view. Passing them
 * through arguments instead of fields lets the values survive when the system recreates the
 * fragment.
 */
package com.solteto.student.myinvitation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solteto.student.R;
import com.solteto.student.fragment.BaseFragment;

/**
 * 邀请码已绑定：显示绑定的邀请码（param1）
 */
public class InvitationCodeInputSuccessFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1;
    private String param2;

    /**
     * An empty public constructor is needed so the system can recreate the fragment; the data
     * always arrives through the arguments.
     */
    public InvitationCodeInputSuccessFragment() {
    }

    public static InvitationCodeInputSuccessFragment newInstance(String param1, String param2) {
        InvitationCodeInputSuccessFragment fragment = new InvitationCodeInputSuccessFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments both values stay null, and the code view is then given null text,
        // which shows as empty.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invitation_code_input_success, container, false);
        ((TextView) view.findViewById(R.id.tv_invitation_code)).setText(param1);
        return view;
    }
}
