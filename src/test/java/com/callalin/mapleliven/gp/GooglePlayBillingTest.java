/*
 * Robolectric tests that drive the game activities as the native engine would, by calling Java
 * methods of Natives. They then check what reaches the engine through ShadowNatives, the log or
 * started intents. Each test starts one activity and makes one or two engine calls before it
 * asserts.
 */
package com.callalin.mapleliven.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.callalin.mapleliven.GameTestBase;
import com.callalin.mapleliven.MapleLive;
import com.callalin.skyproject.jni.Natives;
import com.callalin.skyproject.jni.ShadowNatives;
import com.galrara.mxd.MapleLiveActivity_G_Ch;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GooglePlayBillingTest extends GameTestBase {

	/** The engine with its cheat switch on, so the activities log their complaints. */
	@Implements(Natives.class)
	public static class CheatNatives extends ShadowNatives {
		@Implementation protected static boolean GetIsCheat() { return true; }
	}

	@After
	public void clearLink() {
		// Resets the static link that marketLinkOpensTheGivenLink sets, so the fallback test sees
		// it empty.
		MapleLive.marketLinkStr = "";
	}

	/** Calls a Java method of Natives as the engine does, then runs the main looper. */
	private static void engine(String method, ClassParameter<?>... args) {
		// ClassParameter gives each argument's declared type for the reflective lookup. idle then
		// runs what the activity posted to the main looper before the test asserts.
		ReflectionHelpers.callStaticMethod(Natives.class, method, args);
		idle();
	}

	/**
	 * One expected call as a list of its arguments, compared element by element with a record from
	 * callsOf.
	 */
	private static List<Object> call(Object... args) {
		return Arrays.asList(args);
	}

	@Test
	public void pricesReachTheEngine() {
		start(MapleLiveActivity_G.class);
		engine("RequestProductPrices");
		// Exactly one SetProductPrices call: eight prices, each followed by "|", then false.
		assertEquals(Collections.singletonList(call("$0.99|$4.99|$9.99|$19.99|$49.99|$99.99|$9.99|$4.99|", false)),
				ShadowNatives.callsOf("SetProductPrices"));
	}

	@Test
	public void pricesReachTheEngineJp() {
		start(MapleLiveActivity_GP_Jp_T.class);
		engine("RequestProductPrices");
		// This activity sends the same string plus a ninth price, $14.99.
		assertEquals(Collections.singletonList(call("$0.99|$4.99|$9.99|$19.99|$49.99|$99.99|$9.99|$4.99|$14.99|", false)),
				ShadowNatives.callsOf("SetProductPrices"));
	}

	@Test
	public void purchaseEndsUnpaid() {
		start(MapleLiveActivity_G.class);
		// Opening purchase 0 for "candy" must end in exactly one PurchaseCB call with these five
		// arguments.
		engine("OnOpenPurchase", ClassParameter.from(int.class, 0), ClassParameter.from(String.class, "candy"));
		assertEquals(Collections.singletonList(call(3, 0, -1, "구매를 취소하였습니다.", null)), ShadowNatives.callsOf("PurchaseCB"));
	}

	@Test
	public void purchaseEndsUnpaidJp() {
		start(MapleLiveActivity_GP_Jp_T.class);
		engine("OnOpenPurchase", ClassParameter.from(int.class, 8), ClassParameter.from(String.class, "pack"));
		// This activity reports through PurchaseCB2, whose fourth argument is an int where
		// PurchaseCB has a text.
		assertEquals(Collections.singletonList(call(3, 0, -1, 1, null)), ShadowNatives.callsOf("PurchaseCB2"));
		assertTrue(ShadowNatives.callsOf("PurchaseCB").isEmpty());
	}

	@Test
	public void alreadyPurchasedReportsNone() {
		start(MapleLiveActivity_G.class);
		engine("AlreadyPurchaseItems");
		assertEquals(Collections.singletonList(call(4, -1, -1, null, null)), ShadowNatives.callsOf("PurchaseCB"));
	}

	@Test
	@Config(shadows = CheatNatives.class)
	public void consumeOfNothingFails() {
		start(MapleLiveActivity_G.class);
		engine("AlreadyPurchaseItems");
		// Consumes item 1 after the same query as alreadyPurchasedReportsNone.
		engine("ConsumePurchase", ClassParameter.from(int.class, 1));
		// The error line, logged under the activity's TAG, must carry response 8. CheatNatives
		// turns on the switch that makes it log.
		assertTrue(ShadowLog.getLogsForTag(MapleLiveActivity_G.TAG).stream()
				.anyMatch(l -> l.msg.startsWith("- Error : Error whoile consuming") && l.msg.contains("(response: 8)")));
		// The failed consume adds no PurchaseCB beyond the query's single call.
		assertEquals(Collections.singletonList(call(4, -1, -1, null, null)), ShadowNatives.callsOf("PurchaseCB"));
	}

	@Test
	public void marketLinkFallsBackToTheStorePage() {
		start(MapleLiveActivity_G.class);
		// Called directly rather than through engine, so idle follows by hand.
		Natives.OpenDownloadPage();
		idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// With marketLinkStr empty, the activity opens the market details URI for
		// com.galrara.mxd.baidu.
		assertEquals(Uri.parse("market://details?id=com.galrara.mxd.baidu"), intent.getData());
	}

	@Test
	public void marketLinkOpensTheGivenLink() {
		start(MapleLiveActivity_G_Ch.class);
		// Set after start and before the call, so the activity reads it when OpenDownloadPage
		// runs.
		MapleLive.marketLinkStr = "https://store.example/app";
		Natives.OpenDownloadPage();
		idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://store.example/app"), intent.getData());
	}
}
