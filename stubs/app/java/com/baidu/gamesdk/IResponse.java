// Stand-in for the Baidu game SDK's IResponse (the vendor SDK is not served): the callback type
// the app implements.
package com.baidu.gamesdk;

public interface IResponse<T> {
	void onResponse(int resultCode, String resultDesc, T extraData);
}
