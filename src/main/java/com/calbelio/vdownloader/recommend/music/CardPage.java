/*
 * One page of card results from MusicJsonParser.parseCardPage: the row_count total and the cards
 * parsed from that page.
 */
package com.calbelio.vdownloader.recommend.music;

import java.util.List;

public class CardPage {

	private int total;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<MusicItem> getCards() {
		return cards;
	}

	public void setCards(List<MusicItem> cards) {
		this.cards = cards;
	}

	private List<MusicItem> cards;
}
