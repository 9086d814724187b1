/*
 * Shows a row of colour swatches from an array of colour strings, outlines the swatch that matches
 * the current selection, and reports taps by position through a callback interface. The host
 * records the chosen colour with selectColor, which stores the string and rebinds every row so the
 * marker moves.
 */
package com.midetra.magicvideomaker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midetra.magicvideomaker.R;

public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.ViewHolder> {
    String[] colorLists;

    Context context;
    TextColorAdapter.OnrvtextcolorItemClick objOnrvItemClick;

    public TextColorAdapter(Context context, TextColorAdapter.OnrvtextcolorItemClick itemClick, String[] colorList) {

        this.context = context;
        objOnrvItemClick = itemClick;
        this.colorLists = colorList;
    }

    @Override
    public TextColorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.textcolors_items, parent, false);

        return new TextColorAdapter.ViewHolder(view);
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so each
        // entry must be in a form such as #RRGGBB.
        holder.iv_textcoloritem.setBackgroundColor(Color.parseColor(colorLists[position]));
        // Matching is exact string equality, so #FFFFFF and #ffffff count as different colours;
        // while no selection is set, every marker stays white.
        if (selectedColor != null && selectedColor.equals(colorLists[position])) {

            holder.selectedcolor.setBackgroundColor(Color.parseColor("#df551f"));

        }else {
            holder.selectedcolor.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        holder.iv_textcoloritem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback receives only the index, so the host has to look up the colour in
                // its own array.
                objOnrvItemClick.OnTextColorItemClick(position);
            }
        });


    }



    @Override
    public int getItemCount() {
        return colorLists.length;
    }

    public interface OnrvtextcolorItemClick {
        void OnTextColorItemClick(int position);
    }

    private String selectedColor;
    /**
     * notifyDataSetChanged rebinds every row, since both the previously highlighted swatch and the
     * new one must be redrawn.
     */
    public void selectColor(String color) {
        this.selectedColor = color;
        notifyDataSetChanged();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_textcoloritem;
        View selectedcolor;

        public ViewHolder(View view) {
            super(view);
            iv_textcoloritem = view.findViewById(R.id.iv_textcolortitem);
            selectedcolor = view.findViewById(R.id.selectedcolor);

        }
    }
}
