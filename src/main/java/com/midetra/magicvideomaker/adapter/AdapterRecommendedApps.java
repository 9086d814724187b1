package com.midetra.magicvideomaker.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.midetra.magicvideomaker.R;
import com.midetra.magicvideomaker.model.RecommendedAppsModel;

import java.util.ArrayList;

public class AdapterRecommendedApps extends RecyclerView.Adapter<AdapterRecommendedApps.ViewHolder> {

    private Context mContext;

    private ArrayList<RecommendedAppsModel.Info> recommendedAppsModels;


    public AdapterRecommendedApps(Context context, ArrayList<RecommendedAppsModel.Info> recommendedAppsModels) {
        this.mContext = context;

        this.recommendedAppsModels = recommendedAppsModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recommened_apps, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final RecommendedAppsModel.Info recommendedAppsModel = recommendedAppsModels.get(position);

        holder.tvRowAppName.setText(recommendedAppsModel.getAppName());

        // Glide is bound to the adapter's context rather than the row's, and loads the banner
        // asynchronously into the image view, which may be a reused one.
        Glide.with(mContext).load(recommendedAppsModel.getAppBanner()).into(holder.ivRowAppImage);


        holder.ivRowAppImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the banner image gets a listener, so tapping the name text does nothing.
                openPlayStore(view.getContext(), recommendedAppsModel.getAppPackage());
            }
        });

    }


    @Override
    public int getItemCount() {
        return recommendedAppsModels.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivRowAppImage;
        ImageView overflow;
        TextView tvRowAppName;


        public ViewHolder(View view) {
            super(view);

            ivRowAppImage = view.findViewById(R.id.ivRowAppImage);
            overflow = view.findViewById(R.id.overflow);
            tvRowAppName = view.findViewById(R.id.tvRowAppName);


        }

    }

    private void openPlayStore(Context context, String package_id) {

        Uri uri = Uri.parse("market://details?id=" + package_id);

        Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);

        try {
            context.startActivity(gotoMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Unable to find market app..!", Toast.LENGTH_LONG).show();
        }


    }


}
