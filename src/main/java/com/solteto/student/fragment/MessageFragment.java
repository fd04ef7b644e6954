/*
 * Hosts a two-tab message screen whose tabs swap between a news child fragment and an address
 * child fragment inside one container. The child fragments are created once in initFragments and
 * after that are only hidden or shown, with currentFragment tracking the visible one. It also
 * saves the host activity's account conflict or removal state for recreation, and checks a note
 * name returned by another screen before passing it to the address fragment.
 */
package com.solteto.student.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net2.StringUtils;

import com.solteto.student.R;
import com.solteto.student.activity.HomePagerActivity;
import com.solteto.student.activity.MessageActivity;
import com.solteto.student.easemob.hxchat.activity.AddContactActivity;
import com.solteto.student.utils.LogUtils;

public class MessageFragment extends Fragment implements
		View.OnClickListener {

	/**
	 * The child fragment that is currently visible; switchFragment hides it before showing the
	 * target.
	 */
	private Fragment currentFragment;
	private ImageView contactButton;
	public AddressFragment addressFragment;
	public NewsFragment newsFragment;
	private LinearLayout bgLayout;
	private TextView newsTab;
	private TextView bookTab;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message, container,
				false);
		initViews(view);
		setClickListeners();
		initFragments();
		return view;
	}

	private void initFragments() {
		FragmentManager fm = getChildFragmentManager();
		// Looking up by tag first reuses children that the child manager restored after
		// recreation, so they are not added twice; only missing ones are created and added.
		newsFragment = (NewsFragment) fm.findFragmentByTag("news");
		addressFragment = (AddressFragment) fm.findFragmentByTag("address");
		FragmentTransaction ft = fm.beginTransaction();
		if (newsFragment == null) {
			newsFragment = new NewsFragment();
			ft.add(R.id.fragment_message_container, newsFragment, "news");
		}
		if (addressFragment == null) {
			addressFragment = new AddressFragment();
			ft.add(R.id.fragment_message_container, addressFragment, "address");
		}
		// Every call starts with news visible and address hidden.
		ft.hide(addressFragment)
				.show(newsFragment)
				.commit();
		currentFragment = newsFragment;

	}

	private void setClickListeners() {
		contactButton.setOnClickListener(this);
		newsTab.setOnClickListener(this);
		bookTab.setOnClickListener(this);
	}

	private void initViews(View view) {
		contactButton = (ImageView) view.findViewById(R.id.iv_new_contact);
		bgLayout= (LinearLayout) view.findViewById(R.id.fragment_message_view_bg);
		newsTab = (TextView) view.findViewById(R.id.fragment_message_rb_news);
		bookTab = (TextView) view.findViewById(R.id.fragment_message_rb_book);
	}

	private void switchFragment(Fragment to) {
		// Tapping the visible tab again does nothing; a target that was never added is added,
		// otherwise it is only shown.
		if (currentFragment != to) {
			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			if (!to.isAdded()) { // 先判断是否被add过
				ft.hide(currentFragment).add(R.id.container, to).commit(); // 隐藏当前的fragment，add下一个
			} else {
				ft.hide(currentFragment).show(to).commit(); // 隐藏当前的fragment，显示下一个
			}
			currentFragment = to;
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fragment_message_rb_news:
					switchFragment(newsFragment);
					contactButton.setVisibility(View.GONE);
					bgLayout.setBackgroundResource(R.drawable.message_bg_left);
					// The active tab is made unclickable and the other one clickable, and the
					// contact button is visible only on the address tab.
					newsTab.setClickable(false);
					bookTab.setClickable(true);
					newsTab.setTextColor(Color.WHITE);
					bookTab.setTextColor(Color.BLACK);
				break;
			case R.id.fragment_message_rb_book: {
					switchFragment(addressFragment);
					contactButton.setVisibility(View.VISIBLE);
					bgLayout.setBackgroundResource(R.drawable.message_bg_right);
					bookTab.setClickable(false);
					newsTab.setClickable(true);
					newsTab.setTextColor(Color.BLACK);
					bookTab.setTextColor(Color.WHITE);
			}
			break;
			case R.id.iv_new_contact: {
				startActivity(new Intent(getActivity(), AddContactActivity.class));
			}
				break;
			default:
				break;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(getActivity() instanceof HomePagerActivity) {
			//保存账户冲突或被移除的状态
			if (((HomePagerActivity) getActivity()).conflicted) {
				outState.putBoolean("isConflict", true);
			} else if (((HomePagerActivity)getActivity()).getCurrentAccountRemoved()) {
				outState.putBoolean("account_removed", true);
			}
		}
		if(getActivity() instanceof MessageActivity){
			if(((MessageActivity) getActivity()).loginConflictShown){
				outState.putBoolean("isConflict", true);
			} else if(((MessageActivity) getActivity()).getCurrentAccountRemoved()) {
				outState.putBoolean("account_removed", true);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Only RESULT_OK with a data intent is handled; any other result is ignored.
			switch (resultCode) {
				case Activity.RESULT_OK://添加备注返回
					String header = data.getStringExtra("edittext");
					// The note must be non-blank once spaces are removed and at most 10 characters
					// long: "  " is rejected, while a 6-character name is passed to the address
					// fragment.
					if (StringUtils.isEmpty(header.replace(" ", ""))||header.length()>10) {
						LogUtils.showToastForever(getActivity(), "数据格式不正确");
						return;
					}
					addressFragment.resultForAddNoteName(header);
					break;
			}
						}

					}

				}
