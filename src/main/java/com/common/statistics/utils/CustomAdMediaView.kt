/*
 * Plays a local video file on a SurfaceView inside an inflated layout, with a mute toggle and a
 * replay overlay. Construction inflates the children, registers a surface callback that binds the
 * player to the surface, and builds the first MediaPlayer. setMediaSource stores the file and
 * loads it into the current player. onDetachedFromWindow releases the player and sets it to null,
 * and onWindowVisibilityChanged later rebuilds, reloads and starts it when the window becomes
 * visible, or pauses it when hidden. isMute is shared by checkAudio and the mute button and starts
 * true, so playback begins silent.
 */
package com.common.statistics.utils

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.strings.LabelResolver
import com.common.statistics.R
import com.common.statistics.utils.action.Action0
import java.io.File
import java.io.FileInputStream

/**
 * @description video ad view
 */
class CustomAdMediaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Null after release on detach; every access uses a safe call, so calls made while it is null
     * do nothing.
     */
    var player: MediaPlayer? = null
    var holder: SurfaceHolder? = null
    var surface: SurfaceView
    var btnMute: ImageView
    var replayContainer: View
    var btnReplay: View
    var isMute: Boolean = true
    /**
     * Stays null until setMediaSource; while null, onWindowVisibilityChanged returns before
     * touching the player.
     */
    var videoFile: File? = null
    var completeListener: Action0? = null
    private val holderCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            // Only this callback acts: it gives the player the surface to draw frames on.
            player?.setDisplay(holder)
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
        }

    }

    init {
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the inflated children.
        val v = LayoutInflater.from(context).inflate(R.layout.k, this, true)
        btnMute = v.findViewById<ImageView>(R.id.g)!!
        replayContainer = v.findViewById<View>(R.id.k)!!
        btnReplay = v.findViewById<View>(R.id.h)!!
        surface = v.findViewById<SurfaceView>(R.id.l)!!
        holder = surface.holder
        holder!!.addCallback(holderCallback)
        btnReplay.setOnClickListener { player?.start(); replayContainer.visibility = View.GONE }
        initVideoPlayer()
    }

    /**
     * set audio volume
     */
    private fun checkAudio() {
        // Applies isMute to the player and icon without changing it. Unmuted volume is the music
        // stream level divided by 10: level 5 gives 0.5, level 10 gives 1.0, and level 15 gives
        // 1.5, which is replaced by 0.7.
        if (isMute) {
            // The service is cast to AudioManager, so a lookup that returns any other type throws
            // ClassCastException.
            val manager = context.getSystemService(LabelResolver.resolve(-58146545049621L)) as AudioManager

            @Suppress("UNUSED_VARIABLE")
            val cur = manager.getStreamVolume(AudioManager.STREAM_MUSIC)
            player?.setVolume(0f, 0f)
            btnMute.setImageResource(R.mipmap.a)
        } else {
            val manager = context.getSystemService(LabelResolver.resolve(-57966156423189L)) as AudioManager
            val curVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC)
            var valueVolume = curVolume.toFloat() / 10
            if (valueVolume > 1f) valueVolume = 0.7f
            L.log(LabelResolver.resolve(-58816559947797L) + valueVolume)
            player?.setVolume(valueVolume, valueVolume)
            btnMute.setImageResource(R.mipmap.b)
        }
    }

    private fun initVideoPlayer() {
        // Each call creates a new player and reinstalls the completion and mute listeners;
        // setOnClickListener keeps only the newest listener, so repeated calls do not stack
        // handlers.
        player = MediaPlayer()
        player?.setOnCompletionListener {
            // If the completion check throws, the overlay is still shown before completeListener
            // runs.
            try {
                // show the replay button once playback has stopped
                if (!it.isPlaying) replayContainer.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
                replayContainer.visibility = View.VISIBLE
            }
            completeListener?.call()
        }
        btnMute.setOnClickListener {
            // Uses the same volume rule as checkAudio but also flips isMute, so the user's choice
            // survives a later player rebuild.
            if (isMute) {
                val manager = context.getSystemService(LabelResolver.resolve(-58524502171669L)) as AudioManager
                val nowCurVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC)
                var voluemValue = nowCurVolume.toFloat() / 10
                if (voluemValue > 1f) {
                    voluemValue = 0.7f
                }

                player?.setVolume(voluemValue, voluemValue)
                isMute = false
                btnMute.setImageResource(R.mipmap.b)
            } else {
                val manager = context.getSystemService(LabelResolver.resolve(-59306186219541L)) as AudioManager
                @Suppress("UNUSED_VARIABLE")
                val cur = manager.getStreamVolume(AudioManager.STREAM_MUSIC)
                player?.setVolume(0f, 0f)
                isMute = true
                btnMute.setImageResource(R.mipmap.a)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stopping and releasing frees the player; setting it to null is what tells
        // onWindowVisibilityChanged to build a new one.
        L.log(LabelResolver.resolve(-58069235638293L))
        try {
            player?.stop()
            player?.release()
            player = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        L.log(LabelResolver.resolve(-57399220740117L) + visibility)
        if (videoFile == null) return
        if (visibility == View.VISIBLE) {
            // the player is released on detach, so build it again when needed
            if (player == null) {
                // use closes the stream right after setDataSource takes its descriptor; prepare
                // runs synchronously, then checkAudio applies the mute state before start.
                initVideoPlayer()
                try {
                    player?.let {
                        FileInputStream(videoFile).use { inputStream ->
                            it.reset()
                            it.setDataSource(inputStream.fd)
                        }
                        it.prepare()
                        checkAudio()
                        it.start()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                player?.start()
            }
            // Both branches hide the replay overlay, so coming back into view resumes playback
            // directly.
            replayContainer.visibility = View.GONE
        } else {
            player?.pause()
        }
    }

    fun setMediaSource(videoFile: File) {
        // Stored so that a player rebuilt after detach can reload the same file; loading and
        // preparing happen now, and any failure is only printed.
        this.videoFile = videoFile
        try {
            player?.let {
                FileInputStream(videoFile).use { inputStream ->
                    it.reset()
                    it.setDataSource(inputStream.fd)
                }
                it.prepare()
                it.setOnPreparedListener { mp ->
                    checkAudio()
                    mp.start()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
