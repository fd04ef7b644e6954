/*
 * Collects a four-character invitation code through one EditText whose characters are mirrored
 * into four display boxes, then submits it. The EditText keeps a marker "1" at index 0, and the
 * TextWatcher copies the character at index i into digitViews[i-1]. afterTextChanged lets the
 * confirm button be clicked only at length 5. On confirm, characters 1 to 4 go to
 * InvitationApi.bindBusiness, and a zero error code swaps the host's R.id.fl container to the
 * success fragment.
 */
package com.solteto.student.myinvitation;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.solteto.student.R;
import com.solteto.student.common.DialogUtils;
import com.solteto.student.fragment.BaseFragment;
import com.solteto.student.json.BaseJson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link InputFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class InputFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Bind(R.id.et1)
    TextView et1;
    @Bind(R.id.et2)
    TextView et2;
    @Bind(R.id.et3)
    TextView et3;
    @Bind(R.id.et4)
    TextView et4;

    @Bind(R.id.input_ll)
    LinearLayout inputLl;

    @Bind(R.id.et)
    EditText et;

    @Bind(R.id.btn_ensure)
    Button button_ensure;


    /**
     * Ordered so that index 0 maps to text position 1 and index 3 to position 4.
     */
    private List<TextView> digitViews = new ArrayList<>();


    private String param1;
    private String param2;


    private boolean ignoreTextChange; // 如果true，则忽略下面回调内容

    public InputFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment InputFragment.
     */
    public static InputFragment newInstance(String param1, String param2) {
        // The arguments travel in a Bundle so they survive the system re-creating the fragment;
        // the host passes two empty strings.
        InputFragment fragment = new InputFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_input,container,false);

        // Binding has to happen before the listeners below are attached, because the fields are
        // null until then.
        ButterKnife.bind(this,view);

        // setOnClickListener also makes the button clickable, so until the first text change it
        // accepts taps; the length check inside is what guards that state.
        button_ensure.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(et.getText().toString().length()>=5){
                            // substring(1,5) skips the marker and takes the four entered
                            // characters, e.g. "17392" sends "7392"; any longer text is cut to
                            // those four.
                            bindInvitationCode(et.getText().toString().substring(1,5));

                        }

                    }
                }
        );

        // onCreateView can run again for the same fragment; clearing first keeps the list at
        // exactly the four current boxes.
        digitViews.clear();
        digitViews.add(et1);
        digitViews.add(et2);
        digitViews.add(et3);
        digitViews.add(et4);
        et.requestFocus();


        inputLl.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        focusAndShowKeyboard();
                    }
                }
        );
        et.
                addTextChangedListener(
                        new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Swallows exactly one callback, the one caused by the reset
                                // below, and then clears the flag again.
                                if (ignoreTextChange) {
                                    ignoreTextChange = false;
                                    return;
                                }

                                // Any edit at position 0, such as deleting the marker, resets the
                                // text to "1" with the cursor after it.
                                // Position 0 therefore always holds the marker.
                                if (start == 0) {
                                    // The flag is set before setText because setText calls this
                                    // watcher again synchronously; without it the nested call
                                    // would also see start 0 and reset without end.
                                    ignoreTextChange = true;
                                    et.setText("1");
                                    et.setSelection(1);
                                    return;
                                }

                                // A deletion inserts no characters and clears the box for that
                                // position, e.g. removing the third character at start 3 clears
                                // digitViews[2].
                                if (count == 0) {
                                    digitViews.get(start - 1).setText("");
                                }

                                // A single inserted character is copied to its box: typing 7 after
                                // "1" gives start 1, so et1 shows "7". A paste of several
                                // characters matches neither branch and updates no box.
                                if (count == 1) {
                                    digitViews.get(start - 1).setText("" + s.charAt(start));
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                                // Length 5 means the marker plus four characters; any other length
                                // makes the button unclickable.
                                if(s.length()==5){
                                    button_ensure.setClickable(true);
                                }else{
                                    button_ensure.setClickable(false);

                                }
                            }
                        }
                );

        return view ;

    }



    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String data);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references through the generated binder, so the fragment no longer
        // holds the destroyed view hierarchy.
        ButterKnife.unbind(this);
    }
    private void focusAndShowKeyboard() {
        et.requestFocus();
        // Moves the cursor to the end so that new characters append after those already typed.
        et.setSelection(et.getText().toString().length());
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
    }

    private void bindInvitationCode(final String code){

        InvitationApi.bindBusiness(code, new RequestCallback<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {

                // The response can arrive after the fragment is detached; with no activity, the
                // result is dropped.
                if(getActivity()!=null){
                    String  r = stringResponseInfo.result;
                    com.solteto.student.json.BaseJson baseJson = JSON.parseObject(r,com.solteto.student.json.BaseJson.class);
            // Only error code 0 moves on to the success screen and passes the submitted code; 4050
            // and 4051 show their messages, and any other code does nothing.
            if(baseJson.getErr_no()==0){
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl, InvitationCodeInputSuccessFragment
                        .newInstance(code, "")).commit();
            }
            if(baseJson.getErr_no()==4050){
                DialogUtils.showToastAtCenter(getActivity(), "没有此邀请码的商户，检查邀请码是否输入错误");

            }

                    if(baseJson.getErr_no()==4051){
                        DialogUtils.showToastAtCenter(getActivity(), "对不起，你已经绑定其他商户");

                    }
                }



            }

            // Network failures give no feedback, and the user stays on the input screen.
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });

    }


}
