/*
 * Lists map points of interest (PoiItem) for picking a site. Each row shows the item's title and
 * its snippet text. A row tap passes that PoiItem and its current position to the item listener.
 * setPoiItems swaps in the caller's list and redraws.
 */
package com.zalronia.colorful.travel.driver.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.services.core.PoiItem;
import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.ui.viewholder.SelectionSiteViewHolder;

import java.util.ArrayList;

public class SelectionSiteAdapter extends RecyclerView.Adapter {
    /**
     * Holds the caller's list itself once setPoiItems has run, not a copy.
     */
    private ArrayList<PoiItem> poiItems = new ArrayList<>();
    private ItemActionListener<PoiItem> itemListener;

    public void bindItem(@NonNull SelectionSiteViewHolder holder, int position) {
        // The item is read at the holder's adapter position rather than the position argument.
        PoiItem poiItem = poiItems.get(holder.getAdapterPosition());
        holder.addressText.setText(poiItem.getTitle());
        holder.descriptionText.setText(poiItem.getSnippet());
        // The click listener is only set if itemListener exists at bind time. Rows bound before
        // setOnItemClickListener do not react to taps until they are bound again.
        if (itemListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The PoiItem captured at bind time is reported, with the holder's adapter
                    // position read at tap time.
                    itemListener.onItemClick(poiItem, holder.getAdapterPosition());
                }
            });
        }
    }

    public void setOnItemClickListener(ItemActionListener<PoiItem> listener) {
        this.itemListener = listener;
    }


    public void setPoiItems(ArrayList<PoiItem> poiItems) {
        // A null list is ignored and the current rows stay.
        if (poiItems == null) return;
        this.poiItems = poiItems;
        notifyDataSetChanged();
    }

    @NonNull
    public SelectionSiteViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_selection_site, parent, false);
        return new SelectionSiteViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return poiItems.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((SelectionSiteViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
