/*
 * Shares a page to QQ through a short-lived activity: shareUrl packs the URL, title, summary and
 * image URL into an intent under QQShare's parameter keys and starts this activity. onCreate
 * copies those extras into the share bundle and hands it, with mListener, to the Tencent instance
 * held by QQShareHandler. QQ's answer comes back through onActivityResult to the same listener,
 * which closes the activity.
 */
package com.alrevo.papaya.platformplugin.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Shares a web page to QQ, which needs an activity, and finishes once QQ answers.
 */
public class QQShareActivity extends Activity {

    /**
     * Success, error and cancel are treated alike: each only finishes the activity and reports
     * nothing further.
     */
    private final IUiListener mListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            finish();
        }

        @Override
        public void onError(UiError error) {
            finish();
        }

        @Override
        public void onCancel() {
            finish();
        }
    };

    static void shareUrl(Context context, String url, String title, String summary, String imageUrl) {
        Intent intent = new Intent(context, QQShareActivity.class);
        intent.putExtra(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        intent.putExtra(QQShare.SHARE_TO_QQ_TITLE, title);
        intent.putExtra(QQShare.SHARE_TO_QQ_SUMMARY, summary);
        intent.putExtra(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        // Started from the application context, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are already keyed as QQ's share parameters.
        Bundle params = new Bundle(getIntent().getExtras());
        // shareUrl sets no type, so the default share type is added here.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        QQShareHandler.singleInstance().tencent.shareToQQ(this, params, mListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, mListener);
    }
}
