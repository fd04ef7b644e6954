package com.solteto.student.BaseUtils.json.homefragment;

import com.solteto.student.json.BaseJson;

/**
 * Extends com.solteto.student.json.BaseJson, not the BaseUtils.json BaseJson that the sibling
 * wrappers use.
 */
public class HomeFragmentList extends BaseJson{
   private FragmentList results;

    public FragmentList getResults() {
        return results;
    }

    public void setResults(FragmentList results) {
        this.results = results;
    }
}
