/*
 * Holds one parsed game-list page, filled by GameApi.parseGameList: the server's total count and
 * the games on this page.
 */
package com.calbelio.vdownloader.ninegame;

import java.util.List;

public class GameListResult {
	private int total;
	private List<AppInfo> games;
	
	public int getTotal() {
		return total;
	}
	
	public void setTotal(int total) {
		this.total = total;
	}

	public List<AppInfo> getGames() {
		return games;
	}
	
	public void setGames(List<AppInfo> games) {
		this.games = games;
	}
}
