/*
 * Holds one tool row's image, name, description and download button, found by id once when
 * ToolAdapter inflates the row, plus a link back to that adapter.
 */
package com.galmetra.ohcalendar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.galmetra.ohcalendar.R;

public class ToolViewHolder extends RecyclerView.ViewHolder {

    /**
     * These fields are package-visible so ToolAdapter.bindTool can fill them without getters.
     */
    NetworkImageView image;
    TextView nameText;
    TextView desText;
    Button downloadButton;
    final ToolAdapter adapter;


    public ToolViewHolder(ToolAdapter toolAdapter, View itemView) {
        super(itemView);
        this.adapter = toolAdapter;
        image = (NetworkImageView) itemView.findViewById(R.id.tool_image_iv);
        nameText = (TextView) itemView.findViewById(R.id.tool_name_tv);
        desText = (TextView) itemView.findViewById(R.id.tool_des_tv);
        downloadButton = (Button) itemView.findViewById(R.id.download_bt);
    }
}
