/*
 * Task that uses materials on a monster. It matches items whose card shares the monster template's
 * align and has state 5. It marks the monster inactive and closes the monster form. With no usable
 * match it shows a message and the stock form.
 */
package game;

import main.Game;

public final class UseMaterialAction implements Task {

	public UseMaterialAction(CardRegistry cardregistry, Monster mob) {
		cr = cardregistry;
		m = mob;
	}

	public final void run() {
		boolean found = false;
		MonsterTemplate template = Renderer.getTemplate(m.templateId);

		for (int i = 0; i < CardRegistry.items.size(); i++) {
			ItemInfo2 ii;
			CardData item;
			// The loop does not stop at a match, so every matching item with a positive count
			// triggers useMaterial and hideForm.
			if ((item = CardRegistry.getCard((ii = ((ItemInfo2) CardRegistry.items.elementAt(i))).id)).align == template.align
					&& item.state == 5) {
				// A matching card with count 0 does not count as found.
				if (ii.count > 0) {
					found = true;
					m.active = false;
					CardRegistry.getInstance();
					CardRegistry.useMaterial(item.iconId,
							m.id);
					cr.hideForm(CardRegistry.FORM_MONSTER, -1);
				}
			}
		}

		if (!found) {
			Game.showMessage(Strings.noMaterialText);
			cr.showForm(CardRegistry.FORM_STOCK, -1);
		}
	}

	private CardRegistry cr;
	private final Monster m;
}
