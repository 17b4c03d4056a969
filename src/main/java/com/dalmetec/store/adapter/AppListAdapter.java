/*
 * Supplies a RecyclerView with one card per AppItem, inflating a shared layout for each holder and
 * filling in its title and icon at bind time. The constructor keeps the caller's list itself, so
 * getItemCount and onBindViewHolder read whatever that list holds at the moment they run. Tapping
 * a card's install area opens the item's link through an ACTION_VIEW intent and then shows a
 * custom toast. Icons load asynchronously through Picasso into the holder's image view.
 */
package com.dalmetec.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.toast.CustomToast;
import com.dalmetec.store.ResourceIds;
import com.dalmetec.store.model.AppItem;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder>  {
    /**
     * Only a placeholder until the constructor runs, which replaces it with the caller's list.
     */
    private List<AppItem> items= Collections.emptyList();
    private LayoutInflater inflater;
    int selectedPosition=-1;
    boolean expanded= false;
    long lastItemId=0;
    private Context context;
    public AppListAdapter(List<AppItem> items, Context context){
        this.items=items;
        inflater= LayoutInflater.from(context);
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent lets the layout's own layout params apply, while false leaves
        // attaching the view to RecyclerView, which adds holders itself.
        View view=inflater.inflate(ResourceIds.Layout.layout_app,parent,false);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Final so the click listener created below captures this position's item rather than
        // reading the list again later.
        final AppItem item=items.get(position);
        if(items.size()>0 && position>=0) {
            // Title and icon are optional per item; a null clears what a recycled holder showed.
            if(holder.titleView != null)
            {
                holder.titleView.setText(item.getTitle());
            }
            if(holder.iconView != null)
            {
                // Picasso fetches off the main thread and fills the view when done; binding a
                // recycled holder starts a new request for the same ImageView.
                Picasso.with(context).load(item.getIcon()).into(holder.iconView);
            }
            // A fresh listener replaces the previous one on every bind, so a recycled holder never
            // keeps an earlier item's link.
            holder.installLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Items parsed without a link have nothing to open, so the tap does nothing.
                    if (item.getLink() == null)
                        return;
                    Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink()));
                    // Starting an activity from a context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK; the adapter only holds a plain Context.
                    web.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(web);
                    CustomToast.Custom(context);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    /**
     * Looks up the four child views once per inflated layout so binding avoids repeated
     * findViewById calls; an id missing from the layout leaves its field null, which is why title
     * and icon are checked before use.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        private TextView contentView;
        private LinearLayout installLayout;
        private ImageView iconView;
        public ViewHolder(View view){
            super(view);
            titleView = (TextView) view.findViewById(ResourceIds.Ids.tvTitle);
            contentView = (TextView) view.findViewById(ResourceIds.Ids.tvContent);
            installLayout = (LinearLayout) view.findViewById(ResourceIds.Ids.layout_install);
            iconView = (ImageView) view.findViewById(ResourceIds.Ids.imgIcon);
        }
    }
}
