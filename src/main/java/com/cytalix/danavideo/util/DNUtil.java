package com.cytalix.danavideo.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.cytalix.danavideo.DanaVideoPlayer;
import com.danale.sdk.utils.ContextUtil;

/**
 * Entry to the player: installs the SDK context, opens DanaVideoPlayer and hands its results to
 * the listener of the latest openDaNaPlayer call.
 */
public class DNUtil {
    private static DnResultListener resultListener;
    private static ProgressDialog watingDialog;

    public void DNInstall(Context context) {
        ContextUtil.get().init(context);
    }

    /**
     * The extras are the names that DanaVideoPlayer.initData reads.
     */
    public void openDaNaPlayer(Activity activity, DeviceModel model, DnResultListener listener) {
        resultListener = listener;
        Intent intent = new Intent(activity, DanaVideoPlayer.class);
        intent.putExtra("device_id", model.getDevId());
        intent.putExtra("device_name", model.getDevName());
        intent.putExtra("userId", model.getUserId());
        intent.putExtra("userName", model.getUserName());
        intent.putExtra("psw", model.getDevPwd());
        intent.putExtra("loginName", model.getLoginName());
        intent.putExtra("isShowTalk", model.getIsShowTalk());
        intent.putExtra("isShowShots", model.getIsShowShots());
        intent.putExtra("timeLimit", model.getTimeLimit());
        intent.putExtra("screenShoutsPath", model.getScreenShoutsPath());
        activity.startActivity(intent);
    }

    public static void seDNResult(DNResultModel result) {
        if (resultListener != null) {
            resultListener.onScreenShouts(result);
        }
    }

    public static void showWating(Context context, String msg) {
        closeWating();
        watingDialog = new ProgressDialog(context);
        watingDialog.setMessage(msg);
        watingDialog.show();
    }

    /**
     * May be called from a Timer thread, so the dialog is dismissed on the main thread.
     */
    public static void closeWating() {
        final ProgressDialog dialog = watingDialog;
        watingDialog = null;
        if (dialog != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Draws text on a copy of bitmap, its right and bottom edges paddingRight and paddingBottom
     * dp in from the corner; size is in dp too.
     */
    public static Bitmap drawTextToRightBottom(Context context, Bitmap bitmap, String text, int size, int color, int paddingRight, int paddingBottom) {
        float density = context.getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(size * density);
        String stamp = text == null ? "" : text;
        Rect bounds = new Rect();
        paint.getTextBounds(stamp, 0, stamp.length(), bounds);
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(copy);
        canvas.drawText(stamp, copy.getWidth() - bounds.width() - paddingRight * density,
                copy.getHeight() - paddingBottom * density, paint);
        return copy;
    }
}
