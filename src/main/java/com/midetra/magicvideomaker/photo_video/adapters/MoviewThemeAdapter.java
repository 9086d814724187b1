/*
 * Shows every THEMES value as a row with a thumbnail, a name and a checkbox marking the current
 * selection, which is read from and written to fields on a MyApplication instance. Tapping a
 * different theme deletes the old theme's directory on a background thread and clears the
 * collected video images. It then stores the new theme, resets the preview activity, starts
 * ImageCreatorService with the theme name, redraws all rows and asks the activity to show ads for
 * the theme.
 */
package com.midetra.magicvideomaker.photo_video.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.hiteshsondhi88.libffmpeg.FileUtils;
import com.midetra.magicvideomaker.MyApplication;
import com.midetra.magicvideomaker.R;
import com.midetra.magicvideomaker.activity.VideoPreviewActivity;
import com.midetra.magicvideomaker.photo_video.services.ImageCreatorService;
import com.midetra.magicvideomaker.photo_video.themes.THEMES;

import java.util.ArrayList;
import java.util.Arrays;

public class MoviewThemeAdapter extends RecyclerView.Adapter<MoviewThemeAdapter.Holder> {
    private ArrayList<THEMES> list;
    private LayoutInflater inflater;
    private VideoPreviewActivity videoPreviewActivity;
    private MyApplication application=new MyApplication();
    public MoviewThemeAdapter(VideoPreviewActivity videoPreviewActivity) {
        this.videoPreviewActivity = videoPreviewActivity;
        // A copy of the enum values in declaration order, so row position equals the theme's
        // ordinal.
        this.list = new ArrayList<>(Arrays.asList(THEMES.values()));
        inflater = LayoutInflater.from(videoPreviewActivity);
        application=new MyApplication();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.movie_theme_items, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int pos) {
        THEMES theme = list.get(pos);

        Glide.with(videoPreviewActivity).load(theme.getThemeDrawable()).into(holder.ivThumb);
        holder.tvThemeName.setText(theme.toString());
        // At most one row is checked, since every row compares against the single selected theme;
        // notifyDataSetChanged after a tap rebinds all rows to move the check.
        holder.cbSelect.setChecked(theme == application.selectedTheme);
        holder.clickableView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tapping the theme that is already selected does nothing.
                if(list.get(pos) != application.selectedTheme) {

                    // Must run before selectedTheme is reassigned below, because it deletes by the
                    // old theme's name.
                    deleteThemeDir(application.selectedTheme.toString());
                    application.videoImages.clear();
                    application.selectedTheme = list.get(pos);
                    application.setCurrentTheme(videoPreviewActivity, application.selectedTheme.toString());
                    videoPreviewActivity.reset();

                    Log.i("jj", "onClick: MovieThemeAdapter " + application.getCurrentTheme(videoPreviewActivity));
                    Intent intent = new Intent(videoPreviewActivity, ImageCreatorService.class);
                    // The extra comes from getCurrentTheme, after setCurrentTheme above stored the
                    // new theme's name.
                    intent.putExtra("selected_theme", application.getCurrentTheme(videoPreviewActivity));
                    videoPreviewActivity.startService(intent);
                    notifyDataSetChanged();
                    videoPreviewActivity.showAdsViaTheme();
                }
            }
        });
    }

    private void deleteThemeDir(final String selectedTheme) {
        // Deletion runs on its own thread so the click handler returns at once; the thread is
        // never joined, so it may still be running while the service starts.
        Thread deleteThread = new Thread(){
            @Override
            public void run() {
                FileUtils.deleteThemeDir(selectedTheme);
            }
        };
        deleteThread.start();
    }

    public ArrayList<THEMES> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        private ImageView ivThumb;
        private TextView tvThemeName;
        CheckBox cbSelect;
        private View mainView, clickableView;

        public Holder(View itemView) {
            super(itemView);
            cbSelect = itemView.findViewById(R.id.cbSelect);
            ivThumb = itemView.findViewById(R.id.ivThumb);
            tvThemeName = itemView.findViewById(R.id.tvThemeName);
            clickableView = itemView.findViewById(R.id.clickableView);
            mainView = itemView;

        }
    }
}
