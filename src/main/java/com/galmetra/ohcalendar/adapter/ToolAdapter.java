/*
 * Holds its own copy of the items given to setItems and binds each row through a ToolViewHolder.
 * Images load through the ImageLoader taken from the RequestManager instance for this context.
 * Each bind attaches a new ToolClickListener for that row's tool.
 */
package com.galmetra.ohcalendar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.galmetra.ohcalendar.R;
import com.galmetra.ohcalendar.RequestManager;
import com.galmetra.ohcalendar.model.ToolInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List of ToolInfo rows: image, name and description, with a download button.
 */
public class ToolAdapter extends RecyclerView.Adapter {
    private List items = new ArrayList();
    private Context context;
    private ImageLoader imageLoader;

    public ToolAdapter(Context context) {
        this.context = context;
        imageLoader = RequestManager.getInstance(context).getImageLoader();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createToolHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindTool((ToolViewHolder) viewHolder, position);
    }

    public void bindTool(ToolViewHolder holder, int position) {
        ToolInfo toolInfo = (ToolInfo) items.get(position);

        // With no image URL the row shows the launcher icon; otherwise NetworkImageView fetches
        // the URL through the shared loader.
        if (toolInfo.getImageUrl() == null) {
            holder.image.setImageResource(R.drawable.ic_launcher);
        } else {
            holder.image.setImageUrl(toolInfo.getImageUrl(), imageLoader);
        }
        holder.nameText.setText(toolInfo.getName());
        holder.desText.setText(toolInfo.getDescr());
        // Setting a new listener on every bind keeps a recycled row's button tied to the tool it
        // now shows.
        holder.downloadButton.setOnClickListener(new ToolClickListener(this, toolInfo));
    }

    /**
     * A null collection is ignored; otherwise the items are copied into this adapter's own list
     * and the whole list is redrawn.
     */
    public void setItems(Collection c) {
        if (null != c) {
            items.clear();
            items.addAll(c);
            notifyDataSetChanged();
        }
    }

    public ToolViewHolder createToolHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tool_item, parent, false);
        return new ToolViewHolder(this, view);
    }
}
