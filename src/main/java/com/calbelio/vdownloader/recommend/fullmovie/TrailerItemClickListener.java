/*
 * Handles taps on trailer rows. It logs an analytics event, then hands the trailer at the tapped
 * position to the page's downloadResource.
 */
package com.calbelio.vdownloader.recommend.fullmovie;

import android.view.View;
import android.widget.AdapterView;

import com.astudio.acta.Event;

class TrailerItemClickListener implements AdapterView.OnItemClickListener {

    final MovieDetailPage page;

    TrailerItemClickListener(MovieDetailPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Event.event("VM_fullMovie", "detail:parseTrailer");
        page.downloadResource(page.movie.getTrailers().get(position));
    }
}
