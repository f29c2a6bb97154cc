package org.cocos2dx.javascript.ad;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's listener in the tests: records each call as "name args".
 */
class RecordingListener implements GoogleAD.OnRewardListener {
    final List<String> calls = new ArrayList<>();

    @Override
    public void OnRewardLoaded() {
        calls.add("OnRewardLoaded");
    }

    @Override
    public void OnRewardLoadFailed(int i) {
        calls.add("OnRewardLoadFailed " + i);
    }

    @Override
    public void OnRewardOpened(String key) {
        calls.add("OnRewardOpened " + key);
    }

    @Override
    public void OnRewardCallback(String key, int amount) {
        calls.add("OnRewardCallback " + key + " " + amount);
    }

    @Override
    public void OnRewardClosed() {
        calls.add("OnRewardClosed");
    }

    @Override
    public void OnRewardClicked(String key) {
        calls.add("OnRewardClicked " + key);
    }

    @Override
    public void OnBannerShow() {
    }

    @Override
    public void OnBuy(int count) {
    }
}
