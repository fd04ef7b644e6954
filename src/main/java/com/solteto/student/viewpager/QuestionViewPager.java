/*
 * Shows one of two drawables in a ViewPager page, chosen by the position passed to getFragment,
 * and toasts that position when the image is tapped. The position travels through the fragment
 * arguments and is read back in loadImage during onCreateView. onClick switches on that cached
 * field, so loadImage must run before any click.
 */
package com.solteto.student.viewpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.solteto.student.R;

public class QuestionViewPager extends Fragment implements View.OnClickListener {
	private static final String ARG_POSITION = "position";
	private int position;
	/**
	 * Indexed by position, so only positions 0 and 1 are valid; any other value passed to
	 * getFragment fails in loadImage.
	 */
	private int[] imageResIds = new int[] { R.drawable.ic_launcher,
			R.drawable.ic_launcher };
	private ImageView image;

	public static QuestionViewPager getFragment(int position) {
		QuestionViewPager f = new QuestionViewPager();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.question_viewpager, container,
				false);
		bindViews(view);
		loadImage();
		bindListener();
		return view;
	}

	private void bindListener() {
		image.setOnClickListener(this);
	}

	private void loadImage() {
		position = getArguments().getInt(ARG_POSITION);
		image.setImageResource(imageResIds[position]);
	}

	private void bindViews(View view) {
		image = (ImageView) view.findViewById(R.id.question_vp_image);
	}

	@Override
	public void onClick(View v) {
		switch (position) {
		case 0:
			Toast.makeText(getActivity(), "---------------->" + 0,
					Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(getActivity(), "---------------->" + 1,
					Toast.LENGTH_SHORT).show();
			break;
		}

	}
}
