/*
 * Wraps MoPub rewarded video for a single ad unit. Constructing it initializes the SDK, registers
 * the Activity with MoPub and installs one rewarded-video listener. The first ad loads when SDK
 * initialization finishes, each close starts the next load, and each load failure schedules a
 * retry. Callers set `listener` to hear about loads and closes, and call showRewardedVideo, which
 * plays only an ad that is already loaded.
 */
package com.video.mopub

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.Log
import com.mopub.common.MoPub
import com.mopub.common.MoPubReward
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import com.mopub.common.logging.MoPubLog
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubRewardedVideoListener
import com.mopub.mobileads.MoPubRewardedVideos

class MopubHelper(private val myAdId: String, private val context: Context) {


    /**
     * Read each time a callback fires, so it can be set after construction. While it is null,
     * events are only logged.
     */
    var listener: MopubRewardedVideoListener? = null

    init {

        MoPub.initializeSdk(context,
            SdkConfiguration
                .Builder(myAdId)
                .withLogLevel(MoPubLog.LogLevel.DEBUG)
                .build(),
            initSdkListener()
        )
        // The cast throws unless `context` is an Activity, so that is a precondition of the
        // constructor.
        MoPub.onCreate(context as Activity)
        MoPubRewardedVideos.setRewardedVideoListener(object : MoPubRewardedVideoListener {
            override fun onRewardedVideoClosed(adUnitId: String) {
                Log.i("MopubHelper", "onRewardedVideoClosed")
                // Reloading right after a close keeps an ad ready for the next show.
                // onLoadRewardedVideo reports that a load has started, not that it finished, and
                // it fires before onRewardedVideoClosed.
                MoPubRewardedVideos.loadRewardedVideo(myAdId)
                listener?.onLoadRewardedVideo()
                listener?.onRewardedVideoClosed()
            }

            // Completion, playback errors, clicks and starts are only logged, and the reward is
            // not forwarded to `listener`.
            override fun onRewardedVideoCompleted(adUnitIds: MutableSet<String>, reward: MoPubReward) {
                Log.i("MopubHelper", "onRewardedVideoCompleted")
            }

            override fun onRewardedVideoPlaybackError(adUnitId: String, errorCode: MoPubErrorCode) {
                Log.i("MopubHelper", "onRewardedVideoPlaybackError")
            }

            override fun onRewardedVideoLoadFailure(adUnitId: String, errorCode: MoPubErrorCode) {
                Log.i("MopubHelper", "onRewardedVideoLoadFailure----" + " adUnitId==" + adUnitId + "----" + " errorCode==" + errorCode)
                // retry loading after 10 seconds
                Handler().postDelayed({
                    // Handler() uses the calling thread's Looper. A failure after every attempt
                    // keeps rescheduling without limit.
                    MoPubRewardedVideos.loadRewardedVideo(myAdId)
                }, 10000)
            }

            override fun onRewardedVideoClicked(adUnitId: String) {
                Log.i("MopubHelper", "onRewardedVideoClicked")
            }

            override fun onRewardedVideoStarted(adUnitId: String) {
                Log.i("MopubHelper", "onRewardedVideoStarted")
            }

            override fun onRewardedVideoLoadSuccess(adUnitId: String) {
                Log.i("MopubHelper", "onRewardedVideoLoadSuccess")
                listener?.onRewardedVideoLoadSuccess()
            }

        })
    }

    private fun initSdkListener(): SdkInitializationListener {

        // Runs once initialization completes. Until then no load has been requested, so
        // hasRewardedVideo stays false.
        return SdkInitializationListener {
            Log.i("MopubHelper", "SdkInitialization===Sucess")
            MoPubRewardedVideos.loadRewardedVideo(myAdId)

        }

    }

    /**
     * 展示广告
     */
    fun showRewardedVideo() {

        // When no ad is ready, nothing is queued. Callers should wait for
        // onRewardedVideoLoadSuccess and call again.
        if (MoPubRewardedVideos.hasRewardedVideo(myAdId)) {
            MoPubRewardedVideos.showRewardedVideo(myAdId)
        } else {
            Log.i("MopubHelper", "SdkInitialization===wait")
        }
    }


    interface MopubRewardedVideoListener {

        fun onRewardedVideoLoadSuccess()

        fun onLoadRewardedVideo()

        fun onRewardedVideoClosed()
    }


}
