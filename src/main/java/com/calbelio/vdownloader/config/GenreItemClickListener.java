/*
 * Flips a tapped genre's switch to "0" if it was "1" and to "1" otherwise, then redraws the grid;
 * only the Genre object changes, so nothing reaches the server until OK is pressed.
 */
package com.calbelio.vdownloader.config;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class GenreItemClickListener implements AdapterView.OnItemClickListener {
    final List genres;
    final GenreGridAdapter adapter;

    GenreItemClickListener(List genres, GenreGridAdapter adapter) {
        this.genres = genres;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Genre genre = (Genre) genres.get(position);
        if ("1".equals(genre.getSwitch())) {
            genre.setSwitch("0");
        } else {
            genre.setSwitch("1");
        }
        adapter.notifyDataSetChanged();
    }
}
