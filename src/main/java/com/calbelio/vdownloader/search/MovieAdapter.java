/*
 * Supplies movie search rows to a list, each with a title, genres, stars, view count, an HD badge
 * and a poster loaded through the main activity's image loader. The adapter keeps the caller's
 * list by reference, so movies appended to it elsewhere appear after notifyDataSetChanged. Rows
 * are recycled through a holder stored as each view's tag, so child views are looked up only when
 * a row is first inflated.
 */
package com.calbelio.vdownloader.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.recommend.fullmovie.Movie;
import com.calbelio.vdownloader.utils.ImageOptions;

import java.util.List;

public class MovieAdapter extends BaseAdapter {
    /**
     * Same list object the caller passed in; it must be non-null, since getCount and getView read
     * it directly.
     */
    private List<Movie> movies;
    private LayoutInflater inflater;

    public MovieAdapter(Activity context, List<Movie> movies) {
        inflater = LayoutInflater.from(context);
        this.movies = movies;
    }

    @Override
    public int getCount() {
        return movies.size();
    }

    @Override
    public Object getItem(int position) {
        return movies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MovieHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its child
        // views cached in a new holder; otherwise the earlier holder is reused and only the data
        // below is rebound.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_vm_movie_item, null);
            holder = new MovieHolder();
            convertView.setTag(holder);
            holder.posterImage  = (ImageView) convertView.findViewById(R.id.item_image);
            holder.hdBadge      = (ImageView) convertView.findViewById(R.id.item_image_hd);
            holder.titleText    = (TextView) convertView.findViewById(R.id.item_name);
            holder.genresText   = (TextView) convertView.findViewById(R.id.item_des1);
            holder.actorsText   = (TextView) convertView.findViewById(R.id.item_des2);
            holder.viewsText     = (TextView) convertView.findViewById(R.id.item_des3);

        } else {
            holder = (MovieHolder) convertView.getTag();
        }
        Movie movie     = movies.get(position);
        holder.titleText.setText(movie.getTitle());
        holder.genresText.setText("Genres："+movie.getGenres());
        holder.actorsText.setText("Stars："+movie.getActors());
        holder.viewsText.setText(movie.getView_num()+" views");


        // The badge shows only when has_hd is exactly the string "1"; null or any other value
        // hides it. Both branches set visibility because a recycled row may still carry the badge
        // of its previous movie.
        if(movie.getHas_hd()!=null && movie.getHas_hd().equals("1"))
            holder.hdBadge.setVisibility(View.VISIBLE);
        else
            holder.hdBadge.setVisibility(View.GONE);

        // The image field goes through ImageOptions.buildImageUrl before loading.
        WapkaApplication.getInstance().getMainActivity()
                .getImageLoader().displayImage(ImageOptions.buildImageUrl(movie.getImage()), holder.posterImage, ImageOptions.buildDisplayOptions(R.drawable.image_default_movie));
        return convertView;
    }

    /**
     * Caches the six child views of one row so a recycled row skips findViewById.
     */
    private static class MovieHolder {
        ImageView posterImage;
        ImageView hdBadge;
        TextView titleText;
        TextView genresText;
        TextView actorsText;
        TextView viewsText;
    }
}
