// Stand-in for an app store's in-app billing service: nothing can be paid through it, so every
// purchase answers unpaid and no item is owned.
package billing;

public class Billing {

	public int getOwnedCount(int itemId) {
		return 0;
	}

	/** Uses up one of a consumable item; false when none is owned. */
	public boolean consume(int itemId) {
		return false;
	}

	/** Asks the store to sell an item; answers whether it was paid: here it never is. */
	public boolean purchase(int itemId) {
		return false;
	}
}
