/*
 * Lists payment methods as rows that each show a logo, loaded through ImageUtil from the bean's
 * URL, and a name, with a RadioButton marking the single chosen method. A tap passes the
 * PayTypeBean to the ReaderView through clickPayTypeItem, saves the tapped index in
 * currentPosition and redraws all rows. Binding compares each row's position with currentPosition
 * to decide which button is checked. Index 0 counts as selected until the first tap.
 */
package com.fenvator.hgzs.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvator.hgzs.android.R;
import com.fenvator.hgzs.android.bean.PayTypeBean;
import com.fenvator.hgzs.android.util.ImageUtil;
import com.fenvator.hgzs.android.util.JSONUtil;
import com.fenvator.hgzs.android.util.LogUtil;
import com.fenvator.hgzs.android.view.ReaderView;

import java.util.List;

public class PayTypeListAdapter extends RecyclerView.Adapter<PayTypeListAdapter.ViewHolder> {

    private List<PayTypeBean> payTypeBeanList;

    /**
     * Holds the index of the chosen payment method and defaults to 0. The click listener and
     * onBindViewHolder both read and write it, or read it.
     */
    private int currentPosition = 0;

    private ReaderView readerView;

    public PayTypeListAdapter(List<PayTypeBean> payTypeBeanList, ReaderView readerView) {
        this.payTypeBeanList = payTypeBeanList;
        this.readerView = readerView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_type, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The listener is bound to the holder, not to a position, so it asks for the current
        // adapter position when tapped. A position of NO_POSITION ends the click early.
        holder.getItemView().setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // 布局刷新未完成时位置未知，此次点击不处理
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            PayTypeBean payTypeBean = payTypeBeanList.get(position);
            readerView.clickPayTypeItem(payTypeBean);
            currentPosition = position;
            // The whole list is rebound so that the previously chosen row also loses its check,
            // not just the tapped row gaining one.
            notifyDataSetChanged();
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PayTypeBean payTypeBean = payTypeBeanList.get(position);
        LogUtil.d("onBindViewHolder position:", position + "," + currentPosition);
        LogUtil.d("onBindViewHolder payTypeBean:", JSONUtil.toJSONString(payTypeBean));
        // The logo is set on every bind, so a recycled row never keeps the image of the row it
        // showed before.
        ImageUtil.setImage(holder.getIvLogo(), payTypeBean.getLogoUrl());
        holder.getTvName().setText(payTypeBean.getName());
        // Both branches set the state explicitly, because a reused holder may still be checked
        // from its earlier row.
        if (currentPosition == position) {
            holder.getRbIsSel().setChecked(true);
        } else {
            holder.getRbIsSel().setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return payTypeBeanList.size();
    }

    /**
     * Gives the index of the current choice, 0 by default. Callers map it back to a PayTypeBean in
     * their own list.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private ImageView ivLogo;
        private TextView tvName;
        private RadioButton rbIsSel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivLogo = itemView.findViewById(R.id.iv_logo);
            tvName = itemView.findViewById(R.id.tv_name);
            rbIsSel = itemView.findViewById(R.id.rb_is_sel);
        }

        public View getItemView() {
            return itemView;
        }

        public void setItemView(View itemView) {
            this.itemView = itemView;
        }

        public ImageView getIvLogo() {
            return ivLogo;
        }

        public void setIvLogo(ImageView ivLogo) {
            this.ivLogo = ivLogo;
        }

        public TextView getTvName() {
            return tvName;
        }

        public void setTvName(TextView tvName) {
            this.tvName = tvName;
        }

        public RadioButton getRbIsSel() {
            return rbIsSel;
        }

        public void setRbIsSel(RadioButton rbIsSel) {
            this.rbIsSel = rbIsSel;
        }
    }
}
