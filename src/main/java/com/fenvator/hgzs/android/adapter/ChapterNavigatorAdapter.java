/*
 * Shows chapter navigator entries and highlights one of them. currentPosition starts at 0, so the
 * first entry is highlighted until a click. A click passes the NavigatorBean at that position to
 * ReaderView.clickChapterNavigator, moves currentPosition there and calls notifyDataSetChanged to
 * rebind every row. Each bind colours the row fg_theme when it is the selected position and
 * fg_chapter_navigator_unselect otherwise.
 */
package com.fenvator.hgzs.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvator.hgzs.android.R;
import com.fenvator.hgzs.android.application.CustomApplication;
import com.fenvator.hgzs.android.bean.NavigatorBean;
import com.fenvator.hgzs.android.view.ReaderView;

import java.util.List;

public class ChapterNavigatorAdapter extends RecyclerView.Adapter<ChapterNavigatorAdapter.ViewHolder> {
    private List<NavigatorBean> navigatorBeanList;
    /**
     * The selection is an index, not an item identity, so if entries are inserted or removed the
     * highlight stays on whatever sits at that index.
     */
    private int currentPosition = 0;
    private ReaderView readerView;

    public ChapterNavigatorAdapter(List<NavigatorBean> navigatorBeanList, ReaderView readerView) {
        this.navigatorBeanList = navigatorBeanList;
        this.readerView = readerView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter_navigator, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.getItemView().setOnClickListener(v -> {
        int position = viewHolder.getAdapterPosition();
        // 布局刷新未完成时位置未知，此次点击不处理
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        NavigatorBean navigator = navigatorBeanList.get(position);
        readerView.clickChapterNavigator(navigator);
        // 更新当前位置并刷新适配器，以反映选中状态的变化
            currentPosition = position;
            // Rebinding every row is what clears the old highlight, since the previously selected
            // row also needs its colour reset.
            notifyDataSetChanged();
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NavigatorBean navigatorBean = navigatorBeanList.get(position);
        holder.tvNavigator.setText(navigatorBean.getName());
        if (currentPosition == position) {
            // Both branches set a colour, so a recycled row never keeps the colour of the other
            // state.
            holder.tvNavigator.setTextColor(CustomApplication.getContext().getResources().getColor(R.color.fg_theme));
        } else {
            holder.tvNavigator.setTextColor(CustomApplication.getContext().getResources().getColor(R.color.fg_chapter_navigator_unselect));
        }
    }

    @Override
    public int getItemCount() {
        return navigatorBeanList.size();
    }




    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView tvNavigator;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            tvNavigator = view.findViewById(R.id.tv_navigator);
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
    }
}
