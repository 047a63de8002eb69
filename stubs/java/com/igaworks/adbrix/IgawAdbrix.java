// Stand-in for IGAWorks' Adbrix events (analytics, not served here): keeps each event as
// "kind:code" in order.
package com.igaworks.adbrix;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class IgawAdbrix {
	public static final List<String> events = new ArrayList<String>();

	private static void add(String event) {
		Log.d("IgawAdbrix", event);
		// Kept in a list and logged only, not sent on as IGAWorks' SDK does.
		events.add(event);
	}

	public static void buy(String code) {
		add("buy:" + code);
	}

	public static void firstTimeExperience(String code) {
		add("firstTimeExperience:" + code);
	}

	public static void retention(String code) {
		add("retention:" + code);
	}
}
