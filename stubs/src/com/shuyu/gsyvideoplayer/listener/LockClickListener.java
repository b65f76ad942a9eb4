// Stand-in for GSYVideoPlayer (not served): the lock button callback (this stand-in has no lock button).
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {

    void onClick(View view, boolean lock);
}
