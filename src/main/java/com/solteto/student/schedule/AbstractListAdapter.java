/*
 * A generic list adapter that keeps the list and item layout id given to its constructor. getView
 * gets a ViewHolder for that layout from ViewHolder.get, passes it with the item at that position
 * to the subclass's convert, and returns the holder's root view. remove and addData change that
 * same list object.
 */
package com.solteto.student.schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class AbstractListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> data;
    protected LayoutInflater inflater;
    protected final int itemLayoutId;

    public AbstractListAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.data = mDatas;
        this.itemLayoutId = itemLayoutId;
    }

    public void remove(int position) {
        data.remove(position);
    }

    public void addData(List<T> datas) {
        data.addAll(datas);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions themselves, so after remove shifts later entries, an id no
        // longer follows its item.
        return position;
    }

    /**
     * Subclasses fill the holder's views for one item here; getView calls it on every request.
     */
    public abstract void convert(ViewHolder holder, T item, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder = getViewHolder(position, convertView, parent);
        convert(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();
    }

    private ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent, itemLayoutId, position);
    }

}
