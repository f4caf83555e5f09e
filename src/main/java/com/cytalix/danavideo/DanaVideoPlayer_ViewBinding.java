/*
 * Binds DanaVideoPlayer.splayer to the SPlayer view with id splayer when constructed, from the
 * activity's decor view or a given root, and clears the field on unbind.
 */
package com.cytalix.danavideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.danale.player.SPlayer;

public class DanaVideoPlayer_ViewBinding implements Unbinder {
  private DanaVideoPlayer target;

  @UiThread
  public DanaVideoPlayer_ViewBinding(DanaVideoPlayer target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DanaVideoPlayer_ViewBinding(DanaVideoPlayer target, View source) {
    this.target = target;

    // Throws if the view is missing or is not an SPlayer; the string names the field in that
    // error.
    target.splayer = Utils.findRequiredViewAsType(source, R.id.splayer, "field 'splayer'", SPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DanaVideoPlayer target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splayer = null;
  }
}
