/*
 * Lists category names in a RecyclerView, draws the row at a chosen index in the primary colour,
 * and passes the tapped name to a listener. setData replaces the names and the highlighted index
 * together and rebinds every row, so moving the highlight takes a new setData call.
 */
package com.example.homemall.ui.activity.adapter;

import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.homemall.R;

import java.util.ArrayList;
import java.util.List;

public class AllCategoryAdapter extends RecyclerView.Adapter<AllCategoryAdapter.InnerHolder> {

    private List<String> allCategories = new ArrayList<>();
    private OnCategoriesItemClickListener listener = null;
    /**
     * Index of the highlighted row; a value outside 0 to size minus one highlights nothing.
     */
    private int curPosition;

    @Override
    public InnerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new InnerHolder(view);
    }

    @Override
    public void onBindViewHolder(InnerHolder holder, final int position) {
        final String category = allCategories.get(position);
        holder.setData(category, position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up at tap time, so the listener can be registered whenever; the name
                // captured at bind time is what gets passed.
                if (listener != null) {
                    listener.categoryItemClick(category);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return allCategories.size();
    }

    public class InnerHolder extends RecyclerView.ViewHolder {
        private final TextView mTvCategory;
        /**
         * Taken from the freshly inflated view before any highlight is applied, so a recycled
         * holder that was highlighted can go back to the layout's own colours.
         */
        private final ColorStateList mDefaultColors;

        public InnerHolder(View itemView) {
            super(itemView);
            mTvCategory = itemView.findViewById(R.id.tv_category);
            mDefaultColors = mTvCategory.getTextColors();
        }

        public void setData(String category, int position) {
            // A null name leaves the recycled row's previous text and colour untouched.
            if (category != null) {
                mTvCategory.setText(category);
                if (position == curPosition) {
                    mTvCategory.setTextColor(mTvCategory.getContext().getResources().getColor(R.color.colorPrimary));
                } else {
                    mTvCategory.setTextColor(mDefaultColors);
                }
            }
        }
    }

    public void setData(List<String> categories, int curPosition) {
        this.curPosition = curPosition;
        allCategories.clear();
        allCategories.addAll(categories);
        notifyDataSetChanged();
    }

    public void setOnCategoriesItemClickListener(OnCategoriesItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnCategoriesItemClickListener {
        void categoryItemClick(String categoryName);
    }
}
