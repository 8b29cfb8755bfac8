/*
 * Plays sound effects and looping background music, picking one of two effect back ends in the
 * constructor. Devices whose model is in MapleLive's list keep a Vector of CMSoundClip objects;
 * all others share one SoundPool indexed by sound number. On the pool path makeTagsArray must run
 * first, because it sizes the per-index arrays that startSound, stopSound and releaseSounds read.
 * startSound loads a sound on first use, evicts the five least recently played once more than
 * fifty are loaded, and then plays it.
 */
package com.callalin.skyproject.fw;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.Log;

import com.callalin.mapleliven.MapleLive;
import com.callalin.skyproject.jni.Natives;

import java.io.IOException;
import java.util.Vector;

/**************************************************************************//**
* CMAudioManager 효과음과 배경 음악 재생을 관리하는 클래스
*****************************************************************************/
public class CMAudioManager
{
	private Context mContext = null;
	/**
	 * Created only for diff-model devices and null otherwise, so the methods that walk it depend
	 * on that mode.
	 */
	private Vector soundVector;
	private AudioManager mAudioManager;	// 볼륨 유지를 위한 변수. 끄면 0이됨.
	private SoundPool sounds;
	private int soundTagsNum;
	/**
	 * Count of indices marked loaded; eviction starts once it exceeds 50.
	 */
	private int soundLoadNum;
	/**
	 * SoundPool sound ID for each sound index, or -1 while that index is not loaded.
	 */
	private int[] soundTags;
	private boolean[] soundTagsLoaded;
	private int[] streamTags;		///< 음악 출력 스트림 ID
	private long[] calltime;		///< 마지막 호출시간

	public float mEffectVolumePercent;
	public float mBGVolumePercent;

	/// 음악 재생기
	private CMMusicClip music;

	/**
	 * Static, and the constructor only ever sets it to true, so the first matching construction
	 * decides the mode for later instances.
	 */
	public static Boolean isSoundDiffModel = false;		///< 사운드를 다르게 처리해야 하는 단말 모델

	final static String TAG = "MapleLive";


	/// 배경 음악 재생 중인지 여부
	public boolean isPlay(){
		
		if(music != null)
			return music.isPlay();
		
		return false;
	}
	
	/// 음악적용...
	private CMAudioManager(Context context)
	{
		mEffectVolumePercent = 0.0f;
		mBGVolumePercent = 0.0f;
		soundVector = null;
		mAudioManager = null;
		sounds = null;
		soundTagsNum = 0;
		soundLoadNum = 0;
		soundTags = null;
		soundTagsLoaded = null;
		streamTags = null;
		calltime = null;


		mContext = context;

		for (int i = 0; i < MapleLive.m_SoundDiffModel.length; i++) {
			if (MapleLive.m_DeviceModel.equals(MapleLive.m_SoundDiffModel[i])) {
				isSoundDiffModel = true;
				break;
			}
		}

		// 사운드 디퍼런트 모델의 경우 다르게 가자
		if (isSoundDiffModel) {
			soundVector = new Vector();
		} else {
			// 볼륨 유지를 위한 변수. 끄면 0이됨.//스트림 시작우선순위 상향
			mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

			sounds = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		}
	}
	
	/**
	 * Returns the instance stored in MapleLive.m_AudioMgr when set; otherwise it builds a new one
	 * without storing it, so the caller must keep it.
	 */
	public static CMAudioManager getInstance(Context context)
	{
		if(MapleLive.m_AudioMgr == null)
			return new CMAudioManager(context);
		else
			return MapleLive.m_AudioMgr;
	}

	//////////////////////////////////////////////////////////////////////////////

