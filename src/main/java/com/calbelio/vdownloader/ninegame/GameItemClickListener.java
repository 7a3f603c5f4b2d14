/*
 * Opens NineGameDetailPage for the tapped row of the game list, passing the game id, the
 * fragment's sort name and its source. Positions past the loaded games, such as the loading footer
 * row at index games.size(), are ignored.
 */
package com.calbelio.vdownloader.ninegame;

import android.view.View;
import android.widget.AdapterView;

class GameItemClickListener implements AdapterView.OnItemClickListener {
	final GameListFragment fragment;
	
	GameItemClickListener(GameListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(fragment.games != null 
				&& position < fragment.games.size() 
				&& fragment.games.get(position) != null) {
			AppInfo game = fragment.games.get(position);
			new NineGameDetailPage(fragment.activity, game.getGameId(),
					fragment.sortNames[fragment.type-1], fragment.sourceFrom).hideAndShowPrevious(true);
		}
	}
}
