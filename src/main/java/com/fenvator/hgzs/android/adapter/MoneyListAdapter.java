/*
 * Shows the MoneyBean options in a RecyclerView as rows where only one option is selected at a
 * time. Tapping a row sends its bean to the ReaderView through clickMoneyItem, stores the row's
 * index in currentPosition and rebinds every row. onBindViewHolder then checks the RadioButton
 * only in the row whose position equals currentPosition. That field is the only selection state,
 * and the click listener and the binding code share it. It starts at 0, so the first row shows as
 * checked before any tap.
 */
package com.fenvator.hgzs.android.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvator.hgzs.android.R;
import com.fenvator.hgzs.android.bean.MoneyBean;
import com.fenvator.hgzs.android.util.JSONUtil;
import com.fenvator.hgzs.android.util.LogUtil;
import com.fenvator.hgzs.android.view.ReaderView;

import java.util.List;

public class MoneyListAdapter extends RecyclerView.Adapter<MoneyListAdapter.ViewHolder> {

    private List<MoneyBean> moneyBeanList;

    /**
     * Holds the index of the selected row and starts at 0. If the list is empty, no row is bound,
     * so nothing shows as checked.
     */
    private int currentPosition = 0;

    private ReaderView readerView;

    public MoneyListAdapter(List<MoneyBean> moneyBeanList, ReaderView readerView) {
        this.moneyBeanList = moneyBeanList;
        this.readerView = readerView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_money, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The listener is attached once, when the holder is created, not on every bind. It reads
        // the holder's adapter position at click time, so a recycled holder still reports the row
        // it is showing now, not the row it first showed.
        holder.getItemView().setOnClickListener(v -> {
            LogUtil.d("MoneyListAdapter", "123123321");
            int position = holder.getAdapterPosition();
            // 布局刷新未完成时位置未知，此次点击不处理
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            MoneyBean moneyBean = moneyBeanList.get(position);
            // The ReaderView is told about the chosen bean before the local selection changes and
            // before the rows are redrawn.
            readerView.clickMoneyItem(moneyBean);
            currentPosition = position;
            // A full rebind is needed because two rows change: the old selection must uncheck and
            // the new one must check. For example, moving from 0 to 2 rebinds row 0 as unchecked
            // and row 2 as checked.
            notifyDataSetChanged();
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MoneyBean moneyBean = moneyBeanList.get(position);
        LogUtil.d("onBindViewHolder moneyBean:", JSONUtil.toJSONString(moneyBean));
        holder.getTvCurrentMoney().setText(moneyBean.getMoney());
        holder.getTvCoin().setText(moneyBean.getCoin() + "书币");
        holder.getTvVoucher().setText("+" + moneyBean.getVoucher() + "书币");
        holder.getTvGive().setText("加送" + moneyBean.getGive() + "元");
        // A null or empty description hides the label with GONE, so it takes no space. Both
        // branches set visibility because a holder reused from a hidden row would otherwise stay
        // hidden.
        if (TextUtils.isEmpty(moneyBean.getIconDesc())) {
            holder.getTvIconDesc().setVisibility(View.GONE);
        } else {
            holder.getTvIconDesc().setVisibility(View.VISIBLE);
            holder.getTvIconDesc().setText(moneyBean.getIconDesc());
        }
        // The checked state is set on every bind, so a recycled holder does not keep a check from
        // the row it showed before.
        holder.getRbIsSel().setChecked(currentPosition == position);
    }

    @Override
    public int getItemCount() {
        return moneyBeanList.size();
    }

    /**
     * Returns the index of the last tapped row, or 0 if no row has been tapped. Callers receive a
     * position, not a bean, and must look it up in their own list.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Each child view is found once, in the constructor, and cached in a field. Binding then reads
     * the fields and does not search the item layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private TextView tvCurrentMoney;
        private TextView tvCoin;
        private TextView tvVoucher;
        private TextView tvGive;
        private TextView tvIconDesc;
        private RadioButton rbIsSel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvCurrentMoney = itemView.findViewById(R.id.tv_current_money);
            tvCoin = itemView.findViewById(R.id.tv_coin);
            tvVoucher = itemView.findViewById(R.id.tv_voucher);
            tvGive = itemView.findViewById(R.id.tv_give);
            tvIconDesc = itemView.findViewById(R.id.tv_icon_desc);
            rbIsSel = itemView.findViewById(R.id.rb_is_sel);
        }

        public View getItemView() {
            return itemView;
        }

        public void setItemView(View itemView) {
            this.itemView = itemView;
        }

        public TextView getTvCurrentMoney() {
            return tvCurrentMoney;
        }

        public void setTvCurrentMoney(TextView tvCurrentMoney) {
            this.tvCurrentMoney = tvCurrentMoney;
        }

        public TextView getTvCoin() {
            return tvCoin;
        }

        public void setTvCoin(TextView tvCoin) {
            this.tvCoin = tvCoin;
        }

        public TextView getTvVoucher() {
            return tvVoucher;
        }

        public void setTvVoucher(TextView tvVoucher) {
            this.tvVoucher = tvVoucher;
        }

        public TextView getTvGive() {
            return tvGive;
        }

        public void setTvGive(TextView tvGive) {
            this.tvGive = tvGive;
        }

        public TextView getTvIconDesc() {
            return tvIconDesc;
        }

        public void setTvIconDesc(TextView tvIconDesc) {
            this.tvIconDesc = tvIconDesc;
        }

        public RadioButton getRbIsSel() {
            return rbIsSel;
        }

        public void setRbIsSel(RadioButton rbIsSel) {
            this.rbIsSel = rbIsSel;
        }
    }
}
