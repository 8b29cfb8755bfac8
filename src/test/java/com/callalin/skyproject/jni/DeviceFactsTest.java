/*
 * Checks what Natives reports about the device: available memory from the ActivityManager, whether
 * a network is connected according to the ConnectivityManager, and the device's IPv4 address.
 * Memory and network state are set through Robolectric shadows before each read. The address is
 * checked only for its form, since the host machine decides its value.
 */
package com.callalin.skyproject.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.callalin.mapleliven.GameTestBase;
import com.galrara.mxd.MapleLiveActivity_G_Ch;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;

public class DeviceFactsTest extends GameTestBase {

	@Test
	public void theEngineLearnsMemoryAndNetworkFacts() throws Exception {
		start(MapleLiveActivity_G_Ch.class);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.availMem = 123456789L;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
		// The value set as availMem comes back unchanged.
		assertEquals(123456789L, Natives.getAvailableHeap());

		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The default shadow network counts as connected.
		assertTrue(Natives.getNetState());
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		// A disconnected mobile network is expected to turn the state false.
		assertFalse(Natives.getNetState());
		// a Wi-Fi-only tablet has no mobile network info
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// With the mobile info null, a connected Wi-Fi network alone must make the state true, so
		// a missing entry must not end the check.
		assertTrue(Natives.getNetState());

		// the first IPv4 address that is not the loopback, or none
		String ip = Natives.GetDeviceIP();
		// An empty answer passes, as does a non-loopback IPv4 address; an IPv6 or loopback address
		// fails.
		assertTrue(ip, ip.isEmpty() || InetAddress.getByName(ip) instanceof Inet4Address && !InetAddress.getByName(ip).isLoopbackAddress());
	}
}
