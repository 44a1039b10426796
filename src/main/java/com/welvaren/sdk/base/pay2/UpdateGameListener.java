package com.welvaren.sdk.base.pay2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * "立即更新游戏": opens the game's page in the app store. The update is the game's own, so the
 * info gives nothing more to open.
 */
class UpdateGameListener implements View.OnClickListener {

    private final PayView payView;

    UpdateGameListener(PayView payView, UpdateInfo info) {
        this.payView = payView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + payView.getContext().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        payView.getContext().startActivity(intent);
    }
}
