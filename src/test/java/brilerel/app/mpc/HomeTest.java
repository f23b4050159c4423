/*
 * Checks that each Home button starts its own screen and that Exit finishes Home. Robolectric
 * records the started intent instead of launching it, and the test reads the class name from that
 * intent.
 */
package brilerel.app.mpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Builds a fresh Home for each button, so the next started activity can only come from this
	 * tap.
	 */
	private String opens(int button) {
		Activity home = Robolectric.buildActivity(Home.class).setup().get();
		AppHost.tap(home, button);
		return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void eachButtonOpensItsScreenAndExitCloses() {
		assertEquals(CategoryHome.class.getName(), opens(R.id.btnContinue));
		assertEquals(InsuranceCalcHome.class.getName(), opens(R.id.btnInsuranceCal));
		assertEquals(PlanGist.class.getName(), opens(R.id.btnPlanGist));
		assertEquals(Utility.class.getName(), opens(R.id.btnUtility));
		assertEquals(Register.class.getName(), opens(R.id.btnRegister));

		// Exit finishes Home and starts nothing.
		Activity home = Robolectric.buildActivity(Home.class).setup().get();
		AppHost.tap(home, R.id.btnExit);
		assertTrue(home.isFinishing());
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
