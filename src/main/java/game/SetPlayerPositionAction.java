/*
 * Task that walks the player to a world object. It resets the player's path index and sets the
 * target tile by dividing the pixel position by the tile size. With a tile size of 24, x 72
 * becomes 3.
 */
package game;

import main.GameMidlet;

public final class SetPlayerPositionAction implements Task {
	
	private WorldMap owner;
	private final WorldObject position;

	public SetPlayerPositionAction(WorldMap owner, WorldObject target) {
		this.owner = owner;
		position = target;
	}

	@Override
	public final void run() {
		GameMidlet.player.pathIndex = 0;
		WorldMap.target.x = (position.x / MapPanel.tileSize);
		WorldMap.target.y = (position.y / MapPanel.tileSize);
		WorldMap.walkTo(owner, position);
	}
}
