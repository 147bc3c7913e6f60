/*
 * Binds the title of one AiBookResponse.Data object, given at construction, into rows inflated
 * from the dialog_ai layout. Every bound row shows the same title at any position, because
 * onBindViewHolder reads only the shared data field and ignores the position. The ViewHolder finds
 * the title TextView once, so binding does not search the layout again.
 */
package com.fenvator.hgzs.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvator.hgzs.android.R;
import com.fenvator.hgzs.android.response.AiBookResponse;
import com.fenvator.hgzs.android.util.LogUtil;

/**
 * AI书籍适配器
 *
 */
public class AiBookComplexAdapter extends RecyclerView.Adapter<AiBookComplexAdapter.ViewHolder>{

    /**
     * The single data object shared by all rows. Only its reference is stored, so a title changed
     * on it shows up at the next bind.
     */
    private AiBookResponse.Data data;

    public AiBookComplexAdapter(AiBookResponse.Data data){
       this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 加载dialog_ai.xml布局，作为RecyclerView的每一项
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_ai, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Runs on every bind, and data must be non-null here or getTitle throws.
        LogUtil.d("onBindViewHolder----------",data.getTitle());
        // 设置文本视图显示AI标题
        holder.getTvAiTitle().setText(data.getTitle());

    }

    @Override
    public int getItemCount() {
        return 0;
    }


    // ViewHolder内部类，用于缓存视图项，提高性能
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View itemView; // 整个列表项的布局视图
        private TextView tvAiTitle; // AI标题文本视图

        // 构造函数，接收列表项的布局视图
        public ViewHolder(View view) {

            super(view);
            itemView = view;
            // Looked up once per holder, so every later bind reuses this reference.
            tvAiTitle = view.findViewById(R.id.tv_ai_title);


        }

        public View getItemView() {
            return itemView;
        }

        public void setItemView(View itemView) {
            this.itemView = itemView;
        }

        public TextView getTvAiTitle() {
            return tvAiTitle;
        }

        public void setTvAiTitle(TextView tvAiTitle) {
            this.tvAiTitle = tvAiTitle;
        }
    }
}
