/*
 * Supplies rows to an XMarqueeView. Each row inflates item_list_user and shows the string at its
 * position from the list given to the constructor.
 */
package com.example.homemall.ui.fragment.artisanfragement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.homemall.R;
import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.XMarqueeViewAdapter;

import java.util.List;

/**
 * 垂直滚动控制区Adapter
 */
public class MarqueeViewVerticalAdapter extends XMarqueeViewAdapter<String> {
	private Context mContext;

	public MarqueeViewVerticalAdapter(List<String> strings,Context context) {
		super(strings);
		this.mContext = context;
	}

	@Override
	public View onCreateView(XMarqueeView parent) {
		// The row is inflated without a parent, so the marquee view attaches it itself.
		return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_user, null);
	}

	@Override
	public void onBindView(View parent, View convertView, int position) {
		TextView msgTv = convertView.findViewById(R.id.text_user_info);
		// mDatas is the list passed to the constructor, indexed by the marquee's current position.
		msgTv.setText(mDatas.get(position));
	}
}
