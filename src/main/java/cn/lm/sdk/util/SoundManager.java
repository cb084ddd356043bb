/*
 * Plays raw sound resources through one shared SoundPool. The first play of a resource only loads
 * it, and the load listener starts it once loading succeeds; later plays use the cached sample ID.
 */
package cn.lm.sdk.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * 播放提示音
 */
public class SoundManager {

    private static SoundManager instance;
    private final Context mContext;
    /**
     * A maxStreams value of 1 lets only one sound play at a time.
     */
    private final SoundPool mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    private final SparseIntArray mSoundIds = new SparseIntArray();

    private SoundManager(Context context) {
        // Keeping the application context stops the singleton from holding on to the Activity
        // passed in.
        mContext = context.getApplicationContext();
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (status == 0) {
                    soundPool.play(sampleId, 1, 1, 0, 0, 1);
                }
            }
        });
    }

    public static synchronized SoundManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoundManager(context);
        }
        return instance;
    }

    /** 播放 raw 资源,首次加载完成后播放 */
    public void play(int resId) {
        int soundId = mSoundIds.get(resId);
        // SparseIntArray.get returns 0 for a missing key, so 0 marks a resource that has not been
        // loaded yet.
        if (soundId == 0) {
            mSoundIds.put(resId, mSoundPool.load(mContext, resId, 1));
        } else {
            mSoundPool.play(soundId, 1, 1, 0, 0, 1);
        }
    }
}
