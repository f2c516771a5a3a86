/*
 * Inflates every generated view binding by reflection, using a context themed with AppCompat, and
 * asserts that each returns a root view, so any layout whose ids or view types no longer match its
 * binding fails here.
 */
package ahmed.the.ai.com;

import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
	@Test
	public void everyBindingInflatesItsLayout() throws Exception {
		LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_NoActionBar));
		// Each name becomes ahmed.the.ai.com.<name>Binding, so a new layout with a binding must be
		// added to this list.
		String[] bindings = {"Main", "Home", "AllowPassages", "AddFavor", "Setting", "Settingw", "Chhanels", "Items", "Matchs", "MatchItem", "Loading", "Search", "Ads", "VideoPlayer"};
		for (String name : bindings) {
			// A missing id throws IllegalStateException, a wrong view class ClassCastException.
			Object binding = Class.forName("ahmed.the.ai.com." + name + "Binding").getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
			assertNotNull(name, binding.getClass().getMethod("getRoot").invoke(binding));
		}
	}
}
