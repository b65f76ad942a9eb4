/*
 * Feeds a ListView of first-level menu rows, each showing a title and icon from a
 * ListItemFirstMenuNodeDTO and holding a nested second-level list. getView inflates a row or
 * reuses a recycled one, keeping its child views in a ListItemView stored as the view's tag. Only
 * position 0 is given a second-level adapter, built from a string-array resource.
 * showHideSecondMenu animates a row's container height between 0 and 30dp per second-level entry.
 * It toggles one isShow flag shared by all rows, so successive calls alternate between expanding
 * and collapsing whichever row is passed.
 */
package com.example.homemall.ui.activity.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.homemall.R;
import com.example.homemall.ui.activity.dto.ListItemFirstMenuNodeDTO;
import com.example.homemall.ui.custom.CustomSecondMenuListView;
import com.ixlaria.common.utils.SystemUtils;
import com.ixlaria.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeftFirstNodeMenuAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    /**
     * Set through setListItems and read directly by getCount and getView, so it must be set before
     * the adapter is attached to a list.
     */
    private List<ListItemFirstMenuNodeDTO> fistNodeItemLists;
    /**
     * Overwritten by every getView call, so getListItemView returns the holder of the row bound
     * most recently, not a particular position.
     */
    private ListItemView listItemView;
    private CustomSecondMenuListView mSecondMenuListView;
    private ListView mLvSecondNodeView;
    /**
     * Starts true, so the first showHideSecondMenu call flips it to false and collapses. Because
     * there is one flag for the whole adapter, the direction alternates per call whatever row is
     * passed.
     */
    private boolean isShow = true;
    private OnShowHideClickListener listener = null;
    //第二层树状布局容器
    private LinearLayout mLinearLayout;
    private AlphaAnimation mAlphaAniHide;
    private AlphaAnimation mAlphaAniShow;
    private Context mContext;

    public LeftFirstNodeMenuAdapter(Context context) {
        this.mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public ListItemView getListItemView() {
        return listItemView;
    }

    public void setListItemView(ListItemView listItemView) {
        this.listItemView = listItemView;
    }

    public List<ListItemFirstMenuNodeDTO> getFistNodeItemLists() {
        return fistNodeItemLists;
    }

    public void setListItems(List<ListItemFirstMenuNodeDTO> lists) {
        fistNodeItemLists = lists;
    }

    @Override
    public int getCount() {
        return fistNodeItemLists.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            listItemView = new ListItemView();
            convertView = mLayoutInflater.inflate(R.layout.item_left_first_menu, null);
            listItemView.setTv_title((TextView) convertView.findViewById(R.id.tv_title));
            listItemView.setIv_image((ImageView) convertView.findViewById(R.id.iv_icon));
            listItemView.setLv_second_node_view((CustomSecondMenuListView) convertView.findViewById(R.id.list_view_second_menu_node));
            listItemView.setLinearLayout((LinearLayout) convertView.findViewById(R.id.layout_parent));
            // Storing the holder as the tag lets recycled views skip the findViewById lookups in
            // the branch below.
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        listItemView.getTv_title().setText(fistNodeItemLists.get(position).getTv_title());
        listItemView.getIv_image().setImageResource(fistNodeItemLists.get(position).getIv_icon());
        // These fields only mirror the row just bound; the next getView call replaces them.
        mLinearLayout = listItemView.getLinearLayout();
        mSecondMenuListView = listItemView.getLv_second_node_view();
        // Rows other than 0 keep whatever adapter their recycled nested list already had, or none
        // if the view is new.
        if (position == 0) {
            mSecondMenuListView.setAdapter(getSecondNodeData(position));
        }
        // The listener is replaced on each bind. A click reads the title from the tapped entry's
        // own view, not from adapter data, and shows it in a toast.
        mSecondMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_second_node_title);
                ToastUtils.show(mContext,"点击了"+ tvTitle.getText().toString());
            }
        });

        return convertView;
    }

    public void setShowHideClickListener(OnShowHideClickListener listener) {
        this.listener = listener;
    }

    /**
     * Expands or collapses the given row by animating its container's height. The row's nested
     * list must already have an adapter, because its entry count sets the full height.
     */
    public void showHideSecondMenu(final ListItemView listItemView) {

        final ViewGroup.LayoutParams layoutParams = listItemView.getLinearLayout().getLayoutParams();

        final ValueAnimator animator;
        // The flag is flipped before the direction is chosen, so the new value decides the
        // direction: true animates 0 to full, false animates full to 0.
        isShow = !isShow;
        if (isShow) {
            // Each second-level entry counts as 30dp, converted through SystemUtils.dip2px; for
            // example, 4 entries animate from 0 toward dip2px(mContext, 120).
            animator = ValueAnimator.ofInt(0, SystemUtils.dip2px(mContext, listItemView.getLv_second_node_view().getAdapter().getCount() * 30));
        } else {
            animator = ValueAnimator.ofInt(SystemUtils.dip2px(mContext, listItemView.getLv_second_node_view().getAdapter().getCount() * 30), 0);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated value into the same LayoutParams object and
                // reapplies it, which makes the container lay out again at the new height.
                int curValue = (int) animation.getAnimatedValue();
                layoutParams.height = curValue;
                listItemView.getLinearLayout().setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(500);
        animator.start();
    }


    /**
     * 第一层item辅助类
     *
     */
    public class ListItemView {
        /**
         * The row container whose height showHideSecondMenu animates.
         */
        private LinearLayout mLinearLayout;
        private TextView tv_title;
        private CustomSecondMenuListView lv_second_node_view;
        private ImageView iv_image;

        public LinearLayout getLinearLayout() {
            return mLinearLayout;
        }

        public void setLinearLayout(LinearLayout mLinearLayout) {
            this.mLinearLayout = mLinearLayout;
        }

        public TextView getTv_title() {
            return tv_title;
        }

        public void setTv_title(TextView tv_title) {
            this.tv_title = tv_title;
        }

        public CustomSecondMenuListView getLv_second_node_view() {
            return lv_second_node_view;
        }

        public void setLv_second_node_view(CustomSecondMenuListView lv_second_node_view) {
            this.lv_second_node_view = lv_second_node_view;
        }

        public ImageView getIv_image() {
            return iv_image;
        }

        public void setIv_image(ImageView iv_image) {
            this.iv_image = iv_image;
        }
    }

    /**
     * 定义展开隐藏监听器接口及实现方法
     */
    public interface OnShowHideClickListener {
        public void OnShowHideClick(ListItemView itemView, int position);
    }

    /**
     * Builds one map per string in R.array.list_first_node_second and binds each under the key
     * "secondTitle" to tv_second_node_title in item_left_second_menu.
     */
    private SimpleAdapter getSecondNodeData(int postion) {
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        String[] sarrays = mContext.getResources().getStringArray(R.array.list_first_node_second);
        for (int i = 0; i < sarrays.length; i++) {
            Map<String, String> item = new HashMap<String, String>();
            // This key must match the from-array passed to SimpleAdapter below, or the title view
            // stays empty.
            item.put("secondTitle", sarrays[i]);
            result.add(item);
        }
        return new SimpleAdapter(mContext, result, R.layout.item_left_second_menu,
                new String[]{"secondTitle"},
                new int[]{R.id.tv_second_node_title});
    }
}
