/*
 * Shows a RecyclerView of menu entries, each a title with an icon above it, built from two
 * parallel arrays supplied through setData. Clicking an entry that has both a title and a non-zero
 * icon reports its title to the registered OnFunItemClickListener. Entries missing either one
 * render blank and ignore clicks.
 */
package com.example.homemall.ui.fragment.minefragment.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.homemall.R;
import com.ixlaria.common.utils.SystemUtils;

public class MineMenuAdapter extends RecyclerView.Adapter<MineMenuAdapter.InnerHolder> {

    /**
     * Stays null until setOnFunItemClickListener is called, and the check in the click handler
     * drops clicks made before then.
     */
    private OnFunItemClickListener listener = null;

    /**
     * Parallel to menuContentPic, so index i of each array describes the same entry. Only this
     * array's length sets the item count, so menuContentPic must be at least as long.
     */
    private String[] menuContentTitle = new String[0];
    private int[] menuContentPic = new int[0];

    @Override
    public InnerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_mine, parent, false);
        return new InnerHolder(view);
    }

    @Override
    public void onBindViewHolder(InnerHolder holder, int position) {
        String title = menuContentTitle[position];
        int pic = menuContentPic[position];
        holder.setData(title, pic);
        // Holders are recycled, so the else branch clears any listener left from an earlier
        // position. Without it, a blank entry could still report a previous title.
        if (title != null && pic != 0) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.setItemClickListener(title);

                    }
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return menuContentTitle.length;
    }

    /**
     * Both arrays must be non-null, since getItemCount and onBindViewHolder index them directly.
     * For example, titles of length 3 with pics of length 2 fails when position 2 is bound.
     */
    public void setData(String[] titles, int[] pics) {
        menuContentTitle = null;
        menuContentPic = null;
        menuContentPic = pics;
        menuContentTitle = titles;
        notifyDataSetChanged();
    }

    public void setOnFunItemClickListener(OnFunItemClickListener clickListener) {
        this.listener = clickListener;
    }

    public interface OnFunItemClickListener {
        void setItemClickListener(String title);
    }

    public class InnerHolder extends RecyclerView.ViewHolder {
        private TextView funTitle;

        public InnerHolder(View itemView) {
            super(itemView);
            funTitle = itemView.findViewById(R.id.tv_fun_title);
        }

        public void setData(String contentTitle, int contentPic) {
            if (contentTitle != null && contentPic != 0) {
                funTitle.setText(contentTitle);
                Drawable pic = funTitle.getContext().getResources().getDrawable(contentPic);
                // The bounds are square, using the minimum height for both sides: a drawable with
                // minimum height 48 and width 60 is drawn at 48 by 48. setCompoundDrawables needs
                // bounds set beforehand, and the top slot puts the icon above the text.
                pic.setBounds(0, 0, pic.getMinimumHeight(), pic.getMinimumHeight());
                funTitle.setCompoundDrawables(null, pic, null, null);
                funTitle.setCompoundDrawablePadding(SystemUtils.dip2px(funTitle.getContext(), 4.0F));
            } else {
                funTitle.setText(null);
                funTitle.setCompoundDrawables(null, null, null, null);
            }


        }
    }
}
