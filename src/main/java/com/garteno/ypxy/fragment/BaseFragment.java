/*
 * Gives fragments a shared Volley error callback and an empty refresh hook. Every error closes the
 * shared progress dialog and is logged, and only timeouts and network errors also show a toast.
 */
package com.garteno.ypxy.fragment;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.garteno.ypxy.util.Logger;
import com.garteno.ypxy.util.Utils;

/**
 * 各页面 Fragment 的基类：作为请求的错误回调，处理方式同 BaseActivity.requestError
 */
public abstract class BaseFragment extends Fragment implements Response.ErrorListener {

	@Override
	public void onErrorResponse(VolleyError error) {
		Utils.closeDialog();
		// getActivity() is null once the fragment is detached, so the toast is skipped then.
		if ((error instanceof TimeoutError || error instanceof NetworkError)
				&& getActivity() != null) {
			Utils.makeToastAndShow(getActivity().getApplicationContext(),
					"网络异常,请检查您的网络", Toast.LENGTH_SHORT);
		}
		Logger.e("HHDK", error.getMessage());
	}

	/**
	 * 刷新页面数据；需要的子类覆盖
	 */
	public void notifyData() {
	}
}
