/*
 * Binds a list of AdItem entries to grid cells, each showing the ad's name and an icon fetched
 * through the shared Volley ImageLoader from AppController. Cells are recycled with a ViewHolder
 * kept in the view tag, so findViewById runs only when a cell is first inflated.
 */
package run.photo.editor.ramadan.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import run.photo.editor.ramadan.R;

public class AdGridAdapter extends ArrayAdapter<AdItem> {

    Context context;
    ArrayList<AdItem> items = new ArrayList<>();
    private int layoutResId;


    /**
     * The same list goes to ArrayAdapter and to items, so the superclass count and
     * items.get(position) stay in step.
     */
    public AdGridAdapter(Context context, int layoutResourceId, ArrayList<AdItem> data) {
        super(context, layoutResourceId, data);
        this.layoutResId = layoutResourceId;
        this.context = context;
        this.items = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The context must be an Activity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder();
            holder.icon = convertView
                    .findViewById(R.id.appicon);
            holder.name = convertView.findViewById(R.id.txt_grid_appname);
            // The selected state lets a marquee ellipsize, if the layout sets one, scroll without
            // focus.
            holder.name.setSelected(true);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AdItem item = items.get(position);
        ImageLoader mImageLoader = AppController.getInstance().getImageLoader();
        // The icon is a URL; the ImageLoader checks BitmapLruCache before requesting it over the
        // network.
        holder.icon.setImageUrl(item.getIcon(), mImageLoader);
        holder.name.setText(item.getName());


        return convertView;
    }

    private class ViewHolder {
        NetworkImageView icon;
        TextView name;
    }
}