	/// 효과음 태그 배열을 미리 생성
	public void makeTagsArray(int soundTagsNum)
	{
		// Only the SoundPool path uses these arrays, and startSound ignores any index outside
		// 0..soundTagsNum-1.
		if (!isSoundDiffModel) {
			this.soundTagsNum = soundTagsNum;
			soundTags = new int[soundTagsNum];
			streamTags = new int[soundTagsNum];
			soundTagsLoaded = new boolean[soundTagsNum];

			calltime = new long[soundTagsNum];

			for (int t = 0; soundTagsNum > t; t++) {
				soundTags[t] = -1;
				soundTagsLoaded[t] = false;
				streamTags[t] = 0;
				calltime[0] = 0L;
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////////

	public void playVibrate()
	{
		Vibrator vibrator = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(500);		// 1000: 1초 진동
	}

	//////////////////////////////////////////////////////////////////////////////

	public void releaseSounds()
	{

		if(soundTags != null && sounds != null)
		{
			// Unloads only entries marked loaded, then resets every slot so that sounds are loaded
			// again after resumeSound.
			for (int t = 0; soundTagsNum > t; t++) {
				if (soundTagsLoaded[t] != false) {
					sounds.unload(soundTags[t]);
				}
				soundTags[t] = -1;
				soundTagsLoaded[t] = false;
				streamTags[t] = 0;
			}
			// A released pool cannot be used again; nulling it makes this method do nothing until
			// resumeSound creates a new pool.
			sounds.release();
			sounds = null;
			soundLoadNum = 0;
		}
	}

	// 해제
	public void releaseSounds(long time)
	{
		// Walks backwards so removing element i does not shift the elements still to visit. A clip
		// is dropped once it is finished and its mTime is at least 1000 ms before time, e.g. mTime
		// 5000 and time 6200 qualifies.
		for(int i = soundVector.size() - 1; i >= 0; i--)
		{
			CMSoundClip tempSoundclip = (CMSoundClip)soundVector.elementAt(i);

			if(tempSoundclip.isComplete){
				// 생성후 시간이 마니 지난것이니...
				if((time - tempSoundclip.mTime) >= 1000){
					if(Natives.GetIsCheat())
						Log.v("MapleLive", "사운드 삭제제제제제제제");

					tempSoundclip.release();
					soundVector.remove(i);
				}
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////////

	public void resumeSound(){
		if (!isSoundDiffModel) {
			// Rebuilds the pool after releaseSounds with room for ten streams instead of five.
			sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		}
	}

	//////////////////////////////////////////////////////////////////////////////

	public void setBgVolume(int percent)
	{
		// Turns a percentage into a 0–1 gain, e.g. 75 becomes 0.75; the float literal keeps the
		// division from truncating to 0.
		mBGVolumePercent = percent / 100.f;

		if(music != null)
			music.setVolume(mBGVolumePercent);
	}
	
	public void setEffectVolume(int percent)
	{
		mEffectVolumePercent = percent / 100.0f;
		// Only existing clips are updated; on the pool path the new value applies at the next play
		// call.
		if (isSoundDiffModel) {
			for(int i = soundVector.size() - 1; i >= 0; i--)
			{
				CMSoundClip soundClip = (CMSoundClip)soundVector.elementAt(i);
				soundClip.setVolume(mEffectVolumePercent);
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////////

	/// 배경 음악 넣기
	public void startMusic(Context context, int index, int type) throws IllegalArgumentException, IllegalStateException, IOException
	{
		// Only one music clip exists at a time: the old one is stopped and released before the new
		// one loops at the background volume.
		if(music != null)
		{
			music.stop();
			music.release();
			music = null;
		}

		music = new CMMusicClip(context, index, type);
		music.setVolume(mBGVolumePercent);
		music.loop();
	}
	
	/// 사운드 클립 넣기
	public void startSound(int index, int type) throws IllegalArgumentException, IllegalStateException, IOException
	{
		if (isSoundDiffModel) {
			//Play중일때 아닌지만 체크..
			if(soundVector.size() > 20){
				for(int t = 0 ; t < 5 ; ++t)
				{
					long oldtime = System.currentTimeMillis();
					int idx = 0;

					for(int i = soundVector.size() - 1; i >= 0; i--)
					{
						CMSoundClip tempSoundclip = (CMSoundClip)soundVector.elementAt(i);

						if(tempSoundclip.isComplete){
							if(tempSoundclip.mTime < oldtime){
								oldtime = tempSoundclip.mTime;
								idx = i;
							}
						}
					}

					((CMSoundClip)soundVector.elementAt(idx)).release();
					soundVector.remove(idx);
				}
			}

			// A clip that already holds this index is restarted instead of being added a second
			// time.
			for(int i = soundVector.size() - 1; i >= 0; i--)
			{
				CMSoundClip tempSoundclip = (CMSoundClip)soundVector.elementAt(i);

				// 기존에 인덱스 값과 동일하면 재시작
				if(tempSoundclip.index == index){
					tempSoundclip.reStart();
					return;
				}
			}

			CMSoundClip soundClip = new CMSoundClip(mContext, index, type);
			soundClip.setVolume(mEffectVolumePercent);
			soundVector.addElement(soundClip);
		} else {
			if (index < soundTagsNum) {
				if (soundTagsLoaded[index] != true) {
					// 로드를 해야함
					try {
						// Eviction begins at 51 loaded sounds; each pass picks the loaded index
						// with the smallest calltime and falls back to index 0.
						if (soundLoadNum > 50) {
							// 50개 이상 로드되면 가장 오래된 5개 해제
							for (int t = 0; t < 5; ++t) {
								long oldtime = System.currentTimeMillis();
								int idx = 0;

								for (int i = 0; i < soundTagsNum; ++i) {
									if (soundTagsLoaded[i] == true)
										if (calltime[i] < oldtime) {
											oldtime = calltime[i];
											idx = i;
										}
								}
								sounds.unload(soundTags[idx]);
								soundTags[idx] = -1;
								soundTagsLoaded[idx] = false;
								streamTags[idx] = 0;
								calltime[idx] = 0L;
								--soundLoadNum;
							}
						}

						// Type 1 reads the APK assets, type 2 the app's files directory and type 3
						// the add-on folder on external storage; any other type still marks the
						// index loaded.
						if (type == 1) {
							// 파일을 PackageFile에서 읽어낸다.
							AssetFileDescriptor afd;
							try {
								// If neither the .ogg nor the .mp3 asset exists, the second
								// IOException reaches the outer catch and the index stays
								// unloaded.
								afd = mContext.getAssets().openFd("sound/" + index + ".ogg");
							} catch (IOException e) {
								//ogg 파일이 없으면 mp3 파일로 읽어낸다.
								afd = mContext.getAssets().openFd("sound/" + index + ".mp3");
							}
							try {
								soundTags[index] = sounds.load(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength(), 0);
							} finally {
								// Closed in finally so the descriptor is freed even when load
								// throws.
								afd.close();
							}
						} else if (type == 2) {
							// 메모리 속 파일
							String string = "data/data/"+ mContext.getPackageName() + "/files/sound~" + index + ".ogg";
							soundTags[index] = sounds.load(string,0);

							// A zero ID is treated as a failed load, so the .mp3 name is tried
							// next; the type 3 path tries its names in the reverse order.
							if (soundTags[index] == 0) {
								// .ogg 파일을 불러오지 못하면
								// .mp3 파일을 읽어야 하할 수 있다.
								string = "data/data/"+ mContext.getPackageName() + "/files/sound~" + index + ".mp3";
								soundTags[index] = sounds.load(string,0);
							}
						} else if (type == 3) {
							String string = CMFile.GetInstens().GetSDCardPath() + "/assets_ADD/sound/" + index + ".mp3";
							soundTags[index] = sounds.load(string, 0);
							
							if(soundTags[index] == 0) {
								// .mp3를 불러오지 못하므로 .ogg 파일을 다시 읽어보자.
								string = CMFile.GetInstens().GetSDCardPath() + "/assets_ADD/sound/" + index + ".ogg";
								soundTags[index] = sounds.load(string, 0);
							}
						}
						soundTagsLoaded[index] = true;
						++soundLoadNum;
					} catch (IllegalArgumentException exception) {
						// Every failure returns before playback and leaves the index unloaded, so
						// the next call tries the load again.
						Log.v("MapleLive", "  IllegalArgumentException eeee: " + exception.toString());
						exception.printStackTrace();
						return;
					} catch (IllegalStateException exception) {
						Log.v("MapleLive", "  IllegalStateException eeee: " + exception.toString());
						exception.printStackTrace();
						return;
					} catch (IOException exception) {
						Log.v("MapleLive", "  IOException eeee: " + exception.toString());
						exception.printStackTrace();
						return;
					} catch (Exception ee) {
						Log.v("MapleLive", "  Exception eeee: " + ee.toString());
						return;
					}

				}

				// 로드가 되어 있으니... 재생, 루프 안도록

				float streamVolumeCurrent = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);    // 현재 볼륨
				float streamVolumeMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);    // 볼륨 최대값
				float volume = streamVolumeCurrent > 0 ? streamVolumeCurrent : 0;		// 0이면 일단 클라이언트에 셋팅
				// Stops the earlier stream of this index so the same sound does not overlap
				// itself.
				if (streamTags[index] > 0) {
					sounds.stop(streamTags[index]);
				}

				// Priority 0, no loop and normal rate, with the effect fraction used for both
				// channels.
				streamTags[index] = sounds.play(soundTags[index], mEffectVolumePercent, mEffectVolumePercent, 0, 0, 1.0f);    // 볼륨 나중에 수정하기.
				// This timestamp drives the least-recently-played eviction above.
				calltime[index] = System.currentTimeMillis();

				if (Natives.GetIsCheat()) {
					Log.i("MapleLive", "start soundd : " + index + " streamTags[idx] : " + streamTags[index] + "  soundLoadNum: " + soundLoadNum + "  callcount[idx] : " + calltime[index]);
				}
			}
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////
	
	/// 음악 정지
	public void stopSound()
	{

		// Music is released, but effect clips and pool sounds are only stopped and stay loaded.
		if(music != null)
		{
			music.stop();
			music.release();
			music = null;
		}
		
		if (isSoundDiffModel) {
			for(int i = soundVector.size() - 1; i >= 0; i--)
			{
				CMSoundClip soundClip = (CMSoundClip)soundVector.elementAt(i);
				soundClip.stop();
			}
		} else {
			if (soundTags != null && sounds != null && soundTagsLoaded != null) {
				for (int t = 0; soundTagsNum > t; t++) {
					if (soundTagsLoaded[t] != false) {
						sounds.stop(streamTags[t]);
					}
				}
			}
		}
	}

}
