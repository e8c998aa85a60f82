// Stand-in for the ad SDK, which no registry serves: the listener that its ad view reports to.
package com.guohead.sdk;

public interface GuoheAdStateListener {
	void onFail();

	void onClick();

	void onReceiveAd();

	void onRefreshAd();
}
