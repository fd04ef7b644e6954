/*
 * Lists themes in two grids, pure colours and scene themes, and saves the one the user taps. Both
 * grids share one theme index kept by ThemeManager. Pure-colour positions map straight to that
 * index, and scene positions are offset by pureColorCount. A tap on either grid saves the index,
 * returns RESULT_OK and closes the screen.
 */
package com.solteto.student.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.solteto.student.R;
import com.solteto.student.common.ThemeManager;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;

/**
 * 更换主题
 */
public class MyThemeActivity extends BaseActivity {

	AbstractListAdapter pureColorAdapter;//纯色主题列表适配器
	AbstractListAdapter inbetweeningAdapter;//情景主题列表适配器
	
	private GridView pureColorGrid, inbetweeningGrid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_theme);
		initTitleBar("我的皮肤");
		pureColorGrid = (GridView) findViewById(R.id.gv);
		inbetweeningGrid = (GridView) findViewById(R.id.gv2);
		pureColorAdapter = new AbstractListAdapter<Integer>(this, ThemeManager.getPureColorBg(),
				R.layout.list_item_my_theme) {

			@Override
			public void convert(ViewHolder helper, Integer item, int position) {
				helper.setImageResource(R.id.iv, item);
				// The names array is read at the same position as the background list, so it needs
				// at least as many entries.
				helper.setText(R.id.name, ThemeManager.themeNames[position]);
				View selected_tv = helper.getView(R.id.selected_tv);
				// The selected marker shows only on the cell whose position equals the current
				// theme index.
				if(position==ThemeManager.getCurMyTheme())
					selected_tv.setVisibility(View.VISIBLE);
				else
					selected_tv.setVisibility(View.GONE);
			}

		};
		
		inbetweeningAdapter = new AbstractListAdapter<Integer>(this, ThemeManager.getInbetweeningBg(),
				R.layout.list_item_my_theme) {

			@Override
			public void convert(ViewHolder helper, Integer item, int position) {
				helper.setImageResource(R.id.iv, item);
				View selected_tv = helper.getView(R.id.selected_tv);
				helper.setText(R.id.name, ThemeManager.sceneNames[position]);
				// Subtracting the offset maps the shared index to a scene position. With
				// pureColorCount 8 and current theme 10, scene cell 2 is marked. A current theme
				// below 8 gives a negative value, so no scene cell is marked.
				if(position==ThemeManager.getCurMyTheme()-ThemeManager.pureColorCount)
					selected_tv.setVisibility(View.VISIBLE);
				else
					selected_tv.setVisibility(View.GONE);
			}

		};

		pureColorGrid.setAdapter(pureColorAdapter);
		inbetweeningGrid.setAdapter(inbetweeningAdapter);
		pureColorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ThemeManager.setMyTheme(MyThemeActivity.this, position);
				// RESULT_OK tells the calling screen that a theme was chosen.
				setResult(RESULT_OK);
				finish();
			}

		});
		
		inbetweeningGrid.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Adding pureColorCount turns the scene position back into the shared index, the
				// reverse of the check in convert.
				ThemeManager.setMyTheme(MyThemeActivity.this, ThemeManager.pureColorCount+position);
				setResult(RESULT_OK);
				finish();
			}
			
		});
	}

}
