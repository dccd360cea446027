// Stand-in for an app store's in-app billing service: nothing can be paid through it, so every
// purchase answers unpaid and no item is owned unless a test's own call to setOwned says so.
package billing;

import java.util.HashMap;
import java.util.Map;

public class Billing {

	private final Map<Integer, Integer> owned = new HashMap<Integer, Integer>();

	/** Only a test's own call may make an item owned. */
	public void setOwned(int itemId, int count) {
		owned.put(itemId, count);
	}

	public int getOwnedCount(int itemId) {
		Integer count = owned.get(itemId);
		return count == null ? 0 : count;
	}

	/** Uses up one of a consumable item; false when none is owned. */
	public boolean consume(int itemId) {
		int count = getOwnedCount(itemId);
		if (count <= 0)
			return false;
		owned.put(itemId, count - 1);
		return true;
	}

	/** Asks the store to sell an item; answers whether it was paid: here it never is. */
	public boolean purchase(int itemId) {
		return false;
	}
}
