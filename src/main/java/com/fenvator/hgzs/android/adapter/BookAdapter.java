/*
 * Lists the books of one bag, either as horizontal cards or as vertical rows, depending on the
 * flag given at construction. Each bind sets the cover through ImageUtil, the name, the
 * slash-joined tag names and a shortened summary. Horizontal cards also get a shortened name and a
 * background that cycles through four drawables. A click turns the book and a read-log item into
 * JSON, starts ReaderActivity with both as extras, then records the click through NativeLogImpl.
 * The read-log item carries source "mall" and the bag id, and the click record carries the book's
 * 1-based position.
 */
package com.fenvator.hgzs.android.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvator.hgzs.android.R;
import com.fenvator.hgzs.android.application.CustomApplication;
import com.fenvator.hgzs.android.bean.BookBean;
import com.fenvator.hgzs.android.bean.TagBean;
import com.fenvator.hgzs.android.log.impl.NativeLogImpl;
import com.fenvator.hgzs.android.request.LogBookReadRequest;
import com.fenvator.hgzs.android.util.ImageUtil;
import com.fenvator.hgzs.android.util.JSONUtil;
import com.fenvator.hgzs.android.view.impl.ReaderActivity;

import java.util.List;

public class BookAdapter extends RecyclerView.Adapter<BookAdapter.ViewHolder> {

    private static final String TAG = "BookAdapter";

    private List<BookBean> bookBeanList;
    /**
     * Fixed for the adapter's life: it chooses the item layout in onCreateViewHolder and the name
     * and background rules in onBindViewHolder, so holders of one adapter always match its binding
     * branch.
     */
    private boolean horizontal;
    /**
     * The bag these books came from, copied into both the log extra and the click log.
     */
    private Long bagId;

    public BookAdapter(List<BookBean> bookBeanList, boolean horizontal, Long bagId) {
        this.bookBeanList = bookBeanList;
        this.horizontal = horizontal;
        this.bagId = bagId;
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(horizontal ? R.layout.item_book_horizontal : R.layout.item_book_vertical, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.getItemView().setOnClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            // 布局刷新未完成时位置未知，此次点击不处理
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            BookBean bookBean = bookBeanList.get(position);

            Intent intent = new Intent(CustomApplication.getContext(), ReaderActivity.class);

            // The book travels to the reader as a JSON string extra, serialized by JSONUtil.
            intent.putExtra("bean",JSONUtil.toJSONString(bookBean));

            LogBookReadRequest.ListItem log = new LogBookReadRequest.ListItem();
            log.setBook_source("mall");
            log.setBag_id(bagId);

            intent.putExtra("log",JSONUtil.toJSONString(log));

            // The activity is started before the click log is written, so an exception thrown
            // while logging comes after the reader has already been launched.
            v.getContext().startActivity(intent);

            NativeLogImpl nativeLog = new NativeLogImpl();
            // position + 1 makes the logged rank 1-based: the first book in the list is logged as
            // 1, the fourth as 4.
            nativeLog.logBookRead("click", bookBean.getId(), null, null, "mall", null, bagId, position + 1, null);
        });
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BookBean bookBean = bookBeanList.get(position);
        // 设置书的图片
        ImageUtil.setBookImage(holder.ivBookIcon, bookBean.getImgUrl());

        // 根据布局类型（横向/纵向）和书籍在列表中的位置设置文本和背景
        if (horizontal) {
            // Names longer than six characters keep their first six plus "...", so an
            // eight-character name loses its last two; a name of exactly six is shown whole.
            // getName must not be null here.
            holder.tvBookName.setText(bookBean.getName().length() > 6 ? bookBean.getName().substring(0,6) + "..." : bookBean.getName());
            int backgroundResId;
            // Positions are never negative, so the remainder is 0 to 3 and backgrounds repeat
            // every four cards: positions 0, 4, 8 use card_00, 1 and 5 use card_01, 2 and 6
            // card_02, 3 and 7 card_03.
            switch (position % 4) {

                case 1:
                    backgroundResId = R.drawable.icon_book_card_01;
                    break;
                case 2:
                    backgroundResId = R.drawable.icon_book_card_02;
                    break;
                case 3:
                    backgroundResId = R.drawable.icon_book_card_03;
                    break;
                default:
                    backgroundResId = R.drawable.icon_book_card_00;
                    break;
            }
            holder.getItemView().setBackgroundResource(backgroundResId);

        } else {
            // Vertical rows show the full name and never have their background set; because the
            // layout flag is fixed per adapter, a horizontal card's background cannot be recycled
            // into a vertical row.
            holder.tvBookName.setText(bookBean.getName());
        }
        // 设置书籍的标签信息
        StringBuilder tagBuilder = new StringBuilder();
        // 使用StringBuilder动态构建标签文本
        List<TagBean> tagBeanList = bookBean.getTags();
        // With a null or empty tag list the tag view is emptied, so a recycled row shows no old tags.
        if (tagBeanList != null && !tagBeanList.isEmpty()) {
            // A slash goes between names but not after the last one: tags A, B, C give "A/B/C",
            // and a single tag gives just its name.
            for (int i = 0; i < tagBeanList.size(); i++) {

                tagBuilder.append(tagBeanList.get(i).getName());
                if (i != bookBean.getTags().size() - 1) {
                    tagBuilder.append("/");
                }
            }
        }
        // 设置标签文本
        holder.tvBookTags.setText(tagBuilder);

        // 设置书籍简介
        if (bookBean.getSummary() != null) {

                // Every space and newline is removed before the length check, and then at most 28
                // characters are kept, followed by "..."; a 40-character summary shows its first
                // 28. The patterns passed to replaceAll are regexes, but a space and a newline
                // match themselves.
                String summary =  bookBean.getSummary().replaceAll(" ","").replaceAll("\n","");
                summary = summary.length() > 28 ? summary.substring(0,28) + "..." : summary;
                holder.tvBookSummary.setText(summary);

        } else {
            // Clearing the text when the summary is null keeps a recycled row from showing the
            // previous book's summary.
            holder.tvBookSummary.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return bookBeanList.size();
    }

    // 内部类，用于缓存书籍项的视图组件
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View itemView; // 整个列表项
        private ImageView ivBookIcon; // 书籍图标
        private TextView tvBookName; // 书籍名称
        private TextView tvBookTags; // 书籍标签
        private TextView tvBookSummary; // 书籍简介

        public ViewHolder(View view) {

            super(view);
            itemView = view;
            ivBookIcon = view.findViewById(R.id.iv_book_icon);
            tvBookName = view.findViewById(R.id.tv_book_name);
            tvBookTags = view.findViewById(R.id.tv_book_tags);
            tvBookSummary = view.findViewById(R.id.tv_book_summary);
        }

        public View getItemView() {
            return itemView;
        }

        public void setItemView(View itemView) {
            this.itemView = itemView;
        }

        public ImageView getIvBookIcon() {
            return ivBookIcon;
        }

        public void setIvBookIcon(ImageView ivBookIcon) {
            this.ivBookIcon = ivBookIcon;
        }

        public TextView getTvBookName() {
            return tvBookName;
        }

        public void setTvBookName(TextView tvBookName) {
            this.tvBookName = tvBookName;
        }

        public TextView getTvBookTags() {
            return tvBookTags;
        }

        public void setTvBookTags(TextView tvBookTags) {
            this.tvBookTags = tvBookTags;
        }

        public TextView getTvBookSummary() {
            return tvBookSummary;
        }

        public void setTvBookSummary(TextView tvBookSummary) {
            this.tvBookSummary = tvBookSummary;
        }
    }
}
