/*
 * Backs an adapter view of effect thumbnails in which every cell shows the same base drawable with
 * an effect chosen by its position, and one cell is outlined as selected. The supplied list only
 * sets how many cells there are. getView picks the effect from the position index through a fixed
 * chain of nineteen cases, so the list's order must line up with that chain. Callers mark a cell
 * with selectedPosition, and getView reads that value on its next pass to choose the border
 * drawable.
 */
package com.midetra.magicvideomaker.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.midetra.magicvideomaker.R;
import com.midetra.magicvideomaker.activity.Effects;

import java.util.ArrayList;

public class PImageAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater = null;
    ArrayList<Integer> frameList = new ArrayList<>();
    /**
     * Starts at 0, so the first cell is outlined until selectedPosition is called.
     */
    int selectedposition;
    int width;

    public PImageAdapter(Activity context, ArrayList<Integer> filterlists) {
        this.activity = context;
        frameList = filterlists;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Only stores the index and returns it unchanged; nothing here redraws the cells, so the new
     * border appears when getView next runs for them.
     */
    public int selectedPosition(int position) {
        selectedposition = position;
        return position;
    }

    @Override
    public int getCount() {

        return frameList.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the boxed index rather than the list element, so callers get back the same
        // number they passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    static class ViewHolder {

        ImageView effect_thumb;
        LinearLayout ll_effect;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        width = this.activity.getResources().getDisplayMetrics().widthPixels;
        ViewHolder holder;

        // The holder is stored as the view's tag so that recycled views skip both the inflate and
        // the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_effect, parent, false);
            holder = new ViewHolder();

            holder.effect_thumb = convertView.findViewById(R.id.effect_thumb);
            holder.ll_effect = convertView.findViewById(R.id.ll_effect);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();


        }
            // Resetting to the base drawable gives every cell, new or recycled, the same starting
            // image before its effect is applied.
            holder.effect_thumb.setImageResource(R.drawable.effect_thumb);


        if(selectedposition == position){

            holder.ll_effect.setBackgroundResource(R.drawable.border_1);

        } else {

            holder.ll_effect.setBackgroundResource(R.drawable.border_2);

        }




        // Effects follow the position, not the method number: position 3 uses applyEffect22 and
        // position 8 uses applyEffect21. Any position past 18 keeps the plain base image.
        if(position==0){
            Effects.applyEffectNone(holder.effect_thumb);
        }
        else if(position==1){
            Effects.applyEffect1(holder.effect_thumb);
        }
        else if(position==2){
            Effects.applyEffect2(holder.effect_thumb);
        }
        else if(position==3){
            Effects.applyEffect22(holder.effect_thumb);
        }
        else if(position==4){
            Effects.applyEffect4(holder.effect_thumb);
        }
        else if(position==5){
            Effects.applyEffect5(holder.effect_thumb);
        }
        else if(position==6){
            Effects.applyEffect6(holder.effect_thumb);
        }
        else if(position==7){
            Effects.applyEffect7(holder.effect_thumb);
        }
        else if(position==8){
            Effects.applyEffect21(holder.effect_thumb);
        }
        else if(position==9){
            Effects.applyEffect9(holder.effect_thumb);
        }
        else if(position==10){
            Effects.applyEffect10(holder.effect_thumb);
        }
        else if(position==11){
            Effects.applyEffect20(holder.effect_thumb);
        }

        else if(position==12){
            Effects.applyEffect12(holder.effect_thumb);
        }
        else if(position==13){
            Effects.applyEffect19(holder.effect_thumb);
        }
        else if(position==14){
            Effects.applyEffect14(holder.effect_thumb);
        }
        else if(position==15){
            Effects.applyEffect15(holder.effect_thumb);
        }
        else if(position==16){
            Effects.applyEffect16(holder.effect_thumb);
        }
        else if(position==17){
            Effects.applyEffect17(holder.effect_thumb);
        }
        else if(position==18){
            Effects.applyEffect18(holder.effect_thumb);
        }



        System.gc();
        return convertView;

    }



}
