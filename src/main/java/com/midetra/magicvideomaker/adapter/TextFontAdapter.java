/*
 * Lists fonts, drawing each row's sample text in a typeface loaded from an asset path in the
 * array. It outlines the entry that matches the current selection and reports taps by position
 * through a callback. selectFont stores the chosen path and rebinds every row so the marker
 * follows it.
 */
package com.midetra.magicvideomaker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midetra.magicvideomaker.R;

public class TextFontAdapter extends RecyclerView.Adapter<TextFontAdapter.ViewHolder> {
    String[] fontlists;

    Context context;
    TextFontAdapter.OnrvtextfontItemClick objOnrvItemClick;

    public TextFontAdapter(Context context, TextFontAdapter.OnrvtextfontItemClick itemClick, String[] fontList) {

        this.context = context;
        objOnrvItemClick = itemClick;
        this.fontlists = fontList;
    }

    @Override
    public TextFontAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.textfont_items, parent, false);

        return new TextFontAdapter.ViewHolder(view);
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Each entry is a path inside the app's assets. A typeface is created from it on every
        // bind, and createFromAsset fails for a path that is not a readable font.
        holder.tv_textfontitems.setTypeface(Typeface.createFromAsset(context.getAssets(), fontlists[position]));
        // Selection is matched by exact string equality with the asset path, so the value passed
        // to selectFont must be spelled exactly like the array entry.
        if (selectedFont != null && selectedFont.equals(fontlists[position])) {

            holder.selectedfont.setBackgroundColor(Color.parseColor("#df551f"));

        }else {
            holder.selectedfont.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        holder.tv_textfontitems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the index is reported, so the host maps it back to its own font array.
                objOnrvItemClick.OnTextFontItemClick(position);
            }
        });


    }



    @Override
    public int getItemCount() {
        return fontlists.length;
    }

    public interface OnrvtextfontItemClick {
        void OnTextFontItemClick(int position);
    }

    private String selectedFont;
    /**
     * Rebinding all rows clears the old marker and sets the new one in a single pass.
     */
    public void selectFont(String font) {
        this.selectedFont = font;
        notifyDataSetChanged();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_textfontitems;
        View selectedfont;

        public ViewHolder(View view) {
            super(view);
            tv_textfontitems = view.findViewById(R.id.tv_textfontitem);
            selectedfont = view.findViewById(R.id.selectedfont);

        }
    }
}
