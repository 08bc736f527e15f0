/*
 * Checks the generated view-binding classes against their real layouts. For each class in
 * BINDINGS, the static inflate(LayoutInflater) is called by reflection. Every public non-static
 * field must then hold a view under the binding's root, and each class must have at least one such
 * field. A second test removes a required view and expects bind to throw a NullPointerException
 * naming its id.
 */
package com.brateto.trix.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Job 16: each binding inflates its real layout and finds every view. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

	/**
	 * Only the classes listed in this array are checked.
	 */
	private static final Class<?>[] BINDINGS = {ActivityGameBinding.class, ActivityMenuBinding.class,
			ActivityOptionsBinding.class, DialogComplexBinding.class, DialogKingdomsBinding.class,
			DialogScoreBinding.class, DialogScorePartnerBinding.class, FragementScoreBinding.class,
			PlayerRowBinding.class};

	/**
	 * Climbs the parent chain from view and stops with false once a parent is not a View, as at
	 * the top of the hierarchy.
	 */
	private static boolean inside(View view, View root) {
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v == root) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void eachBindingInflatesItsLayoutAndFindsEveryView() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LayoutInflater inflater = activity.getLayoutInflater();
		for (Class<?> type : BINDINGS) {
			ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
			View root = binding.getRoot();
			int fields = 0;
			for (Field field : type.getFields()) {
				// Skipping static fields leaves only the bound views.
				if (!Modifier.isStatic(field.getModifiers())) {
					View view = (View) field.get(binding);
					assertNotNull(type.getSimpleName() + "." + field.getName(), view);
					assertTrue(type.getSimpleName() + "." + field.getName(), inside(view, root));
					fields++;
				}
			}
			assertTrue(type.getSimpleName(), fields > 0);
		}

		FrameLayout parent = new FrameLayout(activity);
		// The attaching form of inflate must put the row's root straight into parent.
		PlayerRowBinding row = PlayerRowBinding.inflate(inflater, parent, true);
		assertSame(parent, row.getRoot().getParent());
	}

	@Test
	public void bindingAViewThatLacksAnIdNamesIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityMenuBinding menu = ActivityMenuBinding.inflate(activity.getLayoutInflater());
		((ViewGroup) menu.startButton.getParent()).removeView(menu.startButton);
		try {
			// bind looks up each view by id under the root, so the removed startButton makes it
			// throw.
			ActivityMenuBinding.bind(menu.getRoot());
			fail("bound without startButton");
		} catch (NullPointerException e) {
			assertEquals("Missing required view with ID: com.brateto.trix:id/startButton", e.getMessage());
		}
	}
}
