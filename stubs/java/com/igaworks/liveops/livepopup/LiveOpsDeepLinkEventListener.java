// Stand-in for IGAWorks LiveOps: given a popup's deep link data.
package com.igaworks.liveops.livepopup;

public interface LiveOpsDeepLinkEventListener {
	void onReceiveDeeplinkData(String deepLinkDataString);
}
