// Stand-in for the in-app billing helper's inventory: the purchases owned when it was queried.
package com.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	Map<String, Purchase> mPurchases;

	Inventory(Map<String, Purchase> purchases) {
		mPurchases = new HashMap<String, Purchase>(purchases);
	}

	public Purchase getPurchase(String sku) {
		return mPurchases.get(sku);
	}
}
