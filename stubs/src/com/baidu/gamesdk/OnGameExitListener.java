/*
 * Stand-in for the channel game SDK's exit listener, fired once the player confirms the exit.
 */
package com.baidu.gamesdk;

public interface OnGameExitListener {
	void onGameExit();
}
