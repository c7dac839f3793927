/*
 * Lists bank names, one MBank per row, in a single text view. Each holder finds that view by id
 * once when it is built, so binding only sets text. setBanks replaces the list and redraws all
 * rows.
 */
package com.zalronia.colorful.travel.driver.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.model.MBank;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter {

    private List<MBank> banks = new ArrayList<>();

    /**
     * A null list is accepted here. getItemCount then reports zero, so no row binds.
     */
    public void setBanks(List<MBank> banks) {
        this.banks = banks;
        notifyDataSetChanged();
    }

    public void bindItem(BankViewHolder holder, int position) {
        // Reads by the position RecyclerView passes in, which is the item being bound.
        MBank bank = banks.get(position);
        holder.bankNameTv.setText(bank.getBankName());
    }

    public BankViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_item, parent, false);
        return new BankViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The null check keeps a list cleared with setBanks(null) from throwing.
        return banks == null ? 0 : banks.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BankViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class BankViewHolder extends RecyclerView.ViewHolder {
        private TextView bankNameTv;

        BankViewHolder(View itemView) {
            super(itemView);
            bankNameTv = itemView.findViewById(R.id.tv_title);
        }
    }
}
