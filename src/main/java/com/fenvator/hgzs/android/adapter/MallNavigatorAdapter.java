/*
 * Draws a tab strip of mall navigator entries, where the selected tab has its own colour, is two
 * steps larger and is underlined. Clicking a tab passes its NavigatorBean to
 * MallFragment.clickNavigator, records the position as currentPosition and rebinds all rows, which
 * moves the styling. getCurrentPosition lets callers read which tab is selected. Each holder
 * records its title's text size from the layout once at construction, and every bind sets the size
 * from that base, so repeated selection never grows the text.
 */
package com.fenvator.hgzs.android.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvator.hgzs.android.R;
import com.fenvator.hgzs.android.application.CustomApplication;
import com.fenvator.hgzs.android.bean.NavigatorBean;
import com.fenvator.hgzs.android.util.TextSizeUtil;
import com.fenvator.hgzs.android.view.impl.MallFragment;

import java.util.List;

public class MallNavigatorAdapter extends RecyclerView.Adapter<MallNavigatorAdapter.ViewHolder> {
    private List<NavigatorBean> navigatorBeanList;
    /**
     * Starts at 0, so the first tab is selected before any click.
     */
    private int currentPosition = 0;
    private MallFragment mallFragment;

    public MallNavigatorAdapter(List<NavigatorBean> navigatorBeanList, MallFragment mallFragment) {
        this.navigatorBeanList = navigatorBeanList;
        this.mallFragment = mallFragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_navigator, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.getItemView().setOnClickListener(v -> {
        int position = viewHolder.getAdapterPosition();
        // 布局刷新未完成时位置未知，此次点击不处理
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        NavigatorBean navigatorBean = navigatorBeanList.get(position);
        mallFragment.clickNavigator(navigatorBean);
        // 更新当前位置并刷新适配器，以反映选中状态的变化
            currentPosition = position;
            notifyDataSetChanged();
        });
        return viewHolder;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NavigatorBean navigatorBean = navigatorBeanList.get(position);
        holder.tvNavigator.setText(navigatorBean.getName());
        if (currentPosition == position) {
            holder.tvNavigator.setTextColor(holder.itemView.getContext().getColor(R.color.fg_mall_navigator_selected));
            // Adds 2 to the stored base: with a base of 14 the selected tab is set to 16.
            // One-argument setTextSize interprets the value in scaled pixels.
            holder.tvNavigator.setTextSize(holder.getTvNavigatorTextSize() + 2);
            holder.tvUnderline.setVisibility(View.VISIBLE);
        } else {
            holder.tvNavigator.setTextColor(CustomApplication.getContext().getResources().getColor(R.color.fg_mall_navigator_unselect));
            holder.tvNavigator.setTextSize(holder.getTvNavigatorTextSize());
            // INVISIBLE, unlike GONE, keeps the underline's space in the layout, so deselecting a
            // tab does not change how much room its row takes.
            holder.tvUnderline.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return navigatorBeanList.size();
    }



    /**
     * Returns the last clicked index, or 0 before any click.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView tvNavigator;
        /**
         * The base title size as an int, converted from the layout's pixel size by
         * TextSizeUtil.getSpByPx.
         */
        private int tvNavigatorTextSize;
        private TextView tvUnderline;


        public ViewHolder(View view) {
            super(view);
            itemView = view;
            tvNavigator = view.findViewById(R.id.tv_navigator);
            // Must run after tvNavigator is found and before any bind changes the size; otherwise
            // an enlarged size would become the base and grow by 2 again on each selection.
            tvNavigatorTextSize = TextSizeUtil.getSpByPx(tvNavigator.getTextSize());
            tvUnderline = view.findViewById(R.id.tv_underline);
        }

        public View getItemView() {
            return itemView;
        }

        public void setItemView(View itemView) {
            this.itemView = itemView;
        }

        public TextView getTvNavigator() {
            return tvNavigator;
        }

        public void setTvNavigator(TextView tvNavigator) {
            this.tvNavigator = tvNavigator;
        }

        public int getTvNavigatorTextSize() {
            return tvNavigatorTextSize;
        }

        public void setTvNavigatorTextSize(int tvNavigatorTextSize) {
            this.tvNavigatorTextSize = tvNavigatorTextSize;
        }

        public TextView getTvUnderline() {
            return tvUnderline;
        }

        public void setTvUnderline(TextView tvUnderline) {
            this.tvUnderline = tvUnderline;
        }
    }
}
