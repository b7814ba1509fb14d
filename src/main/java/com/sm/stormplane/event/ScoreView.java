/*
 * A PlaneGameView used as the score screen. setScore puts the score's decimal text into the
 * inherited subtitleText, so a score of 4500 becomes "4500".
 */
package com.sm.stormplane.event;

import android.annotation.SuppressLint;

import com.sm.stormplane.activity.MainActivity;
import com.sm.stormplane.config.GameConfig;

/**
 * The score screen: the menu's start (play again) and exit buttons, with the score as subtitle.
 */
@SuppressLint("ViewConstructor")
public class ScoreView extends PlaneGameView {

    public ScoreView(MainActivity activity, GameConfig gameConfig) {
        super(activity, gameConfig);
    }

    public void setScore(int score) {
        subtitleText = String.valueOf(score);
    }
}
