/*
 * Wraps one shared media player that plays local audio files by path, held in static fields so
 * every caller drives the same playback. getInstance lazily creates both the singleton and the
 * player, and must run before the start, pause and stop methods, which use the player without a
 * null check; only isPlaying and seekToEnd check for null. Each startPlay variant stops any
 * current track, resets the player, loads the path onto the music stream, prepares synchronously
 * and starts; on any failure it deletes the file at that path. startPlay2 also remembers the path,
 * so a repeat call stops that track and stopByName can stop it later.
 */
package com.solteto.student.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;

import net2.StringUtils;

public class AudioPlayerManager {
	public static StopAwareMediaPlayer player;

	private static AudioPlayerManager instance = null;
	
	/**
	 * Set only when pausePlay pauses running playback, so the next pausePlay resumes it; a track
	 * that was stopped or finished is never resumed by pausePlay.
	 */
	private static boolean pausedByUser =false ;
	
	/**
	 * Synchronized so concurrent first calls create one instance and one player; later calls reuse
	 * both.
	 */
	public synchronized static AudioPlayerManager getInstance() {
		if (null == instance) {
			instance = new AudioPlayerManager();
		}
		if (player == null) {
			player = new StopAwareMediaPlayer() ;
		}
		return instance;
	}
	
	/**
	 * 判断是否正在播放
	 */
	public static boolean isPlaying(){
		return player != null ? player.isPlaying() : false ;
	}
	
	public static void seekToEnd(){
		if(player != null && player.isPlaying()){
			// Jumps to the last position of the current track; nothing happens when the player is
			// idle or paused.
			player.seekTo(player.getDuration());
		}
	}
	
	public static MediaPlayer startPlay(String filePath ,MediaPlayer.OnCompletionListener onCompletionListener) {
		if (player.isPlaying() == false) {
			try {
				// reset returns the player to idle so setDataSource is accepted whatever state the
				// last track left it in.
				player.reset() ;
				player.setDataSource(filePath);
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				// prepare blocks until the file is ready, so start can follow at once on this
				// thread.
				player.prepare();
				player.start();
				player.setOnCompletionListener(onCompletionListener);
			} catch (Exception e) {
				// Any failure in loading or starting removes the file at filePath, so a later
				// attempt needs the file again; the exception is only printed and the player is
				// still returned.
				File file = new File(filePath);
				if (file.exists()) {
					file.delete();
				}
				e.printStackTrace();
			}
		} else {
			// Stops the running track before reset so the new file replaces it.
			player.stop();
			try {
				player.reset() ;
				player.setDataSource(filePath);
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				player.prepare();
				player.start();
				player.setOnCompletionListener(onCompletionListener);
			} catch (Exception e) {
				File file = new File(filePath);
				if (file.exists()) {
					file.delete();
				}
				e.printStackTrace();
			}
		}
		
		return player;
	}
	
	public static MediaPlayer startPlay3(String filePath ,MediaPlayer.OnCompletionListener onCompletionListener ,MediaPlayer.OnPreparedListener pre) {
		if (player.isPlaying() == false) {
			try {
				player.reset() ;
				player.setDataSource(filePath);
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				player.setOnPreparedListener(pre);
				player.prepare();
				player.start();
				player.setOnCompletionListener(onCompletionListener);
			} catch (Exception e) {
				File file = new File(filePath);
				if (file.exists()) {
					file.delete();
				}
				e.printStackTrace();
			}
		} else {
			player.stop();
			try {
				player.reset() ;
				player.setDataSource(filePath);
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				player.prepare();
				player.start();
				player.setOnPreparedListener(pre);
				player.setOnCompletionListener(onCompletionListener);
			} catch (Exception e) {
				File file = new File(filePath);
				if (file.exists()) {
					file.delete();
				}
				e.printStackTrace();
			}
		}
		
		return player;
	}
	// 当前播放的文件路径
	private static String currentName;
	
	public static MediaPlayer startPlay2(final String filePath , MediaPlayer.OnCompletionListener onCompletionListener , StopAwareMediaPlayer.StopListener onPreparedListener) {
		// A repeat call for the path that is playing acts as a toggle: it stops playback and keeps
		// currentName. Example: startPlay2(a) then startPlay2(a) stops a; startPlay2(b) next stops
		// nothing and starts b.
		if(!StringUtils.isEmpty(filePath)&&filePath.equals(currentName)&&player.isPlaying()){
			player.stop() ;
		}else{
			// Recorded before loading, so currentName holds the path even when loading fails.
			currentName = filePath;
			if (player.isPlaying() == false) {
				try {
					player.reset() ;
					player.setDataSource(filePath);
					player.setAudioStreamType(AudioManager.STREAM_MUSIC);
					player.prepare();
					player.setStopListener(onPreparedListener);
					player.start();
					player.setOnCompletionListener(onCompletionListener);
				} catch (Exception e) {
					File file = new File(filePath);
					if (file.exists()) {
						file.delete();
					}
					e.printStackTrace();
				}
			} else {
				player.stop();
				try {
					player.reset() ;
					player.setDataSource(filePath);
					player.setAudioStreamType(AudioManager.STREAM_MUSIC);
					player.prepare();
					player.start();
					player.setOnCompletionListener(onCompletionListener);
					player.setStopListener(onPreparedListener);
				} catch (Exception e) {
					File file = new File(filePath);
					if (file.exists()) {
						file.delete();
					}
					e.printStackTrace();
				}
			}
		}
		return player;
	}
	
	/**
	 * Instance method reading the static currentName; stops only when name matches the last path
	 * given to startPlay2, even if that track already ended.
	 */
	public void stopByName(String name){
		if(currentName != null && currentName.equals(name)){
			player.stop() ;
		}
	}
	
	public static void pausePlay(){
		if (player.isPlaying()) {
			player.pause();
			pausedByUser = true ;
		} else if (pausedByUser) {
			player.start();
			pausedByUser = false ;
		}
	}
	
	public static void continePlay(){
		// Unlike pausePlay, starts without checking state and leaves pausedByUser as it is.
		player.start();
	}
	
	public static void stopPlay(){
		if (player.isPlaying()) {
			player.stop();
		}
	}
}
