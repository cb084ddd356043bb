/*
 * List adapter for the saved-account dropdown. Each row shows a user name and a clear button. The
 * button deletes that account from the user file, removes it from the list and redraws. The list
 * is held by reference, so removals here also change the caller's list.
 */
package cn.lm.sdk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lm.sdk.entry.UserInfo;
import cn.lm.sdk.util.FileUtil;
import cn.lm.sdk.util.ResourceUtil;
import cn.lm.sdk.util.UserFileUtil;

import java.util.List;

/**
 * 登录页历史账号下拉列表,可删除账号
 */
public class SelectItemAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final List<UserInfo> mUsers;

    public SelectItemAdapter(Activity activity, List<UserInfo> users) {
        mActivity = activity;
        mUsers = users;
    }

    @Override
    public int getCount() {
        return mUsers == null ? 0 : mUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return mUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is supplied; a recycled row is rebound with
        // the current user below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(ResourceUtil.getLayoutId(mActivity, "lmsdk_login_select_item"), parent, false);
        }
        final UserInfo user = mUsers.get(position);
        ((TextView) convertView.findViewById(ResourceUtil.getId(mActivity, "pb_login_select_account_username"))).setText(user.getUserName());
        // The listener is set again on every bind, so a recycled row deletes the user it shows
        // now, not the one it first displayed.
        convertView.findViewById(ResourceUtil.getId(mActivity, "pb_login_select_account_clear")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserFileUtil.getInstance(FileUtil.INFO_DIR + FileUtil.LM_USERINF_NEW).deleteUser(user, mActivity);
                // Removing from the backing list before notifyDataSetChanged keeps getCount and
                // the redrawn rows in step.
                mUsers.remove(user);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
