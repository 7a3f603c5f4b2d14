/*
 * Binds a list of Movie objects to rows of the favorite_movie_item layout, reusing recycled rows
 * through a ViewHolder stored in each row's tag. Each row shows the title, genres, stars, view
 * count, an HD badge and a cover image fetched by the main activity's image loader. A select-mode
 * flag switches the right-hand icon between selection marks and a more icon.
 */
package com.calbelio.vdownloader.favhis;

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

public class FavoriteMovieAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Held by reference, so changes the caller makes to this list appear after
     * notifyDataSetChanged.
     */
    private List<Movie> movies;
    private boolean selectMode = false;

    private static class MovieViewHolder {
        ImageView cover;
        ImageView coverHd;
        TextView title;
        TextView genres;
        TextView stars;
        TextView views;
        ImageView selectIcon;
    }

    public FavoriteMovieAdapter(Activity context, List<Movie> data) {
        inflater = LayoutInflater.from(context);
        movies = data;
    }

    @Override
    public int getCount() {
        return movies.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the Movie, so callers that need the Movie must index the
        // list they passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MovieViewHolder holder;
        // A fresh row is inflated and its child views are looked up once and cached in the holder;
        // recycled rows reuse that holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.favorite_movie_item, null);
            holder = new MovieViewHolder();
            convertView.setTag(holder);

            holder.cover = (ImageView) convertView.findViewById(R.id.item_image);
            holder.coverHd = (ImageView) convertView.findViewById(R.id.item_image_hd);
            holder.title = (TextView) convertView.findViewById(R.id.item_name);
            holder.genres = (TextView) convertView.findViewById(R.id.item_des1);
            holder.stars = (TextView) convertView.findViewById(R.id.item_des2);
            holder.views = (TextView) convertView.findViewById(R.id.item_des3);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.ivSelect);
        } else {
            holder = (MovieViewHolder) convertView.getTag();
        }
        Movie movie = movies.get(position);
        holder.title.setText(movie.getTitle());
        holder.genres.setText("Genres\uff1a" + movie.getGenres());
        holder.stars.setText("Stars\uff1a" + movie.getActors());
        holder.views.setText(movie.getView_num() + " views");

        // The HD badge shows only when has_hd is exactly the string "1"; null or any other value
        // hides it.
        if (movie.getHas_hd() != null && movie.getHas_hd().equals("1")) {
            holder.coverHd.setVisibility(View.VISIBLE);
        } else {
            holder.coverHd.setVisibility(View.GONE);
        }

        // The cover URL is built from the movie's image field, and the movie placeholder is shown
        // until the image loads.
        WapkaApplication.getInstance().getMainActivity().getImageLoader()
                .displayImage(ImageOptions.buildImageUrl(movie.getImage()), holder.cover,
                        ImageOptions.buildDisplayOptions(R.drawable.image_default_movie));
        // In select mode the icon reflects the movie's own select flag, so the selection survives
        // scrolling and recycling.
        if (selectMode) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            if (movie.getSelect()) {
                holder.selectIcon.setImageResource(R.drawable.ic_selected);
            } else {
                holder.selectIcon.setImageResource(R.drawable.ic_unselect);
            }
        } else {
            holder.selectIcon.setImageResource(R.drawable.ic_vmore);
        }
        return convertView;
    }

    /**
     * Only stores the flag; rows change on their next getView, for example after
     * notifyDataSetChanged.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

}
