/*
 * Generic base adapter that holds a list and a LayoutInflater made from the context, and answers
 * count, item and id for any list; the shown subclasses supply their rows by overriding getView.
 */
package com.belnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class BaseListAdapter<T> extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	List<T> items;
	List<Integer> rankings;

	public BaseListAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows instead of throwing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int i) {
		return items == null ? null : (Object) items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Same as the two-argument constructor, but it also keeps the rankings list.
	 */
	public BaseListAdapter(Context context, List<T> items, List<Integer> rankings) {
		this.context = context;
		this.items = items;
		this.rankings = rankings;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		return null;
	}

}
