/*
 * Plays short game sound effects through a SoundPool and a looping background track through a
 * MediaPlayer. Both are gated by one on/off switch stored in shared preferences. Setting `enabled`
 * saves the value, then starts or stops the track. The track holds audio focus only while started,
 * and a focus listener pauses, ducks, resumes or stops it as other apps take focus. `release`
 * frees both players, and this instance never rebuilds the pool afterwards.
 */
package com.belvotia.chinachess.ui

import android.content.Context
import android.content.SharedPreferences
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.SoundPool

import com.belvotia.chinachess.R

class SoundBox(context: Context) {
    private val appContext = context.applicationContext
    private val prefs: SharedPreferences = appContext.getSharedPreferences("chinachess_sound", Context.MODE_PRIVATE)
    private val audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val pool = SoundPool.Builder().setMaxStreams(6).build()
    /**
     * Each sample is loaded once, at construction. `play` looks names up here, so a name missing
     * from this map plays nothing and raises no error.
     */
    private val ids = mapOf(
        "move" to pool.load(appContext, R.raw.move, 1),
        "capture" to pool.load(appContext, R.raw.capture, 1),
        "check" to pool.load(appContext, R.raw.check, 1),
        "win" to pool.load(appContext, R.raw.win, 1),
        "fail" to pool.load(appContext, R.raw.fail, 1),
        "button" to pool.load(appContext, R.raw.button, 1)
    )
    private var bgm: MediaPlayer? = null
    private var focusRequest: AudioFocusRequest? = null
    /**
     * Records that a can-duck loss lowered the volume to 0.05, so that the next gain restores 0.16
     * only after ducking.
     */
    private var ducked = false
    private val focusListener = AudioManager.OnAudioFocusChangeListener { change ->
        when (change) {
            AudioManager.AUDIOFOCUS_LOSS -> stopBgm()
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> bgm?.pause()
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                bgm?.setVolume(0.05f, 0.05f)
                ducked = true
            }
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (ducked) bgm?.setVolume(0.16f, 0.16f)
                ducked = false
                // Resumes after a transient loss only if the switch is still on and the track is
                // paused, so a user who turned sound off meanwhile stays silent.
                bgm?.let { if (enabled && !it.isPlaying) it.start() }
            }
        }
    }

    init {
        // Migrate old shared preference to the current sound switch.
        if (!prefs.contains("cc_sound_enabled") && prefs.contains("bgm_enabled")) {
            // Copies the old value, defaulting to true, under the new key and then deletes the old
            // key, so the check above fails on the next launch.
            prefs.edit()
                .putBoolean("cc_sound_enabled", prefs.getBoolean("bgm_enabled", true))
                .remove("bgm_enabled")
                .apply()
        }
    }

    var enabled: Boolean
        get() = prefs.getBoolean("cc_sound_enabled", true)
        set(value) {
            prefs.edit().putBoolean("cc_sound_enabled", value).apply()
            if (value) startBgm() else stopBgm()
        }

    private fun requestFocus() {
        // Keeps a single focus request at a time. `abandonFocus` clears it, so the next `startBgm`
        // builds and requests a fresh one.
        if (focusRequest != null) return
        focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .setOnAudioFocusChangeListener(focusListener)
            .build()
        audioManager.requestAudioFocus(focusRequest!!)
    }

    private fun abandonFocus() {
        focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        focusRequest = null
        ducked = false
    }

    fun play(name: String) {
        if (!enabled) return
        ids[name]?.let { pool.play(it, 1f, 1f, 1, 0, 1f) }
    }

    fun startBgm(context: Context = appContext) {
        if (!enabled) return
        // An already playing track is left alone, so enabling twice does not restart it. A paused
        // track is released and recreated from the start.
        if (bgm?.isPlaying == true) return
        bgm?.release()
        // `create` can return null. Focus is then still requested, but nothing plays.
        bgm = MediaPlayer.create(context.applicationContext, R.raw.bgm_loop)?.apply {
            isLooping = true
            setVolume(0.16f, 0.16f)
        }
        requestFocus()
        bgm?.start()
    }

    fun stopBgm() {
        bgm?.pause()
        // Rewinds the track but keeps the player object; `startBgm` or `release` frees it later.
        bgm?.seekTo(0)
        abandonFocus()
    }

    fun release() {
        bgm?.release()
        bgm = null
        abandonFocus()
        pool.release()
    }
}
