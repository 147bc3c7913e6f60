/*
 * Lists a book's chapters by name, marking paid chapters with an icon that shows whether they have
 * been bought. A click looks up the chapter at the holder's current adapter position, hands it to
 * ReaderView.clickChapter, stores that position in currentPosition and rebinds every row with
 * notifyDataSetChanged. Binding reads only the chapter list, so each row's icon follows the free
 * and purchased types of its own ChapterBean.
 */
package com.fenvator.hgzs.android.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvator.hgzs.android.R;
import com.fenvator.hgzs.android.bean.ChapterBean;
import com.fenvator.hgzs.android.enums.ChapterFreeTypeEnum;
import com.fenvator.hgzs.android.enums.ChapterPayEnum;
import com.fenvator.hgzs.android.util.JSONUtil;
import com.fenvator.hgzs.android.view.ReaderView;

import java.util.List;

public class ChapterListAdapter extends RecyclerView.Adapter<ChapterListAdapter.ViewHolder> {

    private List<ChapterBean> chapterBeanList;
    /**
     * Index of the last clicked chapter, starting at 0; within this class only the click handler
     * assigns it.
     */
    private int currentPosition = 0;

    /**
     * Receives each clicked chapter, so it must be non-null before the first click.
     */
    private ReaderView readerView;

    public ChapterListAdapter(List<ChapterBean> chapterBeanList, ReaderView readerView) {
        this.chapterBeanList = chapterBeanList;
        this.readerView = readerView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.getItemView().setOnClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            // 布局刷新未完成时位置未知，此次点击不处理
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ChapterBean chapterBean = chapterBeanList.get(position);
            // The reader is told first and the position is recorded after; notifyDataSetChanged
            // then rebinds all visible rows, not just the ones whose state changed.
            readerView.clickChapter(chapterBean);
            // 更新当前位置并刷新适配器，以反映选中状态的变化
            currentPosition = position;
            notifyDataSetChanged();
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChapterBean chapterBean = chapterBeanList.get(position);
        // Serializes the whole chapter to JSON on every bind, so this runs once for each row that
        // scrolls into view.
        Log.d("onBindViewHolder", "onBindViewHolder: chapterBean:" + JSONUtil.toJSONString(chapterBean));
        holder.tvChapterName.setText(chapterBean.getName());
        // Only chapters whose free type equals UNFREE get an icon: those whose purchased type
        // equals YES show icon_chapter_pay, the rest icon_chapter_unpay.
        if(ChapterFreeTypeEnum.UNFREE.getId().equals(chapterBean.getFreeType())){
            if(ChapterPayEnum.YES.getId().equals(chapterBean.getPurchasedType())){
                holder.ivChapterPay.setImageResource(R.drawable.icon_chapter_pay);
            }else {
                holder.ivChapterPay.setImageResource(R.drawable.icon_chapter_unpay);
            }
        }else {
            // Resource id 0 clears the image, so a recycled row that showed a pay icon is blank
            // for a free chapter.
            holder.ivChapterPay.setImageResource(0);
        }
    }

    @Override
    public int getItemCount() {
        return chapterBeanList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView tvChapterName;
        private ImageView ivChapterPay;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            tvChapterName = view.findViewById(R.id.tv_chapter_name);
            ivChapterPay = view.findViewById(R.id.iv_chapter_pay);

        }

        public View getItemView() {
            return itemView;
        }

        public void setItemView(View itemView) {
            this.itemView = itemView;
        }

        public TextView getTvChapterName() {
            return tvChapterName;
        }

        public void setTvChapterName(TextView tvChapterName) {
            this.tvChapterName = tvChapterName;
        }

        public ImageView getIvChapterPay() {
            return ivChapterPay;
        }

        public void setIvChapterPay(ImageView ivChapterPay) {
            this.ivChapterPay = ivChapterPay;
        }
    }
}
