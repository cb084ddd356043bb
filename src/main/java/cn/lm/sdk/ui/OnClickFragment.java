/*
 * Debounces clicks: onSingleClick runs when more than timeInterval ms have passed since the last
 * accepted click, otherwise onFastClick runs.
 */
package cn.lm.sdk.ui;

import android.view.View;

public abstract  class OnClickFragment extends PermissionFragment implements View.OnClickListener {

    private long mLastClickTime;

    private long timeInterval = 1000L;

    // 设置点击间隔时间
    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - mLastClickTime;
        //  快速点击不做处理
        if (elapsedTime > timeInterval) {
            onSingleClick(v);
            mLastClickTime = currentTime;
        } else {
            onFastClick(v);
        }
    }

    // 触发单击事件
    protected abstract void onSingleClick(View v);

    // 触发快速点击事件
    protected abstract void onFastClick(View v);
}
