/*
 * Callback registered on a Menu that receives the chosen item.
 */
package de.pritavio.GameAPI;

/**
 * Told by Menu.select which item was picked.
 */
public interface MenuListener {
	void select(MenuItem mi);
}
