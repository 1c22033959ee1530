/*
 * Task that reloads a character's data while keeping the current scene. It saves the scene state
 * first and restores it after loading, so the load cannot leave the scene changed.
 */
package game;

import unnamed.Actor;

public final class ReloadCharacterAction implements Task {
	
	private final Actor character;

	public ReloadCharacterAction(ItemMenu game, Actor src) {
		character = src;
	}

	@Override
	public final void run() {
		SceneState previous = SceneManager.getInstance().save(SceneManager.getInstance().current);
		CharacterLoader.getInstance().load(character.actorId, false);
		SceneManager.getInstance().restore(previous);
	}
}
