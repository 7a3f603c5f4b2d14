/*
 * Lazily created singleton that builds either an Android system player or an Apollo player,
 * recording in playerType which kind it made last.
 */
package com.calbelio.vdownloader.multicore.player.engine;

import android.content.Context;

public class PlayerFactory {
	public static PlayerFactory instance = null;
	private PlayerFactory(){}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized PlayerFactory getInstance(){
		if(instance == null){
			instance = new PlayerFactory();
		}
		return instance;
	}

	// 0 = system player, 2 = Apollo player
	public int playerType = 0;

	public Player createSystemPlayer(Context context){
		playerType = 0;
		return new SystemPlayer(context);
	}

	/**
	 * playerType is set before construction, so it reads 2 even when construction throws and null
	 * is returned; callers must check for null.
	 */
	public Player createApolloPlayer(Context context){
		playerType = 2;
		Player player = null;
		try {
			player = new ApolloPlayer(context.getApplicationContext());
		} catch (Throwable t){}
		return player;
	}

}
