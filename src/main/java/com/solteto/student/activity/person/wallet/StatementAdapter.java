/*
 * Binds each statement record to a row of the statement list, reusing row views through a holder
 * stored in the view's tag. The list passed in is kept by reference, so the activity can change it
 * and call notifyDataSetChanged without building a new adapter.
 */
package com.solteto.student.activity.person.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solteto.student.BaseUtils.json.statement.Results;
import com.solteto.student.R;
import com.solteto.student.utils.DateUtils;

import java.util.List;

public class StatementAdapter extends BaseAdapter {

	private Context context;
	private List<Results> results;

	public StatementAdapter(Context context, List<Results> results) {
		this.context = context;
		this.results = results;
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_statement, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		// Recycled rows bring back the holder that was set in their tag when they were inflated.
		holder = (ViewHolder) convertView.getTag();

		Results results = this.results.get(position);
		int integralColor = context.getResources().getColor(R.color.integralColor);
		int background = context.getResources().getColor(
				R.color.theme);
		// A null field leaves the view's current text unchanged.
		if (results.getChange_type() != null){
			holder.typeText.setText(results.getChange_type());
		}
		if (results.getMoney() != null){
			// negative amounts already carry their sign
			if ("-".equals(results.getMoney().substring(0, 1))){
				holder.priceText.setTextColor(integralColor);
				holder.priceText.setText(results.getMoney());
			}else {
				holder.priceText.setTextColor(background);
				holder.priceText.setText("+" + results.getMoney());
			}
		}
		if (results.getCreate_time() != null){
			// The timestamp is formatted as month-day and time, with no year.
			holder.timeText.setText(DateUtils.longToStringTime(results.getCreate_time(), "MM-dd HH:mm:ss"));
		}
		if (results.getAccount() != null || results.getAccount_type() != null){
			holder.cardText.setText(results.getAccount_type()+results.getAccount());
		}
		return convertView;
	}
	/**
	 * Holds the four text views, looked up once per inflated row.
	 */
	class ViewHolder{
		private TextView typeText;
		private TextView priceText;
		private TextView timeText;
		private TextView cardText;

		public ViewHolder(View view) {
			typeText = (TextView) view.findViewById(R.id.adapter_statement_type);
			priceText = (TextView) view.findViewById(R.id.adapter_statement_price);
			timeText = (TextView) view.findViewById(R.id.adapter_statement_time);
			cardText = (TextView) view.findViewById(R.id.adapter_statement_card);
		}
	}
}
