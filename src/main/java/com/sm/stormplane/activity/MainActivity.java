/*
 * Runs the game in one full-screen activity whose content view is swapped between a menu view, a
 * play view and a score view. Screen changes arrive as uiHandler messages: 7 shows the next loaded
 * ad or else the play view, 8 shows the score view with arg1 as the score, and 9 stops each held
 * view's thread and finishes. The static start method hands over the ad controller, and onDestroy
 * releases it; closing an ad posts message 7.
 */
package com.sm.stormplane.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.sm.stormplane.R;
import com.sm.stormplane.ads.AdDisplayer;
import com.sm.stormplane.ads.AdListener;
import com.sm.stormplane.config.GameConfig;
import com.sm.stormplane.event.PlaneGameView;
import com.sm.stormplane.event.PlaneListener;
import com.sm.stormplane.event.ScoreView;

public class MainActivity extends Activity {
	private PlaneListener gameView;
	private PlaneGameView menuView;
	private ScoreView scoreView;
	private GameConfig gameConfig;
/**
 * Static so start can set it before the activity instance exists; onDestroy clears it.
 */
private static AdDisplayer adController ;
	/** 全局开始函数 */
	public static void start(Context ctx, AdDisplayer ad) {
		adController = ad ;
		Intent i = new Intent(ctx, MainActivity.class);
		try {
			// SplashActivity calls this with an application context, and starting an activity from
			// a non-activity context needs NEW_TASK; any failure is only printed.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(i);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 隐藏掉标题栏和状态栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		gameConfig = new GameConfig(this);
		gameConfig.load();
		menuView = new PlaneGameView(this, gameConfig);
		setContentView(menuView);

		if (adController != null) {
			adController.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					// 广告关闭回调
					getHandler().sendEmptyMessage(7);
				}
				
				@Override
				public void onAdLoaded() {
				}

				@Override
				public void onAdShown() {

				}

				@Override
				public void onAdFailed() {
				}

				@Override
				public void onAdError() {

				}
			});
		}
	}

	/**
	 * The views no longer shown are dropped; exitGame stops the threads of those still held.
	 */
	public void showGame() {
		if (gameView == null) {
			gameView = new PlaneListener(this, gameConfig);
		}
		setContentView(gameView);
		menuView = null;
		scoreView = null;
	}

	/**
	 * showGame nulls scoreView, so after each game a fresh view gets the new score; gameView is
	 * dropped so the next message 7 builds a new play view.
	 */
	public void showScore(int score) {
		if (scoreView == null) {
			scoreView = new ScoreView(this, gameConfig);
			scoreView.setScore(score);
		}
		setContentView(scoreView);
		gameView = null;
	}

	/**
	 * Every view still held, game, menu and score, has its thread stopped.
	 */
	public void exitGame() {
		if (menuView != null) {
			menuView.setThreadFlag(false);
		}
		if (gameView != null) {
			gameView.setThreadFlag(false);
		}
		if (scoreView != null) {
			scoreView.setThreadFlag(false);
		}
		finish();
	}

	/**
	 * Zero at first, so the first back press is always over 2000 ms later and only shows the
	 * toast.
	 */
	private long lastBackPressTime = 0L;

	@SuppressLint("HandlerLeak")
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 7：显示菜单，8：显示分数，9：退出
			if (msg.what == 7) {
				// A screen made anew after onDestroy has no controller, and plays at once.
				if (adController != null && adController.hasLoadedAds()) {
					adController.showNextAd();
				} else {
					showGame();
				}
			} else if (msg.what == 8) {
				showScore(msg.arg1);
			} else if (msg.what == 9) {
				exitGame();
			}
		}
	};

	public Handler getHandler() {
		return this.uiHandler;
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		if (adController != null) {
			adController.release();
			adController = null ;
		}
	}

	/*
	 * 为防止用户误操作，按返回键给出点击2次返回2秒之内的提示框，返回后给出退出，退出整个程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: presses at 10000 and 11500 ms are 1500 ms apart, so the second one ends the
			// process.
			if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
				Toast.makeText(this, R.string.back_press_dec,
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onResume() {
		super.onResume();
	}
}
