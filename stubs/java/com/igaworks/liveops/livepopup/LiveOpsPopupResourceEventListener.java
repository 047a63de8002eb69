// Stand-in for IGAWorks LiveOps: told whether the popup (notice) resources arrived.
package com.igaworks.liveops.livepopup;

public interface LiveOpsPopupResourceEventListener {
	void onReceiveResource(boolean isReceive);
}
