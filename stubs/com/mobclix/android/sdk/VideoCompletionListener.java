// Stand-in for the Mobclix ad service's video completion listener: a finished video leaves full screen.
package com.mobclix.android.sdk;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final FullscreenHolder holder;

	VideoCompletionListener(FullscreenHolder holder){
		this.holder = holder;
	}

	@Override
	public void onCompletion(MediaPlayer mp){
		if(holder.controller.customViewCallback != null)
			holder.controller.customViewCallback.onCustomViewHidden();
	}
}
