/*
 * Shows one level of a region picker. It lists the regions given to the constructor, highlights
 * the tapped row, and reports the level and position to the host activity through
 * RegionSelectListener. onAttach captures the host as the listener. onCreateView snapshots the
 * list into allRegions, binds the adapter and tells the host which level is showing. search then
 * refilters the displayed list against that snapshot.
 */
package com.solteto.student.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solteto.student.BaseUtils.json.school.Region;
import com.solteto.student.R;
import com.solteto.student.schedule.AbstractListAdapter;
import com.solteto.student.schedule.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SchoolFragment extends OttoBaseFragment {

    private RegionSelectListener regionListener;

    private List<Region> regions;
    private ListView listView;
    /**
     * Passed back unchanged in every listener call, so the host can tell which level's fragment
     * fired.
     */
    private int level;
    private List<Region> allRegions = new ArrayList<>();
    private AbstractListAdapter adapter;

    /**
     * Starts at 0, so the first row is highlighted before anything is tapped.
     */
    private int selectedPosition;

    public SchoolFragment(List<Region> list, int level) {
        super();
        this.level = level;
        this.regions = list;
    }

    public SchoolFragment() {
        super();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // RegionSelectListener.
        regionListener = (RegionSelectListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_school, container, false);

        // Snapshot of the full list, taken before any search; search clears and refills regions,
        // so allRegions is its only unfiltered source.
        for (Region school : regions) {
            allRegions.add(school);
        }

        listView = (ListView) view.findViewById(R.id.lv);
        listView.setAdapter(adapter = new AbstractListAdapter<Region>(getActivity(), regions,
                R.layout.list_item_school) {
            @Override
            public void convert(ViewHolder helper, Region item, int position) {
                helper.setText(R.id.name_tv, item.getRegion_name());

                // Only the row whose index equals selectedPosition gets the school_select colour;
                // all others are reset to white, which matters because row views can be reused.
                if (selectedPosition == position) {
                    helper.getView(R.id.name_tv).setBackgroundColor(SchoolFragment.this.getResources().getColor(R.color.school_select));
                } else {
                    helper.getView(R.id.name_tv).setBackgroundColor(SchoolFragment.this.getResources().getColor(R.color.white));
                }

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                adapter.notifyDataSetChanged();
                // The position refers to the currently displayed list, which may be a search
                // result rather than the full list.
                regionListener.select(level, position);
            }
        });
        regionListener.wichLevelIsShowing(level);

        return view;
    }

    /**
     * Matching is a case-sensitive substring test via String.contains, so "an" matches a name
     * containing "an" but not "An". An empty string restores every region. The list passed to the
     * constructor is modified in place.
     */
    public void search(String search) {
        if (search.length() > 0) {
            List<Region> searchResultRegion = new ArrayList<Region>();

            for (Region school : allRegions) {
                if (school.getRegion_name().contains(search)) {
                    searchResultRegion.add(school);
                }
            }

            regions.clear();
            regions.addAll(searchResultRegion);
        } else {
            regions.clear();
            regions.addAll(allRegions);
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public interface RegionSelectListener {
        public void select(int level, int position);

        public void wichLevelIsShowing(int level);
    }
}
