/*
 * One-method callback; an implementer reacts to the outcome code that Buyer passes in.
 */
package de.pritavio.GameAPI;

/**
 * Told by Buyer how the purchase dialog went: Buyer.BUY_OK, BUY_FAILED, BUY_CANCELED or BUY_END.
 */
public interface BuyerListener {
	void buyFinished(int state);
}
