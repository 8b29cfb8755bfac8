/*
 * Dialog fragment whose content is a new NoticeWebLayout. Each onCreateView first registers the
 * fragment with the PageTools singleton, so the layout's close button can dismiss it.
 */
package com.data.api;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 公告弹框: 显示PageTools中的公告地址, 由NoticeWebLayout的关闭按钮关闭
 */
@SuppressLint("NewApi")
@Deprecated
public class NoticeDialogFragment extends DialogFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		PageTools.getInstance().setNoticeDialogFragment(this);
		return new NoticeWebLayout(getActivity());
	}
}
