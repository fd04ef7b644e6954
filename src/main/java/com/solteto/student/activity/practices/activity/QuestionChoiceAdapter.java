/*
 * A RecyclerView adapter that shows each string in the list as a choice button. The row whose
 * index equals the stored position gets the selected look, and every other row is drawn grey. A
 * click on a row goes to the ItemClickCallback with that row's position. Each holder captures the
 * listener when it is created.
 */
package com.solteto.student.activity.practices.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solteto.student.R;
import com.solteto.student.activity.practices.ItemClickCallback;

import java.util.List;

public class QuestionChoiceAdapter extends RecyclerView.Adapter<QuestionChoiceAdapter.ChoiceViewHolder> {

	private Context context;
	private List<String> datas;
	private LayoutInflater inflater;
	private ItemClickCallback itemClickListener;
	/**
	 * Starts at 0, so the first choice is highlighted before any setPosition call. setPosition
	 * only stores the value, so a row changes look only when it is rebound.
	 */
	private int position=0;
	private int index;

	public QuestionChoiceAdapter(Context context,List<String> datas){
		this.context = context;
		this.datas = datas;
		inflater = LayoutInflater.from(context);
	}
	public void setPosition(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}
	@Override
	public int getItemCount() {
		return datas.size();
	}

	@Override
	public void onBindViewHolder(ChoiceViewHolder holder, final int position) {
		// Compares the field this.position, not the parameter of the same name, so at most one row
		// gets the selected look.
		if(this.position==position){
			holder.itemText.setTextColor(0xffffffff);
			holder.itemText.setBackgroundResource(R.drawable.ic_question_selected);
		}else{
			holder.itemText.setTextColor(Color.parseColor("#999999"));
			holder.itemText.setBackgroundResource(R.drawable.ic_qusetion_normal);
		}
		// Concatenating "" turns a null entry into the text "null" instead of passing null to
		// setText.
		holder.itemText.setText(datas.get(position)+"");

	}
	public void setOnItemClickListener(ItemClickCallback itemClickListener){
		this.itemClickListener = itemClickListener;
	}
	@Override
	public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.items_question_choose_button, parent, false);
		// The holder keeps whatever listener is set at this moment, so setOnItemClickListener must
		// run before rows are created. Holders created earlier keep the old listener, or null.
		ChoiceViewHolder holder = new ChoiceViewHolder(view,itemClickListener);
		return holder;
	}

	class ChoiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		TextView itemText;
		private ItemClickCallback clickListener;

		public ChoiceViewHolder(View view,ItemClickCallback listener) {
			super(view);
			itemText = (TextView) view.findViewById(R.id.tv_item_nums);
			this.clickListener=listener;
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (clickListener != null) {
				// getPosition resolves to the inherited ViewHolder method, not to the adapter's
				// getPosition, so the callback receives the clicked row's index.
				clickListener.onItemClick(v, getPosition());
			}
		}
	}
}
