/*
 * Handles a game-list response for GameListFragment. It first hides whichever spinner loadPage
 * showed, then parses the body. A non-empty list for the sort order still shown is either appended
 * to the fragment's games or installed as a new list with its total and adapter. A null body, a
 * parse error, a non-200 status or an empty list ends in a network-error toast and false.
 */
package com.calbelio.vdownloader.ninegame;

import android.view.View;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.network.ApiRequest;

class GameListLoadCallback implements ApiRequest.ResponseValidator {
	final int requestType;
	final boolean append;
	final GameListFragment fragment;
	
	GameListLoadCallback(GameListFragment fragment, boolean append, int requestType) {
		this.fragment = fragment;
		this.append = append;
		this.requestType = requestType;
	}
	
	@Override
	public boolean validate(String response) {
		// append matches the isNeedPage flag of the request, so the same spinner that loadPage
		// showed is the one hidden here.
		if (append) {
			fragment.footerProgress.setVisibility(View.INVISIBLE);
		} else {
			fragment.loadingView.setVisibility(View.GONE);
		}
		
		if(response != null) {
			try {
				GameListResult gameResult = GameApi.parseGameList(response);
				
				if(gameResult != null 
						&& gameResult.getGames() != null 
						&& !gameResult.getGames().isEmpty()) {
					
					// ignore responses for a sort order that is no longer shown
					if(requestType == fragment.type) {
						if (append) {
							fragment.games.addAll(gameResult.getGames());
							fragment.adapter.notifyDataSetChanged();
							fragment.listView.requestFocusFromTouch();
						} else {
							fragment.totalCount = gameResult.getTotal();
							fragment.games = gameResult.getGames();
							fragment.bindAdapter();
						}
					}
					// A valid list returns true even when it is dropped because the sort order has
					// changed.
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Toast.makeText(fragment.activity, R.string.network_error, Toast.LENGTH_SHORT).show();
		return false;
	}
}
