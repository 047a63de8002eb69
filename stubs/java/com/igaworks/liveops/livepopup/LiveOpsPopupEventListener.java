// Stand-in for IGAWorks LiveOps: told when a popup (notice) is closed or clicked.
package com.igaworks.liveops.livepopup;

public interface LiveOpsPopupEventListener {
	void onCancelPopupBtnClick();

	void onPopupClick();
}
