/*
 * Full-screen view of one image. The path or URL comes in as the first argument and is loaded with
 * Universal Image Loader. A long press opens a save dialog, and choosing its photo option saves
 * the image view's drawing cache to the gallery through PhotoSaver.
 */
package com.solteto.student.publicjob;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.solteto.student.R;
import com.solteto.student.commom.AppConfig;
import com.solteto.student.fragment.BaseFragment;
import com.solteto.student.utils.DialogUtils;

import dl.PhotoSaver;

import java.io.IOException;

public class ShowBigImgFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private ImageView imageView;
    private Dialog saveDialog;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ShowBigImgFragment.
     */
    public static ShowBigImgFragment newInstance(String param1, String param2) {
        ShowBigImgFragment fragment = new ShowBigImgFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ShowBigImgFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_show_big_img, container, false);
        imageView = (ImageView) view.findViewById(R.id.img);
        if(mParam1.startsWith("http")) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                    .displayImage(mParam1, imageView, AppConfig.avatarImageOptions);
        }else{
            com.nostra13.universalimageloader.core.ImageLoader
                    .getInstance()
                    .displayImage("file:///"+mParam1, imageView, AppConfig.avatarImageOptions);
        }
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The dialog is kept in a field because its own click listener must dismiss it
                // after the call returns.
                saveDialog = DialogUtils.showSavePhoto(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Every button closes the dialog first; only openPhotos_dialog
                                // goes on to save.
                                saveDialog.dismiss();
                                switch (v.getId()){
                                    case R.id.openPhotos_dialog:
                                        try {
                                            // The cache is enabled just long enough to take the
                                            // currently drawn bitmap, then disabled again. The
                                            // success toast appears only if saveToDCM returns
                                            // without an IOException.
                                            imageView.setDrawingCacheEnabled(true);
                                            PhotoSaver.saveToDCM(getActivity(), imageView.getDrawingCache());
                                            imageView.setDrawingCacheEnabled(false);
                                            Toast.makeText(getActivity(),"保存到相册成功",Toast.LENGTH_SHORT).show();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                }
                            }
                        },
                        getActivity()
                );
                // Returning false leaves the long press unconsumed, so the view may still handle
                // it as a normal click too.
                return false;
            }
        });
        return view;
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }

}
