/*
 * Plays a local video file on a SurfaceView; the file path arrives in the TAG_VIDEO_PATH intent
 * extra. onCreate checks the path and the file, then playVideo creates the MediaPlayer and
 * registers a surface callback. The file is only loaded in surfaceCreated, which resets the
 * player, attaches the surface and prepares the file synchronously. If the surface is destroyed
 * while the video is playing, the current position is kept in the shared position field, and
 * playback resumes from it when the surface is created again. onDestroy releases the player.
 */
package com.meldara.gnsstools.activities;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.meldara.gnsstools.R;

import java.io.File;

public class QhatSettingWifiDirectVideoActivity extends BaseActivity {
    public static final String TAG_VIDEO_PATH = "TAG_VIDEO_PATH";
    /**
     * Built once, when the class loads, from external storage: the downloads folder plus a
     * subfolder named after the package, ending in a separator. The list activity reads its .mp4
     * files from this folder.
     */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + "com.meldara.gnsstools" + File.separator;
    private MediaPlayer mediaPlayer;                                                                                               //视频播放管理类
    private SurfaceView surfaceView;
    /**
     * Playback position in milliseconds, the unit of MediaPlayer.getCurrentPosition.
     * surfaceDestroyed saves it, and surfaceCreated resumes from it and then resets it to 0.
     */
    private int position = 0;
    private String videoPath;
    /**
     * Set after the first surfaceCreated, so the initial play call runs only once.
     */
    private boolean hasActiveHolder = false;

    private int getScreenHeight() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_qhat_setting_wifi_direct_video;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        surfaceView = findViewById(R.id.sv_video_player);
        videoPath = getIntent().getStringExtra(TAG_VIDEO_PATH);
        // If the path is empty or the file does not exist, only a toast is shown. The activity
        // stays open with no player, so the surface callback is never registered and nothing
        // plays.
        if (TextUtils.isEmpty(videoPath)) {
            app.toast(getString(R.string.video_file_not_exist));
            return;
        }

        File videoFile = new File(videoPath);
        if (!videoFile.exists()) {
            app.toast(getString(R.string.video_file_not_exist));
            return;
        }

        playVideo();
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();            //如果正在播放则暂停播放
                position = mediaPlayer.getCurrentPosition();        //存放当前播放位置
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    //定义该方法用于播放本地视频
    public void playVideo() {
        // The null check stops a second call from adding a second surface callback. setFixedSize
        // uses the full display size, read through the deprecated Display getters.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();            //实例化mediaPlayer
            surfaceView.setVisibility(View.VISIBLE);
            surfaceView.getHolder().setFixedSize(getScreenWidth(), getScreenHeight());
            surfaceView.getHolder().setKeepScreenOn(true);
            surfaceView.getHolder().addCallback(new SurFaceCallback());
        }
    }

    public final class SurFaceCallback implements SurfaceHolder.Callback {
        private SurFaceCallback() {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (mediaPlayer == null)
                return;
            // On the first creation, hasActiveHolder is false, so play(0) runs and the next block
            // is skipped. If the surface was later destroyed at, say, 12000 ms, the next creation
            // skips this block and calls play(12000). It then clears position, so a later creation
            // with no saved position does not seek again.
            if (!hasActiveHolder) {
                play(position);
                hasActiveHolder = true;
            }

            if (position > 0) {
                play(position);
                position = 0;
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mediaPlayer == null)
                return;

            // The position is read before stop() and kept for the next surfaceCreated.
            if (mediaPlayer.isPlaying()) {
                position = mediaPlayer.getCurrentPosition();
                mediaPlayer.stop();
            }
        }

        /**
         * reset() puts the player back in its idle state, which setDataSource needs when the
         * player is reused. prepare() is synchronous and blocks the UI thread until the file is
         * ready. Any exception, such as one from an unreadable file, is only printed, and the
         * player is left without a source.
         */
        private void play(int position) {
            try {
                mediaPlayer.reset();
                mediaPlayer.setDisplay(surfaceView.getHolder());
                mediaPlayer.setDataSource(videoPath);
                mediaPlayer.prepare();
                mediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateListener());
                mediaPlayer.setOnPreparedListener(new PreparedListener(position));
                mediaPlayer.setOnCompletionListener(new CompletionListener());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
        private BufferingUpdateListener() {
        }

        //当Buffering在缓冲发生变化时，会触发此事件
        @Override
        public void onBufferingUpdate(MediaPlayer arg0, int bufferingProgress) {
        }
    }

    public final class PreparedListener implements MediaPlayer.OnPreparedListener {
        private int position;

        public PreparedListener(int position) {
            this.position = position;
        }

        //当视频准备完毕时，会触发此事件
        @Override
        public void onPrepared(MediaPlayer mp) {
            // The player starts first and then seeks. Playback begins at 0 and jumps to the saved
            // position only when that position is above 0.
            mediaPlayer.start();                            //执行播放
            if (position > 0) {
                mediaPlayer.seekTo(position);            //跳转到指定的时长播放
            }
        }
    }

    public final class CompletionListener implements MediaPlayer.OnCompletionListener {
        private CompletionListener() {
        }

        @Override
        public void onCompletion(MediaPlayer arg0) {
            // Calling start() again on completion plays the video from the beginning again, so it
            // repeats.
            mediaPlayer.start();
        }
    }

}
