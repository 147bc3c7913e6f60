/*
 * Shows a list of book bags, each row holding the bag's name, a "more" link and a nested list of
 * that bag's books. onBindViewHolder takes the BagComplexBean at the row's position and sets the
 * name. It points the "more" link at WebActivity, using a URL built from the bag's id and its
 * encoded name. It also gives the nested RecyclerView a new LinearLayoutManager and BookAdapter.
 * Only the row at position 0 lays its books out horizontally, and the same test tells BookAdapter
 * which item layout to inflate, so the first bag renders as a horizontal strip and later bags as
 * vertical lists.
 */
package com.fenvator.hgzs.android.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvator.hgzs.android.R;
import com.fenvator.hgzs.android.application.CustomApplication;
import com.fenvator.hgzs.android.bean.BagComplexBean;
import com.fenvator.hgzs.android.view.impl.WebActivity;

import java.net.URLEncoder;
import java.util.List;

public class BagComplexAdapter extends RecyclerView.Adapter<BagComplexAdapter.ViewHolder> {

//    定义日志标签常量
    private static final String TAG = "MallBagComplexAdapter";
//    书袋列表
    private List<BagComplexBean> bagComplexBeanList;

    // 构造函数，初始化书袋列表
    public BagComplexAdapter(List<BagComplexBean> bagComplexBeanList) {
        this.bagComplexBeanList = bagComplexBeanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 加载item_bag_complex.xml布局，作为RecyclerView的每一项
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bag_complex, parent, false);
        // 创建ViewHolder实例
        ViewHolder viewHolder = new ViewHolder(view);

        // 为每个项的根布局设置点击事件监听器
        viewHolder.getItemView().setOnClickListener(v -> {
            // 获取当前项的位置
            int position = viewHolder.getAdapterPosition();
            // 布局刷新未完成时位置未知，此次点击不处理
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // 从列表中获取当前位置的数据
            BagComplexBean bagComplexBean = bagComplexBeanList.get(position);
        });
        // 返回ViewHolder实例
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 从列表中获取当前位置的数据
        BagComplexBean bagComplexBean = bagComplexBeanList.get(position);
        // 设置文本视图显示书袋名称
        holder.tvBagName.setText(bagComplexBean.getBag().getName());

        // 为书袋更多按钮设置点击事件监听器
        holder.tvBagMore.setOnClickListener(v -> {
            try {
                // 创建Intent，启动WebActivity
                Intent intent = new Intent(CustomApplication.getContext(), WebActivity.class);
                // 拼接URL，用于查看书袋的更多信息
                String url = "http://web.app.example/bag?id=" + bagComplexBean.getBag().getId()
                        + "&name=" + URLEncoder.encode(bagComplexBean.getBag().getName(), "utf-8") + "&from=mall";
                // 将URL放入Intent中
                intent.putExtra("url",url);
                // 启动Activity
                v.getContext().startActivity(intent);
            } catch (Exception e){
                // 打印异常堆栈
                e.printStackTrace();
            }

        });

        // 初始化RecyclerView，用于显示书袋中的书籍列表
        holder.rvBagBookList = holder.getItemView().findViewById(R.id.rv_bag_book_list);
        // 创建线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.getItemView().getContext());
        // 如果是第一项，设置为横向布局
        if (position == 0) {
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        }
        // 在RecyclerView中设置布局管理器
        holder.rvBagBookList.setLayoutManager(layoutManager);
        // 创建书籍适配器
        BookAdapter bookAdapter = new BookAdapter(bagComplexBean.getBooks(),position == 0,bagComplexBean.getBag().getId());
        // 设置RecyclerView的适配器
        holder.rvBagBookList.setAdapter(bookAdapter);
    }

    @Override
    public int getItemCount() {
        // 返回书袋列表的大小
        return bagComplexBeanList.size();
    }

    // ViewHolder内部类，用于缓存视图项，提高性能
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View itemView; // 整个列表项的布局视图
        private TextView tvBagName; // 书袋名称文本视图
        private TextView tvBagMore; // 书袋更多信息文本视图
        /**
         * Also reassigned in onBindViewHolder by the same lookup before the new layout manager and
         * adapter are attached.
         */
        private RecyclerView rvBagBookList; // 书袋中书籍列表的RecyclerView

        // 构造函数，接收列表项的布局视图
        public ViewHolder(View view) {

            super(view);
            itemView = view;
            tvBagName = view.findViewById(R.id.tv_bag_name);
            tvBagMore = view.findViewById(R.id.tv_bag_more);
            rvBagBookList = view.findViewById(R.id.rv_bag_book_list);
        }

        public View getItemView() {
            return itemView;
        }

        public void setItemView(View itemView) {
            this.itemView = itemView;
        }

        public TextView getTvBagName() {
            return tvBagName;
        }

        public void setTvBagName(TextView tvBagName) {
            this.tvBagName = tvBagName;
        }

        public TextView getTvBagMore() {
            return tvBagMore;
        }

        public void setTvBagMore(TextView tvBagMore) {
            this.tvBagMore = tvBagMore;
        }

        public RecyclerView getRvBagBookList() {
            return rvBagBookList;
        }

        public void setRvBagBookList(RecyclerView rvBagBookList) {
            this.rvBagBookList = rvBagBookList;
        }
    }
}
