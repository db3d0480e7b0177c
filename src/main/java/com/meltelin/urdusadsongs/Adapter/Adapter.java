/*
 * Binds the shared list of video_parameters to ListView rows, filling in the title, the duration
 * and a thumbnail loaded by AQuery. Row views are recycled through a ViewHolder stored in each
 * view's tag. The row count follows the list size, so items the owning activity appends appear
 * once it notifies the adapter.
 */
package com.meltelin.urdusadsongs.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.meltelin.urdusadsongs.GetterSetter.video_parameters;
import com.meltelin.urdusadsongs.R;

import java.util.ArrayList;

public class Adapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<video_parameters> VideoValues;
    AQuery aQuery;


    public Adapter(Activity activity, ArrayList<video_parameters> videoValues) {
        this.activity = activity;
        // Keeps the caller's list reference rather than a copy, so later additions by the activity
        // show up here.
        VideoValues = videoValues;
        aQuery = new AQuery(this.activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A new row is inflated only when no recycled view is offered, and its holder is stored in
        // the tag for reuse.
        if (convertView == null) {
            LayoutInflater LiInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = LiInflater.inflate(R.layout.custom_list_hairstyle, null, false);

            holder = new ViewHolder();
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.VideoImage = (ImageView) convertView.findViewById(R.id.video_image);
        holder.VideoTitle = (TextView) convertView.findViewById(R.id.video_title);
        holder.VideoDuration = (TextView) convertView.findViewById(R.id.duration);
        holder.VideoTitle.setText(VideoValues.get(position).getVideo_Title().toString());
        // The "no duration" marker hides the duration view. The else branch sets it visible again
        // because a recycled row may have been hidden before.
        if(VideoValues.get(position).getVideo_Duration().toString().contentEquals("no duration")) {
            holder.VideoDuration.setVisibility(View.GONE);
        } else {
            holder.VideoDuration.setVisibility(View.VISIBLE);
            holder.VideoDuration.setText(VideoValues.get(position).getVideo_Duration().toString());
        }

        // AQuery loads the thumbnail from the stored image URL into this row's ImageView.
        aQuery.id(holder.VideoImage).image(VideoValues.get(position).getVideo_Image().toString());

        notifyDataSetChanged();

        return convertView;
    }

    class ViewHolder {
        ImageView VideoImage;
        TextView VideoTitle, VideoDuration;
    }

    @Override
    public int getCount() {
        return VideoValues.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

}
