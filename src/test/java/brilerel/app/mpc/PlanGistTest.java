/*
 * Tests the plan-gist lists and their document viewers. Choosing a plan in the spinner opens a
 * viewer whose WebView loads a document address built from the plan number. Typing a plan number
 * is checked against PlanMaster. With no network, the viewers show a toast and close their loading
 * dialog.
 */
package brilerel.app.mpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlanGistTest {

	/**
	 * The last URL the WebView was asked to load, as the Robolectric shadow records it.
	 */
	private static String loaded(Activity viewer) {
		return shadowOf((WebView) viewer.findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	@Test
	public void pickingARunningPlanOpensItsDocument() throws Exception {
		AppHost.installDatabase();
		Activity list = Robolectric.buildActivity(InsuranceCalcPlanGist.class).setup().get();

		Spinner plans = (Spinner) list.findViewById(R.id.cmbPlanNo);
		SpinnerAdapter items = plans.getAdapter();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < items.getCount(); i++) {
			shown.add(items.getItem(i).toString());
		}
		// Plan 831 is not offered in the list.
		assertFalse(shown.contains("831:Single Premium Endowment (12 Years)"));
		// Selecting an item is enough to open the viewer; the idle lets the selection callback
		// run.
		plans.setSelection(shown.indexOf("845:Whole Life to Age 100"));
		AppHost.idle(100);

		Activity viewer = AppHost.next(list);
		assertEquals(InsuranceCalcPlanGistShow.class, viewer.getClass());
		assertEquals("https://docs.google.com/gview?embedded=true&url=http://plangist.example/Downloads/PlanGist/845.docx",
				loaded(viewer));

		((Spinner) list.findViewById(R.id.cmbPlanOption)).setSelection(1);
		((EditText) list.findViewById(R.id.txtPlanNo)).setText("831");
		AppHost.tap(list, R.id.btnOk);
		assertEquals("Enter Correct Plan No.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void withNoPlansAnEnteredPlanNumberIsRefused() throws Exception {
		AppHost.installDatabase();
		// With PlanMaster empty, every typed number is refused; on this screen the text is the
		// dialog's title.
		AppHost.sql("DELETE FROM PlanMaster");
		Activity list = Robolectric.buildActivity(PlanGist.class).setup().get();
		((Spinner) list.findViewById(R.id.cmbPlanOption)).setSelection(1);
		((EditText) list.findViewById(R.id.txtPlanNo)).setText("814");
		AppHost.tap(list, R.id.btnOk);
		assertEquals("Enter Correct Plan No.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void withoutANetworkTheViewersCloseTheirLoadingDialog() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both Wi-Fi and mobile are reported disconnected.
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			shadowOf(network).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		for (Class<?> viewer : new Class<?>[] { PlanGistShow.class, InsuranceCalcPlanGistShow.class }) {
			// Each viewer gets the plan number as its Position extra.
			AppHost.start(new Intent(RuntimeEnvironment.getApplication(), viewer).putExtra("Position", "814"));
			assertEquals("Could not find Internet Connection.", ShadowToast.getTextOfLatestToast());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	@Test
	public void planGistShowLoadsThePlansDocument() {
		// The same plan path as the other viewer, but loaded from a different host.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanGistShow.class).putExtra("Position", "814");
		Activity viewer = AppHost.start(intent);
		assertEquals("https://docs.google.com/gview?embedded=true&url=http://downloads.example/Downloads/PlanGist/814.docx",
				loaded(viewer));
	}
}
